/*
 * Holds the application as a static context, which OutFace uses for preferences.
 */
package fly.fish.asdk;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}
