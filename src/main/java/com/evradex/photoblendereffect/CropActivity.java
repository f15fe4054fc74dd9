/*
 * Shows the bitmap held in PhotoEditor.sourceBitmap in a crop view, scaled to the screen, and lets
 * the user pick a fixed aspect ratio or a free crop. The cropped result is then written back to
 * that same static field. onCreate scales the image with scaleBitmap and loads the ad only when
 * ads are not disabled in preferences and a network is up. It then wires one listener per button,
 * and each ratio listener locks the crop window and sets width:height. The done listener closes
 * the activity without setting a result, so the caller has to read PhotoEditor.sourceBitmap after
 * this screen finishes.
 */
package com.evradex.photoblendereffect;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.edmodo.cropper.CropImageView;

public class CropActivity extends Activity
{

	/**
	 * Working copy of the image: the scaled bitmap shown in the crop view, replaced by the cropped
	 * result when done is tapped.
	 */
	Bitmap bitmap;

    CropImageView cropImageView;
 
    Button doneButton;
    Button customRatioButton;
    Button squareButton;
    Button ratio1Button;
    Button ratio2Button;
    Button ratio3Button;
    Button ratio4Button;
    Button ratio5Button;
    Button ratio6Button;
    Button ratio7Button;
    Button ratio8Button;
    Button ratio9Button;
    Button ratio10Button;
    Button ratio11Button;
    Button ratio12Button;
    Button ratio13Button;
    Button ratio14Button;
    Button ratio15Button;
    
    TextView headerText;
    
    RelativeLayout footer;

    SharedPreferences preferences;
    
