/*
 * The message carries the product code as obj, though IAPHandler reads only what. Posting delays
 * the answer until the main looper runs it.
 */
package com.dratara.sdk;

import android.content.Context;

import com.weizhi.purchasesdk.OnPurchaseListener;

/**
 * Hands each billing answer to IAPHandler as a Message.
 */
public class WZIAPListener implements OnPurchaseListener {
	private IAPHandler iapHandler;

	/**
	 * The context is not kept.
	 */
	public WZIAPListener(Context context, IAPHandler iapHandler) {
		this.iapHandler = iapHandler;
	}

	@Override
	public void onBillingFinish(boolean paid, String productCode) {
		iapHandler.obtainMessage(paid ? IAPHandler.BILLING_PAID : IAPHandler.BILLING_UNPAID, productCode).sendToTarget();
	}
}
