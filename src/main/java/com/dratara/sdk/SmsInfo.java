/*
 * Zero-based: chargeSMSId 4 is billing point 005, named 道具5.
 */
package com.dratara.sdk;

public class SmsInfo {
	// 按chargeSMSId排列：计费点001-015
	public static final String[] SmsName = { "道具1", "道具2", "道具3", "道具4", "道具5", "道具6", "道具7", "道具8",
			"道具9", "道具10", "道具11", "道具12", "道具13", "道具14", "道具15" };
}
