/*
 * openGame starts the app against a configuration server fed the data file, and setSMS(4) orders
 * billing point 005. Each idle runs the main-thread work posted so far, so the billing answer and
 * then the quit dialog are in place before the next step.
 */
package com.cynelio.dratara.ydmm;

import android.content.DialogInterface;

import com.dratara.sdk.SdkManager;
import com.dratara.sdk.SdkManagerTest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (see README): Robolectric plays the phone and this class the game engine. The
 * configuration server answers from stubs/server/channels.properties; the game buys one item,
 * then asks to quit and confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void run() throws Exception {
		// The path is relative, so this must run from the folder that holds stubs/.
		SdkManagerTest.openGame(new String(Files.readAllBytes(Path.of("stubs/server/channels.properties")), StandardCharsets.UTF_8));
		SdkManager.setSMS(4);
		SdkManagerTest.idle();
		SdkManager.QuitGame();
		SdkManagerTest.idle();
		// Confirming the latest dialog, the quit question, ends the game.
		SdkManagerTest.click(DialogInterface.BUTTON_POSITIVE);
	}
}
