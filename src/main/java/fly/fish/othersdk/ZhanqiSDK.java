package fly.fish.othersdk;

import android.app.Activity;
import android.content.Intent;

import fly.fish.aidl.CallBackListener;

import unnamed.SDKEventReceiver;

  public class ZhanqiSDK {

	private static boolean isInit;
	private static int mGameID;
	private static int mAppID;
	private static String mAppKey;
	private static int mMerchantID;
	private static String mGameName;
	private static CallBackListener mcallback;
	private static Activity mActivity;
	private static Intent loginIntent;
	private static Intent payIntent;
	static int serverid;
	static String roleid;
	static String rolename;
	static SDKEventReceiver receiver;

	public ZhanqiSDK() {
		throw new Error("Unresolved compilation problems: \n\tThe import tv cannot be resolved\n\tThe import tv cannot be resolved\n\tThe import tv cannot be resolved\n\tThe import tv cannot be resolved\n\tThe import tv cannot be resolved\n\tThe import tv cannot be resolved\n\tThe import tv cannot be resolved\n\tThe import tv cannot be resolved\n\tThe import tv cannot be resolved\n\tThe import tv cannot be resolved\n\tThe import tv cannot be resolved\n\tSDKEventReceiver cannot be resolved to a type\n\tSDKEventReceiver cannot be resolved to a type\n\tZhanQiSubscribe cannot be resolved to a type\n\tThe attribute event is undefined for the annotation type ZhanQiSubscribe\n\tSDKEventKey cannot be resolved to a variable\n\tZhanQiSubscribe cannot be resolved to a type\n\tThe attribute event is undefined for the annotation type ZhanQiSubscribe\n\tSDKEventKey cannot be resolved to a variable\n\tZhanQiSubscribe cannot be resolved to a type\n\tThe attribute event is undefined for the annotation type ZhanQiSubscribe\n\tSDKEventKey cannot be resolved to a variable\n\tLoginResponse cannot be resolved to a type\n\tZhanQiSubscribe cannot be resolved to a type\n\tThe attribute event is undefined for the annotation type ZhanQiSubscribe\n\tSDKEventKey cannot be resolved to a variable\n\tZhanQiSubscribe cannot be resolved to a type\n\tThe attribute event is undefined for the annotation type ZhanQiSubscribe\n\tSDKEventKey cannot be resolved to a variable\n\tZhanQiSubscribe cannot be resolved to a type\n\tThe attribute event is undefined for the annotation type ZhanQiSubscribe\n\tSDKEventKey cannot be resolved to a variable\n\tPayResponse cannot be resolved to a type\n\tZhanQiSubscribe cannot be resolved to a type\n\tThe attribute event is undefined for the annotation type ZhanQiSubscribe\n\tSDKEventKey cannot be resolved to a variable\n\tPayResponse cannot be resolved to a type\n\tZhanQiSubscribe cannot be resolved to a type\n\tThe attribute event is undefined for the annotation type ZhanQiSubscribe\n\tSDKEventKey cannot be resolved to a variable\n\tPayResponse cannot be resolved to a type\n\tZhanQiSubscribe cannot be resolved to a type\n\tThe attribute event is undefined for the annotation type ZhanQiSubscribe\n\tSDKEventKey cannot be resolved to a variable\n\tZhanQiSubscribe cannot be resolved to a type\n\tThe attribute event is undefined for the annotation type ZhanQiSubscribe\n\tSDKEventKey cannot be resolved to a variable\n\tGameSDK cannot be resolved\n\tSDKEventReceiver cannot be resolved to a type\n\tInitializeParameters cannot be resolved to a type\n\tInitializeParameters cannot be resolved to a type\n\tInitializeParameters cannot be resolved to a variable\n\tInitializeParameters cannot be resolved to a variable\n\tInitializeParameters cannot be resolved to a variable\n\tGameSDK cannot be resolved\n\tParametersException cannot be resolved to a type\n\tLoginParameters cannot be resolved to a type\n\tLoginParameters cannot be resolved to a type\n\tGameSDK cannot be resolved\n\tParametersException cannot be resolved to a type\n\tPayParameters cannot be resolved to a type\n\tPayParameters cannot be resolved to a type\n\tGameSDK cannot be resolved\n\tParametersException cannot be resolved to a type\n\tExtraDataParameters cannot be resolved to a type\n\tExtraDataParameters cannot be resolved to a type\n\tGameSDK cannot be resolved\n\tParametersException cannot be resolved to a type\n\tGameSDK cannot be resolved\n\tParametersException cannot be resolved to a type\n\tGameSDK cannot be resolved\n\tSDKEventReceiver cannot be resolved to a type\n");
	}
	
	public static void InitLaunch(final Activity activity, boolean startDebug,CallBackListener callback) {
		throw new Error("Unresolved compilation problems: \n\tGameSDK cannot be resolved\n\tSDKEventReceiver cannot be resolved to a type\n\tInitializeParameters cannot be resolved to a type\n\tInitializeParameters cannot be resolved to a type\n\tInitializeParameters cannot be resolved to a variable\n\tInitializeParameters cannot be resolved to a variable\n\tInitializeParameters cannot be resolved to a variable\n\tGameSDK cannot be resolved\n\tParametersException cannot be resolved to a type\n");
	}

	
	public static void loginSdk(final Activity activity, Intent intent) {
		throw new Error("Unresolved compilation problems: \n\tLoginParameters cannot be resolved to a type\n\tLoginParameters cannot be resolved to a type\n\tGameSDK cannot be resolved\n\tParametersException cannot be resolved to a type\n");
	}

	public static void paySDK(final Activity activity,Intent intent,String orderID) {
		throw new Error("Unresolved compilation problems: \n\tPayParameters cannot be resolved to a type\n\tPayParameters cannot be resolved to a type\n\tGameSDK cannot be resolved\n\tParametersException cannot be resolved to a type\n");
	}

	public static void onDestroy(final Activity activity) {
		throw new Error("Unresolved compilation problems: \n\tGameSDK cannot be resolved\n\tSDKEventReceiver cannot be resolved to a type\n");
	}
	
	public static void quit(final Activity activity) {
		throw new Error("Unresolved compilation problems: \n\tGameSDK cannot be resolved\n\tParametersException cannot be resolved to a type\n");
	}

	public static void submitData(String rolelevel) {
		throw new Error("Unresolved compilation problems: \n\tExtraDataParameters cannot be resolved to a type\n\tExtraDataParameters cannot be resolved to a type\n\tGameSDK cannot be resolved\n\tParametersException cannot be resolved to a type\n");
	}
  }
