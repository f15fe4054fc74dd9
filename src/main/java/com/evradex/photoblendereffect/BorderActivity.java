/*
 * Lets the user frame the shared editor image with a solid border whose width comes from a seek
 * bar and whose colour comes from a colour-picker dialog. onCreate reads PhotoEditor.sourceBitmap
 * once, and every width or colour change rebuilds resultBitmap from that untouched source, so
 * borders never stack on each other. The Done button writes resultBitmap back to
 * PhotoEditor.sourceBitmap and closes the screen. Holding the compare button shows the source
 * image until the finger lifts.
 */
package com.evradex.photoblendereffect;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class BorderActivity extends Activity{

	/**
	 * Original image taken from PhotoEditor; it is never modified here and is the base for every
	 * rebuild and for the compare preview.
	 */
	Bitmap sourceBitmap;
	/**
	 * Latest bordered image; it is replaced on each change and published by Done.
	 */
	Bitmap resultBitmap;
	ImageView imageView;
	Button doneButton;
	Button colorButton;
	Button compareButton;
	RelativeLayout footer;
	TextView headerText;
	SeekBar seekBar;
	Typeface typeface;
	SharedPreferences preferences;
	private AdView adView;

	/**
	 * The current colour and width (in pixels per side) are shared by the picker, the slider and
	 * every addBorder call.
	 */
	int borderColor = Color.WHITE;
	int borderWidth = 5;


	/**
	 * Builds a new bitmap that is borderWidth pixels larger on every side. It fills the whole
	 * canvas with the colour and then draws the source offset by borderWidth, so only a band of
	 * colour stays visible. For example, a 400x300 image with width 5 becomes 410x310 with the
	 * image drawn at (5,5). A width of 0 gives a same-size copy. The new bitmap uses the source's
	 * pixel config.
	 */
	private Bitmap addBorder(Bitmap bitmap, int borderWidth, int color) {
		int newBitmapWidth = bitmap.getWidth() + borderWidth * 2;
		int newBitmapHeight = bitmap.getHeight() + borderWidth * 2;
		Bitmap newBitmap = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, bitmap.getConfig());
		Canvas canvas = new Canvas(newBitmap);

		canvas.drawColor(color); 
		canvas.drawBitmap(bitmap, borderWidth, borderWidth, null);

		return newBitmap;
	}
	
	/**
	 * Returns true only when an active network exists and reports connected; onCreate uses it to
	 * skip loading ads while offline.
	 */
	private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_borber);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Ads are requested only when the stored "isAdsDisabled" flag is false and the device is
		// online; otherwise the ad view is left unloaded.
		if (!preferences.getBoolean("isAdsDisabled", false) && isOnline())
		{
	    
	     adView=(AdView) findViewById(R.id.adView);
	     AdRequest adRequest = new AdRequest.Builder().build();
	     adView.loadAd(adRequest);
		}
		
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);  
		RelativeLayout rel = (RelativeLayout) findViewById(R.id.rel);  
		footer = (RelativeLayout) findViewById(R.id.footer);
		footer.setVisibility(View.INVISIBLE);
		imageView = (ImageView) findViewById(R.id.image);  
		doneButton = (Button) findViewById(R.id.done);  
		colorButton = (Button) findViewById(R.id.color_button);  
		seekBar = (SeekBar) findViewById(R.id.seek);  
		headerText = (TextView) findViewById(R.id.headertext);
		compareButton=(Button) findViewById(R.id.compare);
		footer.setVisibility(View.VISIBLE);
		sourceBitmap = PhotoEditor.sourceBitmap; 
		resultBitmap = sourceBitmap; 

		// The first preview already carries the default white 5-pixel border, so the screen opens
		// showing a framed image.
		resultBitmap = addBorder(sourceBitmap,borderWidth, borderColor); 
		imageView.setImageBitmap(resultBitmap); 

		// The slider covers borders from 0 to 100 pixels per side. Its progress starts at the
		// default width so the slider position matches the preview.
		seekBar.setMax(100);
		seekBar.setProgress(borderWidth);

		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);
		compareButton.setTypeface(typeface,Typeface.BOLD);

		colorButton.setOnClickListener(new ColorPickerClickListener()); 

		// The listener is attached after setProgress, so the initial setProgress call does not
		// trigger a second rebuild.
		seekBar.setOnSeekBarChangeListener(new BorderWidthListener()); 

		doneButton.setOnClickListener(new DoneClickListener()); 

		compareButton.setOnTouchListener(new PreviewTouchListener());
	}

	class ColorPickerClickListener implements OnClickListener {  

		@Override
		public void onClick(View v) {  
			AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(BorderActivity.this, borderColor, new ColorChangedListener()); 
			colorPicker.show();
		}

		class ColorChangedListener implements OnAmbilWarnaListener { 

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {  
			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {  
				borderColor = color;   
				resultBitmap = addBorder(sourceBitmap,borderWidth, borderColor); 
				imageView.setImageBitmap(resultBitmap); 
			}

		}
	}

	class BorderWidthListener implements OnSeekBarChangeListener { 

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {  
			borderWidth = progress;  
			resultBitmap = addBorder(sourceBitmap,borderWidth, borderColor); 
			imageView.setImageBitmap(resultBitmap); 
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {  

		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {  

		}

	}

	class DoneClickListener implements OnClickListener { 

		@Override
		public void onClick(View v) {  
			// The bordered image becomes the shared source that the other editing screens work on.
			PhotoEditor.sourceBitmap=resultBitmap;
			finish();  
		} 
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	class PreviewTouchListener implements OnTouchListener { //hold to compare with the original 
	    
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Pressing shows the unbordered original and releasing restores the result. Returning
			// true consumes the press so the matching ACTION_UP is delivered here.
			switch ( event.getAction() ) {
		        case MotionEvent.ACTION_DOWN: 

		          imageView.setImageBitmap(sourceBitmap);
		          break;
		        case MotionEvent.ACTION_UP:
		        	imageView.setImageBitmap(resultBitmap);
		          break;
		      }
			return true;
		}

	  }

}
