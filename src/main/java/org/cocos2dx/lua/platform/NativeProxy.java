/*
 * Connects the Lua game scripts to Android and to an external login and payment SDK reached
 * through OutFace, all through static methods and static shared state. Results go back to Lua
 * through defaultCallback, which wraps an event name, a result code and a string parameter in
 * JSON. It then calls the single Lua function stored by registerScriptHandler on the GL thread.
 * Most methods dereference _activity, so setActivity must run first, and the SDK methods use out,
 * which only initSdk assigns. The SDK flow runs initSdk, then init, whose success reaches
 * callback.initback, then login, updateInfo and pay. Calls that touch views or the SDK are posted
 * to the UI thread, either through runOnUiThread or a main-looper Handler.
 */
package org.cocos2dx.lua.platform;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.OutFace;
import fly.fish.othersdk.ExitCallBack;

import java.security.MessageDigest;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

//platform

public class NativeProxy {

    /**
     * Id of the retained Lua function that defaultCallback invokes; 0 means none is registered,
     * and every release path checks for 0 before calling the bridge.
     */
    private static int             _luaFunctionId           = 0;

    /**
     * Activity shared by every method here for system services, the package manager and thread
     * posting; it stays null until setActivity runs.
     */
    public static AppActivity      _activity                = null;
    /**
     * Counter used both as the next broadcast request code and as the upper bound of the range
     * unregisterAllLocalNotifications cancels. registerLocalNotification pre-increments it, so
     * codes are issued starting at 1.
     */
    public static int              count                    = 0;

    /**
     * Progress dialog that the SDK callbacks dismiss and then null out on init failure and on any
     * login result; nothing shown here creates it.
     */
    private static ProgressDialog  dialog                   = null;

    /**
     * Container for the embedded web view, kept between openEmbedUrl calls so it is reused and
     * only attached to the window once; closeEmbedUrl sets it back to null.
     */
    public static LinearLayout      embedLayout             = null;



    public static void setActivity(AppActivity activity) {
        _activity = activity;

    }

    /**
     * Retains the Lua function so it stays valid after the Lua call that passed it returns, then
     * releases the one held before; an id of 0 only releases that one.
     */
    public static void registerScriptHandler(int funcId) {
        Log.v("cocos2d-x", "jv-NativeProxy:  registerScriptHandler");
        int previous = _luaFunctionId;
        _luaFunctionId = funcId;
        // The new id is retained before the old one is released, so passing the id already held
        // keeps its retain count above zero instead of dropping it first.
        if (_luaFunctionId != 0) {
            Cocos2dxLuaJavaBridge.retainLuaFunction(_luaFunctionId);
        }
        if (previous != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(previous);
        }
    }

    public static void registerScriptHandler(){
        Log.v("cocos2d-x", "jv-NativeProxy:  registerScriptHandler222");
    }

    public static int getScriptHandler(){
        return _luaFunctionId;
    }

