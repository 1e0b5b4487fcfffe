package com.ixmetor.sniper.android;

import ads.Interstitial;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ixmetor.sniper.ShareInterface;
import com.ixmetor.sniper.Sniper;
import com.ixmetor.sniper.StartAppAds;

/**
 * The Android start: runs Sniper and is its platform side for sharing and ads. libGDX calls these
 * from its render thread.
 */
public class AndroidLauncher extends AndroidApplication implements ShareInterface, StartAppAds {

	/**
	 * Store address of the other app that openOtherApp() opens.
	 */
	public static final String OTHER_APP_URI = "market://details?id=com.ixmetor.other";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new Sniper(this, this), new AndroidApplicationConfiguration());
	}

	@Override
	public void shareScore(String shareSubject, String message) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
		intent.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(intent, shareSubject));
	}

	@Override
	public void openOtherApp() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(OTHER_APP_URI)));
	}

	@Override
	public void showInterstitial() {
		// the ad is a view: it goes up on the UI thread
		runOnUiThread(() -> Interstitial.show(this));
	}

}
