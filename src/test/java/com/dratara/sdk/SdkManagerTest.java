/*
 * Drives SdkManager through the game screen under Robolectric. openGame reuses
 * StartupActivityTest.startUp, the tests call SdkManager's static entry points as the engine
 * would, and idle runs the main-looper work those calls post. Results are read from ShadowLog (the
 * IPurchase tag records each order), from the latest dialog and toast, and from SdkManager's
 * static fields. Those fields keep their values between calls within one test.
 */
package com.dratara.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import com.cynelio.dratara.ydmm.StartupActivityTest;
import com.cynelio.dratara.ydmm.dratara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
	/** Starts the app as StartupActivityTest.startUp does, then opens the game screen it asks for. */
	public static dratara openGame(String data) throws Exception {
		return Robolectric.buildActivity(dratara.class, StartupActivityTest.startUp(data)).setup().get();
	}

	/** What was logged under tag: the game engine's stand-in logs what the game received ("game"). */
	private static List<String> logged(String tag) {
		// Kept in logging order, so assertions check the sequence as well as the content.
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static ShadowTelephonyManager telephony() {
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
	}

	public static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	public static void click(int button) {
		// Acts on the most recent AlertDialog only, so the dialog meant must be the last one
		// shown; idle then runs what the click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void gameScreenSetsUpBillingFromTheAnswer() throws Exception {
		// getSmsUIType follows the answer's UIType: false gives 0, true gives 1.
		assertSame(openGame("muzhiwan.sdkType=01\nmuzhiwan.UIType=false"), dratara.activity);
		assertEquals(0, SdkManager.getSmsUIType());
		openGame("muzhiwan.sdkType=01\nmuzhiwan.UIType=true");
		assertEquals(1, SdkManager.getSmsUIType());
		openGame(null);
		assertEquals(1, SdkManager.getSmsUIType());
		// no sdk type left by the start screen: the default for the operator
		SdkManager.sdktype = null;
		telephony().setSubscriberId("460011234567890");
		// Built without the start screen's intent. The IMSI prefix 46001 gives operator "1", and
		// so the default sdk type 03.
		Robolectric.buildActivity(dratara.class).setup();
		assertEquals("03", SdkManager.sdktype);
	}

	@Test
	public void buyingOrdersTheProductAndTellsTheGameTheAnswer() throws Exception {
		openGame(null);
		// While IPurchase answers unpaid, setSMS(4) orders 005 and the game gets GetFailure. After
		// setPaid(true), setSMS(20), past the fifteen billing points, still orders 015, and the
		// game gets GetBuy.
		SdkManager.setSMS(4);
		idle();
		SdkManager.purchase.setPaid(true);
		SdkManager.setSMS(20);
		idle();
		assertEquals(Arrays.asList("order 005 unpaid", "order 015 paid"), logged("IPurchase"));
		assertEquals(Arrays.asList("GetFailure", "GetBuy"), logged("game"));
	}

	@Test
	public void operatorFromImsiAndImei() {
		Robolectric.buildActivity(dratara.class).setup();
		String[] imsis = { "460001234567890", "460011234567890", "460031234567890", null };
		// Prefixes 46000, 46001 and 46003 give operators 0, 1 and 2; no IMSI gives 0.
		int[] operators = { 0, 1, 2, 0 };
		for (int i = 0; i < imsis.length; i++) {
			telephony().setSubscriberId(imsis[i]);
			assertEquals(operators[i], SdkManager.getOperator());
		}
		telephony().setDeviceId("867530912345678");
		assertEquals("867530912345678", SdkManager.getIMEI());
	}

	@Test
	public void quitAsksAndOnlyConfirmQuits() {
		Robolectric.buildActivity(dratara.class).setup();
		SdkManager.QuitGame();
		idle();
		assertEquals("退出飓风战魂之战斗陀螺?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Cancelling tells the game nothing; only the positive button sends ExitApp.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList(), logged("game"));
		SdkManager.QuitGame();
		idle();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("ExitApp"), logged("game"));
	}

	@Test
	public void smsWaitFailsAfterTwentySeconds() throws Exception {
		Robolectric.buildActivity(dratara.class).setup();
		// Id 4 makes the failure toast name 道具5.
		SdkManager.chargeSMSId = 4;
		SdkManager.StartSendSmsSchedule();
		idle();
		assertTrue(SdkManager.proDialog.isShowing());
		// Real time must pass here because idle alone does not end the 20-second wait; the
		// following idle runs what the timeout posted.
		Thread.sleep(20500);
		idle();
		assertFalse(SdkManager.proDialog.isShowing());
		AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("短信发送失败！", shadowOf(failure).getMessage());
		// Confirming the failure dialog is followed by the toast naming the item and by
		// GetFailure.
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("购买道具5失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("GetFailure"), logged("game"));
	}

	@Test
	public void answerWithinTheWaitEndsIt() throws Exception {
		Robolectric.buildActivity(dratara.class).setup();
		SdkManager.StartSendSmsSchedule();
		idle();
		SdkManager.purchase.setPaid(true);
		// The paid answer arrives within the wait, so IAPHandler cancels the timer and dismisses
		// the dialog before telling the game GetBuy.
		SdkManager.setSMS(4);
		idle();
		Thread.sleep(20500);
		idle();
		// The latest dialog is still proDialog, so no failure dialog opened after the full 20
		// seconds.
		assertSame(SdkManager.proDialog, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(SdkManager.proDialog.isShowing());
		assertEquals(Arrays.asList("GetBuy"), logged("game"));
	}
}
