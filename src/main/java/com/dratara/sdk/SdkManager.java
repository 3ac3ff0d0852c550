/*
 * Bridges a game's native code to a purchase SDK: calls such as setSMS and QuitGame post message
 * codes to PayHandler, which then starts an order, shows the exit dialog or reports a failed SMS,
 * and outcomes go back to native code through ExitApp, GetBuy and GetFailure. Sdk_Init must run
 * first, since it fills the shared static context, handler, listener and purchase object the other
 * methods use. StartupActivity may set info and sdktype beforehand, and Sdk_Init derives the buy
 * type and a default SDK type from them.
 */
package com.dratara.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.cynelio.dratara.ydmm.StartupActivity;
import com.cynelio.dratara.ydmm.dratara;
import com.weizhi.WZHelperEx;
import com.weizhi.purchasesdk.IPurchase;
import com.weizhi.senddata_2.Infos;
import com.weizhi.senddata_2.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class SdkManager {
	public static Handler handler = null;
	public static Context context = null;
	public static IPurchase purchase;
	public static Infos info;
	/**
	 * Set by Sdk_Init: 0 when info reports UIType false, 1 otherwise, including when info is null.
	 */
	private static int buytype = 1;// 0:短代 1:H5
	public static WZIAPListener mListener;
	public static Timer timer =null;
	
	/**
	 * Written by StartupActivity or, if still null, by Sdk_Init from the operator code.
	 */
	public static String sdktype=null;

	// 恢复方法声明
	public static void CocosOnResume() {
	}

	// 暂停方法声明
	public static void CocosOnPause() {
	}

	// 暂停游戏
	public static void PauseGame() {

	}

	public static void showTipDialog(String title, String msg) {
	}



	/*
	 * 短代请求
	 */
	public static int chargeSMSId = 0;

	public static void setSMS(int Index) {
		chargeSMSId = Index;
		// The order itself starts on the handler's thread, not the caller's.
		sendHandleMsg(MSG_DOBILLING);
	}

	//震动
	public static void vibRate() {
		
	}

	// 退出游戏
	public static void QuitGame() {
		sendHandleMsg(MSG_EXITGAME);
	}

	// 更多游戏

	public static void MoreGames() {
	}

	// 活动

	public static int getTanchuang() {
		return 1;
	}

	// 获取声音
	public static int GetSound() {
		return 1;
	}

	// 退出接口
	public static native void ExitApp();

	// 计费成功
	public static native void GetBuy();

	// 计费失败
	public static native void GetFailure();

	public static int GetFree() {
		return 0;
	}

	// 获取计费通道
	public static int getSmsUIType() throws PackageManager.NameNotFoundException {
		return buytype;
	}

	/*
	 * 主线程初始化此类时调用
	 */
	public static void Sdk_Init() {
		// dratara.activity must already be set; the PayHandler built next binds to the looper of
		// the calling thread, so later messages run there.
		context = dratara.activity;
		handler = new PayHandler((dratara) context);
		IAPHandler mHandler = new IAPHandler((Activity) context);
		mListener = new WZIAPListener(context, mHandler);
		purchase = (IPurchase) WZHelperEx.getWZPurchse(context);
		if (info != null) {
			if (!info.UIType) {
				buytype = 0;
			} else {
				buytype = 1;
			}
		} else {
			buytype = 1;
		}

		if (sdktype==null) {
			// A null operator is replaced by "0", which, like null, yields the CMCC index.
			String operator= Utils.getOperator(context);
			if (operator!=null) {
				sdktype = StartupActivity.getDefultSDKType(context,operator);
			}else {
				sdktype = StartupActivity.getDefultSDKType(context,"0");
			}
		}
		Log.i("ljg", "sdktype"+sdktype);
		// init comes last because it needs the listener and the resolved SDK type.
		purchase.init(context, mListener, sdktype);
	}
	
	
	public static ProgressDialog proDialog =null;

	// 付费点
	@SuppressLint("DefaultLocale")
	public static void ydmmBuy() {
		try {
			// Product codes are the one-based index, capped at 15 and zero-padded to three digits:
			// index 4 gives "005", index 20 gives "015".
			int nIndex = chargeSMSId + 1;
			if (nIndex > 15) {
				nIndex = 15;
			}
			String product_name = String.format("%03d", nIndex);
			purchase.order(context, product_name);
			Log.e("开始购买", "开始购买-----------------" + chargeSMSId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final int MSG_DOBILLING = 0;
	public static final int MSG_EXITGAME = 1;
	public static final int MSG_TYPE_FAIL_SMS = 2;

	// 获取运营商
	public static int getOperator() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		String imei= getIMEI();
		/*
		 * 中国移动 46000 46002 46007 中国联通 46001 46006 中国电信 46003
		 * 46005/
		 */
		if (imsi!=null) {
			Log.e("operator", imsi);
			// The IMSI prefix selects code 0, 1 or 2; a null IMSI or an unlisted prefix such as
			// 46004 falls through to 0.
			if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020")) {
				Log.i("operator", imsi + "中国移动");
				return 0;
			}
			if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				Log.i("operator", imsi + "中国联通");
				return 1;
			}
			if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
				Log.i("operator", imsi + "中国电信");
				return 2;
			}
		}
		Log.i("operator", imsi + "中国移动");
		return 0;
	}

	// 获取IMEI码
	public static String getIMEI() {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telManager.getDeviceId();
	}

	private static Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * Dispatches the three MSG_ codes to static SdkManager methods; any other code is ignored.
	 */
	public static class PayHandler extends Handler {
		WeakReference<dratara> mActivity;

		PayHandler(dratara activity) {
			mActivity = new WeakReference<dratara>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SdkManager.MSG_DOBILLING:
				SdkManager.doBilling();

				break;
			case SdkManager.MSG_EXITGAME:
				SdkManager.QuitGameDialog();
				break;
			case SdkManager.MSG_TYPE_FAIL_SMS:
				SdkManager.SendMsgFail();
				break;
			}
		}
	}

	// 游戏内退出
	public static void QuitGameDialog() {
		AlertDialog.Builder ab = new AlertDialog.Builder(context);
		ab.setIcon(new BitmapDrawable(getImageFromAssetsFile("icon.png")));
		ab.setTitle("退出飓风战魂之战斗陀螺?");
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// 退出游戏
				ExitApp();
			}
		});
		ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		ab.create();
		// Not cancelable, so only a button closes it; the negative button just dismisses it.
		ab.setCancelable(false);
		ab.show();

	}

	public static void doBilling() {
		ydmmBuy();
	}

	// 发送消息
	public static void sendHandleMsg(int type) {
		Message msg = new Message();
		msg.what = type;
		// handler is null until Sdk_Init runs, so this needs initialisation first.
		handler.sendMessage(msg);
	}

	// 触发请求短信发送失败
	public static void SendMsgFail() {
		AlertDialog.Builder normalDia = new AlertDialog.Builder(context);
		normalDia.setTitle("提示:");
		normalDia.setMessage("短信发送失败！");
		normalDia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// Names the failed item from SmsInfo.SmsName at chargeSMSId, then reports the
				// failure to native code through GetFailure.
				Toast.makeText(context, "购买" + SmsInfo.SmsName[chargeSMSId] + "失败！", Toast.LENGTH_SHORT).show();
				GetFailure();
			}
		});
		normalDia.create().show();
	}

	public static void StartSendSmsSchedule() {
		// The progress dialog is created on the handler's thread, while the timer task below runs
		// on the timer's own thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				proDialog = ProgressDialog.show(context, null, "短信发送中...");
			}
		});
		// Each call replaces the stored timer reference; a billing answer in IAPHandler cancels it.
		timer =new Timer();
		TimerTask task =new TimerTask() {
			@Override
			public void run() {
				proDialog.dismiss();//关闭进度条
				Message msg =new Message();
				msg.what=MSG_TYPE_FAIL_SMS;
				handler.sendMessage(msg);
			}
		};
		// If not cancelled within 20000 ms, the task closes the dialog and posts
		// MSG_TYPE_FAIL_SMS, so PayHandler shows the failure dialog.
		timer.schedule(task, 20000);//20秒后发送短信失败
	}

}
