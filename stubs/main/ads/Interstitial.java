package ads;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad, it only logs each
 * full-screen ad it is asked to show.
 */
public final class Interstitial {

	public static final String TAG = "ads";

	public static void show(Activity activity) {
		Log.i(TAG, "interstitial shown over " + activity.getLocalClassName());
	}

}
