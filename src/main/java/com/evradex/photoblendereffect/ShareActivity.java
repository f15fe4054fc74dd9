/*
 * Displays a saved image with controls to share it, open the app's store page or return to the
 * landing screen, and shows a native ad and a more-apps strip when ads are not disabled. The image
 * path and file name arrive as intent extras, and the path is decoded into the shared bitmap for
 * the preview. A "Remove_Watermark" broadcast triggers saveImage only if the ads-disabled
 * preference is set at that moment. saveImage writes the bitmap back to the same path on a worker
 * thread, then its dismiss listener registers the file with MediaStore, reloads the preview and
 * hides the watermark layout. The receiver is registered in onCreate and unregistered in
 * onDestroy, so each registration has exactly one matching removal.
 */
package com.evradex.photoblendereffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.plus.PlusOneButton;
import com.evradex.photoblendereffect.adslibrary.MoreAppAd;
import com.evradex.photoblendereffect.adslibrary.MoreAppsCache;

import java.io.File;
import java.io.FileOutputStream;

public class ShareActivity extends Activity {
    ImageView previewImage;
    ImageView homeButton;
    ImageView shareButton;
    ImageView rateButton;
    TextView pathText;
    TextView headerText;
    Typeface headerTypeface;
    /**
     * Decoded from imagePath in onCreate, written back to that path by saveImage's worker thread,
     * and replaced by a fresh decode of the written file in the dismiss listener.
     */
    Bitmap bitmap;
    String imagePath;
    /**
     * Only shareImage uses this; it rebuilds a path under DCIM rather than using imagePath, so the
     * shared file and the saved file match only when imagePath points into that folder.
     */
    String imageName;
    RelativeLayout watermarkLayout;
    SharedPreferences adPrefs;
    /**
     * Both preference fields come from getDefaultSharedPreferences on the application context, so
     * they read and write the same store.
     */
    SharedPreferences firstRunPrefs;
    PlusOneButton plusOneButton;
    static boolean needsReload = false;
    private BroadcastReceiver adsDisabledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is read again on each broadcast rather than cached, so a broadcast sent
            // before ads are disabled does nothing. onReceive runs on the main thread, which
            // saveImage needs to show its dialog.
            if(adPrefs.getBoolean("isAdsDisabled", false)){
                saveImage();
            }
        }
    };
    private void addToMediaStore(File file){
        ContentValues values = new ContentValues();
        // The row stores the absolute file path in the DATA column with a PNG MIME type, matching
        // the format saveImage compresses to.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network (null) as well as when one exists but is
        // not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    private void shareImage(){
        Intent share = new Intent(Intent.ACTION_SEND);
        // Java string concatenation turns a null name extra into the literal text "null" at the
        // end of this path.
        File mediaFile = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM)+"/Photo Blender/"+imageName);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT,this.getResources().getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT,this.getResources().getString(R.string.sharetext)+" "+this.getResources().getString(R.string.app_name)+". "+this.getResources().getString(R.string.sharetext1)+"https://play.google.com/store/apps/details?id="+this.getPackageName());
        share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(mediaFile));
        startActivity(Intent.createChooser(share, "Share image using"));
    }
    public int dpToPixels(int dp){
        // Uses the physical horizontal density (xdpi) over the 160 dpi baseline and rounds to the
        // nearest pixel. Example: xdpi 320 gives 320/160 = 2, so 30 dp becomes 60 px.
        return Math.round( dp * (getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
    /**
     * Shows a non-cancelable spinner while a background thread writes the shown image back to the
     * file at imagePath. The preview refresh and media registration run later in the dismiss
     * listener.
     */
    public void saveImage(){
        // The final true makes the spinner indeterminate, and the empty title leaves only the
        // message.
        final ProgressDialog dialog = ProgressDialog.show(this, "", getString(R.string.save_image_), true);
        dialog.setCancelable(false);
        new Thread(new Runnable() {
            public void run() {
                try {
                    File mediaFile = new File(
                            imagePath);
                    try{
                        // Any failure inside this inner block is printed and swallowed, so the
                        // sleep and the dismissal still happen and the dismiss listener reports
                        // the path as saved.
                        if (!mediaFile.exists()) {
                            mediaFile.createNewFile();
                        }
                        FileOutputStream out = new FileOutputStream(mediaFile);
                        // Quality 100 is passed, but PNG is lossless and ignores the quality
                        // value.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                    }catch (Exception exc){
                        exc.printStackTrace();
                    }
                    // Keeps the spinner up for at least one second after the write. An interrupt
                    // is caught by the empty outer handler and falls through to dismiss.
                    Thread.sleep(1000);}
                catch(Exception e){
                }

                // Dialog.dismiss may be called from this worker thread; the dismiss listener then
                // runs on the dialog's UI thread, where touching views is allowed.
                dialog.dismiss();
            }
        }).start();
        // The listener is attached after the worker starts; dismissal comes only after the file
        // write plus a one-second sleep.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                Toast.makeText(getApplicationContext(), getString(R.string.saved) + " " + imagePath, Toast.LENGTH_SHORT).show();
                addToMediaStore(new File(imagePath));
                // Re-decoding from disk makes the preview show exactly what was written rather
                // than the bitmap held before saving.
                bitmap = BitmapFactory.decodeFile(imagePath);
                previewImage.setImageBitmap(bitmap);
                watermarkLayout.setVisibility(View.GONE);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Setting the content layout
        setContentView(R.layout.activity_share);
        adPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        // Ads load only when both conditions hold: the ads-disabled flag is false and a connected
        // network exists.
        if (!adPrefs.getBoolean("isAdsDisabled", false) && isNetworkAvailable()) {

       AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_AD_UNIT_ID");

        // The template view is looked up and filled only inside this callback, so it stays empty
        // until an ad actually loads.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                        .build();

                TemplateView template = findViewById(R.id.my_template);
                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);

            }
        });

        builder.build().loadAd(new AdRequest.Builder().build());
        }

        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

        MoreAppAd moreAppAd=(MoreAppAd)findViewById(R.id.moreAppAds);
        // A cached list is shown directly; otherwise the list is fetched for this package.
        if(MoreAppsCache.hasApps() == true){
            moreAppAd.showApps();
        }
        else{
            moreAppAd.loadApps(getPackageName());
        }
        // headerView is a static field on MoreAppAd, styled here right after the strip starts
        // showing or loading.
        MoreAppAd.headerView.setBackgroundResource(R.drawable.header_shadow_background);
        MoreAppAd.headerView.getLayoutParams().height = dpToPixels(30);

        // onReceive runs on the main thread, which is busy until onCreate returns, so the views
        // assigned below exist before any broadcast is handled.
        registerReceiver(adsDisabledReceiver, new IntentFilter("Remove_Watermark"));
        RelativeLayout parentLayout = (RelativeLayout)findViewById(R.id.rel);
        watermarkLayout=(RelativeLayout)findViewById(R.id.rl_wm);
        previewImage = (ImageView)findViewById(R.id.image);
        pathText=(TextView)findViewById(R.id.path_text);
        pathText.setVisibility(View.GONE);
        homeButton=(ImageView)findViewById(R.id.home);
        shareButton=(ImageView)findViewById(R.id.share);
        rateButton=(ImageView)findViewById(R.id.rate);
        headerText = (TextView)findViewById(R.id.headertext);
        headerTypeface = Typeface.createFromAsset(getAssets(),"Aspergit.otf");
        headerText.setTypeface(headerTypeface);
        MoreAppAd.setFont(headerTypeface,1);
        // Setting up the needed resources from the previous activities to this activity
        Intent launchIntent = getIntent();
        imagePath=launchIntent.getStringExtra("path");
        imageName=launchIntent.getStringExtra("name");
        // BitmapFactory.decodeFile returns null when the path is missing or not decodable, and the
        // preview is then left empty.
        bitmap = BitmapFactory.decodeFile(imagePath);
        previewImage.setImageBitmap(bitmap);
        firstRunPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (adPrefs.getBoolean("isAdsDisabled", false)) {
            watermarkLayout.setVisibility(View.GONE);
        }

        if (!adPrefs.getBoolean("isAdsDisabled", false)) {

            // Clears the first-run flag on the first launch
            if (firstRunPrefs.getBoolean("ft", true)) {
                SharedPreferences.Editor editor = firstRunPrefs.edit();
                editor.putBoolean("ft", false);
                editor.commit();

            } else {

                firstRunPrefs.getBoolean("dont", false);
            }
        }
        // The landing activity is started and this one finished, so Back from the landing screen
        // does not return here.
        homeButton.setOnClickListener(new GoToLandingListener());
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        rateButton.setOnClickListener(new OpenStoreListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(adsDisabledReceiver);
    }

    // Activity close animation
    @Override
    protected void onPause() {
        super.onPause();
        // Swaps the open animations used in onCreate for the closing pair whenever the screen
        // pauses.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
    @Override
    protected void onResume() {
        super.onResume();
        plusOneButton.initialize("", 0);
        adPrefs.getBoolean("isAdsDisabled", false);
        if (needsReload) {
            // The static flag is cleared on the first resume after it has been set.
            needsReload = false;

        }
    }

    class GoToLandingListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(View v) {
            Intent goToLanding = new Intent(getApplicationContext(), LandingActivity.class);
            startActivity(goToLanding);
            // Finishing here removes the share screen from the back stack.
            finish();
        }
    }
    class OpenStoreListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent store = new Intent(Intent.ACTION_VIEW);
            // A web store URL built from the running package name; ACTION_VIEW opens it in
            // whatever app handles such links.
            store.setData(Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
            startActivity(store);
        }
    }
}
