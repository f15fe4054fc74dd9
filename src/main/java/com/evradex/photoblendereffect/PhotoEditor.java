/*
 * Acts as the editing hub. It loads a starting image, keeps it in the static sourceBitmap, and
 * opens tool screens that read and replace that static; onResume shows whatever is there. The
 * image comes either from a share intent, resized and fitted to the screen, or from
 * MainActivity.finalBitmap. scaledBitmap keeps the image as first loaded so the compare button can
 * show before and after. Saving is a chain driven by dialog dismissals. A thread trims transparent
 * edges, then a second thread writes a PNG and sets savedPath, then an interstitial or
 * shareSavedImage opens ShareActivity.
 */
package com.evradex.photoblendereffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoEditor extends Activity {

	ImageView cropView;
	ImageView enhancerView;
	ImageView orientationView;
	ImageView effectsView;
	ImageView overlaysView;
	ImageView framesView;
	ImageView borderView;
	ImageView stickersView;
	ImageView textView;
	ImageView mainImageView;

	LinearLayout logoLayout;
	Button doneButton;
	Button compareButton;

	TextView headerText;
	RelativeLayout footerLayout, forcalLayout;
	/**
	 * Image as first loaded and fitted; the compare button shows it while pressed.
	 */
	Bitmap scaledBitmap;
	static Bitmap croppedBitmap;
	/**
	 * Current edited image shared with the tool screens. OrientationActivity, for one, reads it
	 * and stores its result back here.
	 */
	static Bitmap sourceBitmap;
	String fileName;
	Typeface typeface;

	/**
	 * Display size taken in onCreate. The larger side is the limit for resizing imported images.
	 */
	int screenWidth = 0;
	int screenHeight = 0;

	/**
	 * Set by the crop thread and read by the write thread in the save chain.
	 */
	Bitmap finalBitmap;
	/**
	 * Path of the last successful write. Null means there is nothing to share.
	 */
	String savedPath;

	private com.google.android.gms.ads.InterstitialAd interstitialAd;

	SharedPreferences preferences;

	// Crops the bitmap to the bounds of its non-transparent pixels
	public static Bitmap cropToContent(Bitmap bmp) {
		// Bounds start empty, with the smallest values past the last index and the largest at -1,
		// so any pixel with alpha above zero pulls them in. For example, opaque pixels only at x
		// 3..7 and y 2..4 give createBitmap(bmp, 3, 2, 5, 3).
		int smallestX = bmp.getWidth();
		int largestX = -1;
		int smallestY = bmp.getHeight();
		int largestY = -1;
		for (int y = 0; y < bmp.getHeight(); y++) {
			for (int x = 0; x < bmp.getWidth(); x++) {
				// the first byte of each pixel is the alpha value
				if (((bmp.getPixel(x, y) >> 24) & 0xff) > 0) {
					if (x < smallestX)
						smallestX = x;
					if (x > largestX)
						largestX = x;
					if (y < smallestY)
						smallestY = y;
					if (y > largestY)
						largestY = y;
				}
			}
		}
		// The bounds stay untouched only when every pixel has alpha 0. The input itself is then
		// returned, not a copy.
		if (largestX < smallestX || largestY < smallestY)
			return bmp; // Image was empty
		// Bounds are inclusive, so each size is largest - smallest + 1.
		return Bitmap.createBitmap(bmp, smallestX, smallestY, largestX
				- smallestX + 1, largestY - smallestY + 1);
	}

	/**
	 * Resolves a content Uri to a file path through the MediaStore DATA column. When the query
	 * returns no cursor, it falls back to the Uri's own path.
	 */
	private String getRealPathFromUri(Uri contentUri) {
		Cursor cursor = getContentResolver().query(contentUri, null, null,
				null, null);
		if (cursor == null) {
			return contentUri.getPath();
		} else {
			try {
				cursor.moveToFirst();
				int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				String realPath = cursor.getString(idx);
				return realPath;
			} finally {
				// Runs on every path, including when moving or reading the cursor throws.
				cursor.close();
			}
		}
	}

	/**
	 * Shares the file that the last save wrote, once. savedPath is null before any save, after a
	 * failed one and once shared, as when an interstitial requested on resume fails to load: then
	 * nothing happens.
	 */
	private void shareSavedImage() {
		if (savedPath == null) {
			return;
		}
		Toast.makeText(getApplicationContext(),
				getString(R.string.saved) + " " + savedPath,
				Toast.LENGTH_SHORT).show();

		scanMediaFile(new File(savedPath));

		// Passes the full path and the bare file name set by the save thread.
		Intent intent = new Intent(PhotoEditor.this, ShareActivity.class);
		intent.putExtra("path", savedPath);
		intent.putExtra("name", fileName);
		startActivity(intent);
		// Clearing the path makes a later call, such as a second ad callback, return at the null
		// check.
		savedPath = null;

	}

	/** A Toast needs the main thread, so the save thread reports its errors through this. */
	private void showSaveError(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), message,
						Toast.LENGTH_LONG).show();
			}
		});
	}

	// Adds the saved image to the gallery
	private void scanMediaFile(File photo) {
		// Registers the file under its absolute path as image/png, matching the format the save
		// writes, so it appears in the gallery.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		getContentResolver()
				.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

	}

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
		setContentView(R.layout.activity_photoeditor);

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());

		// The banner is requested only when the "isAdsDisabled" preference is false or absent and
		// a connection is up.
		if (!preferences.getBoolean("isAdsDisabled", false)
				&& isNetworkAvailable()) {

		AdView mAdView = (AdView) findViewById(R.id.adView);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		}

		// The interstitial is created on every onCreate, but it is only requested in onResume.
		interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.intertiatial_ads_id));
		// Both onAdClosed() and onAdFailedToLoad(int) go on to shareSavedImage, so sharing
		// continues whichever of the two runs.
		interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				shareSavedImage();
			}

			// Loading alone shows nothing. The ad is shown only after a save, in
			// AdDismissListener.
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				shareSavedImage();
			}

		});

		RelativeLayout allLayout = (RelativeLayout) findViewById(R.id.allrel);

		RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.header);

		footerLayout = (RelativeLayout) findViewById(R.id.footer);
		footerLayout.setVisibility(View.INVISIBLE);

		RelativeLayout bodyLayout = (RelativeLayout) findViewById(R.id.rel);
		forcalLayout = (RelativeLayout) findViewById(R.id.forcalrel);

		headerText = (TextView) findViewById(R.id.headertext);

		enhancerView = (ImageView) findViewById(R.id.enhancer);
		cropView = (ImageView) findViewById(R.id.crop);
		orientationView = (ImageView) findViewById(R.id.orientation);
		effectsView = (ImageView) findViewById(R.id.effects);
		overlaysView = (ImageView) findViewById(R.id.overlays);
		framesView = (ImageView) findViewById(R.id.frames);
		borderView = (ImageView) findViewById(R.id.border);
		stickersView = (ImageView) findViewById(R.id.stickers);
		textView = (ImageView) findViewById(R.id.text);

		doneButton = (Button) findViewById(R.id.done);
		compareButton = (Button) findViewById(R.id.compare);

		mainImageView = (ImageView) findViewById(R.id.image);
		logoLayout = (LinearLayout) findViewById(R.id.logo_ll);

		ImageView backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		footerLayout.setVisibility(View.VISIBLE);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		Intent photoIntent = getIntent();
		String action = photoIntent.getAction();

		// Showing images that come from other apps such as a photo viewer.
		if (action.equals(Intent.ACTION_SEND)) {
			Uri fileUri = photoIntent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (fileUri != null) {
				try {
					String realFilePath = getRealPathFromUri(fileUri);

					// The resized copy goes to one fixed file in external storage and is
					// overwritten on each import. The size limit is the larger screen side, for
					// example 1920 on a 1080x1920 display.
					String fileDir = Environment.getExternalStorageDirectory()
							+ "/MUS.png";
					// A failed resize is only logged. If the decode below then returns null,
					// getWidth throws, and the outer catch reports it and closes the editor.
					try {
						ImageResizer
								.resize(realFilePath, fileDir,
										(screenWidth > screenHeight ? screenWidth
												: screenHeight));
					} catch (Exception e) {
						e.printStackTrace();
					}

					scaledBitmap = BitmapFactory.decodeFile(fileDir);

					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					float displayWidth = metrics.widthPixels;
					float displayHeight = metrics.heightPixels;
					float imageWidth = scaledBitmap.getWidth();
					float imageHeight = scaledBitmap.getHeight();
					// The two ratios are reciprocals. Multiplying the fitted side by one of them
					// gives the other side while keeping the shape.
					float widthRatio = imageWidth / imageHeight;
					float heightRatio = imageHeight / imageWidth;

					// Fits one side to the screen and keeps the aspect ratio. On a 1080x1920
					// screen, 1000x1500 becomes 1080x1620. 600x1800 (heightRatio 3) takes the else
					// branch and becomes 640x1920.
					if (imageWidth > displayWidth
							|| (!(imageHeight > displayHeight) && (widthRatio > 0.75 || !(heightRatio > 1.5)))) {
						imageWidth = displayWidth;
						imageHeight = imageWidth * heightRatio;
					} else {
						imageHeight = displayHeight;
						imageWidth = imageHeight * widthRatio;
					}
					// Filtering is off, so scaling picks the nearest pixels.
					scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap,
							(int) imageWidth, (int) imageHeight, false);

					// Both fields point at the same bitmap, so compare shows no difference until a
					// tool stores a new one in sourceBitmap.
					sourceBitmap = scaledBitmap;

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							getString(R.string.check_import), Toast.LENGTH_SHORT).show();
					// finish() does not return early; the rest of onCreate still runs and shows
					// scaledBitmap.
					finish();
				}
			}
		} else if (action.equals(Intent.ACTION_MAIN)) {
			// Uses the image prepared by MainActivity as both the original and the current edit.
			scaledBitmap = MainActivity.finalBitmap;
			sourceBitmap = scaledBitmap;
		}

		mainImageView.setImageBitmap(scaledBitmap);

		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);

		enhancerView.setOnClickListener(new CbssClickListener());
		cropView.setOnClickListener(new CropClickListener());
		orientationView.setOnClickListener(new OrientationClickListener());
		effectsView.setOnClickListener(new EffectsClickListener());
		overlaysView.setOnClickListener(new OverlaysClickListener());
		framesView.setOnClickListener(new FramesClickListener());
		borderView.setOnClickListener(new BorderClickListener());
		stickersView.setOnClickListener(new StickerClickListener());
		textView.setOnClickListener(new TextClickListener());

		doneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				logoLayout.setVisibility(View.VISIBLE);
				logoLayout.setDrawingCacheEnabled(true);
				final Bitmap logoBitmap = Bitmap.createBitmap(logoLayout
						.getDrawingCache());
				logoLayout.setDrawingCacheEnabled(false);
				logoLayout.setVisibility(View.INVISIBLE);

				// The dialog cannot be cancelled, and dismissing it is what starts the next stage
				// of the save.
				final ProgressDialog dialog = ProgressDialog.show(
						PhotoEditor.this, "",
						getString(R.string.save_image_), true);
				dialog.setCancelable(false);
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Runs off the main thread because cropToContent visits every pixel.
							// The one-second sleep keeps the dialog visible at least that long.
							croppedBitmap = cropToContent(sourceBitmap);
							finalBitmap = croppedBitmap;
							Thread.sleep(1000);
						} catch (Exception e) {
							// No image to save: the write then fails and nothing stale is shared.
							finalBitmap = null;
						}
						dialog.dismiss();
					}
				});
				thread.start();

				dialog.setOnDismissListener(new SaveDismissListener());

			}

			class SaveDismissListener implements
					DialogInterface.OnDismissListener {

				@Override
				public void onDismiss(DialogInterface arg0) {
					final ProgressDialog dialog = ProgressDialog.show(
							PhotoEditor.this, "",
							getString(R.string.save_image_), true);
					dialog.setCancelable(false);
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								final File path = new File(
										Environment
												.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
										"/Photo Blender");
								// Creates DCIM/Photo Blender when it is missing. If creation
								// fails, the dialog still closes and the chain reaches sharing
								// with a null path, which does nothing.
								if (!path.exists() && !path.mkdirs()) {
									Log.d("", "Can't create directory to save image.");
									showSaveError("Can't create directory to save image.");
									savedPath = null;
									dialog.dismiss();
								} else {
									// The name is Photo_ plus the current time in milliseconds, so
									// successive saves get distinct files.
									fileName = "Photo_" + System.currentTimeMillis()
											+ ".png";

									savedPath = path.getPath()
											+ File.separator + fileName;

									File file = new File(savedPath);
									try {
										if (!file.exists()) {
											file.createNewFile();
										}
										FileOutputStream ostream = new FileOutputStream(
												file);
										try {
										// PNG is lossless and ignores the quality value 10. A
										// false return becomes an exception, so the catch reports
										// the error and clears savedPath.
										if (!finalBitmap
												.compress(
														Bitmap.CompressFormat.PNG,
														10,
														ostream))
											throw new IOException("PNG not written");
										ostream.flush();
										} finally {
										ostream.close();
										}
									} catch (Exception e) {
										e.printStackTrace();
										showSaveError("Can't save image.");
										savedPath = null;
									}
									// The dialog closes after a second whether or not the write
									// succeeded; savedPath tells the next stage which case
									// happened.
									Thread.sleep(1000);
									dialog.dismiss();
								}

							} catch (Exception e) {
							}
						}
					});
					thread.start();

					// The last stage runs when this second dialog closes.
					dialog.setOnDismissListener(new AdDismissListener());
				}

				class AdDismissListener implements
						DialogInterface.OnDismissListener {

					@Override
					public void onDismiss(DialogInterface arg0) {
						// When isLoaded() is false, sharing starts here. Otherwise shareSavedImage
						// runs only through the callbacks set in onCreate.
						if (interstitialAd.isLoaded()) {
							interstitialAd.show();
						} else {
							shareSavedImage();
						}
					}
				}
			}
		});

		// Press shows the original; release shows the current edit. Returning true consumes the
		// down event, which is needed to receive the matching up event.
		compareButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				int eventAction = event.getAction();

				switch (eventAction) {
				case MotionEvent.ACTION_DOWN:
					mainImageView.setImageBitmap(scaledBitmap);
					break;

				case MotionEvent.ACTION_UP:
					mainImageView.setImageBitmap(sourceBitmap);
					break;
				}
				return true;
			}
		});
	}

	class CbssClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PhotoEditor.this, CBSSActivity.class);
			startActivity(intent);
		}

	}

	class CropClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PhotoEditor.this, CropActivity.class);
			// Passes the pixel height of forcalLayout, measured at click time, under the key
			// "forcal".
			intent.putExtra("forcal", forcalLayout.getHeight());
			startActivity(intent);
		}

	}

	class OrientationClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PhotoEditor.this,
					OrientationActivity.class);
			startActivity(intent);
		}

	}

	class EffectsClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PhotoEditor.this, EffectsActivity.class);
			startActivity(intent);
		}

	}

	class OverlaysClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PhotoEditor.this,
					OverlaysActivity.class);
			startActivity(intent);
		}

	}

	class FramesClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PhotoEditor.this, FramesActivity.class);
			startActivity(intent);
		}

	}

	class BorderClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PhotoEditor.this, BorderActivity.class);
			startActivity(intent);
		}

	}

	class StickerClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PhotoEditor.this, StickerActivity.class);
			// Same "forcal" height as the crop tool receives.
			intent.putExtra("forcal", forcalLayout.getHeight());
			startActivity(intent);
		}
	}

	class TextClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(PhotoEditor.this, TextActivity.class);
			// Same "forcal" height as the crop and sticker tools receive.
			intent.putExtra("forcal", forcalLayout.getHeight());
			startActivity(intent);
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
		// Shows the edit made by whichever tool screen just finished, and, unless ads are
		// disabled, requests the interstitial again on every resume.
		mainImageView.setImageBitmap(sourceBitmap);
		if (!preferences.getBoolean("isAdsDisabled", false) && isNetworkAvailable())
			interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

	}

}
