/*
 * Loads an image from the file path passed as the uri extra, scales it to the screen and shows it
 * in a crop view locked to a fixed ratio. Buttons flip the image vertically or horizontally. Each
 * flip replaces the bitmap field with a mirrored copy, so flips build on one another. Done puts
 * the cropped image in the static resultImage and reports RESULT_OK with an empty intent, so the
 * caller has to read resultImage to get the picture.
 */
package com.evradex.photoblendereffect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.edmodo.cropper.CropImageView;

public class CropActivity1 extends Activity
{
	
	Bitmap bitmap;
    CropImageView cropImageView;
    /**
     * Cropped output of the last done tap, held as a class-wide static so the caller can read it
     * once the result arrives; it stays set until the next done replaces it.
     */
    static Bitmap resultImage;
    
    
	Button verticalFlipButton;
	Button horizontalFlipButton;
    Button doneButton;
	    
    SharedPreferences preferences;
    
    private AdView adView;
    
    private boolean isNetworkAvailable()
  	{
		ConnectivityManager connectivityManager
				      = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
        

 
	
	
	
	/**
	 * Same fit-to-width-or-height rule as CropActivity.scaleBitmap, but against the full screen
	 * height: a 600x1600 image on a 1080x1920 screen has inverse ratio 2.67 and becomes 720x1920.
	 * Errors return the input bitmap.
	 */
	Bitmap scaleBitmap(Bitmap bitmap)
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
			deviceHeight = metrics.heightPixels;
			
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		
		
		
		int scaledWidth=0;
		int scaledHeight=0;
		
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

        if((scaledWidth>deviceWidth)||(!(scaledHeight>deviceHeight)&&((ratio>0.75)||!(inverseRatio>1.5))))
		{
			// fit the image to the screen width
			scaledHeight=(int)(deviceWidth*inverseRatio);
			scaledWidth=deviceWidth;
		}
		else
		{
			// fit the image to the screen height
			scaledWidth=(int)(deviceHeight*ratio);
			scaledHeight=deviceHeight;
		}
	

	
		
		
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
		setContentView(R.layout.activity_crop1_layout);
		
		
		preferences=PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		// Worked out once here; when false, the ad view is never looked up or loaded.
		boolean showAds = !preferences.getBoolean("isAdsDisabled", false) && isNetworkAvailable();
		
		String imagePath=getIntent().getStringExtra("uri");
		// decodeFile returns null for a missing or undecodable file, which leads to the toast and
		// finish below.
		bitmap=BitmapFactory.decodeFile(imagePath);
		
		
		if (bitmap==null)
		{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_import) , Toast.LENGTH_SHORT).show();
			finish();
		}
		
		
		if (showAds) {
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		}
		bitmap=scaleBitmap(bitmap);
		
		
		    cropImageView = (CropImageView) findViewById(R.id.cropimage);
	    	// Fixed mode is on from the start, and none of this screen's buttons turns it off.
	    	cropImageView.setFixedAspectRatio(true);
		     cropImageView.setImageBitmap(bitmap);
		     
		verticalFlipButton = (Button) findViewById(R.id.verticalflip);
	
		horizontalFlipButton = (Button) findViewById(R.id.horizontalflip);
		
		doneButton = (Button) findViewById(R.id.done);
	
		
		verticalFlipButton.setOnClickListener(new VerticalFlipListener());
		
		horizontalFlipButton.setOnClickListener(new HorizontalFlipListener());
		
		doneButton.setOnClickListener(new ResultDoneListener());
	
	}
	
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
		};

		
		
	@Override
	protected void onResume()
	{

		super.onResume();
		preferences.getBoolean("isAdsDisabled", false);

	}

	
	
	
	class VerticalFlipListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			
			Matrix matrix = new Matrix();
			
			// preScale(1, -1) negates y, mirroring top to bottom. createBitmap applies the matrix
			// to the whole bitmap and returns a new one that replaces the field, so a second tap
			// undoes the first.
			matrix.preScale(1, -1);
			    bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			    cropImageView.setImageBitmap(bitmap);
			    
		}
		
	}
	
	
	
	class HorizontalFlipListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			Matrix matrix = new Matrix();
			// preScale(-1, 1) negates x, mirroring left to right; otherwise this works like the
			// vertical flip.
			matrix.preScale(-1, 1);
			bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			cropImageView.setImageBitmap(bitmap);
		}
		
	}
	
	
	class ResultDoneListener implements View.OnClickListener
	
	{

		@Override
		public void onClick(View v)
		{
			resultImage=cropImageView.getCroppedImage();
			
			// When this activity is hosted inside a parent activity, the result is set on the
			// parent so that it reaches the caller; otherwise it is set on this activity.
			Intent returnIntent = new Intent();
			(CropActivity1.this.getParent() == null 
			        ? CropActivity1.this 
			        : CropActivity1.this.getParent())
			        .setResult(RESULT_OK, returnIntent);
			
			finish();
			
		}
		
	}
	
	

	

	
}
