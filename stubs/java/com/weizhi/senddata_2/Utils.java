/* Stand-in for the config kit's helpers: the operator code from the SIM's IMSI prefix. */
package com.weizhi.senddata_2;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Utils {
	/** "0" China Mobile (or another operator), "1" Unicom, "2" Telecom; null without a SIM. */
	public static String getOperator(Context context) {
		String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		if (imsi == null) {
			return null;
		}
		return imsi.matches("460(01|06).*") ? "1" : imsi.matches("460(03|05|11).*") ? "2" : "0";
	}
}
