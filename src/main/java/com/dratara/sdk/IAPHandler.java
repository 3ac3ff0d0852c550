/*
 * WZIAPListener posts each billing result here. handleMessage first stops SdkManager's shared
 * timer and dialog, either of which may still be null, and only then tells the game.
 */
package com.dratara.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Tells the game the billing answer on the activity's thread; the answer ends the SMS wait.
 */
public class IAPHandler extends Handler {
	public static final int BILLING_PAID = 0;
	public static final int BILLING_UNPAID = 1;

	public IAPHandler(Activity activity) {
		super(activity.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (SdkManager.timer != null) {
			SdkManager.timer.cancel();
		}
		if (SdkManager.proDialog != null) {
			SdkManager.proDialog.dismiss();
		}
		// Any what other than BILLING_PAID, including an unknown value, counts as a failure.
		if (msg.what == BILLING_PAID) {
			SdkManager.GetBuy();
		} else {
			SdkManager.GetFailure();
		}
	}
}
