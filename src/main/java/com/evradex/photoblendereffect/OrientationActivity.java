/*
 * Lets the user rotate and flip the editor's shared image, then hand the result back. onCreate
 * copies the reference in PhotoEditor.sourceBitmap into photoBitmap, shows it, and wires four
 * transform listeners. Each listener builds a Matrix, makes a new bitmap from the current
 * photoBitmap, and replaces both the field and the preview. Because every transform starts from
 * the latest photoBitmap, presses compose: two right rotations give a half turn. Only the done
 * button writes photoBitmap back to the static field, so leaving any other way keeps the editor's
 * image as it was.
 */
package com.evradex.photoblendereffect;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.google.android.gms.ads.AdView;

public class OrientationActivity extends Activity {

	ImageView previewView;
	ImageView leftRotateView;
	ImageView rightRotateView;
	ImageView verticalFlipView;
	ImageView horizontalFlipView;

	/**
	 * Working image. It starts as the same object as PhotoEditor.sourceBitmap and is replaced by a
	 * fresh bitmap on each transform, so the shared one stays untouched until save.
	 */
	Bitmap photoBitmap;
	Typeface typeface;

	SharedPreferences preferences;

	Button saveButton;

	TextView headerText;
	LinearLayout footerLayout;

	/**
	 * True only when an active network exists and reports connected. A null from
	 * getActiveNetworkInfo, meaning no network, gives false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_orientation);

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// The banner is requested only when the "isAdsDisabled" preference is false or absent and
		// a connection is up. Otherwise the AdView stays without a request.
		if (!preferences.getBoolean("isAdsDisabled", false)
				&& isNetworkAvailable()) {

		AdView mAdView = (AdView) findViewById(R.id.adView);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		}

		RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.header);

		footerLayout = (LinearLayout) findViewById(R.id.footer);
		footerLayout.setVisibility(View.INVISIBLE);

		RelativeLayout allLayout = (RelativeLayout) findViewById(R.id.rel);

		previewView = (ImageView) findViewById(R.id.image);

		leftRotateView = (ImageView) findViewById(R.id.leftrotate);
		rightRotateView = (ImageView) findViewById(R.id.rightrotate);
		verticalFlipView = (ImageView) findViewById(R.id.verticalflip);
		horizontalFlipView = (ImageView) findViewById(R.id.horizontalflip);

		saveButton = (Button) findViewById(R.id.done);
		headerText = (TextView) findViewById(R.id.headertext);

		footerLayout.setVisibility(View.VISIBLE);

		// The editor sets this before opening this screen. Every transform reads its width and
		// height.
		photoBitmap = PhotoEditor.sourceBitmap;
		previewView.setImageBitmap(photoBitmap);

		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);

		leftRotateView.setOnClickListener(new RotateLeftListener());
		rightRotateView.setOnClickListener(new RotateRightListener());
		verticalFlipView.setOnClickListener(new FlipVerticalListener());
		horizontalFlipView.setOnClickListener(new FlipHorizontalListener());

		saveButton.setOnClickListener(new SaveClickListener());
	}

	class SaveClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			// Publishes the result. PhotoEditor.onResume then displays sourceBitmap, so the edit
			// shows as soon as this screen finishes.
			PhotoEditor.sourceBitmap = photoBitmap;

			finish();

		}

	}

	class FlipHorizontalListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Matrix matrix = new Matrix();
			// A scale of -1 on x mirrors left to right. createBitmap with a matrix shifts the
			// result back into view, so a 400x300 image stays 400x300. The true flag enables
			// filtering.
			matrix.preScale(-1, 1);
			photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0,
					photoBitmap.getWidth(), photoBitmap.getHeight(), matrix,
					true);
			previewView.setImageBitmap(photoBitmap);
		}
	}

	class FlipVerticalListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Matrix matrix = new Matrix();
			// A scale of -1 on y mirrors top to bottom, keeping the size.
			matrix.preScale(1, -1);
			photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0,
					photoBitmap.getWidth(), photoBitmap.getHeight(), matrix,
					true);
			previewView.setImageBitmap(photoBitmap);

		}
	}

	class RotateLeftListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Matrix matrix = new Matrix();
			// A 270-degree turn is a quarter turn counterclockwise. createBitmap sizes the output
			// to the rotated bounds, so 400x300 becomes 300x400.
			matrix.postRotate(270);
			photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0,
					photoBitmap.getWidth(), photoBitmap.getHeight(), matrix,
					true);
			previewView.setImageBitmap(photoBitmap);

		}
	}

	class RotateRightListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Matrix matrix = new Matrix();
			// A quarter turn clockwise; width and height swap as for the left rotation.
			matrix.postRotate(90);
			photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0,
					photoBitmap.getWidth(), photoBitmap.getHeight(), matrix,
					true);
			previewView.setImageBitmap(photoBitmap);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Plays the exit animation pair, the reverse of the one set in onCreate.
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
