package com.smwl.smsdk.abstrat;

/** Stand-in for the XiaoQi SDK's init listener (sign-in and billing service, not rebuilt here). */
public interface SMInitListener {

    void onFail(String msg);

    void onSuccess();
}
