package fly.fish.aidl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.othersdk.ExitCallBack;
import fly.fish.othersdk.XiaoQiSDK;
import fly.fish.othersdk.ZhanqiSDK;
import fly.fish.tools.MLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform SDK that the game drives. Each call goes to the channel adapter that the manifest's
 * "channel" setting names: ZhanqiSDK for "zhanqi", XiaoQiSDK otherwise. init registers the game
 * with the platform backend at the "platform_server" setting; the channel's results reach the
 * FlyFishSDK callback through MyRemoteService.
 */
public class OutFace {

	public interface FlyFishSDK {

		void initback(String status);

		void loginback(String sessionid, String accountid, String status, String customstring);

		void payback(String msg, String status, String sum, String chargetype, String customorderid, String customstring);

		void queryback(String status, String sum, String chargetype, String customstring);
	}

	private static OutFace instance;

	/** The manifest's meta-data, read by outOnCreate. */
	public static Bundle settings;

	FlyFishSDK callback;

	/** The account id of the current login, sent to XiaoQi as its game_guid; null without one. */
	String accountid;

	private boolean zhanqi;

	public static OutFace getInstance(Context context) {
		if (instance == null) {
			instance = new OutFace();
		}
		return instance;
	}

	public void setDebug(boolean debug) {
		MLog.debug = debug;
	}

	public void outOnCreate(Activity activity) {
		try {
			settings = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		zhanqi = "zhanqi".equals(settings.getString("channel"));
	}

	public void callBack(FlyFishSDK callback, String key) {
		this.callback = callback;
	}

	public void outInitLaunch(Activity activity, boolean startDebug, CallBackListener listener) {
		if (zhanqi) {
			ZhanqiSDK.InitLaunch(activity, startDebug, listener);
		} else {
			XiaoQiSDK.initLaunch(activity, startDebug, listener);
		}
	}

	/**
	 * Registers the game with the platform backend off the main thread and keeps the account
	 * server it answers as "accountserver"; initback gets "0", or "1" when the backend refuses or
	 * cannot be reached.
	 */
	public void init(final String cpid, final String gameid, final String gamekey, final String gamename) {
		new Thread() {
			public void run() {
				String status = "1";
				try {
					JSONObject answer = get(settings.getString("platform_server") + "init?cpid=" + URLEncoder.encode(cpid, "UTF-8")
							+ "&gameid=" + URLEncoder.encode(gameid, "UTF-8") + "&gamekey=" + URLEncoder.encode(gamekey, "UTF-8")
							+ "&gamename=" + URLEncoder.encode(gamename, "UTF-8"));
					if ("0".equals(answer.optString("status"))) {
						MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
								.putString("accountserver", answer.getString("accountserver")).commit();
						status = "0";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String result = status;
				onMain(new Runnable() {
					public void run() {
						callback.initback(result);
					}
				});
			}
		}.start();
	}

	public void login(Activity activity, String callBackData, String key) {
		Intent intent = new Intent();
		intent.putExtra("callBackData", callBackData);
		if (zhanqi) {
			ZhanqiSDK.loginSdk(activity, intent);
		} else {
			XiaoQiSDK.loginSDK(activity, intent);
		}
	}

	public void outLogout(Activity activity) {
		accountid = null;
		callback.loginback("0", "0", "2", "");
	}

	public void outInGame(String userinfo) {
		SkipActivity.userInfo = userinfo;
		if (zhanqi) {
			try {
				ZhanqiSDK.submitData(new JSONObject(userinfo).optString("playerLevel"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void pay(Activity activity, String orderID, String callBackUrl, String price, String des, String params, String key) {
		Intent intent = new Intent();
		intent.putExtra("desc", des);
		intent.putExtra("account", price);
		intent.putExtra("callBackData", params);
		intent.putExtra("merchantsOrder", orderID);
		intent.putExtra("callBackUrl", callBackUrl);
		if (zhanqi) {
			ZhanqiSDK.paySDK(activity, intent, orderID);
		} else {
			XiaoQiSDK.paySDK(activity, intent, orderID, params, accountid, key);
		}
	}

	public void outQuit(Activity activity) {
		if (zhanqi) {
			ZhanqiSDK.quit(activity);
		}
	}

	/** A channel with its own exit box shows it and answers false; the others answer true. */
	public void outQuitCallBack(Activity activity, ExitCallBack exitCallBack) {
		outQuit(activity);
		exitCallBack.callback(!zhanqi);
	}

	public void outOnResume(Activity activity) {
		if (!zhanqi) {
			XiaoQiSDK.onResume(activity);
		}
	}

	public void outOnStop(Activity activity) {
		if (!zhanqi) {
			XiaoQiSDK.onStop(activity);
		}
	}

	public void outOnDestroy(Activity activity) {
		if (zhanqi) {
			ZhanqiSDK.onDestroy(activity);
		}
	}

	static void onMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/** One GET whose answer is a line of JSON. */
	static JSONObject get(String url) throws IOException, JSONException {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
			return new JSONObject(reader.readLine());
		}
	}
}
