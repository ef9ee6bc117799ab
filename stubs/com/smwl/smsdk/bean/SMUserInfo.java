package com.smwl.smsdk.bean;

/** Stand-in for the XiaoQi SDK's signed-in user (sign-in and billing service, not rebuilt here). */
public class SMUserInfo {

    private final String tokenkey;

    public SMUserInfo(String tokenkey) {
        this.tokenkey = tokenkey;
    }

    public String getTokenkey() {
        return tokenkey;
    }
}
