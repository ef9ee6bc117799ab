package com.smwl.smsdk.bean;

/** Stand-in for the XiaoQi SDK's order bean (sign-in and billing service, not rebuilt here). */
public class PayInfo {

    public String extends_info_data;
    public String game_role_id;
    public String game_role_name;
    public String game_level;
    public String game_price;
    public String game_area;
    public String subject;
    public String game_orderid;
    public String notify_id;
    public String game_guid;
    public String game_sign;
}
