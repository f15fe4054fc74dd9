/*
 * Lets the user lay one of thirty frame images over the photo held in PhotoEditor.sourceBitmap,
 * then writes the result back there. onCreate binds the views and may load a banner ad. It wires
 * every frame button to decode its drawable and pass it, with originalBitmap, to blendBitmaps. The
 * returned composite becomes both resultBitmap and the preview. Because each blend starts again
 * from originalBitmap, picking another frame replaces the previous one instead of stacking on it.
 * The done button copies resultBitmap into the shared static field and closes the screen, and the
 * compare button swaps the preview between the two bitmaps while it is held.
 */
package com.evradex.photoblendereffect;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Keeps the unframed and framed bitmaps in fields so that the frame listeners, the compare handler
 * and the done handler all work on the same pair.
 */
public class FramesActivity extends Activity {
	/**
	 * originalBitmap is assigned only in onCreate and is never replaced afterwards. resultBitmap
	 * starts as that same object and is replaced by each blend, so until a frame is picked the
	 * done button stores back the unchanged photo.
	 */
	Bitmap resultBitmap, originalBitmap;
	ImageView previewImage;
	Button doneButton, compareButton, frame1Button, frame2Button,
			frame3Button, frame4Button, frame5Button, frame6Button,
			frame7Button, frame8Button, frame9Button, frame10Button,
			frame11Button, frame12Button, frame13Button, frame14Button,
			frame15Button, frame16Button, frame17Button, frame18Button,
			frame19Button, frame20Button, frame21Button, frame22Button,
			frame23Button, frame24Button, frame25Button, frame26Button,
			frame27Button, frame28Button, frame29Button, frame30Button;
	RelativeLayout footer;
	TextView headerText;
	Typeface typeface;
	SharedPreferences preferences;
	/**
	 * Stays null unless the ad branch in onCreate runs.
	 */
	private com.google.android.gms.ads.AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the entry animation pair; onPause sets the opposite pair for leaving.
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);
		// Comes before setContentView because the framework accepts window features only before
		// the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_frames);
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// Ads are requested only when the default preferences do not have isAdsDisabled set to
		// true and isNetworkAvailable reports a connected network. Otherwise the ad view gets no
		// request and the field stays unassigned.
		if (!preferences.getBoolean("isAdsDisabled", false) && isNetworkAvailable()) {
		adView=(AdView)findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		}


		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.rel);
		footer = (RelativeLayout) findViewById(R.id.footer);
		footer.setVisibility(View.INVISIBLE);

		previewImage = (ImageView) findViewById(R.id.image);
		doneButton = (Button) findViewById(R.id.done);
		SeekBar seekBar = (SeekBar) findViewById(R.id.seek);

		headerText = (TextView) findViewById(R.id.headertext);
		compareButton = (Button) findViewById(R.id.compare);

		frame1Button = (Button) findViewById(R.id.f1);
		frame2Button = (Button) findViewById(R.id.f2);

		frame3Button = (Button) findViewById(R.id.f3);

		frame4Button = (Button) findViewById(R.id.f4);
		frame5Button = (Button) findViewById(R.id.f5);

		frame6Button = (Button) findViewById(R.id.f6);

		frame7Button = (Button) findViewById(R.id.f7);
		frame8Button = (Button) findViewById(R.id.f8);

		frame9Button = (Button) findViewById(R.id.f9);
		frame10Button = (Button) findViewById(R.id.f10);

		frame11Button = (Button) findViewById(R.id.f11);
		frame12Button = (Button) findViewById(R.id.f12);

		frame13Button = (Button) findViewById(R.id.f13);
		frame14Button = (Button) findViewById(R.id.f14);
		frame15Button = (Button) findViewById(R.id.f15);
		frame16Button = (Button) findViewById(R.id.f16);
		frame17Button = (Button) findViewById(R.id.f17);
		frame18Button = (Button) findViewById(R.id.f18);
		frame19Button = (Button) findViewById(R.id.f19);
		frame20Button = (Button) findViewById(R.id.f20);
		frame21Button = (Button) findViewById(R.id.f21);
		frame22Button = (Button) findViewById(R.id.f22);
		frame23Button = (Button) findViewById(R.id.f23);
		frame24Button = (Button) findViewById(R.id.f24);
		frame25Button = (Button) findViewById(R.id.f25);
		frame26Button = (Button) findViewById(R.id.f26);
		frame27Button = (Button) findViewById(R.id.f27);
		frame28Button = (Button) findViewById(R.id.f28);
		frame29Button = (Button) findViewById(R.id.f29);
		frame30Button = (Button) findViewById(R.id.f30);


		// SetPreview Image
		footer.setVisibility(View.VISIBLE);

		// Reads the photo from the static field shared with PhotoEditor. blendBitmaps reads its
		// width and height, so it must already be set when a frame is tapped. The result starts as
		// the same object, so the preview and the compare button show the plain photo until a
		// frame is chosen.
		originalBitmap = PhotoEditor.sourceBitmap;
		resultBitmap = originalBitmap;
		previewImage.setImageBitmap(originalBitmap);
		// Set Font Type
		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);

		compareButton.setTypeface(typeface, Typeface.BOLD);
		// Frame buttons: each draws its frame over the original image
		frame1Button.setOnClickListener(new Frame1Listener());
		frame2Button.setOnClickListener(new Frame2Listener());
		frame3Button.setOnClickListener(new Frame3Listener());
		frame4Button.setOnClickListener(new Frame4Listener());
		frame5Button.setOnClickListener(new Frame5Listener());
		frame6Button.setOnClickListener(new Frame6Listener());
		frame7Button.setOnClickListener(new Frame7Listener());
		frame8Button.setOnClickListener(new Frame8Listener());
		frame9Button.setOnClickListener(new Frame9Listener());
		frame10Button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decodes the frame again on every tap, with no caching. The blend uses
				// originalBitmap rather than resultBitmap, which is what makes a second tap
				// replace the first frame instead of layering over it.
				Bitmap frame = BitmapFactory.decodeResource(getResources(),R.drawable.f10);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame11Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f11);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame12Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f12);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame13Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f13);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame14Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f14);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame15Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f15);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame16Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f16);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame17Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f17);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame18Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f18);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame19Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f19);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame20Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f20);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame21Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f21);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame22Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f22);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame23Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f23);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame24Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f24);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame25Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f25);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame26Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f26);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame27Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f27);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame28Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f28);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame29Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f29);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});
		frame30Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bitmap frame = BitmapFactory.decodeResource(getResources(),
						R.drawable.f30);
				resultBitmap = blendBitmaps(originalBitmap, frame);
				previewImage.setImageBitmap(resultBitmap);
			}
		});

		// Done stores the result; compare shows the original while pressed
		doneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Publishes the framed image through the same static field onCreate read from,
				// then closes. If no frame was chosen, this stores the same bitmap object back.
				PhotoEditor.sourceBitmap = resultBitmap;
				finish();
			}
		});

		compareButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only press and release change the preview: pressing shows originalBitmap and
				// releasing restores resultBitmap. Any other action leaves the preview as it is.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					previewImage.setImageBitmap(originalBitmap);
					break;
				case MotionEvent.ACTION_UP:
					previewImage.setImageBitmap(resultBitmap);
					break;
				}
				// Returning true marks every event as handled, so the button's own touch handling
				// never runs and no click is fired on release.
				return true;
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the exit animation pair, the opposite of the pair used on entry in onCreate.
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Decodes drawable f1, blends it over originalBitmap and shows the composite. Frame2Listener
	 * through Frame9Listener differ only in the drawable they decode.
	 */
	class Frame1Listener implements OnClickListener {
		@Override
		public void onClick(View v) {

			Bitmap frame = BitmapFactory.decodeResource(getResources(),
					R.drawable.f1);
			resultBitmap = blendBitmaps(originalBitmap, frame);
			previewImage.setImageBitmap(resultBitmap);
		}
	}

	class Frame2Listener implements OnClickListener {
		@Override
		public void onClick(View v) {

			Bitmap frame = BitmapFactory.decodeResource(getResources(),
					R.drawable.f2);
			resultBitmap = blendBitmaps(originalBitmap, frame);
			previewImage.setImageBitmap(resultBitmap);
		}
	}

	class Frame3Listener implements OnClickListener {
		@Override
		public void onClick(View v) {

			Bitmap frame = BitmapFactory.decodeResource(getResources(),
					R.drawable.f3);
			resultBitmap = blendBitmaps(originalBitmap, frame);
			previewImage.setImageBitmap(resultBitmap);
		}
	}

	class Frame4Listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Bitmap frame = BitmapFactory.decodeResource(getResources(),
					R.drawable.f4);
			resultBitmap = blendBitmaps(originalBitmap, frame);
			previewImage.setImageBitmap(resultBitmap);
		}
	}

	class Frame5Listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Bitmap frame = BitmapFactory.decodeResource(getResources(),
					R.drawable.f5);
			resultBitmap = blendBitmaps(originalBitmap, frame);
			previewImage.setImageBitmap(resultBitmap);
		}
	}

	class Frame6Listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Bitmap frame = BitmapFactory.decodeResource(getResources(),
					R.drawable.f6);
			resultBitmap = blendBitmaps(originalBitmap, frame);
			previewImage.setImageBitmap(resultBitmap);
		}
	}

	class Frame7Listener implements OnClickListener {
		@Override
		public void onClick(View v) {
			Bitmap frame = BitmapFactory.decodeResource(getResources(),
					R.drawable.f7);
			resultBitmap = blendBitmaps(originalBitmap, frame);
			previewImage.setImageBitmap(resultBitmap);
		}
	}

	class Frame8Listener implements OnClickListener {
		@Override
		public void onClick(View v) {

			Bitmap frame = BitmapFactory.decodeResource(getResources(),
					R.drawable.f8);
			resultBitmap = blendBitmaps(originalBitmap, frame);
			previewImage.setImageBitmap(resultBitmap);
		}
	}

	class Frame9Listener implements OnClickListener {
		@Override
		public void onClick(View v) {

			Bitmap frame = BitmapFactory.decodeResource(getResources(),
					R.drawable.f9);
			resultBitmap = blendBitmaps(originalBitmap, frame);
			previewImage.setImageBitmap(resultBitmap);
		}
	}

	// Blend Two Bitmaps
	private Bitmap blendBitmaps(Bitmap firstBitmap, Bitmap secondBitmap) {
		// The output always has the photo's size and ARGB_8888 format, whatever the frame's size,
		// so the frame is stretched to fit. For example, with an 800x600 photo and a 1000x1000
		// frame, the frame is drawn at 800x600 and its proportions are not kept.
		Bitmap tempBitmap = Bitmap.createBitmap(firstBitmap.getWidth(),
				firstBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		BitmapDrawable picture = new BitmapDrawable(firstBitmap);
		BitmapDrawable overlay = new BitmapDrawable(secondBitmap);
		// LayerDrawable draws its layers in array order. The frame is therefore painted over the
		// photo, and the photo shows through only where the frame's pixels are transparent or
		// translucent.
		LayerDrawable layers = new LayerDrawable(new Drawable[] { picture,
				overlay });
		Canvas canvas = new Canvas(tempBitmap);
		// Setting the bounds on the LayerDrawable sizes both layers to the full canvas. A
		// drawable's bounds start empty, so without this step nothing would be drawn into
		// tempBitmap.
		layers.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		layers.draw(canvas);
		// Returns a new bitmap and modifies neither input, which keeps originalBitmap usable for
		// the next frame.
		return tempBitmap;
	}

	/**
	 * True only when an active network exists and reports itself connected; a null active network
	 * yields false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