    /**
     * Releases the stored function if there is one and resets the id, after which defaultCallback
     * only logs that no Lua callback was found.
     */
    public static void unregisterScriptHandler() {
        Log.v("cocos2d-x", "jv-NativeProxy:  unregisterScriptHandler");
        if (_luaFunctionId != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaFunctionId);
        }
        _luaFunctionId = 0;
    }

    /**
     * Can be called from any thread; the JSON is built and the Lua function is called inside a
     * Runnable queued on the GL thread, which is the thread the Lua bridge is driven from. When
     * _activity is null the event is silently dropped.
     */
    public static void defaultCallback(final String event,
                                       final int ret,
                                       final String param) {

        if (_activity != null)
            _activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {
                    Log.v("cocos2d-x", "callback running..");

                    try {
                        // For defaultCallback("init", 1, "") the Lua function receives an object
                        // with event "init", ret 1 and param "". Because param is stored as a JSON
                        // string, JSON text passed in, such as the login data, arrives as an
                        // escaped string value rather than a nested object.
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("event", event);
                        jsonObj.put("ret", ret);
                        jsonObj.put("param", param);
                        Log.v("cocos2d-x", jsonObj.toString());
                        // The id is read when the Runnable runs, not when defaultCallback was
                        // called, so a handler changed in between receives the event.
                        if (_luaFunctionId != 0) {
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
                                    _luaFunctionId, jsonObj.toString());
                        } else {
                            Log.v("cocos2d-x", "no lua callback found");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    }

    /**
     * Returns false when there is no activity or no active network, otherwise whether the active
     * network reports itself available.
     */
    public static boolean hasNetwork() {
        if (_activity != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) _activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager
                    .getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public static int getCurNetworkType() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) _activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        // Yields the ConnectivityManager type constant of the active network, or -1 when nothing
        // is active.
        int status = mNetworkInfo != null ? mNetworkInfo.getType() : -1;
        Log.i("status", "statuswifi = " + status);
        return status;
    }

    public static void removeLaunchImage() {
    }

    public static int getUsedMemory() {
        // totalMemory is the heap size currently reserved by the runtime. It is divided down to
        // KiB by integer division, so 8,388,608 bytes gives 8192.
        long memory = Runtime.getRuntime().totalMemory();
        Log.v("cocos2d-x", "totalMemory:" + memory);

        return (int) (memory / 1024);
    }

    public static void download(final String url) {
        if (_activity != null)
            _activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Built on the UI thread because showing the download dialog creates views.
                    Downloader downloader = new Downloader(_activity, url);
                    downloader.showDownloadDialog();
                }
            });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void openEmbedUrl(final String url, final int centerX, final int centerY,
                                    final int width, final int height) {
        Log.v("cocos2d-x", "jv-NativeProxy:  openEmbedUrl:");
        if (_activity != null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A second open clears the previous web view out of the kept layout instead of
                    // stacking a new layout over the window.
                    if(embedLayout == null){
                        embedLayout = new LinearLayout(_activity);
                    } else {
                        embedLayout.removeAllViews();
                    }
                    DisplayMetrics dm = new DisplayMetrics();
                    _activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    WebView embedWeb = new WebView(_activity);
                    WebSettings  websetting =  embedWeb.getSettings();
                    websetting.setJavaScriptEnabled(true);
                    embedWeb.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Loading every link inside the same view and returning true keeps
                            // navigation in the embedded view rather than handing it to another
                            // app.
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    embedWeb.setLayoutParams(params);

                    // the padding places the web view at the requested centre
                    embedLayout.addView(embedWeb);
                    // Padding on each side is the gap between the screen edge and the box. On a
                    // 1080x1920 screen with centre (540, 960) and size 600x400, this gives left
                    // 240, top 760, right 240 and bottom 760.
                    embedLayout.setPadding(centerX - width / 2 , centerY - height / 2,
                            dm.widthPixels - centerX - width / 2,
                            dm.heightPixels - centerY - height / 2);

                    embedWeb.loadUrl(url);

                    ViewGroup group = (ViewGroup) _activity.getWindow().getDecorView();
                    // The layout is only attached on first use; on later calls it already has the
                    // decor view as parent and adding it again would throw.
                    if (embedLayout.getParent() == null) {
                        group.addView(embedLayout);
                    }
                }
            });
    }

    public static void closeEmbedUrl() {
        if (_activity != null)
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(embedLayout != null){
                        ViewGroup group = (ViewGroup) _activity.getWindow().getDecorView();
                        // Nulling the field means the next openEmbedUrl builds a fresh layout and
                        // attaches it again.
                        group.removeView(embedLayout);
                        embedLayout = null;
                    }
                }
            });
    }


    public static String getDeviceType(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceType:");
        // Each device query simply logs and returns the DeviceUtils string unchanged.
        return DeviceUtils.getDeviceType();
    }


    public static String getDeviceMemory(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceMemory:");
        return DeviceUtils.getTotalMemory(_activity);
    }



    public static String getDeviceCpu(){
        Log.v("cocos2d-x", "jv-NativeProxy:  getDeviceCpu:");
        return DeviceUtils.getCurCpuFreq() ;
    }



    public static void onExitGame() {
        Log.d("cocos2d-x", "NativeProxy onExitGame");
        try {
            if (_activity == null) {
                throw new Exception("cocos2d-x context is null");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // The activity is finished and the process killed on the UI thread, so no Lua or GL work
        // continues after this Runnable.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _activity.finish();
                System.exit(0);
            }
        });
    }

    /**
     * Returns the MD5 digest of pText as 32 lowercase hex characters, high nibble first, or "" if
     * hashing throws.
     */
    private static final String getMessagePlatformShader(byte[] pText) {
        String str = "";
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };

        try {
            MessageDigest md = MessageDigest
                    .getInstance("MD5");
            md.update(pText);

            byte tmp[] = md.digest();

            char[] strBuffer = new char[32];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // The byte is sign-extended to an int before the unsigned shift, so the mask is
                // what limits the index to 0 to 15. For the byte 0xA3 this writes 'a' and then
                // '3'.
                strBuffer[k++] = hexDigits[byte0 >>> 4 & 0xf];
                strBuffer[k++] = hexDigits[byte0 & 0xf];
            }
            str = new String(strBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * Returns null for a null or empty name or an unknown package, otherwise the signing
     * certificates recorded for that package.
     */
    private static Signature[] getRawPlatformShader(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0)
            return null;

        PackageManager pm = context.getPackageManager();
        PackageInfo pkgInfo;
        try {
            pkgInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (pkgInfo == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e1) {
            return null;
        }

        return pkgInfo.signatures;
    }

    /**
     * The result is the hex digests of all signatures concatenated in array order, so one
     * certificate gives 32 characters and two give 64. It is "" when the package has no
     * signatures.
     */
    public static String getPlatformShader() {
        String packageName = _activity.getPackageName();

        Signature[] signs = getRawPlatformShader(_activity, packageName);
        if (signs == null || signs.length == 0)
            return "";

        String strMD5 = "";
        for (Signature sig : signs) {
            byte[] sigBuff = sig.toByteArray();
            strMD5 += getMessagePlatformShader(sigBuff);
        }

        return strMD5;
    }

    public static void restartGameActivity() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PackageManager pm = _activity.getPackageManager();
                if(pm != null) {
                    // If either the package manager or the launch intent is missing, the Runnable
                    // does nothing and the app keeps running.
                    Intent intent = pm.getLaunchIntentForPackage(_activity.getPackageName());
                    if(intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        int mPendingIntentId = 22334411;
                        // FLAG_CANCEL_CURRENT replaces any pending intent left under the same
                        // fixed request code from an earlier restart.
                        PendingIntent mPendingIntent = PendingIntent.getActivity(_activity,
                                mPendingIntentId, intent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) _activity
                                .getSystemService(Context.ALARM_SERVICE);
                        // The alarm fires 100 ms after the process is killed on the next line and
                        // starts the launch activity again, which is what turns the exit into a
                        // restart.
                        mgr.set(AlarmManager.RTC,
                                System.currentTimeMillis() + 100,
                                mPendingIntent);
                        System.exit(0);
                    }
                }
            }
        });

    }

    public static void registerLocalNotification(int seconds, String msg) {
        AlarmManager alarmManager = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);

        // The receiver gets the message text and an id under the extras "msg" and "id".
        Intent myIntent = new Intent(_activity, AlarmReceiver.class);

        myIntent.putExtra("msg", msg);
        // The id extra is count before the increment, while the request code on the next line is
        // count after it; with count at 0 the extra is 0 and the request code is 1.
        myIntent.putExtra("id", count);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(_activity, ++count, myIntent, 0);

        // Multiplying by 1000L keeps the arithmetic in long, so large delays in seconds do not
        // overflow int. RTC alarms do not wake a sleeping device, so delivery may wait until it
        // wakes.
        alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + seconds * 1000L,
                pendingIntent);
    }

    /**
     * Cancels the scheduled alarms and their PendingIntents, clears notifications already posted by
     * this app and restarts request-code numbering at 1.
     */
    public static void unregisterAllLocalNotifications() {
        AlarmManager alarmManager = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so a bare intent to AlarmReceiver with the same
        // request code finds each alarm scheduled with codes 1 through count.
        for (int i = 1; i <= count; i++) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(_activity, i,
                    new Intent(_activity, AlarmReceiver.class), 0);
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
        count = 1;
        NotificationManager notificationManager = (NotificationManager) _activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Returns false when the package manager throws NameNotFoundException for the name, true when
     * it returns info.
     */
    public static boolean isPackageNameExist(String packageName){
        boolean bExist = false;
        try {
            PackageManager pkgManager = _activity.getPackageManager();
            PackageInfo info = pkgManager.getPackageInfo(packageName, 0);
            if (info != null) {
                bExist = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bExist;
    }

    public static void openURL(final String uri){

        _activity.runOnUiThread(new Runnable() {
            public void run() {
                // ACTION_VIEW lets the system pick the handler for the URI, normally a browser for
                // http links.
                _activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(uri)));
            }
        });
    }

    public static String getAppVersion() {
        String packageName = _activity.getPackageName();
        PackageInfo packinfo = null;
        try {
            packinfo = _activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = "";
        // Falls back to "" when package info could not be read.
        if (packinfo != null) {
            version = packinfo.versionName;
        }

        Log.v("cocos2d-x", "jv-NativeProxy:  getAppVersion:" + version);
        return version;
    }

    public static String getPackageName() {
        String packageName = _activity.getPackageName();
        Log.v("cocos2d-x", "jv-NativeProxy:  getPackageName:" + packageName);
        return packageName;
    }




    //*************************************360****************************************************************************
    public static OutFace out;
    /**
     * cpid, gameid, gamekey and gamename are the identifiers passed to out.init; gamekey is also
     * sent with callback registration, login and pay.
     */
    private static String cpid = "YOUR_CP_ID";
    private static String gameid = "YOUR_GAME_ID";
    public static String gamekey = "YOUR_GAME_KEY";
    public static String gamename = "lstd";
    /**
     * Set only by initback on success; pay checks it before charging.
     */
    private static boolean isinit;
    /**
     * Role data for the SDK, with every field set to the string "null" until updateInfo replaces
     * it. The default has no playerLevel key; updateInfo adds one.
     */
    public static String userinfo = "{\"ingot\":\"null\",\"playerId\":\"null\",\"factionName\":\"null\",\"vipLevel\":\"null\",\"serverName\":\"null\",\"serverId\":\"null\",\"playerName\":\"null\",\"campId\":\"null\",\"roleSex\":\"null\",\"careerId\":\"null\",\"experience\":\"null\",\"coin\":\"null\",\"payment\":\"null\",\"roleCTime\":\"null\",\"sceneValue\":\"null\"}";
    public static Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    /**
     * Receives SDK results and turns them into Lua events through defaultCallback. init and login
     * map status "0" to ret 1, and login status "2" is reported as a logout.
     */
    public static OutFace.FlyFishSDK callback = new OutFace.FlyFishSDK(){
        public void initback(String s) {
            System.out.println("initback ----> " + s);
            if("0".equals(s)){
                isinit = true;
                // Success sends the Lua event "init" with ret 1 and an empty parameter; failure
                // sends ret 0.
                defaultCallback("init",1, "");
            }else{
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                defaultCallback("init",0, "");
                System.out.println("初始化失败");
            }
        }



        public void loginback(String sessionid, String accountid, String status, String customstring) {
            System.out.println("loginback ----> " + accountid + " = " + status +" = " + customstring);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            if("0".equals(status)){
                // The parameter is built by string concatenation, so the SDK values are inserted
                // without JSON escaping.
                defaultCallback("login",1, "{\"sessionid\":\"" + sessionid + "\",\"status\":\"" + status + "\",\"accountid\":\"" + accountid + "\",\"customstring\":\"" + customstring + "\"}");
            }else if("2".equals(status)){
                defaultCallback("logout",1, "");
            }else{
                defaultCallback("login",0, "");
                Toast.makeText(_activity, "登录失败", Toast.LENGTH_SHORT).show();
            }

        }



        public void payback(String msg, String status, String sum, String chargetype, String customorderid, String customstring) {
            System.out.println("payback ----> " + msg +" = " + status +" = " + sum+"="+chargetype +" = " + customorderid + " = " + customstring);
            // Only a successful payment shows a toast, and no Lua event is sent for any payment
            // result.
            if ("0".equals(status)) {
                _activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(_activity, "支付成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }



        // Query results are only printed.
        public void queryback(String status, String sum, String chargetype, String customstring) {
            System.out.println("queryback ----> " + status +" = " + sum+"="+chargetype +" = " + customstring);
        }
    };





    /**
     * Set by the outInitLaunch callback and read back through hasExitBoxFun.
     */
    private static boolean hasExitBox;

    /**
     * Must run first among the SDK calls, because it creates out and registers callback with
     * gamekey; every later SDK method dereferences out.
     */
    public static void initSdk(){
        System.out.println("================onCreate=4");
        out = OutFace.getInstance(_activity);
        System.out.println("================onCreate=5");
        out.setDebug(false);
        System.out.println("================onCreate=6");
        System.out.println("================onCreate=7");
        out.outOnCreate(_activity);
        System.out.println("================onCreate=8");
        out.callBack(callback, gamekey);
        System.out.println("================onCreate=9");
    }

    public static void init(){
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Posted to the main looper so the SDK launch step runs on the UI thread whatever thread
        // Lua called from.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                out.outInitLaunch(_activity, false,new CallBackListener(){
                    @Override
                    public void callback(int code, boolean isHasExitBox) {
                        hasExitBox = isHasExitBox;
                        // Only code 0 goes on to out.init; the success or failure of that step
                        // arrives later in callback.initback.
                        if(code==0){
                            out.init(cpid, gameid, gamekey, gamename);
                        }
                        System.out.println("================outInitLaunch");
                        System.out.println(code);
                    }
                });

            }
        });

        System.out.println("================init");
    }

    public static void test(){
        System.out.println("================test");
    }

    public static void login(){
        System.out.println("================login");

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {


                // Run on the main thread; the outcome arrives in callback.loginback.
                out.login(_activity, "myself", gamekey);

            }
        });
    }

    public static void logout(){
        System.out.println("================logout");
        // Unlike login, this calls the SDK on the caller's thread.
        out.outLogout(_activity);
    }

    /**
     * Replaces userinfo with the given role data and sends it to the SDK; each value is quoted
     * as a JSON string.
     */
    public static void updateInfo(String ingot,String playerId,String factionName,String vipLevel
    ,String serverName,String playerLevel,String serverId,String playerName,String campId,
                                  String roleSex,String careerId,String experience,String coin,
                                  String payment,String roleCTime,String sceneValue) {
        // JSONObject.quote escapes and quotes each value, so quotes or backslashes in names cannot
        // break the JSON text.
        userinfo  =  "{\"ingot\":"+JSONObject.quote(ingot)+",\"playerId\":"+JSONObject.quote(playerId)+",\"factionName\":"+JSONObject.quote(factionName)+
                ",\"vipLevel\":"+JSONObject.quote(vipLevel)+",\"serverName\":"+JSONObject.quote(serverName)+",\"playerLevel\":"+JSONObject.quote(playerLevel)+
                ",\"serverId\":"+JSONObject.quote(serverId)+",\"playerName\":"+JSONObject.quote(playerName)+",\"campId\":"+JSONObject.quote(campId)+
                ",\"roleSex\":"+JSONObject.quote(roleSex)+",\"careerId\":"+JSONObject.quote(careerId)+",\"experience\":"+JSONObject.quote(experience)+
                ",\"coin\":"+JSONObject.quote(coin)+",\"payment\":"+JSONObject.quote(payment)+",\"roleCTime\":"+JSONObject.quote(roleCTime)+
                ",\"sceneValue\":"+JSONObject.quote(sceneValue)+"}";
        System.out.println("================updateInfo" + userinfo);
        // The new role data is sent to the SDK right away as well as kept for exit_360.
        out.outInGame(userinfo);
    }

    public static void pay(String orderID, String callBackUrl, String price, String des, String params) throws RemoteException {

        // Before a successful init the request is not charged or queued; init is retried instead,
        // so the caller has to call pay again later.
        if(isinit){
            out.pay(_activity, orderID, callBackUrl, price, des, params, gamekey);
        }else{
            out.init(cpid, gameid, gamekey, gamename);
        }
    }

    public static void exit(){
        System.out.println("================exit");
        System.out.println("================exit1");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // Hands the quit flow to the SDK; the activity stays open.
                out.outQuit(_activity);

            }
        });
    }

    public static void exit_final(){
        System.out.println("================exit_final");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // Unlike exit, the SDK quit is followed at once by finishing the activity and
                // killing the process.
                out.outQuit(_activity);
                _activity.finish();
                System.exit(0);

            }
        });
    }

    public static void exit_360(){
        // Exits only when the SDK callback reports isExit true, sending the latest userinfo first;
        // otherwise the game keeps running.
        out.outQuitCallBack(_activity,new ExitCallBack(){
            public void callback(boolean isExit){
                if (isExit){

                    out.outInGame(userinfo);
                    _activity.finish();
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Only meaningful after the outInitLaunch callback in init has run; until then it returns
     * false.
     */
    public static boolean hasExitBoxFun(){
        return hasExitBox;
    }


}
