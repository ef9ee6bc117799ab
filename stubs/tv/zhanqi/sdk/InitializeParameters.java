package tv.zhanqi.sdk;

/** Stand-in for the Zhanqi SDK's init parameters. */
public class InitializeParameters {

    public int gameId;
    public int appId;
    public String appKey;
    public int merchantId;
    public String gameName;
}
