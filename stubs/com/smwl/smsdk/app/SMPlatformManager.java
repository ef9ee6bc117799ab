package com.smwl.smsdk.app;

import android.app.Activity;

import backend.PlatformBackend;

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.SMUserInfo;

/**
 * Stand-in for the XiaoQi SDK, a sign-in and billing service that is not rebuilt here. Init needs
 * an app key; sign-in after init succeeds with a token that the platform backend stand-in knows,
 * before init it fails; the float is a flag. A payment is unpaid unless a test sets paid, which
 * holds for one payment. logout() is the player logging out in the SDK's own screens.
 */
public class SMPlatformManager {

    private static final SMPlatformManager instance = new SMPlatformManager();

    public static boolean paid;

    public boolean floatShown;

    public PayInfo lastPay;

    private boolean initialized;

    private SMLoginListener loginListener;

    public static SMPlatformManager getInstance() {
        return instance;
    }

    public void init(Activity activity, String appKey, SMInitListener listener) {
        initialized = appKey != null && appKey.length() > 0;
        if (initialized) {
            listener.onSuccess();
        } else {
            listener.onFail("no app key");
        }
    }

    public void Login(Activity activity, SMLoginListener listener) {
        loginListener = listener;
        if (initialized) {
            listener.onLoginSuccess(new SMUserInfo(PlatformBackend.signIn("xq10001")));
        } else {
            listener.onLoginFailed("not initialized");
        }
    }

    public void logout() {
        loginListener.onLogoutSuccess();
    }

    public void Float(Activity activity) {
        floatShown = true;
    }

    public void hintFloat() {
        floatShown = false;
    }

    public void Pay(Activity activity, PayInfo payInfo, SMPayListener listener) {
        lastPay = payInfo;
        if (paid) {
            listener.onPaySuccess(payInfo.game_orderid);
        } else {
            listener.onPayFailed("unpaid");
        }
        paid = false;
    }
}
