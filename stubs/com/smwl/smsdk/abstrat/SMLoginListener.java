package com.smwl.smsdk.abstrat;

import com.smwl.smsdk.bean.SMUserInfo;

/** Stand-in for the XiaoQi SDK's login listener (sign-in and billing service, not rebuilt here). */
public interface SMLoginListener {

    void onLoginSuccess(SMUserInfo info);

    void onLoginFailed(String msg);

    void onLoginCancell(String msg);

    void onLogoutSuccess();
}
