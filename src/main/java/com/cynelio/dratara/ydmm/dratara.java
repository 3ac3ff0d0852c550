/*
 * Each creation replaces the screen held in the static activity field, so other code reaches the
 * newest one. The native library is loaded once per class load, before any onCreate.
 */
package com.cynelio.dratara.ydmm;

import android.app.Activity;
import android.os.Bundle;

import com.dratara.sdk.SdkManager;

/**
 * The game screen. The engine's own activity is not rebuilt here: this plain Activity loads the
 * engine's native library and sets up billing as that activity does.
 */
public class dratara extends Activity {
	public static dratara activity;

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before Sdk_Init runs, so code it calls can already find this screen in the field.
		activity = this;
		SdkManager.Sdk_Init();
	}
}
