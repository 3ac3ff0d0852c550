package com.cynelio.dratara.muzhiwan;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
