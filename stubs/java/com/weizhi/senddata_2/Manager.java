/*
 * Stand-in for the config kit's client: asks the configuration server (stubs/server) for a
 * channel over HTTP and parses its answer, lines of name=value, into Infos.
 */
package com.weizhi.senddata_2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

public class Manager {
	private static String url;

	public static void init(String url) {
		Manager.url = url;
	}

	/** Answers on a background thread; null when the server is unreachable or knows no such channel. */
	public static void sendSearchRequest(Context context, final String channel, String subChannel,
			final ResultInterface resultInterface) {
		new Thread() {
			@Override
			public void run() {
				resultInterface.result(search(channel));
			}
		}.start();
	}

	private static Infos search(String channel) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url + "?channel="
					+ URLEncoder.encode(channel, "UTF-8")).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			Properties answer = new Properties();
			answer.load(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			Infos infos = new Infos();
			infos.sdkType = answer.getProperty("sdkType");
			infos.MM_appid = answer.getProperty("MM_appid");
			infos.UIType = Boolean.parseBoolean(answer.getProperty("UIType"));
			return infos;
		} catch (IOException e) {
			return null;
		}
	}
}
