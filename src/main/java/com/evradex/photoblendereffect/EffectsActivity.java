/*
 * Shows the shared PhotoEditor.sourceBitmap through a GPU image view whose one filter the
 * grayscale, sepia and invert buttons swap, while an unfiltered copy waits in a hidden image view
 * for the compare button. Done reads the filtered render back with capture() and stores it as the
 * new PhotoEditor.sourceBitmap before closing; leaving any other way keeps the shared bitmap as it
 * was.
 */
package com.evradex.photoblendereffect;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.evradex.photoblendereffect.FilterFactory.FilterType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Applies one effect at a time to the shared editor bitmap. The result replaces the shared bitmap
 * only on Done.
 */
public class EffectsActivity extends Activity {

	GPUImageView gpuImageView;
	ImageView imageView;
	Button doneButton, compareButton;
	TextView headerText;
	Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Entry animation; onPause plays the matching pair on the way out.
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_effects);

		AdView adView = (AdView) findViewById(R.id.adView);
		// Ads load unless the default preferences hold isAdsDisabled as true; a missing key counts
		// as false.
		if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("isAdsDisabled", false))
			adView.loadAd(new AdRequest.Builder().build());

		gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
		imageView = (ImageView) findViewById(R.id.image1);
		doneButton = (Button) findViewById(R.id.done);
		compareButton = (Button) findViewById(R.id.compare);
		headerText = (TextView) findViewById(R.id.headertext);

		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);
		compareButton.setTypeface(typeface, Typeface.BOLD);

		// The float cast keeps the ratio fractional, so a 40 by 30 photo gives 1.333 rather than
		// the integer 1.
		gpuImageView.setRatio((float) PhotoEditor.sourceBitmap.getWidth() / PhotoEditor.sourceBitmap.getHeight());
		gpuImageView.setImage(PhotoEditor.sourceBitmap);
		// The original stays in this view, hidden until the compare button is held.
		imageView.setImageBitmap(PhotoEditor.sourceBitmap);
		imageView.setVisibility(View.INVISIBLE);

		findViewById(R.id.grayscale).setOnClickListener(new EffectClickListener(FilterType.GRAYSCALE));
		findViewById(R.id.sepia).setOnClickListener(new EffectClickListener(FilterType.SEPIA));
		findViewById(R.id.invert).setOnClickListener(new EffectClickListener(FilterType.INVERT));

		doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// capture() reads the filtered frame back as a new bitmap; if it is
					// interrupted, the shared bitmap is not replaced and the screen stays open.
					PhotoEditor.sourceBitmap = gpuImageView.capture();
					finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

		compareButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A down shows the unfiltered copy and an up hides it again; returning true
					// keeps the button receiving the rest of the gesture.
					imageView.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					imageView.setVisibility(View.INVISIBLE);
					break;
				}
				return true;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}

	/** Each effect replaces the one before, always on the original image. */
	class EffectClickListener implements OnClickListener {

		private final FilterType type;

		EffectClickListener(FilterType type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// A fresh filter at its default strength is made on each click, since no
			// FilterAdjuster is run on it here.
			gpuImageView.setFilter(FilterFactory.createFilterForType(EffectsActivity.this, type));
		}
	}
}
