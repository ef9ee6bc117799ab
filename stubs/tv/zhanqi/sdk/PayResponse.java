package tv.zhanqi.sdk;

/** Stand-in for the Zhanqi SDK's pay result. */
public class PayResponse {

    private final String orderId;

    public PayResponse(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
