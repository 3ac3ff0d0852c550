/* Stand-in for the billing/config kit's logger: hands on to android's Log. */
package com.weizhi.tools;

public class Log {
	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
