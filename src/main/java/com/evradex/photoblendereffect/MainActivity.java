/*
 * Builds the main editing screen, where a background image or colour sits under stacked photo
 * layers whose edges fade through a blur mask. The background is shown in previewImage over
 * canvasLayout, and layers are added to overlayContainer. Images come from the camera, the gallery
 * or bundled samples, and onActivityResult routes them by request code: codes 1 and 2 pass through
 * CropActivity1 and return as code 5 to become a layer, while codes 3 and 4 become the background.
 * Static fields, chiefly currentOverlay, sourceBitmap, the panels and their hidden flags, are
 * shared by the click, seek and touch listeners. Done stores the captured canvas in finalBitmap
 * before starting PhotoEditor, and temporary files on external storage are deleted before each new
 * pick and on exit.
 */
package com.evradex.photoblendereffect;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

/**
 * Static fields are written by each onCreate and read by the inner listeners. Being static,
 * finalBitmap, sourceBitmap and currentOverlay keep their values beyond one instance until they
 * are overwritten.
 */
public class MainActivity extends Activity {
	
	/**
	 * currentBitmap is the fitted background last put into previewImage. croppedBitmap is the
	 * image read back from CropActivity1 for request code 5.
	 */
	Bitmap currentBitmap,croppedBitmap;
	/**
	 * finalBitmap is set by Done just before PhotoEditor starts. sourceBitmap is the unblurred
	 * bitmap of the selected layer, and BlurSeekListener reblurs it.
	 */
	static Bitmap finalBitmap,sourceBitmap;
	
