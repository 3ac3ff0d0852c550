/*
 * Finds a layout's resource id by name at run time; 0 when none matches.
 */
package com.cynelio.dratara.ydmm;

import android.content.Context;

public class LayoutHelper {
	public static int getLayoutResID(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
}
