/*
 * Shows a start layout while a remote service is asked for configuration, then picks the billing
 * SDK type and hands over to the dratara activity. onCreate sends the request, its callback
 * forwards the Infos result to the hand handler, and handleMessage stores the result and the
 * chosen type in SdkManager's static fields, which SdkManager.Sdk_Init reads later.
 */
package com.cynelio.dratara.ydmm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratara.sdk.SdkManager;
import com.weizhi.senddata_2.Infos;
import com.weizhi.senddata_2.Manager;
import com.weizhi.senddata_2.ResultInterface;
import com.weizhi.senddata_2.Utils;
import com.weizhi.tools.Log;
import com.weizhi.tools.WZParams;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class StartupActivity extends Activity {
	/**
	 * Maps an operator code to a dex index from WZParams: "1" picks the Unicom value, "2" the CNC
	 * value, and null, "0" or any other code such as "3" fall back to the CMCC value.
	 */
	public static String getDefultSDKType(Context context, String operator) {
		WZParams wzparams=new WZParams();
		String sdktype=null;
		if (operator ==null)
			sdktype=wzparams.getCMCCDexIndex(context);
		else if (operator .equals( "0"))
			sdktype=wzparams.getCMCCDexIndex(context);
		else if (operator .equals( "1"))
			sdktype=wzparams.getUnicomDexIndex(context);
		else if (operator .equals( "2"))
			sdktype=wzparams.getCNCDexIndex(context);
		else
			sdktype=wzparams.getCMCCDexIndex(context);
		return sdktype;
	}

	private static void setAppid(Context context, String appid) {
		SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("mm_appid", appid);
		// commit writes the value before returning; its success flag is not checked.
		edit.commit();
	}

	@SuppressLint("HandlerLeak")
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Infos info=(Infos)msg.obj;
			SdkManager.info=info;
			String operator=Utils.getOperator(StartupActivity.this);
			String sdktype = null;
			// A server-sent SDK type wins; otherwise the type comes from the SIM operator code.
			if (info!=null&&info.sdkType!=null) {
				sdktype = info.sdkType;
				SdkManager.sdktype=sdktype;
			}else{
				sdktype=getDefultSDKType(StartupActivity.this, operator);
				SdkManager.sdktype=sdktype;
			}
			// The MM app id is stored only when the operator is null or "0" and the SDK type
			// equals "01" ignoring case; operator "1" or type "02" skips the block.
			if ((operator != null && !operator.equals("0")) || !sdktype.equalsIgnoreCase("01")) {
			}else{
				String appid=null;
			// A null or empty app id from the server falls back to the value from WZParams.
			if (info!=null&&info.MM_appid!=null&&!info.MM_appid.isEmpty()) {
				appid = info.MM_appid;
			} else {
				WZParams wzparams = new WZParams();
				appid = wzparams.getCMCCAppid(StartupActivity.this);
			}
			setAppid(StartupActivity.this, appid);
			Log.i("wzdex", appid);

			}
			// Both branches open dratara and finish this activity; type "02" also loads the native
			// library megjb first.
			if (sdktype.equals("02")) {
				System.loadLibrary("megjb");
				Intent intent = new Intent(StartupActivity.this, dratara.class);
				startActivity(intent);
				StartupActivity.this.finish();
			} else {
				Intent intent = new Intent(StartupActivity.this, dratara.class);
				startActivity(intent);
				StartupActivity.this.finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutHelper.getLayoutResID(this, "start_layout"));
		WZParams wzparams =new WZParams();
		Manager.init(wzparams.getURL(this));
		Manager.sendSearchRequest(StartupActivity.this, wzparams.getWZChannel(this), wzparams.getWZChannel(this), new ResultInterface() {
			@Override
			public void result(Infos infos) {
				Message msg = new Message();
				msg.obj = infos;
				hand.sendMessage(msg);
			}
		});
	}

}
