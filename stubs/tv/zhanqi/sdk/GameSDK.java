package tv.zhanqi.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import backend.PlatformBackend;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.SDKEventReceiver;

/**
 * Stand-in for the Zhanqi SDK, a sign-in and billing service that is not rebuilt here. Results go
 * to each registered receiver's method marked with their SDKEventKey. A missing parameter throws
 * ParametersException; sign-in after init succeeds with a token that the platform backend stand-in
 * knows, before init it fails; a payment is unpaid unless a test sets paid, which holds for one
 * payment; exit shows the SDK's own box. logout() is the player logging out in the SDK's screens.
 */
public class GameSDK {

    private static final GameSDK sdk = new GameSDK();

    public static boolean paid;

    public ExtraDataParameters submitted;

    private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();

    private boolean initialized;

    public static GameSDK defaultSDK() {
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, InitializeParameters params) throws ParametersException {
        require(params.gameId > 0 && params.appId > 0 && params.merchantId > 0 && params.appKey != null, "ids");
        initialized = true;
        post(SDKEventKey.ON_INIT_SUCC, null);
    }

    public void login(Activity activity, LoginParameters params) throws ParametersException {
        if (initialized) {
            post(SDKEventKey.ON_LOGIN_SUCC, new LoginResponse(PlatformBackend.signIn("zq20001")));
        } else {
            post(SDKEventKey.ON_LOGIN_FAILED, "not initialized");
        }
    }

    public void logout() {
        post(SDKEventKey.ON_LOGOUT_SUCC, null);
    }

    public void pay(Activity activity, PayParameters params) throws ParametersException {
        require(params.orderId != null && params.amount != null, "orderId, amount");
        post(paid ? SDKEventKey.ON_PAY_SUCC : SDKEventKey.ON_PAY_FAILED, new PayResponse(params.orderId));
        paid = false;
    }

    public void submitExtraData(Activity activity, ExtraDataParameters params) throws ParametersException {
        require(params.roleId != null, "roleId");
        submitted = params;
    }

    public void exit(Activity activity) throws ParametersException {
        require(activity != null, "activity");
        new AlertDialog.Builder(activity).setMessage("确定退出游戏?")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        post(SDKEventKey.ON_EXIT_SUCC, null);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        post(SDKEventKey.ON_EXIT_CANCELED, null);
                    }
                }).show();
    }

    private static void require(boolean given, String names) throws ParametersException {
        if (!given) {
            throw new ParametersException("missing " + names);
        }
    }

    private void post(int event, Object result) {
        for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                ZhanQiSubscribe subscribe = method.getAnnotation(ZhanQiSubscribe.class);
                if (subscribe == null || subscribe.event() != event) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(receiver);
                    } else {
                        method.invoke(receiver, result);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
