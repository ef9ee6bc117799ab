/*
 * Connects the game to GameSDK through an event receiver: calls into GameSDK return at once, and
 * results arrive later at the annotated methods of the static receiver. Those methods report to
 * MyRemoteService through Intents kept in static fields. InitLaunch has to run first, because it
 * stores the activity and callback, registers the receiver, reads ids and keys from
 * OutFace.settings and starts init. loginSdk and paySDK store their Intent so the later events can
 * find it, and onDestroy unregisters the receiver.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.MyRemoteService;
import fly.fish.aidl.OutFace;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

import org.json.JSONException;
import org.json.JSONObject;

import tv.zhanqi.sdk.ExtraDataParameters;
import tv.zhanqi.sdk.GameSDK;
import tv.zhanqi.sdk.InitializeParameters;
import tv.zhanqi.sdk.LoginParameters;
import tv.zhanqi.sdk.LoginResponse;
import tv.zhanqi.sdk.ParametersException;
import tv.zhanqi.sdk.PayParameters;
import tv.zhanqi.sdk.PayResponse;
import tv.zhanqi.sdk.SDKEventKey;
import tv.zhanqi.sdk.ZhanQiSubscribe;
import unnamed.SDKEventReceiver;

  public class ZhanqiSDK {

	private static boolean isInit;
	private static int mGameID;
	private static int mAppID;
	private static String mAppKey;
	private static int mMerchantID;
	private static String mGameName;
	/**
	 * These four fields are dereferenced by the receiver's handlers, so an event that arrives
	 * before InitLaunch, loginSdk or paySDK has set the matching field throws a
	 * NullPointerException.
	 */
	private static CallBackListener mcallback;
	private static Activity mActivity;
	private static Intent loginIntent;
	private static Intent payIntent;
	/**
	 * These three fields are filled by submitData on each call.
	 */
	static int serverid;
	static String roleid;
	static String rolename;
	static SDKEventReceiver receiver;

	static {
		// Built once in the static initializer, so the same instance is registered in InitLaunch
		// and unregistered in onDestroy.
		receiver = new SDKEventReceiver() {
			@ZhanQiSubscribe(event = SDKEventKey.ON_INIT_SUCC)
			private void onInitSucc() {
				isInit = true;
				// Init success reports 0 and failure reports 1; both pass true as the second
				// argument.
				mcallback.callback(0, true);
			}

			@ZhanQiSubscribe(event = SDKEventKey.ON_INIT_FAILED)
			private void onInitFailed(String msg) {
				mcallback.callback(1, true);
			}

			@ZhanQiSubscribe(event = SDKEventKey.ON_LOGIN_SUCC)
			private void onLoginSucc(LoginResponse response) {
				// As XiaoQiSDK does: the token is checked at the account server by MyRemoteService.
				loginIntent.putExtra("flag", "gamelogin");
				loginIntent.putExtra("username", "");
				loginIntent.putExtra("sessionid", response.getToken());
				// Unlike XiaoQiSDK, callBackData is not copied again, because loginIntent is the
				// caller's intent and already carries it.
				loginIntent.putExtra("server", MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE)
						.getString("accountserver", "") + "gameparam=othersdkloginvalid");
				mActivity.startService(loginIntent);
			}

			@ZhanQiSubscribe(event = SDKEventKey.ON_LOGIN_FAILED)
			private void onLoginFailed(String msg) {
				sendLogin("1");
			}

			@ZhanQiSubscribe(event = SDKEventKey.ON_LOGOUT_SUCC)
			private void onLogoutSucc() {
				sendLogin("2");
			}

			@ZhanQiSubscribe(event = SDKEventKey.ON_PAY_SUCC)
			private void onPaySucc(PayResponse response) {
				MLog.d("ZhanqiSDK", "paid " + response.getOrderId());
				// payIntent still holds the caller's extras, and its target was set to
				// MyRemoteService in paySDK.
				payIntent.putExtra("flag", "sec_confirmation");
				mActivity.startService(payIntent);
			}

			@ZhanQiSubscribe(event = SDKEventKey.ON_PAY_FAILED)
			private void onPayFailed(PayResponse response) {
				sendPayFailed();
			}

			@ZhanQiSubscribe(event = SDKEventKey.ON_PAY_CANCEL)
			private void onPayCancel(PayResponse response) {
				sendPayFailed();
			}

			@ZhanQiSubscribe(event = SDKEventKey.ON_EXIT_SUCC)
			private void onExitSucc() {
				// Finishes the activity and then ends the whole process.
				mActivity.finish();
				System.exit(0);
			}

			@ZhanQiSubscribe(event = SDKEventKey.ON_EXIT_CANCELED)
			private void onExitCanceled() {
				MLog.d("ZhanqiSDK", "exit canceled");
			}
		};
	}

	/** Init success gives the callback 0 and failure 1; this channel shows its own exit box. */
	public static void InitLaunch(final Activity activity, boolean startDebug,CallBackListener callback) {
		mActivity = activity;
		mcallback = callback;
		GameSDK.defaultSDK().registerSDKEventReceiver(receiver);
		// Reads ids and keys from OutFace.settings under the zhanqi_* keys.
		mGameID = OutFace.settings.getInt("zhanqi_game_id");
		mAppID = OutFace.settings.getInt("zhanqi_app_id");
		mAppKey = OutFace.settings.getString("zhanqi_app_key");
		mMerchantID = OutFace.settings.getInt("zhanqi_merchant_id");
		mGameName = OutFace.settings.getString("zhanqi_game_name");
		InitializeParameters params = new InitializeParameters();
		params.gameId = mGameID;
		params.appId = mAppID;
		params.appKey = mAppKey;
		params.merchantId = mMerchantID;
		params.gameName = mGameName;
		try {
			// The result arrives later as an init event. Only a ParametersException reports
			// failure 1 right away.
			GameSDK.defaultSDK().initSdk(activity, params);
		} catch (ParametersException e) {
			e.printStackTrace();
			mcallback.callback(1, true);
		}
	}

	
	public static void loginSdk(final Activity activity, Intent intent) {
		mActivity = activity;
		loginIntent = intent;
		// Set before login, so every later login event starts MyRemoteService with this intent.
		intent.setClass(activity, MyRemoteService.class);
		LoginParameters params = new LoginParameters();
		try {
			GameSDK.defaultSDK().login(activity, params);
		} catch (ParametersException e) {
			e.printStackTrace();
			sendLogin("1");
		}
	}

	/** Failure and logout carry the same extras as XiaoQiSDK's, with status "1" or "2". */
	private static void sendLogin(String status) {
		loginIntent.putExtra("flag", "login");
		loginIntent.putExtra("sessionid", "0");
		loginIntent.putExtra("accountid", "0");
		loginIntent.putExtra("status", status);
		// Takes custominfo from the callBackData extra of the same intent.
		loginIntent.putExtra("custominfo", loginIntent.getStringExtra("callBackData"));
		mActivity.startService(loginIntent);
	}

	public static void paySDK(final Activity activity,Intent intent,String orderID) {
		mActivity = activity;
		payIntent = intent;
		intent.setClass(activity, MyRemoteService.class);
		PayParameters params = new PayParameters();
		params.orderId = orderID;
		// The amount is passed as given, so "6.50" stays "6.50"; XiaoQiSDK truncates it instead.
		// notifyUrl comes from the callBackUrl extra.
		params.amount = intent.getStringExtra("account");
		params.productName = intent.getStringExtra("desc");
		params.notifyUrl = intent.getStringExtra("callBackUrl");
		try {
			GameSDK.defaultSDK().pay(activity, params);
		} catch (ParametersException e) {
			e.printStackTrace();
			sendPayFailed();
		}
	}

	/** Failure and cancel send a fresh bundle with status "1", as XiaoQiSDK does. */
	private static void sendPayFailed() {
		// A fresh intent, so none of payIntent's other extras are sent.
		Intent intent = new Intent(mActivity, MyRemoteService.class);
		intent.putExtra("flag", "pay");
		intent.putExtra("msg", payIntent.getStringExtra("desc"));
		intent.putExtra("sum", payIntent.getStringExtra("account"));
		intent.putExtra("chargetype", "pay");
		intent.putExtra("custominfo", payIntent.getStringExtra("callBackData"));
		intent.putExtra("customorderid", payIntent.getStringExtra("merchantsOrder"));
		intent.putExtra("status", "1");
		mActivity.startService(intent);
	}

	public static void onDestroy(final Activity activity) {
		GameSDK.defaultSDK().unregisterSDKEventReceiver(receiver);
	}
	
	/** The SDK's exit box: a confirmed exit closes the game, a cancelled one leaves it. */
	public static void quit(final Activity activity) {
		mActivity = activity;
		try {
			GameSDK.defaultSDK().exit(activity);
		} catch (ParametersException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses mActivity, so InitLaunch or another call must already have set it. A serverId of "12"
	 * becomes 12, while "s12" throws NumberFormatException, is caught, and nothing is submitted.
	 */
	public static void submitData(String rolelevel) {
		try {
			JSONObject jsonObject = new JSONObject(SkipActivity.userInfo);
			roleid = jsonObject.getString("playerId");
			rolename = jsonObject.getString("playerName");
			serverid = Integer.parseInt(jsonObject.getString("serverId"));
			ExtraDataParameters params = new ExtraDataParameters();
			params.roleId = roleid;
			params.roleName = rolename;
			params.roleLevel = rolelevel;
			params.serverId = serverid;
			GameSDK.defaultSDK().submitExtraData(mActivity, params);
		} catch (ParametersException | JSONException | NumberFormatException e) {
			e.printStackTrace();
		}
	}
  }
