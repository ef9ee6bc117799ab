package tv.zhanqi.sdk;

/** Stand-in for the Zhanqi SDK's order parameters. */
public class PayParameters {

    public String orderId;
    public String amount;
    public String productName;
    public String notifyUrl;
    public String extra;
}
