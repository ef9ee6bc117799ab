package tv.zhanqi.sdk;

/** Stand-in for the Zhanqi SDK's event keys. */
public class SDKEventKey {

    public static final int ON_INIT_SUCC = 1;
    public static final int ON_INIT_FAILED = 2;
    public static final int ON_LOGIN_SUCC = 3;
    public static final int ON_LOGIN_FAILED = 4;
    public static final int ON_LOGOUT_SUCC = 5;
    public static final int ON_PAY_SUCC = 6;
    public static final int ON_PAY_FAILED = 7;
    public static final int ON_PAY_CANCEL = 8;
    public static final int ON_EXIT_SUCC = 9;
    public static final int ON_EXIT_CANCELED = 10;
}