    /**
     * True only when an active network exists and reports connected; with no active network the
     * lookup yields null and the method returns false.
     */
    private boolean isNetworkAvailable()
 	{
		ConnectivityManager connectivityManager
		      = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
 
	
	/**
	 * Resizes the bitmap to the screen width or to the screen height minus forcal pixels, keeping
	 * its aspect ratio and enlarging small images as well as shrinking large ones. Any exception
	 * is printed and the input is returned unchanged, for example a null bitmap, or a computed
	 * side of zero that createScaledBitmap rejects.
	 */
	Bitmap scaleBitmap(Bitmap bitmap,int forcal)
	{

		
		try
		{
			
		int width;
		int height;
		
		int deviceWidth;
		int deviceHeight;
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		deviceWidth = metrics.widthPixels;
		// forcal pixels are taken off the usable height; onCreate passes the intent extra of that
		// name, or 102 by default.
		deviceHeight = metrics.heightPixels-forcal;
		
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		int scaledWidth=0;
		int scaledHeight=0;
		
		// Both branches start the target size at the bitmap's own size, so network state does not
		// change the result.
		if (isNetworkAvailable())
		{
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		
		scaledWidth=width;
		scaledHeight=height;
		}
		else
		{
			
		scaledWidth=width;
		scaledHeight=height;			
		}
		
		
		
		
        float ratio,inverseRatio;

         ratio=(float)scaledWidth/(float)scaledHeight;
         inverseRatio=(float)scaledHeight/(float)scaledWidth;

        // Fits width when the image is wider than the screen, or when it is no taller than the
        // usable height and no narrower than about 2:3 (ratio above 0.75, or height at most 1.5
        // times width); otherwise fits height. Example on a 1080x1920 screen with forcal 102, so
        // usable height 1818: 800x600 has ratio 1.33 and becomes 1080x810, while 600x1600 has
        // inverse ratio 2.67 and becomes 681x1818.
        if((scaledWidth>deviceWidth)||(!(scaledHeight>deviceHeight)&&((ratio>0.75)||!(inverseRatio>1.5))))
		{
			// fit the image to the available width
			scaledHeight=(int)(deviceWidth*inverseRatio);
			scaledWidth=deviceWidth;
		}
		else
		{
			// fit the image to the available height
			scaledWidth=(int)(deviceHeight*ratio);
			scaledHeight=deviceHeight;
		}
	
		// The filter flag is false, so pixels are sampled without bilinear smoothing.
		Bitmap fixedImage=Bitmap.createScaledBitmap(bitmap,scaledWidth, scaledHeight, false);
		return fixedImage;
		}
		
				catch (Exception e) 
				{
					e.printStackTrace();
				}
		return bitmap;
		
		
		
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        
		setContentView(R.layout.activity_crop_layout);
		
		preferences=PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		
		
		// When ads are disabled or there is no connection, no ad request is made and the ad view
		// is left as laid out.
		if (!preferences.getBoolean("isAdsDisabled", false) && isNetworkAvailable()) {
		
        
    	AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		}
	
        
		RelativeLayout header=(RelativeLayout)findViewById(R.id.header);
		 RelativeLayout	ratioLayout=(RelativeLayout)findViewById(R.id.rel);
		 
		 footer=(RelativeLayout)findViewById(R.id.footer);
		 
		 footer.setVisibility(View.INVISIBLE);
		 
		 cropImageView=(CropImageView)findViewById(R.id.cropimage);
		 
		 
		 
		 doneButton=(Button)findViewById(R.id.done);
		 customRatioButton=(Button)findViewById(R.id.cutom);
		 squareButton=(Button)findViewById(R.id.square);
		 ratio1Button=(Button)findViewById(R.id.ratio1);
		 ratio2Button=(Button)findViewById(R.id.ratio2);
		 ratio3Button=(Button)findViewById(R.id.ratio3);
		 ratio4Button=(Button)findViewById(R.id.ratio4);
		 ratio5Button=(Button)findViewById(R.id.ratio5);
		 ratio6Button=(Button)findViewById(R.id.ratio6);
		 ratio7Button=(Button)findViewById(R.id.ratio7);
		 ratio8Button=(Button)findViewById(R.id.ratio8);
		 ratio9Button=(Button)findViewById(R.id.ratio9);
		 ratio10Button=(Button)findViewById(R.id.ratio10);
		 ratio11Button=(Button)findViewById(R.id.ratio11);
		 ratio12Button=(Button)findViewById(R.id.ratio12);
		 ratio13Button=(Button)findViewById(R.id.ratio13);
		 ratio14Button=(Button)findViewById(R.id.ratio14);
		 ratio15Button=(Button)findViewById(R.id.ratio15);
		 
		 headerText=(TextView)findViewById(R.id.headertext);
		 
		 footer.setVisibility(View.VISIBLE);
		 
		 
		 
		 typeface=Typeface.createFromAsset(getAssets(), "Aspergit.otf");

		 
		 headerText.setTypeface(typeface);
		 customRatioButton.setTypeface(typeface, Typeface.BOLD);
		 squareButton.setTypeface(typeface, Typeface.BOLD);
		 
		 
		 
		// Reads the shared static image that PhotoEditor holds; a null here reaches scaleBitmap,
		// whose catch hands it back unchanged.
		bitmap=PhotoEditor.sourceBitmap;
		
	    bitmap=scaleBitmap(bitmap, getIntent().getIntExtra("forcal", 102));
	    
		cropImageView.setImageBitmap(bitmap);
		
		
		
		
		
		

		doneButton.setOnClickListener(new DoneClickListener());
		
		customRatioButton.setOnClickListener(new CustomRatioListener());
		
		squareButton.setOnClickListener(new SquareRatioListener());
		
		// Button numbers do not follow ratio order: ratio1 to ratio6 give 1:2, 2:1, 2:3, 3:2, 3:4
		// and 3:5 through the named listener classes, while ratio7 to ratio15 use the inline
		// listeners below.
		ratio1Button.setOnClickListener(new Ratio1By2Listener());
		ratio2Button.setOnClickListener(new Ratio2By1Listener());
		ratio3Button.setOnClickListener(new Ratio2By3Listener());
		ratio4Button.setOnClickListener(new Ratio3By2Listener());
		ratio5Button.setOnClickListener(new Ratio3By4Listener());
		ratio6Button.setOnClickListener(new Ratio3By5Listener());
		
		
		// Each inline listener turns fixed mode on first, then sets width:height; this one gives
		// 4:3, and the rest, in order, give 4:5, 4:7, 5:3, 5:4, 5:6, 5:7, 9:16 and 16:9.
		ratio7Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cropImageView.setFixedAspectRatio(true);
				
				cropImageView.setAspectRatio(4,3);
			}
		});
		
		
		ratio8Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cropImageView.setFixedAspectRatio(true);
				
				cropImageView.setAspectRatio(4,5);
			}
		});
		
		
		
		ratio9Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cropImageView.setFixedAspectRatio(true);
				
				cropImageView.setAspectRatio(4, 7);
			}
		});
		

		ratio10Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cropImageView.setFixedAspectRatio(true);
				
				cropImageView.setAspectRatio(5, 3);
			}
		});
		
		
		ratio11Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cropImageView.setFixedAspectRatio(true);
				
				cropImageView.setAspectRatio(5, 4);
			}
		});
		
		
		
		
		ratio12Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cropImageView.setFixedAspectRatio(true);
				
				cropImageView.setAspectRatio(5, 6);
			}
		});
		
		
		ratio13Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cropImageView.setFixedAspectRatio(true);
				
				cropImageView.setAspectRatio(5, 7);
			}
		});
		
		
		ratio14Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cropImageView.setFixedAspectRatio(true);
				
				cropImageView.setAspectRatio(9, 16);
			}
		});
		
		
		
		ratio15Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				cropImageView.setFixedAspectRatio(true);
				
				cropImageView.setAspectRatio(16, 9);
			}
		});
		
		
		

		
		
		
	}
	
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Sets the transition played as this screen leaves, the reverse pair of the one applied on
		// entry in onCreate.
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
		};

		
		
		
		@Override
		protected void onResume()
		{

			super.onResume();
	
		}
		
		
	    /**
	     * Font loaded in onCreate from the Aspergit.otf asset and applied only to the header text
	     * and the custom and square buttons.
	     */
	    Typeface typeface;
	
	
	/**
	 * Like every ratio listener, turns fixed mode back on before setting the ratio, since the
	 * custom button switches it off.
	 */
	class Ratio3By5Listener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			cropImageView.setFixedAspectRatio(true);
			
			cropImageView.setAspectRatio(3, 5);
			
		}
		
	}
	
	class Ratio3By4Listener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			cropImageView.setFixedAspectRatio(true);
			
			cropImageView.setAspectRatio(3, 4);
			
		}
		
	}
	
	
	class Ratio3By2Listener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			cropImageView.setFixedAspectRatio(true);
			
			cropImageView.setAspectRatio(3, 2);
			
		}
		
	}
	
	class Ratio2By3Listener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			cropImageView.setFixedAspectRatio(true);
			
			cropImageView.setAspectRatio(2, 3);
			
		}
		
	}
	
	class Ratio2By1Listener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			cropImageView.setFixedAspectRatio(true);
			
			cropImageView.setAspectRatio(2, 1);
			
		}
		
	}
	
	
	class Ratio1By2Listener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			cropImageView.setFixedAspectRatio(true);
			
			cropImageView.setAspectRatio(1, 2);
			
		}
		
	}
	
	
	
	
	
	
	class SquareRatioListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			cropImageView.setFixedAspectRatio(true);
			
			cropImageView.setAspectRatio(1, 1);
			
		}
		
	}
	
	
	
	
	/**
	 * Frees the crop window, so its sides can be dragged to any ratio.
	 */
	class CustomRatioListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			
			cropImageView.setFixedAspectRatio(false);
			
		}
		
	}
	
		
	/**
	 * Crops with the current window, stores the result in the working field and in
	 * PhotoEditor.sourceBitmap, then closes. No result intent is set, so the static field is the
	 * only channel back to the caller.
	 */
	class DoneClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View arg0)
		{
			bitmap=cropImageView.getCroppedImage();
			PhotoEditor.sourceBitmap=bitmap;
			finish();	
			
			
		}
		
	
		
	}
	

	
}
