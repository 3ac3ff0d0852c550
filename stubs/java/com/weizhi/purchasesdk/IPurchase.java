/*
 * Stand-in for the billing kit's purchase service. No billing service is here: every order is
 * answered unpaid, unless a test's own call to setPaid says otherwise.
 */
package com.weizhi.purchasesdk;

import android.content.Context;
import android.util.Log;

public class IPurchase {
	private OnPurchaseListener listener;
	private boolean paid;

	public void init(Context context, OnPurchaseListener listener, String sdktype) {
		this.listener = listener;
	}

	public void order(Context context, String productCode) {
		Log.i("IPurchase", "order " + productCode + (paid ? " paid" : " unpaid"));
		listener.onBillingFinish(paid, productCode);
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}
}
