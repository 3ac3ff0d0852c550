/* Stand-in for the billing kit's entry point: hands out the billing stand-in. */
package com.weizhi;

import android.content.Context;

import com.weizhi.purchasesdk.IPurchase;

public class WZHelperEx {
	public static Object getWZPurchse(Context context) {
		return new IPurchase();
	}
}
