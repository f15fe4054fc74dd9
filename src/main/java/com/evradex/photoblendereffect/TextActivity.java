/*
 * Hosts a text overlay on top of PhotoEditor.sourceBitmap. The source is scaled to fit the screen
 * minus a reserved height taken from the "forcal" intent extra, and the capture layout is sized to
 * the scaled image. The Text activity renders the overlay into the static textImageView and keeps
 * its text, typeface and color in the static fields here. Done snapshots the capture layout into
 * PhotoEditor.sourceBitmap and resets that text state, and Back resets it too, so each session
 * starts blank. textImageView is reassigned on each onCreate.
 */
package com.evradex.photoblendereffect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TextActivity extends Activity {

	Bitmap bitmap;
    SharedPreferences prefs;
	/**
	 * Shared with the Text activity; these three are reset to an empty string, null and
	 * Color.BLACK by both Back and Done.
	 */
	static String textContent = "";
	static Typeface textTypeface;
	static int textColor = Color.BLACK;

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

	RelativeLayout captureLayout;
    RelativeLayout footerLayout;

	ImageView imageView;
	/**
	 * Static so the Text activity can put the rendered overlay bitmap into it directly.
	 */
	static ImageView textImageView;

	Typeface headerTypeface;
    Button doneButton;
    ImageView textButton;
    TextView headerText;
    

    /**
     * Fits by width when the image is wider than the screen, or fits in height and has a wide
     * enough ratio, and the width-fitted height still fits; otherwise it fits by height. Example
     * on 1080x1920 with 102 reserved (maxHeight 1818): 2000x1500 becomes 1080x810. 500x1500 fails
     * the ratio tests and becomes 606x1818. Small images are scaled up, so 500x400 becomes
     * 1080x864.
     */
    Bitmap scaleBitmapToFit(Bitmap source, int reservedHeight) {
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        // Get the screen width and the screen height minus the reserved height
        float maxWidth = metrics.widthPixels;
        float maxHeight = metrics.heightPixels - reservedHeight;

        isNetworkAvailable();

        // Calculating the image dimensions ratios
        float imageW = source.getWidth();
        float imageH = source.getHeight();
        float widthRatio = imageW/imageH;
        float heightRatio = imageH/imageW;

        // Fit to the screen width where the height then fits, otherwise fit to the available height
        if ((imageW > maxWidth || imageH <= maxHeight && (widthRatio > 0.75f || heightRatio <= 1.5f))
                && maxWidth * heightRatio <= maxHeight){
            imageW = maxWidth;
            imageH = imageW * heightRatio;
        }else{
            imageH = maxHeight;
            imageW = imageH * widthRatio;
        }

     


        // The float sizes are truncated by the int casts, and filter false scales without bilinear
        // smoothing.
        return Bitmap.createScaledBitmap(source, (int)(imageW), (int)(imageH), false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
       // super.onBackPressed finishes the activity first; the reset then makes the next editing
       // session start blank.
       TextActivity.textContent = "";
        TextActivity.textTypeface = null;
        TextActivity.textColor = Color.BLACK;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_text);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The banner loads only when ads are not disabled and a connected network exists.
        if (!prefs.getBoolean("isAdsDisabled", false) && isNetworkAvailable()) {




        AdView adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        }


		RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.header);
		captureLayout = (RelativeLayout)findViewById(R.id.rel);

        footerLayout = (RelativeLayout)findViewById(R.id.footer);
        footerLayout.setVisibility(View.INVISIBLE);


        imageView = (ImageView)findViewById(R.id.image);
		textImageView = (ImageView)findViewById(R.id.text_image);

        doneButton  = (Button)findViewById(R.id.done);
        textButton = (ImageView)findViewById(R.id.text_button);
        headerText = (TextView)findViewById(R.id.headertext);

        footerLayout.setVisibility(View.VISIBLE);

		// PhotoEditor.sourceBitmap must be set before this screen opens; a null here throws in
		// scaleBitmapToFit when it reads the width.
		bitmap = PhotoEditor.sourceBitmap;

        Intent launchIntent = getIntent();
        // Height in pixels kept free for the header and footer when fitting the image, 102 when
        // the extra is absent.
        int forcal = launchIntent.getIntExtra("forcal",102);

        bitmap = scaleBitmapToFit(bitmap,forcal);

		imageView.setImageBitmap(bitmap);

		// Sizing the layout exactly to the scaled bitmap makes the Done snapshot cover only the
		// image area. The cast requires the layout's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams captureLayoutParams = (RelativeLayout.LayoutParams)captureLayout.getLayoutParams();
		captureLayoutParams.width = bitmap.getWidth();
		captureLayoutParams.height = bitmap.getHeight();
		captureLayout.setLayoutParams(captureLayoutParams);



        // Touch handling for the text image view
        textImageView.setOnTouchListener(new ImageTouchListener());

        headerTypeface = Typeface.createFromAsset(getAssets(),"Aspergit.otf");
        headerText.setTypeface(headerTypeface);

        textButton.setOnClickListener(new OpenTextEditorListener());

        doneButton.setOnClickListener(new SaveTextListener());

	}
    protected void onPause() {
        super.onPause();

        // Activity close animation
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
	@Override
    protected void onResume() {
    	
    	super.onResume();

    }


    class SaveTextListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
            // The shared text state is cleared before the snapshot; the overlay already drawn in
            // textImageView is unaffected, so it is still captured.
            TextActivity.textContent = "";
            TextActivity.textTypeface = null;
            TextActivity.textColor = Color.BLACK;
			captureLayout.setDrawingCacheEnabled(true);
			// Replaces the editor's source with the capture at the screen-fitted size, not at the
			// original resolution.
			PhotoEditor.sourceBitmap = Bitmap.createBitmap(captureLayout.getDrawingCache());
			captureLayout.setDrawingCacheEnabled(false);
			finish();
		}
    }

    class OpenTextEditorListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Opens the text editor, which reads and writes this class's static fields.
			Intent intent = new Intent(TextActivity.this,Text.class);
			startActivity(intent);
		}
    }
}
