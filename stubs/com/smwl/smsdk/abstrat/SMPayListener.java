package com.smwl.smsdk.abstrat;

/** Stand-in for the XiaoQi SDK's pay listener (sign-in and billing service, not rebuilt here). */
public interface SMPayListener {

    void onPaySuccess(Object result);

    void onPayFailed(Object result);

    void onPayCancell(Object result);
}
