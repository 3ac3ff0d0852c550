/*
 * Checks how StartupActivity chooses the billing kit type and MM appid. startUp writes the given
 * answer to a temp file and serves it on the port of the manifest's WZ_URL. It then runs the start
 * screen until it finishes and returns the intent it started for dratara. The tests read
 * SdkManager's static fields and the "data" preferences the screen wrote. Both outlive a single
 * startUp call within a test, so a test clears or overwrites whatever it checks.
 */
package com.cynelio.dratara.ydmm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.dratara.sdk.SdkManager;
import com.sun.net.httpserver.HttpServer;
import com.weizhi.tools.WZParams;

import configserver.ConfigServer;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
	/**
	 * Starts StartupActivity with the configuration server answering from data (a data file's
	 * text; no server when null), waits until the start screen finishes and returns the game
	 * screen's intent.
	 */
	public static Intent startUp(String data) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		HttpServer server = null;
		if (data != null) {
			Path file = Files.createTempFile("channels", ".properties");
			Files.write(file, data.getBytes(StandardCharsets.UTF_8));
			// The port comes from the same WZ_URL meta-data the app asks, so server and app meet
			// on one port.
			server = ConfigServer.start(URI.create(new WZParams().getURL(context)).getPort(), file);
		}
		try {
			StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
			// Polls at most 250 times 20 ms, about five seconds, because the answer arrives on a
			// background thread and what it posts runs only when the looper is idled.
			for (int i = 0; i < 250 && !startup.isFinishing(); i++) {
				Thread.sleep(20);
				shadowOf(getMainLooper()).idle();
			}
			// Fails if the start screen is still open after the wait.
			assertTrue(startup.isFinishing());
			Intent intent = shadowOf(startup).getNextStartedActivity();
			assertEquals(dratara.class.getName(), intent.getComponent().getClassName());
			return intent;
		} finally {
			// Runs even when an assertion fails, freeing the port for the next startUp.
			if (server != null) {
				server.stop(0);
			}
		}
	}

	private static SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	@Test
	public void serverAnswerChoosesTheKitAndStoresItsAppid() throws Exception {
		// Keys carry the channel as prefix; the server hands the app only the muzhiwan. lines,
		// with the prefix removed.
		startUp("muzhiwan.sdkType=01\nmuzhiwan.MM_appid=300008999999\nmuzhiwan.UIType=false");
		assertEquals("300008999999", SdkManager.info.MM_appid);
		assertEquals("01", SdkManager.sdktype);
		assertEquals("300008999999", data().getString("mm_appid", null));
	}

	@Test
	public void withoutAnAnswerOrAppidTheLocalCmccSettingsApply() throws Exception {
		// server down, channel unknown, empty MM appid
		for (String answer : new String[] { null, "other.sdkType=02", "muzhiwan.sdkType=01\nmuzhiwan.MM_appid=" }) {
			// Cleared each round so that an appid stored by an earlier round cannot pass the
			// check.
			data().edit().clear().commit();
			startUp(answer);
			assertEquals("01", SdkManager.sdktype);
			// All three cases end with sdk type 01 and the same stored appid.
			assertEquals("300008000001", data().getString("mm_appid", null));
		}
	}

	@Test
	public void otherKitsAndOperatorsStoreNoAppid() throws Exception {
		startUp("muzhiwan.sdkType=02\nmuzhiwan.MM_appid=300008999999");
		assertEquals("02", SdkManager.sdktype);
		TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// The first answer, sdkType 02, stores no appid. With an IMSI starting 46001, sdkType 01
		// stores none either.
		shadowOf(telephony).setSubscriberId("460011234567890");
		startUp("muzhiwan.sdkType=01\nmuzhiwan.MM_appid=300008999999");
		assertNull(data().getString("mm_appid", null));
	}

	@Test
	public void defaultKitFollowsTheOperator() {
		Context context = RuntimeEnvironment.getApplication();
		// Operator null, "0" and the unknown "9" all fall back to 01.
		for (String cmcc : new String[] { null, "0", "9" }) {
			assertEquals("01", StartupActivity.getDefultSDKType(context, cmcc));
		}
		assertEquals("03", StartupActivity.getDefultSDKType(context, "1"));
		assertEquals("04", StartupActivity.getDefultSDKType(context, "2"));
	}
}
