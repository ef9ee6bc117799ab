package fly.fish.othersdk;

/**
 * The answer to OutFace.outQuitCallBack: true when the game is to close itself.
 */
public interface ExitCallBack {

	void callback(boolean isExit);
}
