/*
 * Blends one of four overlay drawables over the photo held in PhotoEditor.sourceBitmap: a click on
 * an overlay decodes it, and each later seek-bar change recomposes the preview from the untouched
 * original. The latest composite lives in resultBitmap, which the compare button swaps with the
 * original while held and Done writes back to the shared bitmap before closing.
 */
package com.evradex.photoblendereffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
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
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Lays one overlay drawable over the shared source image, at the opacity the seek bar sets. On
 * Done it hands the result back through PhotoEditor.sourceBitmap.
 */
public class OverlaysActivity extends Activity {

	/**
	 * originalBitmap is the source as the screen opened and is never drawn on; resultBitmap is
	 * what Done returns; overlayBitmap stays null until an overlay is picked.
	 */
	Bitmap originalBitmap, resultBitmap, overlayBitmap;
	ImageView previewImage;
	Button doneButton, compareButton;
	SeekBar seekBar;
	TextView headerText;
	Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_overlays);

		AdView adView = (AdView) findViewById(R.id.adView);
		if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("isAdsDisabled", false))
			adView.loadAd(new AdRequest.Builder().build());

		previewImage = (ImageView) findViewById(R.id.image);
		doneButton = (Button) findViewById(R.id.done);
		compareButton = (Button) findViewById(R.id.compare);
		seekBar = (SeekBar) findViewById(R.id.seek);
		headerText = (TextView) findViewById(R.id.headertext);

		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);
		compareButton.setTypeface(typeface, Typeface.BOLD);

		originalBitmap = PhotoEditor.sourceBitmap;
		// Until an overlay is picked the result is the source itself, so Done then hands back the
		// same bitmap object.
		resultBitmap = originalBitmap;
		previewImage.setImageBitmap(originalBitmap);

		// The seek bar is the overlay's opacity, from 0 to 255.
		seekBar.setMax(255);
		// Set before the listener is attached, so this starting value triggers no recomposition.
		seekBar.setProgress(255);
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Runs for changes made in code as well as drags, since fromUser is not checked.
				showOverlay();
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});

		findViewById(R.id.ov1).setOnClickListener(new OverlayClickListener(R.drawable.ov1));
		findViewById(R.id.ov2).setOnClickListener(new OverlayClickListener(R.drawable.ov2));
		findViewById(R.id.ov3).setOnClickListener(new OverlayClickListener(R.drawable.ov3));
		findViewById(R.id.ov4).setOnClickListener(new OverlayClickListener(R.drawable.ov4));

		doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhotoEditor.sourceBitmap = resultBitmap;
				finish();
			}
		});

		compareButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// While held the original shows; on release the latest composite returns,
					// which is still the original if no overlay was chosen.
					previewImage.setImageBitmap(originalBitmap);
					break;
				case MotionEvent.ACTION_UP:
					previewImage.setImageBitmap(resultBitmap);
					break;
				}
				return true;
			}
		});
	}

	/** Draws the chosen overlay, stretched to the photo, over the original at the seek bar's opacity. */
	void showOverlay() {
		if (overlayBitmap == null) {
			return;
		}
		// A new bitmap each time keeps opacity changes from stacking: moving from 255 to 100 gives
		// the overlay at 100, not 100 over an earlier 255.
		resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(resultBitmap);
		canvas.drawBitmap(originalBitmap, 0, 0, null);
		Paint paint = new Paint();
		// Progress 0 leaves the overlay invisible, 255 draws it fully opaque, 128 at about half.
		paint.setAlpha(seekBar.getProgress());
		// The null source rectangle takes the whole overlay and the destination covers the whole
		// photo, so an overlay of any size is stretched to fit without keeping its aspect ratio.
		canvas.drawBitmap(overlayBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
		previewImage.setImageBitmap(resultBitmap);
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}

	class OverlayClickListener implements OnClickListener {

		private final int drawable;

		OverlayClickListener(int drawable) {
			this.drawable = drawable;
		}

		@Override
		public void onClick(View v) {
			// Decoding replaces the previous overlay, so the composite only ever holds one, drawn
			// at the seek bar's current opacity.
			overlayBitmap = BitmapFactory.decodeResource(getResources(), drawable);
			showOverlay();
		}
	}
}
