package fly.fish.asdk;

public class SkipActivity {

	/** The latest role data as JSON, set by OutFace.outInGame. */
	public static String userInfo;
}
