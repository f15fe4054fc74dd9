/*
 * Adjusts the contrast, brightness, saturation and sharpness of the shared editor image with four
 * seek bars, rendering through a GPUImageView. Only one GPU filter is live at a time. When the
 * user starts dragging a slider other than the one last released, the view's current output is
 * captured and loaded into a fresh GPUImageView. This bakes the earlier adjustment into the pixels
 * before the new filter is applied on top. The four dirty flags record which slider was released
 * last, and applyFilter keeps the existing filter when the same type is requested again. Done
 * captures the rendered result into PhotoEditor.sourceBitmap, and holding compare reveals an
 * ImageView that holds the untouched original.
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
import android.widget.Toast;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evradex.photoblendereffect.FilterFactory.FilterAdjuster;
import com.evradex.photoblendereffect.FilterFactory.FilterType;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class CBSSActivity extends Activity {
	Bitmap sourceBitmap;
	SeekBar contrastSeek;
	SeekBar brightnessSeek;
	SeekBar saturationSeek;
	SeekBar sharpenSeek;
	RelativeLayout layout;
	GPUImageView gpuImageView;
	Button doneButton;
	Button compareButton;
	ImageView imageView;

	TextView headerText;
	TextView contrastText;
	TextView brightnessText;
	TextView saturationText;
	TextView sharpenText;
	
	SharedPreferences preferences;
	Typeface typeface;
	/**
	 * A dirty flag is true when touching its slider must first bake the current output. All start
	 * true, so the first touch on any slider captures the unfiltered image. After any release,
	 * exactly one flag is false.
	 */
	Boolean contrastDirty = true;
	Boolean brightnessDirty = true;
	Boolean saturationDirty = true;
	Boolean sharpenDirty = true;
    /**
     * The filter currently attached to gpuImageView, together with the adjuster that turns slider
     * progress into that filter's setting. Both stay null until a slider is first touched.
     */
    private GPUImageFilter filter;
    private FilterAdjuster filterAdjuster;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_contrast_control);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		if (!preferences.getBoolean("isAdsDisabled", false) && isOnline())
		{
		AdView adView=(AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		}
		gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
		layout=(RelativeLayout)findViewById(R.id.rel);

		contrastSeek=(SeekBar)findViewById(R.id.coseek);
		brightnessSeek=(SeekBar)findViewById(R.id.brseek);
		saturationSeek=(SeekBar)findViewById(R.id.saseek);
		sharpenSeek=(SeekBar)findViewById(R.id.shseek);

		doneButton=(Button)findViewById(R.id.done);
		compareButton=(Button)findViewById(R.id.compare);
		imageView=(ImageView)findViewById(R.id.image1);

		// Every slider starts at the midpoint. The listeners are attached later, so these calls do
		// not reach any adjuster.
		contrastSeek.setProgress(50);
		brightnessSeek.setProgress(50);
		saturationSeek.setProgress(50);
		sharpenSeek.setProgress(50);

		headerText=(TextView)findViewById(R.id.headertext); 
		contrastText=(TextView)findViewById(R.id.cotext); 
		brightnessText=(TextView)findViewById(R.id.brtext); 
		saturationText=(TextView)findViewById(R.id.satext);
		sharpenText=(TextView)findViewById(R.id.shtext);

		typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
		headerText.setTypeface(typeface);
		compareButton.setTypeface(typeface,Typeface.BOLD);
		contrastText.setTypeface(typeface,Typeface.BOLD);
		brightnessText.setTypeface(typeface,Typeface.BOLD);
		saturationText.setTypeface(typeface,Typeface.BOLD);
		sharpenText.setTypeface(typeface,Typeface.BOLD);
		
		
        sourceBitmap=PhotoEditor.sourceBitmap;
        // finish() only schedules the activity to close; the statements after it still run in this
        // call.
        if(sourceBitmap==null)
		{
        	Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_import), Toast.LENGTH_SHORT).show();
			finish();
		}
		try {
	    	   // The view's aspect ratio is set from the bitmap, so an 800x600 source gives
	    	   // 800/600 ≈ 1.333 and the image is not stretched.
	    	   gpuImageView.setRatio ((float)sourceBitmap.getWidth()/sourceBitmap.getHeight());
			   gpuImageView.setImage(sourceBitmap);
			   // The ImageView keeps the original for the compare button and stays hidden until
			   // that button is pressed.
			   imageView.setImageBitmap(sourceBitmap);
			       		 
		} catch (Exception e) {
			e.printStackTrace();
		}
        imageView.setVisibility(View.INVISIBLE);
        
        contrastSeek.setOnSeekBarChangeListener(new ContrastSeekListener());
        brightnessSeek.setOnSeekBarChangeListener(new BrightnessSeekListener());
        saturationSeek.setOnSeekBarChangeListener(new SaturationSeekListener());
        sharpenSeek.setOnSeekBarChangeListener(new SharpenSeekListener());
        doneButton.setOnClickListener(new DoneClickListener());
        compareButton.setOnTouchListener(new CompareTouchListener());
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
	
	/**
	 * Installs the given filter only when none is set yet or when its class differs from the
	 * current one, and then rebuilds the adjuster for it. Asking again for the same type keeps the
	 * existing filter and adjuster, so returning to the same slider continues from its current
	 * state. A null argument never replaces an existing filter.
	 */
	private void applyFilter(GPUImageFilter filter) {
        if (this.filter == null || (filter != null && !this.filter.getClass().equals(filter.getClass()))) {
            this.filter = filter;
            gpuImageView.setFilter(this.filter);
            filterAdjuster = new FilterAdjuster(this.filter);
        }
    }
	private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
	
	//class for contrast seekbar
	class ContrastSeekListener implements OnSeekBarChangeListener
	{
		@Override
		public void onProgressChanged(SeekBar contrastSeek, int progress,
				boolean fromUser) {
			// The adjuster stays null until onStartTrackingTouch has installed a filter. The raw
			// progress (midpoint 50) is passed through unchanged, and requestRender redraws with
			// the new setting.
			if (filterAdjuster != null) {
            	filterAdjuster.adjust(progress);            
            }
			gpuImageView.requestRender();
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar contrastSeek) {
			// Switching from a different slider captures the rendered output, including the
			// previous filter, and shows it in a new GPUImageView placed in the layout. The old
			// adjustment is now part of the image, and the contrast filter then applies to that
			// result.
			if(contrastDirty)
			{
				Bitmap b=null;
				try {
					b = gpuImageView.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				layout.removeAllViews();
	            gpuImageView=new GPUImageView(getApplicationContext());
	            gpuImageView.setRatio ((float)b.getWidth()/b.getHeight());
	            gpuImageView.setImage(b);
	            gpuImageView.requestRender();
	            layout.addView(gpuImageView);
			}	
            // After a bake, the new view has no filter, and the filter class differs from the one
            // last used, so applyFilter attaches a fresh contrast filter to it.
            applyFilter(FilterFactory.createFilterForType(CBSSActivity.this, FilterType.CONTRAST));
            gpuImageView.requestRender();
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar contrastSeek) {
			// Marking only this slider clean means that touching it again skips the bake and keeps
			// adjusting the same filter, while touching any other slider bakes first.
			contrastDirty=false;
			brightnessDirty=true;
			saturationDirty=true;
			sharpenDirty=true;
		
		}
		
	}
	//class for brightness seekbar
	class BrightnessSeekListener implements OnSeekBarChangeListener
	{

		@Override
		public void onProgressChanged(SeekBar brightnessSeek, int progress,
				boolean fromUser) {
			if (filterAdjuster != null) {
            	filterAdjuster.adjust(progress);            
            }
			gpuImageView.requestRender();
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar brightnessSeek) {
			// Uses the same capture-and-replace step as the contrast slider, so the previous
			// slider's effect is kept before brightness is applied.
			if(brightnessDirty)
			{
				Bitmap b=null;
				try {
					b=gpuImageView.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				layout.removeAllViews();
	            gpuImageView=new GPUImageView(getApplicationContext());
	            gpuImageView.setRatio ((float)b.getWidth()/b.getHeight());
	            gpuImageView.setImage(b);
	            gpuImageView.requestRender();
	            layout.addView(gpuImageView);
			}
			
			      
            applyFilter(FilterFactory.createFilterForType(CBSSActivity.this, FilterType.BRIGHTNESS));
            gpuImageView.requestRender();
		
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar brightnessSeek) {
			// After this release, only brightness is clean, so the next touch on any other slider
			// bakes the brightened image.
			contrastDirty=true;
			brightnessDirty=false;
			saturationDirty=true;
			sharpenDirty=true;
			
		}
		
	}
	//class for saturation seekbar
	class SaturationSeekListener implements OnSeekBarChangeListener
	{

		@Override
		public void onProgressChanged(SeekBar saturationSeek, int progress,
				boolean fromUser) {
			if (filterAdjuster != null) {
            	filterAdjuster.adjust(progress);            
            }
			gpuImageView.requestRender();
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar saturationSeek) {
			// Bakes the current render before switching to saturation, unless saturation was the
			// slider last released.
			if(saturationDirty)
			{
				Bitmap b=null;
				try {
					b=gpuImageView.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				layout.removeAllViews();
	            gpuImageView=new GPUImageView(getApplicationContext());
	            gpuImageView.setRatio ((float)b.getWidth()/b.getHeight());
	            gpuImageView.setImage(b);
	            gpuImageView.requestRender();
	            layout.addView(gpuImageView);
			}
			
			applyFilter(FilterFactory.createFilterForType(CBSSActivity.this,FilterType.SATURATION));
			gpuImageView.requestRender();
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar saturationSeek) {
			// After this release, only saturation is clean, so every other slider will bake before
			// applying its own filter.
			contrastDirty=true;
			brightnessDirty=true;
			saturationDirty=false;
			sharpenDirty=true;
		}
		
	}
	//class for sharpen seekbar
	class SharpenSeekListener implements OnSeekBarChangeListener
	{

		@Override
		public void onProgressChanged(SeekBar sharpenSeek, int progress,
				boolean fromUser) {
			if (filterAdjuster != null) {
            	filterAdjuster.adjust(progress);            
            }
			gpuImageView.requestRender();
			
		}

		@Override
		public void onStartTrackingTouch(SeekBar sharpenSeek) {
			// Bakes the current render before switching to sharpening, unless sharpening was the
			// slider last released.
			if(sharpenDirty)
			{
				Bitmap b=null;
				try {
					b=gpuImageView.capture();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				layout.removeAllViews();
	            gpuImageView=new GPUImageView(getApplicationContext());
	            gpuImageView.setRatio ((float)b.getWidth()/b.getHeight());
	            gpuImageView.setImage(b);
	            gpuImageView.requestRender();
	            layout.addView(gpuImageView);
			}
			
			applyFilter(FilterFactory.createFilterForType(CBSSActivity.this, FilterType.SHARPEN));
			gpuImageView.requestRender();	
		}

		@Override
		public void onStopTrackingTouch(SeekBar sharpenSeek) {
			// After this release, only sharpening is clean, so every other slider will bake before
			// applying its own filter.
			contrastDirty=true;
			brightnessDirty=true;
			saturationDirty=true;
			sharpenDirty=false;
		}
		
	}
	//	class for Done button
	class DoneClickListener implements OnClickListener
	{

		@Override
		public void onClick(View v) {
			try {
				// The capture includes the live filter on top of anything already baked in. The
				// screen closes only if the capture returns without being interrupted.
				PhotoEditor.sourceBitmap=gpuImageView.capture();
				finish();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		
			
		}
		
	}
	//class for compare button
	class CompareTouchListener implements OnTouchListener
	{
		@Override
		public boolean onTouch(View buttonView, MotionEvent event) {
			 // Pressing reveals the original image and releasing hides it again. Returning true
			 // consumes the gesture so the release event reaches this listener.
			 switch ( event.getAction() ) {
		        case MotionEvent.ACTION_DOWN:
		        	imageView.setVisibility(View.VISIBLE);
		          
		          break;
		        case MotionEvent.ACTION_UP:
		        	imageView.setVisibility(View.INVISIBLE);
		          break;
		      }
			return true;
		}
	}
}
