/*
 * Connects the game's init, login, pay and floating-window handling to SMPlatformManager and
 * reports each outcome back by starting MyRemoteService with an Intent. initLaunch passes the init
 * result to a CallBackListener, 0 for success and 1 for failure. loginSDK and paySDK reuse the
 * caller's Intent and its extras, adding a "flag" extra that names the kind of result. A static
 * flag is set on login success and cleared on logout, and onResume uses it to decide whether to
 * show the float again. paySDK builds a PayInfo from the intent extras and the JSON in
 * SkipActivity.userInfo, then signs it with an MD5 over a fixed-order key=value string that ends
 * with signKey.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.SMUserInfo;

import fly.fish.aidl.CallBackListener;
import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MD5Util;
import fly.fish.tools.MLog;

import org.json.JSONObject;

public class XiaoQiSDK {
	/**
	 * Key handed to SMPlatformManager.init in initLaunch.
	 */
	private static String app_key = "YOUR_APP_KEY"; //游戏APPKEY
	
	/**
	 * Sent as PayInfo.notify_id and also part of the signed string, so changing it changes
	 * game_sign.
	 */
	private static String notify_id = "-1";
	/**
	 * True from login success until logout; onResume shows the float again only while it is true.
	 * It is static, so one value is shared by every activity.
	 */
	private static boolean flag = false;
	private static Intent payIntent;
	
	/**去掉amount点的后的尾数*/
	private static String formatAccount(String account){
		// Truncates rather than rounds: "12.99" becomes "12", and "6" comes back unchanged.
		if(account.contains(".")){
			account = account.substring(0, account.indexOf("."));
			System.out.println("************"+account);
		}
		return account;
	}

    /**
     * 初始化
     */
    public static void initLaunch(Activity activity, boolean startDebug, final CallBackListener mcallback) {
        // Both outcomes pass false as the second callback argument, unlike ZhanqiSDK, which passes
        // true.
        SMPlatformManager.getInstance().init(activity, app_key,
                new SMInitListener() {
                    @Override
                    public void onFail(String msg) {
                       mcallback.callback(1, false);
                    }

                    @Override
                    public void onSuccess() {
                        mcallback.callback(0, false);
                    }
                });
    }

    /**
     * 登录
     */
    public static void loginSDK(final Activity act,final Intent intent){
        // Intent.getExtras returns a copy, so keys added to locBundle reach the intent only
        // through the putExtras calls below. The caller's own extras travel along with each
        // result.
        final Bundle locBundle=intent.getExtras();
        // Set before Login so that every callback below starts MyRemoteService with the same
        // intent.
        intent.setClass(act, MyRemoteService.class);
        SMPlatformManager.getInstance().Login(act, new SMLoginListener() {
            @Override
            public void onLoginSuccess(SMUserInfo info) {
                String tokenkey = info.getTokenkey();
                //登录信息处理
                flag=true;
                // The float is shown right after login; onStop hides it, and onResume brings it
                // back only while flag is true.
                SMPlatformManager.getInstance().Float(act);
                String callBackData=intent.getExtras().getString("callBackData");
                locBundle.putString("flag", "gamelogin");
                locBundle.putString("username", "");
                locBundle.putString("sessionid", tokenkey);
                locBundle.putString("callBackData", callBackData);
                SharedPreferences preferences=MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                // No separator is added: a stored value "base" becomes
                // "basegameparam=othersdkloginvalid", so the stored account server value must end
                // with its own separator.
                locBundle.putString("server", preferences.getString("accountserver", "")+"gameparam=othersdkloginvalid");
                intent.putExtras(locBundle);
                act.startService(intent);
            }
            @Override
            public void onLoginFailed(String msg) {
                // Failure and cancel send identical extras with status "1"; logout differs only by
                // status "2" and by clearing flag.
                locBundle.putString("flag", "login");
                locBundle.putString("sessionid", "0");
                locBundle.putString("accountid", "0");
                locBundle.putString("status", "1");
                locBundle.putString("custominfo", intent.getExtras().getString("callBackData"));
                intent.putExtras(locBundle);
                act.startService(intent);
            }
            @Override
            public void onLoginCancell(String msg) {
                 locBundle.putString("flag", "login");
                 locBundle.putString("sessionid", "0");
                 locBundle.putString("accountid", "0");
                 locBundle.putString("status", "1");
                 locBundle.putString("custominfo", intent.getExtras().getString("callBackData"));
                 intent.putExtras(locBundle);
                 act.startService(intent);
            }
            @Override
            public void onLogoutSuccess() {
                // Cleared first so that a later onResume does not show the float for a logged-out
                // user.
                flag = false;
                locBundle.putString("flag", "login");
                locBundle.putString("sessionid", "0");
                locBundle.putString("accountid", "0");
                locBundle.putString("status", "2");
                locBundle.putString("custominfo", intent.getExtras().getString("callBackData"));
                intent.putExtras(locBundle);
                act.startService(intent);
            }
        });
    }
    
	public static void onResume(Activity activity){
		if(flag){
	   		SMPlatformManager.getInstance().Float(activity);
		}
	}
	
	public static void onStop(Activity activity){
		SMPlatformManager.getInstance().hintFloat();
	}

    /**支付
     * @param signKey  拼接在签名串末尾的key
     * */
	public static void paySDK(final Activity act, final Intent intent,String game_orderid,String extra, String game_guid,String signKey){
		// The same intent object is used again in onPaySuccess below.
		payIntent = intent;
		final Bundle bundle=intent.getExtras();
		String subject=bundle.getString("desc"); //商品名称
		// The price is truncated, so an "account" of "30.50" is charged and signed as "30". The
		// failure extras later report the untruncated value.
		String game_price=formatAccount(bundle.getString("account")); //商品价格
		String game_area="";
		String game_role_id="";
		String game_role_name="";
		String game_level="";
		// If parsing fails or a key is missing, fields read before the failure keep their values
		// and the rest stay "". The payment still goes ahead.
		try{
			JSONObject jsonObject = new JSONObject(SkipActivity.userInfo);
			game_area=jsonObject.getString("serverName");
			game_role_id=jsonObject.getString("playerId");
			game_role_name=jsonObject.getString("playerName");
			game_level=jsonObject.getString("playerLevel");
		}catch(Exception e){
			e.printStackTrace();
		}
        PayInfo payInfo = new PayInfo();
        payInfo.extends_info_data="";  //扩展字段，默认为空
        
        payInfo.game_role_id= game_role_id;    //角色ID
        payInfo.game_role_name =game_role_name;   //角色名称
        payInfo.game_level=game_level;   //角色等级
        payInfo.game_price = game_price;      //商品价格
        payInfo.game_area =game_area;   //区服名称
        payInfo.subject =subject;   //商品名称        
        payInfo.game_orderid=game_orderid;  //订单号
        payInfo.notify_id=notify_id;//后台通知地址
        payInfo.game_guid=game_guid;  //用户辨识码
		
                // 签名拼接说明：将参数名称按字段名ASCII码从小到大排序（字典序），不加&符拼接游戏分配的key
        String sign_str="";
        // Keys appear in ascending ASCII order joined by "&", and signKey is appended with no
        // separator. Values are inserted raw, so empty ones still appear, for example
        // "extends_info_data=&game_area=...&subject=Gems" followed by the key.
        sign_str+="extends_info_data=" + payInfo.extends_info_data;
        sign_str+="&game_area=" + payInfo.game_area;
        sign_str+="&game_guid=" + payInfo.game_guid;
        sign_str+="&game_level=" + payInfo.game_level;
        sign_str+="&game_orderid=" + payInfo.game_orderid;
        sign_str+="&game_price=" + payInfo.game_price;
        sign_str+="&game_role_id=" + payInfo.game_role_id;
        sign_str+="&game_role_name=" + payInfo.game_role_name;
        sign_str+="&notify_id=" + payInfo.notify_id;
        sign_str+="&subject=" + payInfo.subject;
        sign_str+=signKey;
        
        payInfo.game_sign=MD5Util.getMD5String(sign_str);      //签名规则公式：拓展参数+游戏参数+key
       
        // Hashes the same string a second time just for the log line; the result is identical to
        // game_sign.
        MLog.d("Xiaoqisdk", "game_sign----"+MD5Util.getMD5String(sign_str));
        
        SMPlatformManager.getInstance().Pay(act, payInfo,new SMPayListener() {
            @Override
            public void onPaySuccess(Object result) {
            	// Success reuses the caller's intent, still carrying its original extras, and only
            	// sets flag to "sec_confirmation".
            	intent.setClass(act, MyRemoteService.class);
            	bundle.putString("flag", "sec_confirmation");
            	intent.putExtras(bundle);
                act.startService(intent);
            }

            @Override
            public void onPayFailed(Object result) {
            	// A fresh intent carries only the mapped keys: desc becomes msg, the untruncated
            	// account becomes sum, callBackData becomes custominfo, merchantsOrder becomes
            	// customorderid, and status is "1". Cancel below sends exactly the same.
            	Intent opintent = new Intent();
            	opintent.setClass(act, MyRemoteService.class);
				Bundle locBundle = new Bundle();
				locBundle.putString("flag", "pay");
				locBundle.putString("msg", bundle.getString("desc"));
				locBundle.putString("sum", bundle.getString("account"));
				locBundle.putString("chargetype", "pay");
				locBundle.putString("custominfo", bundle.getString("callBackData"));
				locBundle.putString("customorderid", bundle.getString("merchantsOrder"));
				locBundle.putString("status", "1");
				opintent.putExtras(locBundle);
	        	act.startService(opintent);
            }

            @Override
            public void onPayCancell(Object result) {
            	Intent opintent = new Intent();
            	opintent.setClass(act, MyRemoteService.class);
				Bundle locBundle = new Bundle();
				locBundle.putString("flag", "pay");
				locBundle.putString("msg", bundle.getString("desc"));
				locBundle.putString("sum", bundle.getString("account"));
				locBundle.putString("chargetype", "pay");
				locBundle.putString("custominfo", bundle.getString("callBackData"));
				locBundle.putString("customorderid", bundle.getString("merchantsOrder"));
				locBundle.putString("status", "1");
				opintent.putExtras(locBundle);
	        	act.startService(opintent);
            }
        });
	}
	
}
