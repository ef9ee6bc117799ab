package fly.fish.aidl;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Receives the channel adapters' results as Intents and reports them to OutFace's FlyFishSDK
 * callback; the "flag" extra says what each one is.
 */
public class MyRemoteService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final Bundle extras = intent.getExtras();
		String flag = extras.getString("flag");
		if ("gamelogin".equals(flag)) {
			// The session id is checked at the account server off the main thread.
			new Thread() {
				public void run() {
					String accountid = "0";
					String status = "1";
					try {
						JSONObject answer = OutFace.get(extras.getString("server") + "&sessionid="
								+ URLEncoder.encode(extras.getString("sessionid"), "UTF-8"));
						if ("0".equals(answer.optString("status"))) {
							accountid = answer.getString("accountid");
							status = "0";
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					final String id = accountid;
					final String result = status;
					OutFace.onMain(new Runnable() {
						public void run() {
							loginback(extras.getString("sessionid"), id, result, extras.getString("callBackData"));
						}
					});
				}
			}.start();
		} else if ("login".equals(flag)) {
			loginback(extras.getString("sessionid"), extras.getString("accountid"), extras.getString("status"), extras.getString("custominfo"));
		} else if ("sec_confirmation".equals(flag)) {
			OutFace.getInstance(this).callback.payback(extras.getString("desc"), "0", extras.getString("account"), "pay",
					extras.getString("merchantsOrder"), extras.getString("callBackData"));
		} else if ("pay".equals(flag)) {
			OutFace.getInstance(this).callback.payback(extras.getString("msg"), extras.getString("status"), extras.getString("sum"),
					extras.getString("chargetype"), extras.getString("customorderid"), extras.getString("custominfo"));
		}
		return START_NOT_STICKY;
	}

	/** Keeps the account id while a login holds, then reports it. */
	private void loginback(String sessionid, String accountid, String status, String custominfo) {
		OutFace out = OutFace.getInstance(this);
		out.accountid = "0".equals(status) ? accountid : null;
		out.callback.loginback(sessionid, accountid, status, custominfo);
	}
}
