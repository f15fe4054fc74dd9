package com.evradex.photoblendereffect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher entry, which the home-screen shortcut also opens. It hands over to LandingActivity
 * and closes, so Back from there leaves the app.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(SplashActivity.this, LandingActivity.class));
		finish();
	}
}
