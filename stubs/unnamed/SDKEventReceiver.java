package unnamed;

/**
 * Stand-in for the Zhanqi SDK's event receiver (a sign-in and billing service, not rebuilt here):
 * GameSDK calls each method of a subclass that is marked with ZhanQiSubscribe for its event.
 */
public abstract class SDKEventReceiver {
}