	static ImageView backsButton,camgalButton,opacityButton,clearButton;
	/**
	 * Its progress is inverted into alpha by AlphaSeekListener, so moving right makes the layer
	 * more transparent.
	 */
	static SeekBar opacitySeekBar;
	/**
	 * Kept as a field so code that detaches the blur listener before setting the bar itself can
	 * reattach this same instance afterwards.
	 */
	SeekBar.OnSeekBarChangeListener sideBlurListener;
	static SeekBar sideBlurSeekBar;
	static RelativeLayout clearLayout;
	Button sampleButton1,sampleButton2,sampleButton3,sampleButton4,sampleButton5,
	sampleButton6,sampleButton7,sampleButton8,sampleButton9,sampleButton10,sampleButton11,sampleButton12,sampleButton13
	,sampleButton14,sampleButton15,sampleButton16,sampleButton17,sampleButton18,sampleButton19,sampleButton20,sampleButton21,sampleButton22,sampleButton23,sampleButton24,sampleButton25,colorBackButton,cameraButton,galleryButton,privacyPolicyButton;
	ImageView previewImage;
	/**
	 * These are assigned in onCreate. deleteButton is visible only while a layer is selected.
	 */
	static Button undoButton, redoButton, deleteButton, doneButton, startOverButton;
	static RelativeLayout seekLayout, backsLayout;
	/**
	 * Range 0 to 30, starting at 18, set in onCreate.
	 */
	static SeekBar clearSeekBar;
	/**
	 * seekLayoutHidden is true while the blur panel is hidden, and backsLayoutHidden while the
	 * background panel is.
	 */
	static Boolean seekLayoutHidden=true,backsLayoutHidden=true;
	/**
	 * canvasLayout carries the background and is the view captured by Done. Its size follows the
	 * background bitmap. overlayContainer receives one holder per layer, and its measured size is
	 * the target for scaleToFit.
	 */
	RelativeLayout canvasLayout,overlayContainer;
	/**
	 * Last colour picked. It is only the colour the picker opens with, and Start over does not
	 * reset it.
	 */
	int backgroundColor=Color.WHITE;
	/**
	 * onCreate points all three at the default shared preferences, so they share the keys
	 * isAdsDisabled, isAppInstalled, rate and count.
	 */
	SharedPreferences appPrefs,defaultPrefs,installPrefs;
	LinearLayout footerLayout;
	/**
	 * The blurred view of the selected layer, or null when none is selected. Click listeners check
	 * for null and show a toast.
	 */
	static BlurOverlayView currentOverlay=null;
	/**
	 * Mirrors the persisted "count" preference and is reloaded on every back press.
	 */
	int backPressCount=1;
	boolean appInstalled=false;
	/**
	 * pickedUri is the picked image for request 3 or the camera output for request 4. sourceUri is
	 * the crop input for requests 1 and 2.
	 */
	Uri pickedUri;
	boolean rated=false;
	Uri sourceUri;
	/**
	 * Starts at 150 as the bar's first progress. Afterwards it holds the radius of the most recent
	 * blur.
	 */
	int sideBlurRadius=150;
	/**
	 * Filled from the display metrics in onCreate. The larger of the two is the size bound passed
	 * to ImageResizer.
	 */
	int screenHeight=0, screenWidth=0;
	public static void releaseResources() {
	}
	/**
	 * Turns a gallery result (request 3) into the background. The URI is resolved to a file path,
	 * resized into the shared MUS.png, decoded, fitted to overlayContainer and shown, and then
	 * both side panels are closed.
	 */
	private void loadPickedImage(int resultCode, Intent data) throws IOException {
		try {
			pickedUri = data.getData();
			String path=getPathFromUri(pickedUri);
			// Every import path writes this same file. The launching buttons delete it first, so
			// the file decoded below comes from this resize rather than from an earlier pick.
			String imagePath=Environment.getExternalStorageDirectory()+"/MUS.png";
			// Example: a 1080x1920 screen gives 1920 as the bound passed to the resizer.
			int longerSide= (screenWidth>screenHeight)?screenWidth:screenHeight;
			try {
				ImageResizer.resize(path, imagePath, longerSide);
			} catch(Exception e) {
				e.printStackTrace();
			}
			currentBitmap = BitmapFactory.decodeFile(imagePath);
			// decodeFile returns null for a missing or undecodable file. The toast then shows and
			// the current background and layout stay as they were.
			if (currentBitmap == null) {
					Toast.makeText(getApplicationContext(),
							getResources().
							getString(R.string.check_import), 
							Toast.LENGTH_SHORT).show();
				
				return;
			}
			// scaleToFit reads overlayContainer's measured size, so this only works once the
			// layout has been laid out.
			currentBitmap = scaleToFit(currentBitmap);
			previewImage.setImageBitmap(currentBitmap);
			canvasLayout.setBackgroundColor(Color.TRANSPARENT);
			// canvasLayout is sized exactly to the fitted bitmap, so a later Done capture covers
			// just the image.
			canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					currentBitmap.getWidth(), currentBitmap.getHeight()
					));
			// A new background closes both panels. backsLayoutHidden is set to true whenever
			// backsLayout is hidden.
			seekLayout.setVisibility(View.GONE);
			seekLayoutHidden=true;
			backsLayout.setVisibility(View.GONE);
			backsLayoutHidden=true;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Handles request 1, a gallery pick meant to become a layer. The image is resized into MUS.png
	 * and handed to CropActivity1 by path under the "uri" extra. The crop result comes back as
	 * request 5.
	 */
	private void cropPickedImage(int resultCode, Intent data) throws IOException {
		try {
				sourceUri = data.getData();
				String path=getPathFromUri(sourceUri);
				String imagePath=Environment.getExternalStorageDirectory()+"/MUS.png";
				int longerSide= (screenWidth>screenHeight)?screenWidth:screenHeight;
				try {
					ImageResizer.resize(path, imagePath, longerSide);
				} catch(Exception e) {
					e.printStackTrace();
				}
				
				// Request code 5 makes onActivityResult read CropActivity1.resultImage and add a
				// blur layer from it.
				Intent imageCropIntent = new Intent(MainActivity.this, CropActivity1.class);
				imageCropIntent.putExtra("uri", imagePath);
				startActivityForResult(imageCropIntent,5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void resetPreviewState() {
	}
	/**
	 * Handles request 2, a camera photo meant to become a layer. It ignores the result intent and
	 * reads sourceUri, which openCamera set to the file the camera was told to write. Otherwise it
	 * follows the same steps as cropPickedImage.
	 */
	private void cropCapturedImage(int resultCode, Intent data) {
		try {
			String path=getPathFromUri(sourceUri);
			String imagePath=Environment.getExternalStorageDirectory()+"/MUS.png";
			int longerSide= (screenWidth>screenHeight)?screenWidth:screenHeight;
			try {
				ImageResizer.resize(path, imagePath, longerSide);
			} catch(Exception e) {
				e.printStackTrace();
			}
			Intent imageCropIntent = new Intent(MainActivity.this, CropActivity1.class);
			imageCropIntent.putExtra("uri", imagePath);
			startActivityForResult(imageCropIntent,5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Request code 1234 is matched in onRequestPermissionsResult, which moves on to the camera
	 * check after a grant.
	 */
	private void checkStoragePermission() {
		int selfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		Log.d("System out","permission check "+selfPermission);
		if (selfPermission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1234);
		} else {
			Log.i("System out","location permission granted..");
		}
	}

	/**
	 * Request code 21 is matched in onRequestPermissionsResult. Nothing follows a grant.
	 */
	private void checkCameraPermission() {
		int selfPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		Log.d("System out","permission check "+selfPermission);
		if (selfPermission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},21);
		} else {
			Log.i("System out","location permission granted..");
		}
	}
	/**
	 * Handles request 4, a camera photo meant to become the background. It reads pickedUri, set by
	 * cameraButton, instead of the result intent. Otherwise it is identical to loadPickedImage.
	 */
	private void loadCapturedImage(int resultCode,Intent data) {
		try {
			String path=getPathFromUri(pickedUri);
			String imagePath=Environment.getExternalStorageDirectory()+"/MUS.png";
			int longerSide= (screenWidth>screenHeight)?screenWidth:screenHeight;
			try {
				ImageResizer.resize(path, imagePath, longerSide);
			} catch(Exception e) {
				e.printStackTrace();
			}
			currentBitmap = BitmapFactory.decodeFile(imagePath);
			if (currentBitmap == null) {
					Toast.makeText(getApplicationContext(),
							getResources().
							getString(R.string.check_import), 
							Toast.LENGTH_SHORT).show();
				return;
			}
			currentBitmap = scaleToFit(currentBitmap);
			previewImage.setImageBitmap(currentBitmap);
			canvasLayout.setBackgroundColor(Color.TRANSPARENT);
			canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
					currentBitmap.getWidth(), currentBitmap.getHeight()
					));
			seekLayout.setVisibility(View.GONE);
			seekLayoutHidden=true;
			backsLayout.setVisibility(View.GONE);
			backsLayoutHidden=true;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Deletes MediaStore image rows whose DATA column equals the file's path, so the gallery drops
	 * entries for the temporary files. This runs whether or not the file existed, and any failure
	 * is only logged.
	 */
	private void deleteFromMediaStore(File file) {
		try {
			getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media.DATA + "=?", new String[]{ file.getPath() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only launches when external storage is mounted. Otherwise nothing happens and no result
	 * arrives. The request code decides the result: 1 goes to cropping and a new layer, 3 goes to
	 * the background.
	 */
	private void openGalleryPicker(int requestCode) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_PICK);
				startActivityForResult(Intent.createChooser(intent,
						getApplicationContext().getString(R.string.selectfrom)), requestCode);
		}
	}
	
	/**
	 * Tells the camera to write to UPM.jpg on external storage and records that URI in sourceUri.
	 * cropCapturedImage then finds the photo under request code 2.
	 */
	private void openCamera() {
		Intent intentCamera = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment
				.getExternalStorageDirectory(),
				"UPM.jpg");
		Uri outputFileUri = Uri.fromFile(file);
		intentCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
				outputFileUri);
		sourceUri=outputFileUri;
		startActivityForResult(intentCamera, 2);
	}

	/**
	 * Returns the DATA column of the first row the resolver gives for the URI. When the resolver
	 * returns no cursor, the URI's own path is used. Any exception, for example from reading a
	 * cursor with no rows, is logged and gives null. The cursor is closed on both paths.
	 */
	private String getPathFromUri(Uri uri) {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(uri, null, null, null, null);
			if (cursor == null) {
				return uri.getPath();
			}
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			String filePath = cursor.getString(columnIndex);
			cursor.close();
			return filePath;
		} catch(Exception e) {
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
	}
	/**
	 * Sets up the window, reads preferences, may launch a pick requested by the caller, binds
	 * every view and attaches all listeners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Plays this enter/exit animation pair for the transition into the activity.
		overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);
		// Window features must be requested before setContentView, which is why this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		setContentView(R.layout.activity_main);
		appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		isNetworkAvailable();
		
		try {
			// Runtime permission requests only exist from Android 6.0. Older versions grant
			// permissions at install.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				checkStoragePermission();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// A caller can ask for an immediate pick: "camera" opens the camera (request 2), and any
		// other value opens the gallery (request 1). Both end in a new layer. Results arrive only
		// after onCreate returns, so the views bound below are ready by then.
		if(getIntent().hasExtra("type")){
			if(getIntent().getStringExtra("type").equalsIgnoreCase("camera"))
				openCamera();
			else
				openGalleryPicker(1);
		} 
		AdView mAdView ;
		com.google.android.gms.ads.AdRequest adRequest;
		mAdView= new com.google.android.gms.ads.AdView(this);
		mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
		mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
		// The AdView declared in the layout takes the place of the one built above. It loads an ad
		// only when ads are not disabled in preferences and a network is connected at start.
		mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
		adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
		if (!appPrefs.getBoolean("isAdsDisabled", false) && isNetworkAvailable())
			mAdView.loadAd(adRequest);
		boolean disableAds=appPrefs.getBoolean("isAdsDisabled", false);
		Log.e("In Condition",""+disableAds);
		TextView appname=(TextView)findViewById(R.id.appname);
		previewImage=(ImageView)findViewById(R.id.image);
		camgalButton=(ImageView)findViewById(R.id.camgal);
		backsButton=(ImageView)findViewById(R.id.backs);
		opacityButton=(ImageView)findViewById(R.id.opacity);
		doneButton=(Button)findViewById(R.id.done);
		deleteButton=(Button)findViewById(R.id.delete);
		startOverButton=(Button)findViewById(R.id.startover);
		undoButton=(Button)findViewById(R.id.undo);
		redoButton=(Button)findViewById(R.id.redo);
		privacyPolicyButton=(Button)findViewById(R.id.privacy_policy);
		clearSeekBar=(SeekBar)findViewById(R.id.clear_seek);
		clearSeekBar.setMax(30);
		clearSeekBar.setProgress(18);
		colorBackButton=(Button)findViewById(R.id.colorback);
		cameraButton=(Button)findViewById(R.id.cam1);
		galleryButton=(Button)findViewById(R.id.gal1);
		RelativeLayout rr=(RelativeLayout)findViewById(R.id.forcalrel);
		RelativeLayout header=(RelativeLayout)findViewById(R.id.header);
	
		footerLayout=(LinearLayout)findViewById(R.id.footer);
		footerLayout.setVisibility(View.INVISIBLE);
		opacitySeekBar=(SeekBar)findViewById(R.id.seek);
		// Progress 125 of 255 gives alpha 255 - 125 = 130 through AlphaSeekListener.
		opacitySeekBar.setMax(255);
		opacitySeekBar.setProgress(125);
		sideBlurSeekBar=(SeekBar)findViewById(R.id.sideblur_seek);
		// This 0 to 300 range only applies until a layer exists. addBlurLayer and
		// OverlayTouchListener replace it with a third of the image's shorter side.
		sideBlurSeekBar.setMax(300);
		sideBlurSeekBar.setProgress(sideBlurRadius);
		
		canvasLayout=(RelativeLayout)findViewById(R.id.rel);
		overlayContainer=(RelativeLayout)findViewById(R.id.rel1);
		backsLayout=(RelativeLayout)findViewById(R.id.backs_rel);
		seekLayout=(RelativeLayout)findViewById(R.id.seek_rel);
		sampleButton1=(Button)findViewById(R.id.b1);
		sampleButton2=(Button)findViewById(R.id.b2);
		sampleButton3=(Button)findViewById(R.id.b3);
		sampleButton4=(Button)findViewById(R.id.b4);
		sampleButton5=(Button)findViewById(R.id.b5);
		sampleButton6=(Button)findViewById(R.id.b6);
		sampleButton7=(Button)findViewById(R.id.b7);
		sampleButton8=(Button)findViewById(R.id.b8);
		sampleButton9=(Button)findViewById(R.id.b9);
		sampleButton10=(Button)findViewById(R.id.b10);
		sampleButton11=(Button)findViewById(R.id.b11);
		sampleButton12=(Button)findViewById(R.id.b12);
		sampleButton13=(Button)findViewById(R.id.b13);
		sampleButton14=(Button)findViewById(R.id.b14);
		sampleButton15=(Button)findViewById(R.id.b15);
		sampleButton16=(Button)findViewById(R.id.b16);
		sampleButton17=(Button)findViewById(R.id.b17);
		sampleButton18=(Button)findViewById(R.id.b18);
		sampleButton19=(Button)findViewById(R.id.b19);
		sampleButton20=(Button)findViewById(R.id.b20);
		sampleButton21=(Button)findViewById(R.id.b21);
		sampleButton22=(Button)findViewById(R.id.b22);
		sampleButton23=(Button)findViewById(R.id.b23);
		sampleButton24=(Button)findViewById(R.id.b24);
		sampleButton25=(Button)findViewById(R.id.b25);
		
		clearButton=(ImageView)findViewById(R.id.btn_clear);
		RelativeLayout tutrel=(RelativeLayout)findViewById(R.id.tutrel);
		RelativeLayout tutrel1=(RelativeLayout)findViewById(R.id.tutrel1);
		clearLayout=(RelativeLayout)findViewById(R.id.clear_rel);
		TextView touchtoclear=(TextView)findViewById(R.id.touchtoclear);
		Typeface tff = Typeface.createFromAsset(this.getAssets(), "Aspergit.otf");

		footerLayout.setVisibility(View.VISIBLE);


		defaultPrefs= PreferenceManager.getDefaultSharedPreferences(this);
		installPrefs=PreferenceManager.getDefaultSharedPreferences(this);
		appInstalled=installPrefs.getBoolean("isAppInstalled", false);
		
		// The launcher shortcut is requested once. The flag is committed right after the
		// broadcast, so later launches skip it.
		if(appInstalled==false){
			addLauncherShortcut();
			SharedPreferences.Editor e=installPrefs.edit();
			e.putBoolean("isAppInstalled", true);
			e.commit();
		}
		
		SharedPreferences appPrefs=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// These are pixel sizes of the default display, used as the resize bound on import.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		clearButton.setOnClickListener(new ClearClickListener());
		privacyPolicyButton.setOnClickListener(new EmptyClickListener());
		camgalButton.setOnClickListener(new ImageSourceClickListener());
		backsButton.setOnClickListener(new BacksToggleListener());
		opacityButton.setOnClickListener(new BlurToggleListener());	
		opacitySeekBar.setOnSeekBarChangeListener(new AlphaSeekListener());
		// The assignment keeps the listener instance so it can be detached and reattached around
		// programmatic progress changes.
		sideBlurSeekBar.setOnSeekBarChangeListener(sideBlurListener=new BlurSeekListener());
		colorBackButton.setOnClickListener(new ColorPickerClickListener());
		
		// Camera-to-background path: the temporary files are removed, the camera writes UPM.jpg,
		// and request 4 sends the result to loadCapturedImage. Its URI goes into pickedUri, not
		// sourceUri, because that is what loadCapturedImage reads.
		cameraButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {		
				try{
					// Each file is removed in up to three steps: File.delete, then delete on the
					// canonical path if it still exists, then Context.deleteFile with the same
					// name. The last step acts on the app's private files directory. Its
					// MediaStore row is then removed.
					String imagePath = Environment.getExternalStorageDirectory()+"/MUS.png";
					File deleteFile = new File(Uri.parse(imagePath).getPath());
					deleteFile.delete();
					if (deleteFile.exists()) {
						deleteFile.getCanonicalFile().delete();
						if (deleteFile.exists()) {
							getApplicationContext().deleteFile(deleteFile.getName());
						}
					}
					deleteFromMediaStore(deleteFile);
			
					String capturePath = Environment.getExternalStorageDirectory()+"/UPM.jpg";
					File captureFile = new File(Uri.parse(capturePath).getPath());
					captureFile.delete();
					if (captureFile.exists()) {
						captureFile.getCanonicalFile().delete();
						if (captureFile.exists()) {
							getApplicationContext().deleteFile(captureFile.getName());
						}
					}
					deleteFromMediaStore(captureFile);
					
					// Parsing this file URI yields the path /sdcard/DCIM/share.png.
					String sharePath= "file:///sdcard/DCIM/share.png";
					File shareFile = new File(Uri.parse(sharePath).getPath());
					shareFile.delete();
					if (shareFile.exists()) {
						shareFile.getCanonicalFile().delete();
						if (shareFile.exists()) {
							getApplicationContext().deleteFile(shareFile.getName());
						}
					}
					deleteFromMediaStore(shareFile);
					
				} catch(IOException ex){
					ex.printStackTrace();
				}
				Intent intentCamera = new Intent(
						android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
				File file = new File(Environment
						.getExternalStorageDirectory(),
						"UPM.jpg");
				Uri outputFileUri = Uri.fromFile(file);
				intentCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
						outputFileUri);
				pickedUri=outputFileUri;
				startActivityForResult(intentCamera, 4);	
			}
		});
		
		// Gallery-to-background path: it runs the same cleanup of MUS.png, UPM.jpg and share.png,
		// then request 3 hands the pick to loadPickedImage.
		galleryButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try{
					String imagePath = Environment.getExternalStorageDirectory()+"/MUS.png";
					File deleteFile = new File(Uri.parse(imagePath).getPath());
					deleteFile.delete();
					if (deleteFile.exists()) {
						deleteFile.getCanonicalFile().delete();
						if (deleteFile.exists()) {
							getApplicationContext().deleteFile(deleteFile.getName());
						}
					}
					deleteFromMediaStore(deleteFile);
			
					String capturePath = Environment.getExternalStorageDirectory()+"/UPM.jpg";
					File captureFile = new File(Uri.parse(capturePath).getPath());
						captureFile.delete();
						if (captureFile.exists()) {
							captureFile.getCanonicalFile().delete();
							if (captureFile.exists()) {
								getApplicationContext().deleteFile(captureFile.getName());
							}
						}
						deleteFromMediaStore(captureFile);
					
						String sharePath= "file:///sdcard/DCIM/share.png";
						File shareFile = new File(Uri.parse(sharePath).getPath());
							shareFile.delete();
							if (shareFile.exists()) {
								shareFile.getCanonicalFile().delete();
								if (shareFile.exists()) {
									getApplicationContext().deleteFile(shareFile.getName());
								}
							}
							deleteFromMediaStore(shareFile);
							
				} catch(IOException ex){
						ex.printStackTrace();
					}
				
					
					// When storage is not mounted, the files are still cleared but no picker
					// opens.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
								Intent intent = new Intent();
								intent.setType("image/*");
								intent.setAction(Intent.ACTION_PICK);
								startActivityForResult(Intent.createChooser(intent, getApplicationContext().getString(R.string.selectfrom)),3);
					}
				
				
			} 
		});
		// Undo and redo are delegated to the selected layer's view, so they act only on
		// currentOverlay.
		undoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentOverlay.undo();
			}
		});
		
		redoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentOverlay.redo();
			}
		});
		
		// Asks for confirmation before clearing the whole composition.
		startOverButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog alertDialog=new AlertDialog.Builder(MainActivity.this).create();
				alertDialog.setTitle(getResources().getString(R.string.startover_alert));
				alertDialog.setMessage(getResources().getString(R.string.startover_msg));
				alertDialog.setButton(getResources().getString(R.string.yes),new StartOverConfirmListener());
				alertDialog.setButton2(getResources().getString(R.string.no),new StartOverCancelListener());
				alertDialog.show();
			}
			
			class StartOverConfirmListener implements DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					seekLayout.setVisibility(View.GONE);
					seekLayoutHidden=true;
					backsLayout.setVisibility(View.GONE);
					backsLayoutHidden=true;
					setClearPanelVisible(false);
					deleteButton.setVisibility(View.INVISIBLE);
					// Removes every layer holder and clears the background image and colour. With
					// currentOverlay null, the blur and clear buttons show the select-image toast
					// until a new layer is touched.
					overlayContainer.removeAllViews();
					previewImage.setImageBitmap(null);
					canvasLayout.setBackgroundColor(Color.TRANSPARENT);
					currentOverlay = null;
					dialog.cancel();
				}
			};
			class StartOverCancelListener implements DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}
		});
		
		// Removes only the selected layer. Its two views and touch listener are taken off the
		// holder, while the empty holder stays in overlayContainer.
		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BlurOverlayView overlayView = currentOverlay;
				if (overlayView != null) {
					overlayView.setImageBitmap(null);
					RelativeLayout overlayParent = (RelativeLayout) overlayView.getParent();
					overlayParent.removeAllViews();
					overlayParent.setOnTouchListener(null);
					currentOverlay = null;
					deleteButton.setVisibility(View.INVISIBLE);
					seekLayout.setVisibility(View.GONE);
					seekLayoutHidden=true;
					setClearPanelVisible(false);
				}
			}
		});
		
		// The panels are closed and setClearPanelVisible(false) turns the selected layer's handles
		// off before canvasLayout is captured.
		doneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				seekLayout.setVisibility(View.GONE);
				seekLayoutHidden=true;
				backsLayout.setVisibility(View.GONE);
				backsLayoutHidden=true;
				setClearPanelVisible(false);
				
				canvasLayout.setDrawingCacheEnabled(true);
				// The capture is taken from the drawing cache while it is enabled. The cache is
				// switched off again straight after.
				finalBitmap= Bitmap.createBitmap(canvasLayout.getDrawingCache());
				canvasLayout.setDrawingCacheEnabled(false);
				// The capture is fitted to overlayContainer again and left in the static
				// finalBitmap for the PhotoEditor screen started next.
				finalBitmap=scaleToFit(finalBitmap);
				Intent intent = new Intent(MainActivity.this, PhotoEditor.class);
				intent.setAction(Intent.ACTION_MAIN);
				startActivity(intent);
			}
		});
		
		// The 25 sample handlers differ only in the drawable, b1 to b25. Each decodes a bundled
		// image as the background, fits it and sizes canvasLayout to it. Unlike the import paths,
		// they leave the panels as they are.
		sampleButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b1);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b2);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b3);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b4);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b5);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b6);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b7);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b8);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b9);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b10);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b11);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b12);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b13);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b14);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton15.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b15);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton16.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b16);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton17.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b17);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton18.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b18);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton19.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b19);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton20.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b20);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton21.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b21);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton22.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b22);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton23.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b23);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		sampleButton24.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b24);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		// The last sample handler, the same as the others apart from drawable b25.
		sampleButton25.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.b25);
				currentBitmap = scaleToFit(currentBitmap);
				previewImage.setImageBitmap(currentBitmap);
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						currentBitmap.getWidth(), currentBitmap.getHeight()
						));
				canvasLayout.setBackgroundColor(Color.TRANSPARENT);
				resetPreviewState();
			}
		});
		
		
	}
	

	/**
	 * Routes picker, camera and crop results by the request codes used in this class: 1 and 2 crop
	 * for a layer, 3 and 4 set the background, 5 receives the crop.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick returns here, so nothing on screen changes.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// Gallery pick meant for a layer.
			case 1 :
			try {
				cropPickedImage(resultCode, data);
				break;
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
			// Camera photo meant for a layer. The image is found through sourceUri.
			case 2 :
			try {
				cropCapturedImage(resultCode, data);
				break;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
			// Gallery pick meant for the background.
			case 3 :
			try {
				loadPickedImage(resultCode, data);
				break;
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
			// Camera photo meant for the background. The image is found through pickedUri.
			case 4 :
			try {
				loadCapturedImage( resultCode, data);
				break;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
			// The cropped image is passed through CropActivity1's static field, not through the
			// result intent.
			case 5 :
			try {
				croppedBitmap = CropActivity1.resultImage;
				if (croppedBitmap == null) {
					Toast.makeText(getApplicationContext(),
							getResources().
							getString(R.string.check_import), 
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The new layer is added, but it becomes current only when it is first touched.
				addBlurLayer(croppedBitmap);
				break;
			} catch(Exception e) {
				e.printStackTrace();
				break;
			}
		}
	}
	
	
	/**
	 * Until the user rates, the stored count alternates. Example: the first press finds count 0,
	 * stores 1 and shows the exit dialog. The next press finds 1, shows the rate dialog and stores
	 * 0. Once "rate" is true, every press shows the exit dialog.
	 */
	@Override
	public void onBackPressed() {
		rated=defaultPrefs.getBoolean("rate", false);
		if(rated){
			showExitDialog();
		} else {
			backPressCount=defaultPrefs.getInt("count",0);
			if(backPressCount==1){
				showRateDialog();
				backPressCount=0;
				SharedPreferences.Editor e=defaultPrefs.edit();
				e.putInt("count", backPressCount);
				e.commit();
			} else {
				backPressCount++;
				SharedPreferences.Editor e=defaultPrefs.edit();
				e.putInt("count", backPressCount);
				e.commit();
				showExitDialog();
			}
		}
	}
	
	/**
	 * The temporary files and their MediaStore rows are deleted before the dialog appears,
	 * whichever button is pressed afterwards.
	 */
	public void showExitDialog(){
		try {
			String imagePath = Environment.getExternalStorageDirectory()+"/MUS.png";
			File deleteFile = new File(Uri.parse(imagePath).getPath());
			deleteFile.delete();
			if (deleteFile.exists()) {
				deleteFile.getCanonicalFile().delete();
				if (deleteFile.exists()) {
					getApplicationContext().deleteFile(deleteFile.getName());
				}
			}
			deleteFromMediaStore(deleteFile);
	
			String capturePath = Environment.getExternalStorageDirectory()+"/UPM.jpg";
			File captureFile = new File(Uri.parse(capturePath).getPath());
				captureFile.delete();
				if (captureFile.exists()) {
					captureFile.getCanonicalFile().delete();
					if (captureFile.exists()) {
						getApplicationContext().deleteFile(captureFile.getName());
					}
				}
				deleteFromMediaStore(captureFile);
			
				String sharePath= "file:///sdcard/DCIM/share.png";
				File shareFile = new File(Uri.parse(sharePath).getPath());
					shareFile.delete();
					if (shareFile.exists()) {
						shareFile.getCanonicalFile().delete();
						if (shareFile.exists()) {
							getApplicationContext().deleteFile(shareFile.getName());
						}
					}
					deleteFromMediaStore(shareFile);
					
		} catch(IOException ex){
				ex.printStackTrace();
			}
		
		AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
		alertDialog.setTitle(getResources().getString(R.string.exit_alert));
		alertDialog.setIcon(R.drawable.logo_new);
		alertDialog.setMessage(getResources().getString(R.string.exit_msg));
		alertDialog.setButton(getResources().getString(R.string.yes) , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// System.exit(0) ends the whole process as soon as Yes is pressed.
				System.exit(0);
				MainActivity.this.finish();	
			}
		});
		alertDialog.setButton2(getResources().getString(R.string.no) , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}
	/**
	 * Yes opens the store listing and records the rating. No offers a feedback email instead.
	 */
	public void showRateDialog(){
		AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
		alertDialog.setTitle(getResources().getString(R.string.rate_us));
		alertDialog.setIcon(R.drawable.logo_new);
		alertDialog.setMessage(getResources().getString(R.string.rate_msg));
		alertDialog.setButton(getResources().getString(R.string.yes1) , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				Intent in=new Intent(Intent.ACTION_VIEW);
				// The listing is built from this app's package name. Setting "rate" makes
				// onBackPressed show only the exit dialog from now on.
				in.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
				startActivity(in);
				SharedPreferences.Editor e=defaultPrefs.edit();
				e.putBoolean("rate", true);
				e.commit();
				dialog.cancel();
			}
		});
		// No leads to a second prompt. Declining that one too leaves "rate" false, so the rate
		// dialog comes back on a later press.
		alertDialog.setButton2(getResources().getString(R.string.no1) , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AlertDialog d=new AlertDialog.Builder(MainActivity.this).create();
				d.setMessage(getResources().getString(R.string.sugg_msg));
				d.setButton(getResources().getString(R.string.yes1),new SendFeedbackListener());
				d.setButton2(getResources().getString(R.string.no1),new RateCancelListener());
				d.show();
				dialog.cancel();
			}
			class RateCancelListener implements DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}
			// Opens an email draft through ACTION_SENDTO with a mailto URI. "rate" is set to true
			// even when no email app exists and only the error toast shows.
			class SendFeedbackListener implements DialogInterface.OnClickListener {
				public void onClick(DialogInterface dialog, int which) {
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
					emailIntent.setData(Uri.parse("mailto:")); 
					emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"Your email id"});
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
					emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_msg));
					try {
						startActivity(emailIntent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(MainActivity.this,
							getResources().getString(R.string.email_error), Toast.LENGTH_SHORT).show();
						}
						SharedPreferences.Editor e=defaultPrefs.edit();
						e.putBoolean("rate", true);
						e.commit();
						dialog.cancel();
					}
			}
		});
		alertDialog.show();
	}
	/**
	 * Turns bar progress into the selected layer's alpha as max minus progress. Example: progress
	 * 0 gives 255 (opaque) and progress 200 gives 55. With no layer selected, the null access is
	 * caught and logged.
	 */
	class AlphaSeekListener implements OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			try {
				int newOpacity = MainActivity.opacitySeekBar.getMax() - progress;
				// Up to Jelly Bean the deprecated setAlpha(int) is used. Later versions use
				// setImageAlpha.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
					currentOverlay.setAlpha(newOpacity);
				} else {
					currentOverlay.setImageAlpha(newOpacity);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
	}
	/**
	 * Reblurs the selected layer's unblurred bitmap with the progress as radius. The whole bitmap
	 * is redrawn on every change.
	 */
	class BlurSeekListener implements OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// BlurMaskFilter rejects a radius of 0 or less, so progress 0 is drawn with radius 1.
			if (progress == 0) {
				try {
					currentOverlay.setImageBitmap(createBlurredCopy(sourceBitmap, 1));
					currentOverlay.setContentDescription(""+1);
					sideBlurRadius = 1;
				} catch(Exception e) {
					e.printStackTrace();
				}
				return;
			}
			currentOverlay.setImageBitmap(createBlurredCopy(sourceBitmap, progress));
			// The radius is stored as the view's content description. OverlayTouchListener parses
			// it back to restore the bar when this layer is selected again.
			currentOverlay.setContentDescription(""+progress);
			sideBlurRadius= progress;
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
	}
	
	/**
	 * Toggles the blur panel for the selected layer. Opening it closes the background panel, so at
	 * most one of the two is shown.
	 */
	class BlurToggleListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			setClearPanelVisible(false);
			if (currentOverlay == null) {
				Toast.makeText(
						getApplicationContext(),
						getResources().
						getString(R.string.selectim), Toast.LENGTH_SHORT)
						.show();
			} else if (seekLayoutHidden.booleanValue()) {
				seekLayout.setVisibility(View.VISIBLE);
				seekLayoutHidden=false;
				backsLayout.setVisibility(View.GONE);
				backsLayoutHidden=true;
			} else {
				seekLayout.setVisibility(View.GONE);
				seekLayoutHidden=true;
			}
		}
	}
	/**
	 * Toggles clear mode for the selected layer. It decides by the layer's own handle state, not
	 * by clearLayout's visibility.
	 */
	class ClearClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (currentOverlay == null) {
				Toast.makeText(
						getApplicationContext(),
						getResources().
						getString(R.string.selectim), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (currentOverlay.isHandlesVisible()) {
				setClearPanelVisible(false);
			} else {
				setClearPanelVisible(true);
				// The blur panel is made INVISIBLE here rather than GONE, so it keeps its layout
				// space while hidden.
				seekLayout.setVisibility(View.INVISIBLE);
				seekLayoutHidden=true;
				backsLayout.setVisibility(View.GONE);
				backsLayoutHidden=true;
			}
		}
	}
	/**
	 * Keeps clearLayout's visibility and the selected layer's handles in step. With no layer
	 * selected, only the panel changes.
	 */
	public void setClearPanelVisible(boolean visible) {
		if (visible) {
			clearLayout.setVisibility(View.VISIBLE);
			if (currentOverlay != null) {
				currentOverlay.setHandlesVisible(true);
			}
		} else {
			clearLayout.setVisibility(View.INVISIBLE);
			if (currentOverlay != null) {
				currentOverlay.setHandlesVisible(false);
			}
		}
	}
	/**
	 * Shows the background panel while it is hidden, and hides it otherwise.
	 */
	class BacksToggleListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			setClearPanelVisible(false);
			if (backsLayoutHidden.booleanValue()) {
				backsLayout.setVisibility(View.VISIBLE);
				backsLayoutHidden=false;
				seekLayout.setVisibility(View.GONE);
				seekLayoutHidden=true;
			} else {
				backsLayout.setVisibility(View.GONE);
				backsLayoutHidden=true;
			}
		}
	}
	/**
	 * Layer path: the panels are closed, the temporary files removed, and a dialog offers camera
	 * or gallery. Both lead through cropping to a new layer.
	 */
	class ImageSourceClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			setClearPanelVisible(false);
			seekLayout.setVisibility(View.GONE);
			seekLayoutHidden=true;
			backsLayout.setVisibility(View.GONE);
			backsLayoutHidden=true;	
			
			try{
				String imagePath = Environment.getExternalStorageDirectory()+"/MUS.png";
				File deleteFile = new File(Uri.parse(imagePath).getPath());
				deleteFile.delete();
				if (deleteFile.exists()) {
					deleteFile.getCanonicalFile().delete();
					if (deleteFile.exists()) {
						getApplicationContext().deleteFile(deleteFile.getName());
					}
				}
				deleteFromMediaStore(deleteFile);
		
				String capturePath = Environment.getExternalStorageDirectory()+"/UPM.jpg";
				File captureFile = new File(Uri.parse(capturePath).getPath());
					captureFile.delete();
					if (captureFile.exists()) {
						captureFile.getCanonicalFile().delete();
						if (captureFile.exists()) {
							getApplicationContext().deleteFile(captureFile.getName());
						}
					}
					deleteFromMediaStore(captureFile);
				
					String sharePath= "file:///sdcard/DCIM/share.png";
					File shareFile = new File(Uri.parse(sharePath).getPath());
						shareFile.delete();
						if (shareFile.exists()) {
							shareFile.getCanonicalFile().delete();
							if (shareFile.exists()) {
								getApplicationContext().deleteFile(shareFile.getName());
							}
						}
						deleteFromMediaStore(shareFile);
						
			} catch(IOException ex){
					ex.printStackTrace();
				}					
			final Dialog dialog=new Dialog(MainActivity.this);
			dialog.setContentView(R.layout.camgal_dialog);
			dialog.setTitle(getResources().getString(R.string.select));
			Button cam=(Button)dialog.findViewById(R.id.cam);
			cam.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Request 2 leads to cropCapturedImage.
					openCamera();
					dialog.dismiss();
				}
			});
			Button gal=(Button)dialog.findViewById(R.id.gal);
			gal.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Request 1 leads to cropPickedImage.
					openGalleryPicker(1);
					dialog.dismiss();
				}
			});
			dialog.show();				
		}
	}
	/**
	 * Opens the colour picker, seeded with the last chosen colour.
	 */
	class ColorPickerClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			yuku.ambilwarna.AmbilWarnaDialog colorPicker = new yuku.ambilwarna.AmbilWarnaDialog(MainActivity.this, backgroundColor, new ColorPickedListener());
			colorPicker.show();
		}
		class ColorPickedListener implements yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener {
			@SuppressWarnings("deprecation")
			@Override
			public void onOk(yuku.ambilwarna.AmbilWarnaDialog dialog, int color) {
				// A picked colour replaces any background image. canvasLayout is stretched to fill
				// its parent, previewImage is cleared and both panels close. Cancel changes
				// nothing.
				canvasLayout.setBackgroundColor(color);
				backgroundColor=color;
				canvasLayout.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT));
				previewImage.setImageBitmap(null);
				seekLayout.setVisibility(View.GONE);
				seekLayoutHidden=true;
				backsLayout.setVisibility(View.GONE);
				backsLayoutHidden=true;
			}
			@Override
			public void onCancel(yuku.ambilwarna.AmbilWarnaDialog dialog) {
			}
		}
	}
	class EmptyClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			
		}
	}
	/**
	 * Set on each layer's holder: a touch selects the layer, whose blurred view is the holder's
	 * top child and whose unblurred copy lies under it, and dragging moves the layer.
	 */
	class OverlayTouchListener extends StickerTouchListener {
		/**
		 * Child 0 of the holder is the hidden unblurred view and child 1 the visible blurred one,
		 * in the order addBlurLayer adds them.
		 */
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			RelativeLayout holder = (RelativeLayout) view;
			// Selection only changes on a finger-down on a layer that is not already current, so
			// moves on the same layer do not reset the bar.
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN && currentOverlay != holder.getChildAt(1)) {
				setClearPanelVisible(false);
				currentOverlay = (BlurOverlayView) holder.getChildAt(1);
				// The unblurred bitmap becomes sourceBitmap, so later blur changes start from the
				// original and not from an already blurred image.
				sourceBitmap = ((BitmapDrawable) ((BlurOverlayView) holder.getChildAt(0)).getDrawable()).getBitmap();
				// As in addBlurLayer, the range follows the shorter side, and the listener is
				// detached so that showing the layer's radius does not reblur it.
				sideBlurSeekBar.setOnSeekBarChangeListener(null);
				sideBlurSeekBar.setMax(Math.min(sourceBitmap.getWidth(), sourceBitmap.getHeight()) / 3);
				sideBlurSeekBar.setProgress(Integer.parseInt(currentOverlay.getContentDescription().toString()));
				sideBlurSeekBar.setOnSeekBarChangeListener(sideBlurListener);
				deleteButton.setVisibility(View.VISIBLE);
			}
			// Every event, whether or not it changed the selection, is passed on to
			// StickerTouchListener, and its result is returned.
			return super.onTouch(view, event);
		}
	}
	/**
	 * Permissions are requested as a chain. Storage comes first, and a grant moves on to camera. A
	 * denial of either requests the same permission again only while Android would still explain
	 * it, so a denial with don't-ask-again ends the chain, as does a camera grant.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 1234: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					checkCameraPermission();
				} else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
					checkStoragePermission();
				}
				return;
			}
			case 21: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				} else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
					checkCameraPermission();
				}
				return;
			}
		}
	}
	
	/**
	 * True only when there is an active network that reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		return (activeNetworkInfo != null) && activeNetworkInfo.isConnected();
		
	}
	
	/**
	 * Broadcasts the launcher's install-shortcut action. The shortcut is named after the app, uses
	 * the logo icon and opens SplashActivity. The "duplicate" extra is false.
	 */
	public void addLauncherShortcut(){
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra("duplicate", false);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.logo_new));
		Intent targetShortcutIntent = new Intent(getApplicationContext(),SplashActivity.class);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, targetShortcutIntent);
		sendBroadcast(shortcutIntent);
	}
	
	
	 /**
	  * Draws a rectangle inset by the radius through a blur mask, then draws the image with
	  * SRC_IN. The image survives only where the blurred rectangle has alpha, so its edges fade
	  * out. Example: for 900x900 and radius 150 the rectangle spans 150 to 750 on both axes and
	  * the blur softens the band around it.
	  */
	 Bitmap createBlurredCopy(Bitmap src, int radius) {
	        try {
	            // A blank, fully transparent bitmap of the same size and config serves as the
	            // mask.
	            Bitmap dest = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
	            Canvas canvas = new Canvas(dest);
	            Paint paint = new Paint();
	            paint.setAntiAlias(true);
	            paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
	            Path path = new Path();
	            path.moveTo(radius, radius);
	            path.lineTo(canvas.getWidth() - radius, radius);
	            path.lineTo(canvas.getWidth() - radius, canvas.getHeight() - radius);
	            path.lineTo(radius, canvas.getHeight() - radius);
	            path.lineTo(radius, radius);
	            path.close();
	            canvas.drawPath(path, paint);
	            // SRC_IN keeps each source pixel scaled by the mask's alpha at that point, so
	            // areas outside the blurred rectangle stay transparent.
	            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	            canvas.drawBitmap(src, 0, 0, paint);
	            return dest;
	        } catch(Exception e) {
	            e.printStackTrace();
	            // On any failure the original bitmap itself is returned, unblurred.
	            return src;
	        }
	    }
	/**
	 * Builds a layer holder with two views: child 0 holds the hidden original, child 1 its blurred
	 * copy. The blur bar is set to this image's range and the holder goes into overlayContainer.
	 * It does not set currentOverlay or sourceBitmap; the layer is selected on its first touch.
	 */
	public void addBlurLayer(Bitmap srcBitmap) {
		RelativeLayout centerLayout=new RelativeLayout(getApplicationContext());
		BlurOverlayView noBlurView = new BlurOverlayView(	getApplicationContext());
		noBlurView.setImageBitmap(srcBitmap);
		// The original stays in the holder, hidden, so reblurs and later selection can read it.
		noBlurView.setVisibility(View.INVISIBLE);
		centerLayout.addView(noBlurView);
		BlurOverlayView blurView = new BlurOverlayView(	getApplicationContext());
		// The listener is detached because setProgress would otherwise reblur whichever layer is
		// currently selected.
		sideBlurSeekBar.setOnSeekBarChangeListener(null);
		int imgWidth = srcBitmap.getWidth();
		int imgHeight = srcBitmap.getHeight();
		// the blur radius range follows the shorter side of the image
		if (imgHeight < imgWidth) {
			// Example: a 1200x900 image has height as its shorter side, giving max 300, progress
			// 150 and radius 150. Integer division means a height of 1000 gives max 333 and radius
			// 166.
			sideBlurSeekBar.setMax(imgHeight / 3);
			sideBlurSeekBar.setProgress(sideBlurSeekBar.getMax() / 2);
			sideBlurRadius = (imgHeight / 3 / 2);
		} else {
			sideBlurSeekBar.setMax(imgWidth / 3);
			sideBlurSeekBar.setProgress(sideBlurSeekBar.getMax() / 2);
			sideBlurRadius = (imgWidth / 3 / 2);
		}
		// The content description records the radius, so OverlayTouchListener can restore the bar
		// when the layer is reselected.
		blurView.setImageBitmap(createBlurredCopy(srcBitmap, sideBlurRadius));
		blurView.setContentDescription(""+sideBlurRadius);
		// Every new layer starts at alpha 125, whatever the opacity bar currently shows.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			blurView.setAlpha(125);
		} else {
			blurView.setImageAlpha(125);
		}
		centerLayout.addView(blurView);
		sideBlurSeekBar.setOnSeekBarChangeListener(sideBlurListener);
		// The touch listener selects the layer and passes every event on to StickerTouchListener.
		centerLayout.setOnTouchListener(new OverlayTouchListener());
     	overlayContainer.addView(centerLayout);
	}
	
    @Override
    protected void onResume() {
            super.onResume();
    }

	/**
	 * Returns a new bitmap scaled to overlayContainer's current size with the aspect ratio kept,
	 * either full width or full height. Filtering is off, and the sizes are truncated to ints.
	 */
	Bitmap scaleToFit(Bitmap bitmap) {
		float newHeight;
		float newWidth;
		float centerWidth = overlayContainer.getWidth();
		float centerHeight = overlayContainer.getHeight();
		isNetworkAvailable();
		// The condition reduces to this: the image is wider than the container, or it is no taller
		// than the container with height/width at most 1.5, and the fitted height is no more than
		// the container's. Example with a 1080x1500 container: an 800x1000 image fits the width and
		// becomes 1080x1350, while a 600x1200 image (ratio 2) fits the height and becomes 750x1500,
		// and so does a 1200x2400 one, which fitted to the width would be 2160 high.
		float bHeight = bitmap.getHeight();
		float bWidth = bitmap.getWidth();
		// fit to the container's width unless the image only overflows in height or is narrow and tall
		if ((bWidth > centerWidth || !(bHeight > centerHeight) && (bWidth / bHeight > 0.75f || !(bHeight / bWidth > 1.5f)))
				&& !(centerWidth * (bHeight / bWidth) > centerHeight)) {
			// Fits the width: the height follows the image's height/width ratio.
			newWidth = centerWidth;
			newHeight = newWidth * (bHeight / bWidth);
		} else {
			// Fits the height: the width follows the image's width/height ratio.
			newWidth = centerHeight * (bWidth / bHeight);
			newHeight = centerHeight;
		}
		return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, false);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Plays this animation pair when the activity is paused, which covers leaving for another
		// screen.
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}
	
}
