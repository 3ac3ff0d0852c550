/* Stand-in for the billing/config kit's settings: reads the app's own settings from the manifest's meta-data. */
package com.weizhi.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class WZParams {
	public String getURL(Context context) {
		return get(context, "WZ_URL");
	}

	public String getWZChannel(Context context) {
		return get(context, "WZ_CHANNEL");
	}

	public String getCMCCDexIndex(Context context) {
		return get(context, "WZ_CMCC_DEX_INDEX");
	}

	public String getUnicomDexIndex(Context context) {
		return get(context, "WZ_UNICOM_DEX_INDEX");
	}

	public String getCNCDexIndex(Context context) {
		return get(context, "WZ_CNC_DEX_INDEX");
	}

	public String getCMCCAppid(Context context) {
		return get(context, "WZ_CMCC_APPID");
	}

	private static String get(Context context, String name) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
