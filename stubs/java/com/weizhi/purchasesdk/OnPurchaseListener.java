/* Stand-in for the billing kit's purchase listener: told whether an order was paid. */
package com.weizhi.purchasesdk;

public interface OnPurchaseListener {
	void onBillingFinish(boolean paid, String productCode);
}
