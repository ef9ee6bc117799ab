package fly.fish.aidl;

/**
 * The channel's init result: code 0 on success, 1 on failure, and whether the channel shows its
 * own exit box.
 */
public interface CallBackListener {

	void callback(int code, boolean isHasExitBox);
}
