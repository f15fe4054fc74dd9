/*
 * Lets the user place sticker images over a photo and turns the result back into a shared bitmap.
 * onCreate reads the bitmap from PhotoEditor.sourceBitmap, fits it to the screen, sizes
 * canvasLayout to match, and wires 145 buttons. Each button adds one half-scaled, touch-enabled
 * ImageView of its drawable to stickerLayout. The stickerCount field links those add handlers to
 * the remove button: it holds the child index of the newest sticker, so removal runs last-in,
 * first-out. The done button captures canvasLayout into PhotoEditor.sourceBitmap and finishes, so
 * the caller must read that static field after this activity returns.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * All view references are package-private instance fields rather than locals, so the named inner
 * listener classes and the anonymous listeners in onCreate can reach them through the enclosing
 * activity at tap time.
 */
public class StickerActivity extends Activity {
    /**
     * Shows the fitted copy of the photo; it is set once in onCreate and no handler changes it
     * afterwards.
     */
    ImageView photoView;
    Button doneButton;
    Button removeButton;
    /**
     * stickerLayout receives every added sticker and is the only container the remove handler
     * touches; canvasLayout is resized to the fitted photo and is what the done handler captures.
     */
    RelativeLayout stickerLayout, footerLayout, canvasLayout;
    TextView headerText;
    /**
     * Starts as the bitmap read from PhotoEditor.sourceBitmap and is then replaced by the scaled
     * result of fitBitmapToScreen.
     */
    Bitmap photoBitmap;
    /**
     * Loaded from an asset in onCreate and applied to headerText only.
     */
    Typeface typeface;
    /**
     * stickerButtonN is looked up from R.id.stN and, once tapped, adds R.drawable.stN, for N from
     * 1 to 145; the number in the field, the id and the drawable always match.
     */
    Button stickerButton1, stickerButton2, stickerButton3, stickerButton4, stickerButton5;
    Button stickerButton6, stickerButton7, stickerButton8, stickerButton9, stickerButton10;
    Button stickerButton11, stickerButton12, stickerButton13, stickerButton14, stickerButton15;
    Button stickerButton16, stickerButton17, stickerButton18, stickerButton19, stickerButton20;
    Button stickerButton21, stickerButton22, stickerButton23, stickerButton24, stickerButton25;
    Button stickerButton26, stickerButton27, stickerButton28, stickerButton29, stickerButton30;
    Button stickerButton31, stickerButton32, stickerButton33, stickerButton34, stickerButton35;
    Button stickerButton36, stickerButton37, stickerButton38, stickerButton39, stickerButton40;
    Button stickerButton41, stickerButton42, stickerButton43, stickerButton44, stickerButton45;
    Button stickerButton46, stickerButton47, stickerButton48, stickerButton49, stickerButton50;
    Button stickerButton51, stickerButton52, stickerButton53, stickerButton54, stickerButton55;
    Button stickerButton56, stickerButton57, stickerButton58, stickerButton59, stickerButton60;
    Button stickerButton61, stickerButton62, stickerButton63, stickerButton64, stickerButton65;
    Button stickerButton66, stickerButton67, stickerButton68, stickerButton69, stickerButton70;
    Button stickerButton71, stickerButton72, stickerButton73, stickerButton74, stickerButton75;
    Button stickerButton76, stickerButton77, stickerButton78, stickerButton79, stickerButton80;
    Button stickerButton81, stickerButton82, stickerButton83, stickerButton84, stickerButton85;
    Button stickerButton86, stickerButton87, stickerButton88, stickerButton89, stickerButton90;
    Button stickerButton91, stickerButton92, stickerButton93, stickerButton94, stickerButton95;
    Button stickerButton96, stickerButton97, stickerButton98, stickerButton99, stickerButton100;
    Button stickerButton101, stickerButton102, stickerButton103, stickerButton104, stickerButton105;
    Button stickerButton106, stickerButton107, stickerButton108, stickerButton109, stickerButton110;
    Button stickerButton111, stickerButton112, stickerButton113, stickerButton114, stickerButton115;
    Button stickerButton116, stickerButton117, stickerButton118, stickerButton119, stickerButton120;
    Button stickerButton121, stickerButton122, stickerButton123, stickerButton124, stickerButton125;
    Button stickerButton126, stickerButton127, stickerButton128, stickerButton129, stickerButton130;
    Button stickerButton131, stickerButton132, stickerButton133, stickerButton134, stickerButton135;
    Button stickerButton136, stickerButton137, stickerButton138, stickerButton139, stickerButton140;
    Button stickerButton141, stickerButton142, stickerButton143, stickerButton144, stickerButton145;
    /**
     * Index of the newest sticker in stickerLayout, or -1 when none has been added. Each add
     * increments it after appending, and each remove deletes the child at this index and then
     * decrements. With three stickers it is 2 and they sit at indexes 0, 1 and 2.
     */
    int stickerCount = -1;
    /**
     * Default shared preferences of the app, read once in onCreate for the ad switch.
     */
    SharedPreferences preferences;

    /**
     * Reports whether a connection is up right now. getActiveNetworkInfo returns null when there
     * is no default network, and the null check turns that into false instead of a
     * NullPointerException; otherwise the answer is isConnected(). Reading connectivity state
     * needs the ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Scales img to fill the screen width or the screen height minus marginPixels and keeps its
     * aspect ratio. Example on a 1080 x 1920 display with marginPixels 102: maxHeight is 1818. A
     * 2000 x 1500 photo has heightRatio 0.75 and is wider than 1080. Width-fitting gives 1080 x
     * 0.75 = 810, which is within 1818, so the result is 1080 x 810.
     */
    Bitmap fitBitmapToScreen(Bitmap img, int marginPixels) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // widthPixels and heightPixels are the display size in pixels. The margin is taken off the
        // height only, so room for the header, footer and ad comes solely from marginPixels.
        float maxWidth = metrics.widthPixels;
        float maxHeight = metrics.heightPixels - marginPixels;

        float newWidth = maxWidth;
        float newHeight = maxHeight;
        isNetworkAvailable();
        float imgWidth = img.getWidth();
        float imgHeight = img.getHeight();
        // Both ratios are kept because each branch below needs one: a 1000 x 3000 image has
        // widthRatio 0.333 and heightRatio 3.0.
        float widthRatio = imgWidth / imgHeight;
        float heightRatio = imgHeight / imgWidth;

        // && binds tighter than ||, so this reads as: imgWidth > maxWidth OR (imgHeight <=
        // maxHeight AND (widthRatio > 0.75 OR heightRatio <= 1.5)). The inner OR reduces
        // to heightRatio <= 1.5, because widthRatio > 0.75 already means
        // heightRatio < 1.34. So an image wider than the screen is fitted to width. An
        // image that fits in height is fitted to width unless it is more than 1.5 times as tall as
        // it is wide. Everything else is fitted to height, and so is any image that the width-fit
        // would make taller than maxHeight. Moving the parentheses here would change which
        // branch runs.
        if ((imgWidth > maxWidth || !(imgHeight > maxHeight)
                && (widthRatio > 0.75f || !(heightRatio > 1.5f)))
                && !(maxWidth * heightRatio > maxHeight)) {
            // Width-fit branch, which also enlarges small images. A 900 x 1000 image fits on both
            // axes and has heightRatio 1.11, which is within 1.5, so it becomes 1080 x 1200 rather
            // than staying at its own size.
            newWidth = maxWidth;
            newHeight = maxWidth * heightRatio;
        } else {
            // Height-fit branch. The 1000 x 3000 example lands here because its height exceeds
            // 1818 and its width does not exceed 1080, so it becomes about 606 x 1818.
            newHeight = maxHeight;
            newWidth = maxHeight * widthRatio;
        }

        // The float sizes are truncated by the int casts, for example 810.9 becomes 810. Passing
        // false for the filter argument turns bilinear filtering off, so scaling samples pixels
        // without smoothing.
        return Bitmap.createScaledBitmap(img, (int) newWidth,
                (int) newHeight, false);
    }

    /**
     * Sets up the screen in a fixed order: window features before setContentView, then ads, view
     * lookups, fitting the photo, sizing the canvas and finally the listeners. Every listener
     * reads fields assigned here, and none can fire before this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the open-translate/close-scale animation pair here; onPause picks the opposite
        // pair.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        // Must stay before setContentView; the platform throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar for this window so the editor uses the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker);

        // Uses the app-wide default preferences file, so a value stored under the same key
        // anywhere else in the app through getDefaultSharedPreferences is seen here.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // A missing key reads as false, so ads are on unless something has stored true.
        boolean isAdsDisabled = preferences.getBoolean("isAdsDisabled", false);

        // The network check runs only when ads are not disabled, because && short-circuits. When
        // either condition fails, no request is made and the AdView keeps whatever state the
        // layout gives it.
        if (!isAdsDisabled && isNetworkAvailable()) {


        // The id must exist in activity_sticker; otherwise findViewById returns null and loadAd
        // throws a NullPointerException.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // A builder with nothing added produces a plain default ad request.
        AdRequest mAdRequest = adBuilder.build();
        mAdView.loadAd(mAdRequest);
        }


        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.header);


        // canvasLayout is later sized to the fitted photo and captured by the done button.
        canvasLayout = (RelativeLayout) findViewById(R.id.rel);
        footerLayout = (RelativeLayout) findViewById(R.id.footer);

        footerLayout.setVisibility(View.INVISIBLE);


        stickerLayout = (RelativeLayout) findViewById(R.id.sticker_rel);

        photoView = (ImageView) findViewById(R.id.image);
        doneButton = (Button) findViewById(R.id.done);
        removeButton = (Button) findViewById(R.id.remove);
        headerText = (TextView) findViewById(R.id.headertext);
        // Lookups of the 145 sticker buttons by R.id.st1 to R.id.st145. A missing id yields null
        // here and a NullPointerException when its listener is set below.
        stickerButton1 = (Button) findViewById(R.id.st1);
        stickerButton2 = (Button) findViewById(R.id.st2);
        stickerButton3 = (Button) findViewById(R.id.st3);
        stickerButton4 = (Button) findViewById(R.id.st4);
        stickerButton5 = (Button) findViewById(R.id.st5);
        stickerButton6 = (Button) findViewById(R.id.st6);
        stickerButton7 = (Button) findViewById(R.id.st7);
        stickerButton8 = (Button) findViewById(R.id.st8);
        stickerButton9 = (Button) findViewById(R.id.st9);
        stickerButton10 = (Button) findViewById(R.id.st10);
        stickerButton11 = (Button) findViewById(R.id.st11);
        stickerButton12 = (Button) findViewById(R.id.st12);
        stickerButton13 = (Button) findViewById(R.id.st13);
        stickerButton14 = (Button) findViewById(R.id.st14);
        stickerButton15 = (Button) findViewById(R.id.st15);
        stickerButton16 = (Button) findViewById(R.id.st16);
        stickerButton17 = (Button) findViewById(R.id.st17);
        stickerButton18 = (Button) findViewById(R.id.st18);
        stickerButton19 = (Button) findViewById(R.id.st19);
        stickerButton20 = (Button) findViewById(R.id.st20);
        stickerButton21 = (Button) findViewById(R.id.st21);
        stickerButton22 = (Button) findViewById(R.id.st22);
        stickerButton23 = (Button) findViewById(R.id.st23);
        stickerButton24 = (Button) findViewById(R.id.st24);
        stickerButton25 = (Button) findViewById(R.id.st25);
        stickerButton26 = (Button) findViewById(R.id.st26);
        stickerButton27 = (Button) findViewById(R.id.st27);
        stickerButton28 = (Button) findViewById(R.id.st28);
        stickerButton29 = (Button) findViewById(R.id.st29);
        stickerButton30 = (Button) findViewById(R.id.st30);
        stickerButton31 = (Button) findViewById(R.id.st31);
        stickerButton32 = (Button) findViewById(R.id.st32);
        stickerButton33 = (Button) findViewById(R.id.st33);
        stickerButton34 = (Button) findViewById(R.id.st34);
        stickerButton35 = (Button) findViewById(R.id.st35);
        stickerButton36 = (Button) findViewById(R.id.st36);
        stickerButton37 = (Button) findViewById(R.id.st37);
        stickerButton38 = (Button) findViewById(R.id.st38);
        stickerButton39 = (Button) findViewById(R.id.st39);
        stickerButton40 = (Button) findViewById(R.id.st40);
        stickerButton41 = (Button) findViewById(R.id.st41);
        stickerButton42 = (Button) findViewById(R.id.st42);
        stickerButton43 = (Button) findViewById(R.id.st43);
        stickerButton44 = (Button) findViewById(R.id.st44);
        stickerButton45 = (Button) findViewById(R.id.st45);
        stickerButton46 = (Button) findViewById(R.id.st46);
        stickerButton47 = (Button) findViewById(R.id.st47);
        stickerButton48 = (Button) findViewById(R.id.st48);
        stickerButton49 = (Button) findViewById(R.id.st49);
        stickerButton50 = (Button) findViewById(R.id.st50);
        stickerButton51 = (Button) findViewById(R.id.st51);
        stickerButton52 = (Button) findViewById(R.id.st52);
        stickerButton53 = (Button) findViewById(R.id.st53);
        stickerButton54 = (Button) findViewById(R.id.st54);
        stickerButton55 = (Button) findViewById(R.id.st55);
        stickerButton56 = (Button) findViewById(R.id.st56);
        stickerButton57 = (Button) findViewById(R.id.st57);
        stickerButton58 = (Button) findViewById(R.id.st58);
        stickerButton59 = (Button) findViewById(R.id.st59);
        stickerButton60 = (Button) findViewById(R.id.st60);
        stickerButton61 = (Button) findViewById(R.id.st61);
        stickerButton62 = (Button) findViewById(R.id.st62);
        stickerButton63 = (Button) findViewById(R.id.st63);
        stickerButton64 = (Button) findViewById(R.id.st64);
        stickerButton65 = (Button) findViewById(R.id.st65);
        stickerButton66 = (Button) findViewById(R.id.st66);
        stickerButton67 = (Button) findViewById(R.id.st67);
        stickerButton68 = (Button) findViewById(R.id.st68);
        stickerButton69 = (Button) findViewById(R.id.st69);
        stickerButton70 = (Button) findViewById(R.id.st70);
        stickerButton71 = (Button) findViewById(R.id.st71);
        stickerButton72 = (Button) findViewById(R.id.st72);
        stickerButton73 = (Button) findViewById(R.id.st73);
        stickerButton74 = (Button) findViewById(R.id.st74);
        stickerButton75 = (Button) findViewById(R.id.st75);
        stickerButton76 = (Button) findViewById(R.id.st76);
        stickerButton77 = (Button) findViewById(R.id.st77);
        stickerButton78 = (Button) findViewById(R.id.st78);
        stickerButton79 = (Button) findViewById(R.id.st79);
        stickerButton80 = (Button) findViewById(R.id.st80);
        stickerButton81 = (Button) findViewById(R.id.st81);
        stickerButton82 = (Button) findViewById(R.id.st82);
        stickerButton83 = (Button) findViewById(R.id.st83);
        stickerButton84 = (Button) findViewById(R.id.st84);
        stickerButton85 = (Button) findViewById(R.id.st85);
        stickerButton86 = (Button) findViewById(R.id.st86);
        stickerButton87 = (Button) findViewById(R.id.st87);
        stickerButton88 = (Button) findViewById(R.id.st88);
        stickerButton89 = (Button) findViewById(R.id.st89);
        stickerButton90 = (Button) findViewById(R.id.st90);
        stickerButton91 = (Button) findViewById(R.id.st91);
        stickerButton92 = (Button) findViewById(R.id.st92);
        stickerButton93 = (Button) findViewById(R.id.st93);
        stickerButton94 = (Button) findViewById(R.id.st94);
        stickerButton95 = (Button) findViewById(R.id.st95);
        stickerButton96 = (Button) findViewById(R.id.st96);
        stickerButton97 = (Button) findViewById(R.id.st97);
        stickerButton98 = (Button) findViewById(R.id.st98);
        stickerButton99 = (Button) findViewById(R.id.st99);
        stickerButton100 = (Button) findViewById(R.id.st100);
        stickerButton101 = (Button) findViewById(R.id.st101);
        stickerButton102 = (Button) findViewById(R.id.st102);
        stickerButton103 = (Button) findViewById(R.id.st103);
        stickerButton104 = (Button) findViewById(R.id.st104);
        stickerButton105 = (Button) findViewById(R.id.st105);
        stickerButton106 = (Button) findViewById(R.id.st106);
        stickerButton107 = (Button) findViewById(R.id.st107);
        stickerButton108 = (Button) findViewById(R.id.st108);
        stickerButton109 = (Button) findViewById(R.id.st109);
        stickerButton110 = (Button) findViewById(R.id.st110);
        stickerButton111 = (Button) findViewById(R.id.st111);
        stickerButton112 = (Button) findViewById(R.id.st112);
        stickerButton113 = (Button) findViewById(R.id.st113);
        stickerButton114 = (Button) findViewById(R.id.st114);
        stickerButton115 = (Button) findViewById(R.id.st115);
        stickerButton116 = (Button) findViewById(R.id.st116);
        stickerButton117 = (Button) findViewById(R.id.st117);
        stickerButton118 = (Button) findViewById(R.id.st118);
        stickerButton119 = (Button) findViewById(R.id.st119);
        stickerButton120 = (Button) findViewById(R.id.st120);
        stickerButton121 = (Button) findViewById(R.id.st121);
        stickerButton122 = (Button) findViewById(R.id.st122);
        stickerButton123 = (Button) findViewById(R.id.st123);
        stickerButton124 = (Button) findViewById(R.id.st124);
        stickerButton125 = (Button) findViewById(R.id.st125);
        stickerButton126 = (Button) findViewById(R.id.st126);
        stickerButton127 = (Button) findViewById(R.id.st127);
        stickerButton128 = (Button) findViewById(R.id.st128);
        stickerButton129 = (Button) findViewById(R.id.st129);
        stickerButton130 = (Button) findViewById(R.id.st130);
        stickerButton131 = (Button) findViewById(R.id.st131);
        stickerButton132 = (Button) findViewById(R.id.st132);
        stickerButton133 = (Button) findViewById(R.id.st133);
        stickerButton134 = (Button) findViewById(R.id.st134);
        stickerButton135 = (Button) findViewById(R.id.st135);
        stickerButton136 = (Button) findViewById(R.id.st136);
        stickerButton137 = (Button) findViewById(R.id.st137);
        stickerButton138 = (Button) findViewById(R.id.st138);
        stickerButton139 = (Button) findViewById(R.id.st139);
        stickerButton140 = (Button) findViewById(R.id.st140);
        stickerButton141 = (Button) findViewById(R.id.st141);
        stickerButton142 = (Button) findViewById(R.id.st142);
        stickerButton143 = (Button) findViewById(R.id.st143);
        stickerButton144 = (Button) findViewById(R.id.st144);
        // Last lookup. The field number, the id suffix and the drawable suffix run in step from 1
        // to 145, so another sticker needs a field, a lookup here and a listener below.
        stickerButton145 = (Button) findViewById(R.id.st145);

        footerLayout.setVisibility(View.VISIBLE);
        // If PhotoEditor.sourceBitmap is null, the call to fitBitmapToScreen below fails on
        // img.getWidth().
        photoBitmap = PhotoEditor.sourceBitmap;
        // The font is read from the assets folder on each onCreate and used only for the header
        // text.
        typeface = Typeface.createFromAsset(getAssets(), "Aspergit.otf");
        headerText.setTypeface(typeface);
        // The int extra "forcal" becomes marginPixels, with 102 used when the caller sets none. On
        // a 1920-pixel-high display that leaves 1818 pixels of height for the photo.
        photoBitmap = fitBitmapToScreen(photoBitmap, getIntent().getIntExtra("forcal", 102));

        // The view shows the scaled bitmap, and the next steps give canvasLayout exactly the same
        // size. The later capture then has the photo's dimensions, 1080 x 810 in the earlier
        // example.
        photoView.setImageBitmap(photoBitmap);
        // The cast requires canvasLayout's parent to be a RelativeLayout, because a view's layout
        // params type comes from its parent; any other parent type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) canvasLayout
                .getLayoutParams();
        layoutParams.width = photoBitmap.getWidth();
        layoutParams.height = photoBitmap.getHeight();
        // Setting the params again triggers a new layout pass so the new width and height take
        // effect.
        canvasLayout.setLayoutParams(layoutParams);


        // Stickers 1 to 9 use named inner classes declared after onCreate, and 10 to 145 use
        // anonymous listeners. The bodies are the same, so a change to how stickers are added has
        // to be made in all 145.
        stickerButton1.setOnClickListener(new AddSticker1Listener());

        // Button 2 gets its own listener instance; the named classes keep no state, so sharing one
        // instance would behave the same.
        stickerButton2.setOnClickListener(new AddSticker2Listener());

        // A tap on st3 as the very first add takes stickerCount from -1 to 0 and makes that
        // sticker child 0.
        stickerButton3.setOnClickListener(new AddSticker3Listener());

        // If st1, st2 and st3 were added before this, st4 becomes child 3 and is the first one
        // removed.
        stickerButton4.setOnClickListener(new AddSticker4Listener());

        // Two taps here add two separate views of st5; nothing checks for duplicates.
        stickerButton5.setOnClickListener(new AddSticker5Listener());

        // With stickerCount at 7, a tap here makes it 8.
        stickerButton6.setOnClickListener(new AddSticker6Listener());

        // Adds st7 on top of all earlier stickers, because later children of a ViewGroup draw over
        // earlier ones.
        stickerButton7.setOnClickListener(new AddSticker7Listener());

        // If all stickers were removed, so stickerCount is -1, a tap on st8 brings it to 0 and
        // shows the remove button again.
        stickerButton8.setOnClickListener(new AddSticker8Listener());

        // The last named-class registration. The same pattern continues with anonymous listeners
        // from st10 onward.
        stickerButton9.setOnClickListener(new AddSticker9Listener());

        // From here to st145 each button gets an anonymous listener with the same body as the
        // named classes; only the drawable changes, st10 here.
        stickerButton10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // StickerActivity.this is the Context because a bare this inside the anonymous
                // class would be the listener, not the activity.
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st10);
                // A new StickerTouchListener for each sticker, so no listener instance is shared
                // between two placed views.
                sticker.setOnTouchListener(new StickerTouchListener());
                // Scale is applied at draw time around the view's pivot, which defaults to its
                // centre. Layout still reserves the full drawable size while the image appears at
                // half size in the middle of it.
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                // No LayoutParams are passed, so RelativeLayout supplies wrap-content defaults.
                // With no rules set, the view goes to the container's top-left corner.
                stickerLayout.addView(sticker);
                // The increment comes after addView so that stickerCount equals the new view's
                // child index: from -1 the first add gives 0 and the second gives 1.
                stickerCount++;
                // Set on every add, even when the button is already visible; only the remove
                // handler hides it.
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Repeated taps on this button each add another independent view of st11. As the third add
        // overall, stickerCount goes from 1 to 2.
        stickerButton11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st11);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Later children of stickerLayout draw above earlier ones, so st12 covers any sticker
        // already at the same position.
        stickerButton12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st12);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // With five stickers already placed (stickerCount 4), this tap creates child 5, and the
        // next remove deletes exactly this view.
        stickerButton13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st13);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Removal is last-in, first-out across all buttons: adding st14 after st13 means remove
        // deletes st14 before st13.
        stickerButton14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st14);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The id R.drawable.st15 is resolved at compile time, so a missing image resource stops
        // the build rather than failing at tap time.
        stickerButton15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st15);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // After a full undo (stickerCount back to -1 and remove hidden), a tap here starts the
        // sequence again: stickerCount becomes 0 and remove reappears.
        stickerButton16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st16);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Ten earlier adds leave stickerCount at 9; this one makes it 10, one less than the number
        // of stickers.
        stickerButton17.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st17);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The view is laid out at the drawable's size and then halved when drawn: a 400 x 400
        // pixel drawable takes 400 x 400 of layout space and shows as 200 x 200 at its centre.
        stickerButton18.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st18);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // stickerCount is the only record of how many stickers exist. The views carry no number,
        // so the remove handler relies entirely on this index.
        stickerButton19.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st19);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The new view is appended after all existing children, whichever buttons added them.
        stickerButton20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st20);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Three taps in a row give three views at the same top-left spot, each half-scaled and
        // drawn over the one before.
        stickerButton21.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st21);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // stickerLayout and removeButton are read from the enclosing activity when the tap
        // happens; onCreate assigns both before any listener is registered.
        stickerButton22.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st22);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // With stickerCount 0 before the tap (one sticker shown), this makes it 1. A remove then
        // takes index 1 and leaves the first sticker in place.
        stickerButton23.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st23);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // There is no upper limit on stickers. Each tap creates a new ImageView that stays in
        // stickerLayout until it is removed or the activity ends.
        stickerButton24.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st24);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Adding a sticker leaves photoBitmap untouched; only the done handler produces a new
        // bitmap.
        stickerButton25.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st25);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Seven stickers means stickerCount 6. This add makes it 7, and eight taps on remove are
        // then needed to clear them all.
        stickerButton26.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st26);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Remove hides itself only when it deletes index 0. After adding st27 to an empty layer,
        // the button stays visible until this sticker is removed.
        stickerButton27.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st27);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // With wrap-content, the view's size comes from the drawable's intrinsic size, so larger
        // images take more layout space even though every sticker is halved on screen.
        stickerButton28.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st28);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Both axes use the same 0.5 factor, so the sticker keeps its aspect ratio.
        stickerButton29.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st29);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Added after twenty-nine other stickers from any buttons, st30 becomes child 29 and
        // stickerCount becomes 29.
        stickerButton30.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st30);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Every sticker starts at the same origin and scale, so a new one lands exactly over any
        // earlier sticker still at that position.
        stickerButton31.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st31);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Undo example: with stickerCount at 2, three taps on remove clear the layer, and a fourth
        // returns early because stickerCount is -1.
        stickerButton32.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st32);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The view gets no id, so it can only be found again by its child index, which is what
        // stickerCount holds.
        stickerButton33.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st33);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        // If addView threw, stickerCount would stay unchanged, because the increment comes after
        // it; the counter and the children stay in step.
        stickerButton34.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st34);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Fifteen stickers on screen means stickerCount 14, and this tap makes it 15.
        stickerButton35.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st35);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Under wrap-content the view matches the drawable's size, so ImageView's default
        // FIT_CENTER scaling leaves the image at full size before the 0.5 view scale shrinks it.
        stickerButton36.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st36);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Clicks are delivered on the main thread, so an add and its counter update cannot
        // interleave with a remove.
        stickerButton37.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st37);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // A sticker keeps no link to the button that made it; removing it does not affect any
        // button.
        stickerButton38.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st38);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Adding st39 twice and removing once leaves one copy: indexes 0 and 1 become just 0, and
        // stickerCount drops from 1 to 0.
        stickerButton39.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st39);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Nothing here saves stickers or stickerCount. If the platform recreates the activity, the
        // new instance starts again at -1 with no added stickers.
        stickerButton40.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st40);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        // Twelve adds and five removes leave seven stickers (stickerCount 6). Adding st41 makes
        // stickerCount 7 and puts the view at index 7.
        stickerButton41.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st41);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Setting VISIBLE when the button is already visible leaves it as it was, so repeating the
        // call on every add changes nothing.
        stickerButton42.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st42);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Every handler uses the same 0.5 literal, so changing the starting size means editing it
        // in all 145 handlers, named and anonymous.
        stickerButton43.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st43);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Adds go only to stickerLayout; photoView and canvasLayout are left alone.
        stickerButton44.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st44);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // If st45 is the only sticker (stickerCount 0), one remove deletes it and hides the remove
        // button in the same tap.
        stickerButton45.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st45);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The clicked View argument v is unused; the handler reaches everything it needs through
        // activity fields.
        stickerButton46.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st46);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // A tap here while stickerCount is 19 creates child 20, and twenty-one taps on remove are
        // then needed to clear the layer.
        stickerButton47.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st47);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The sticker's on-screen size follows the drawable's density-adjusted intrinsic size, and
        // the 0.5 factor applies on top of that.
        stickerButton48.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st48);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Two stickers from st49 and one from st48 become children 0, 1 and 2 in tap order, with
        // stickerCount 2.
        stickerButton49.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st49);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The drawable name is the only thing that differs from handler to handler, st50 here; a
        // wrong suffix would show a different sticker with no other symptom.
        stickerButton50.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st50);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        // If st51 is the fifth sticker, four removes take it first, then the fourth, third and
        // second, leaving the first with stickerCount 0.
        stickerButton51.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st51);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Once the handler returns, stickerLayout holds the only reference to the ImageView; the
        // local variable ends with the click.
        stickerButton52.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st52);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Adds only append, so an early sticker never becomes the next one removed while later
        // stickers exist.
        stickerButton53.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st53);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // If fifty-four stickers were already placed, one from each of st1 to st54, this add moves
        // stickerCount from 53 to 54.
        stickerButton54.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st54);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The sticker goes to stickerLayout, not canvasLayout; where stickerLayout sits in the
        // layout file decides where stickers appear.
        stickerButton55.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st55);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The handler does not check that the photo has been fitted; it can only run after
        // onCreate has set every field it reads.
        stickerButton56.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st56);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // A tap on st57 while remove is hidden (stickerCount -1) shows the button again; a tap
        // while it is visible leaves it visible.
        stickerButton57.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st57);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Each new ImageView starts at alpha 1 and rotation 0; the handler changes only the scale.
        stickerButton58.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st58);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // A 300 x 120 drawable lays out at 300 x 120 and draws at 150 x 60, centred on the point
        // (150, 60) of its bounds.
        stickerButton59.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st59);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Sixty stickers means sixty ImageView objects held by stickerLayout; only removal or
        // leaving the activity lets them go.
        stickerButton60.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st60);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The sticker's index after this tap is the previous stickerCount plus one, for example 9
        // after 8.
        stickerButton61.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st61);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Handlers never reorder existing children; a second tap on any button just appends one
        // more.
        stickerButton62.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st62);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The touch listener is attached before the view joins the layout, so it is in place
        // before the view can receive any event.
        stickerButton63.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st63);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // If stickerCount fell out of step with the children, remove would delete the wrong view
        // or throw on a bad index; each add handler keeps them in step by incrementing exactly
        // once.
        stickerButton64.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st64);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Added as the twenty-fifth sticker, st65 leaves stickerCount at 24.
        stickerButton65.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st65);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The scale is set before addView, so the sticker never appears at full size, not even for
        // one frame.
        stickerButton66.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st66);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Twenty removes after twenty-one adds leave one sticker, stickerCount 0, and the remove
        // button still visible.
        stickerButton67.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st67);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Hit testing takes the view's scale into account, so only the half-size drawn area
        // receives touches, not the full laid-out bounds.
        stickerButton68.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st68);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Added after st1 and st2, st69 is child 2. Two removes take st69 and then st2.
        stickerButton69.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st69);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Provided stickerLayout starts with no children, stickerCount after this add is one less
        // than its child count.
        stickerButton70.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st70);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Each button maps to one drawable, so duplicate stickers come only from tapping the same
        // button again.
        stickerButton71.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st71);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });


        // Thirty adds followed by thirty removes bring stickerCount back to -1 and hide the remove
        // button; a further tap on remove does nothing.
        stickerButton72.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st72);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // No margins or rules are set, so every sticker shares one origin, whichever button
        // created it.
        stickerButton73.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st73);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        // As the seventy-fifth sticker, st74 takes stickerCount from 73 to 74.
        stickerButton74.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st74);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Nothing here reads preferences or network state, so adding stickers works the same with
        // or without ads.
        stickerButton75.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st75);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // setImageResource loads the drawable from resources on the main thread while the click is
        // handled.
        stickerButton76.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st76);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // st77 stays the topmost child until another add puts a newer view above it.
        stickerButton77.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st77);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // With stickerCount 2, adding st78 makes it 3; two removes then leave children 0 and 1
        // with stickerCount 1.
        stickerButton78.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st78);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Values below 1 shrink the view around its pivot; 1f here would show the drawable at its
        // laid-out size.
        stickerButton79.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st79);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Ten taps on st80, starting from stickerCount k-1, give ten copies at children k to k+9.
        stickerButton80.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st80);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }

        });


        // st81 and every later sticker are added exactly like st1 to st9; named and anonymous
        // listeners behave the same.
        stickerButton81.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st81);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The view gets no content description, so accessibility services see an unlabeled image.
        stickerButton82.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st82);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Adding st83 and then st84 makes them children n and n+1, and remove deletes st84 first.
        stickerButton83.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st83);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // stickerCount is package-private; in this class only the add handlers and the remove
        // handler write it.
        stickerButton84.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st84);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Adding while remove is visible leaves it visible; the button only changes when
        // stickerCount moves between -1 and 0.
        stickerButton85.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st85);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // If st86 is the eighty-sixth sticker, stickerCount becomes 85.
        stickerButton86.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st86);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Views are never reused after removal: removing st87 and adding it again creates a new
        // view with a new touch listener.
        stickerButton87.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st87);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The handlers keep no reference to the views they create, so stickerLayout's child list
        // is the only way to reach a sticker.
        stickerButton88.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st88);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }

        });


        // Five stickers (stickerCount 4), one remove (3), then st89: it takes index 4, the one
        // just freed.
        stickerButton89.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st89);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The 0.5 factor applies to each view, so stickers of different drawable sizes keep their
        // relative sizes when shrunk.
        stickerButton90.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st90);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The handler has no early return: every tap adds exactly one view and one to the count.
        stickerButton91.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st91);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Forty-one stickers before this tap means stickerCount 40; afterwards it is 41, with
        // forty-two views.
        stickerButton92.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st92);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Image, touch listener and scale are all set before addView, so the view is fully
        // configured when it is first laid out.
        stickerButton93.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st93);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // With one sticker from each of st1 to st94, stickerCount is 93.
        stickerButton94.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st94);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Adding st95 and removing it again leaves stickerLayout as it was, because the removal
        // takes the index the add created.
        stickerButton95.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st95);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Two taps on st96 give two views that differ only in child index, the second one higher.
        stickerButton96.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st96);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Ninety-seven stickers in place leave stickerCount at 96 and remove visible.
        stickerButton97.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st97);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Once st98 is added, remove deletes it next unless another add comes first.
        stickerButton98.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st98);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The view is created with the activity as its context, so the sticker belongs to this
        // screen.
        stickerButton99.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st99);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // With stickerCount 99 after this add there are 100 stickers. One hundred removes bring
        // the count back to -1, and the last of them hides the remove button.
        stickerButton100.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st100);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // st101 starts at the same half scale as st1 to st9; no sticker starts at a different
        // size.
        stickerButton101.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st101);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // If st102 is the hundred-and-third sticker, stickerCount rises from 101 to 102.
        stickerButton102.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st102);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Adds never touch doneButton. Done can be tapped with no stickers, and the capture then
        // shows canvasLayout with no added views.
        stickerButton103.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st103);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Each sticker gets touch events on its own. A sticker on top receives them first, and one
        // it covers gets them only if the top sticker's listener declines them.
        stickerButton104.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st104);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The pivot stays at the centre, so the visible top-left corner is inset by a quarter of
        // the view's width and height: 40 x 40 pixels for a 160 x 160 view.
        stickerButton105.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st105);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // setImageResource loads st106 from resources each time this button is tapped.
        stickerButton106.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st106);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Added to six stickers, st107 makes stickerCount 6, and seven taps on remove are needed
        // to clear the layer.
        stickerButton107.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st107);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        // The increment has no bounds check; stickerCount keeps growing as long as views can be
        // added.
        stickerButton108.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st108);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // st109 added, then st110, then one remove: st109 stays on screen as the newest remaining
        // sticker.
        stickerButton109.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st109);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // stickerCount ends one below the number of stickers, which is why the remove handler
        // treats 0 as the last sticker.
        stickerButton110.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st110);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The added sticker is not selected or focused; the handler sets only image, touch
        // listener and scale.
        stickerButton111.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st111);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Added as the fiftieth sticker, st112 leaves stickerCount at 49.
        stickerButton112.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st112);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        // The handler does not look at the photo's fitted size; a sticker larger than the photo is
        // still added at the same origin.
        stickerButton113.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st113);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Removing stickers never unregisters a button's listener, so every button stays usable
        // for the life of the activity.
        stickerButton114.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st114);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Undo then re-add: stickerCount 5, a remove makes it 4, and a tap on st115 brings it back
        // to 5 with st115 at index 5.
        stickerButton115.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st115);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Removal always targets the highest index, so appending rather than inserting is what
        // makes undo order match add order.
        stickerButton116.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st116);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Seventeen taps on st117 alone give seventeen identical views, children 0 to 16, with
        // stickerCount 16.
        stickerButton117.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st117);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        // Every sticker is a plain ImageView, so code that walks stickerLayout's children can
        // treat them all alike.
        stickerButton118.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st118);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // After this add stickerCount is 118 if one hundred and nineteen views are now in the
        // layer.
        stickerButton119.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st119);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Whether a sticker draws above photoView depends on where the layout file puts
        // stickerLayout, not on this handler.
        stickerButton120.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st120);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Once added, st121 is what the next tap on remove deletes.
        stickerButton121.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st121);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // No animation is attached; the sticker appears at half size on the next frame.
        stickerButton122.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st122);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Each sticker gets its own touch listener, so a hundred stickers hold a hundred listener
        // objects.
        stickerButton123.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st123);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // From stickerCount 9, three removes bring it to 6, and adding st124 makes it 7.
        stickerButton124.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st124);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The handler changes only stickerLayout, stickerCount and removeButton; footerLayout,
        // headerText and the ad view are untouched.
        stickerButton125.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st125);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // With stickerCount 125 after this add, the next remove takes child 125, which is st126 if
        // it was added last.
        stickerButton126.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st126);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        // Scale is set on each axis separately; changing only one would stretch the sticker.
        stickerButton127.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st127);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Adding stickers never writes PhotoEditor.sourceBitmap; only the done handler does.
        stickerButton128.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st128);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // A remove right after this add takes st129 off again and restores stickerCount to its
        // value before the tap.
        stickerButton129.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st129);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The only input that differs from other handlers is which drawable to show.
        stickerButton130.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st130);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // When st131 is the second sticker, stickerCount goes from 0 to 1, and remove must be
        // tapped twice to clear the layer.
        stickerButton131.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st131);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Registered once in onCreate, the listener stays on its button for the life of the
        // activity.
        stickerButton132.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st132);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // With ten stickers in place this tap creates child 10. Indexes run from 0 with no gaps,
        // so remove never has to skip one.
        stickerButton133.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st133);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The view is new, so setting st134 on it replaces no earlier drawable.
        stickerButton134.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st134);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        // Added to an empty layer (stickerCount -1), st135 takes index 0, so the next remove also
        // hides the button.
        stickerButton135.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st135);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // st136 to st145 are added exactly like every earlier sticker.
        stickerButton136.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st136);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Scaling down around the centre keeps the drawn image inside the view's own bounds, so
        // nothing is drawn outside the area the layout reserved.
        stickerButton137.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st137);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // If st138 is the hundred-and-thirty-ninth sticker, stickerCount moves from 137 to 138.
        stickerButton138.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st138);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Four adds with st139 second, then three removes, leave only the first sticker and
        // stickerCount 0.
        stickerButton139.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st139);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Adding st140 does not change the order of earlier stickers; it only lengthens the list.
        stickerButton140.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st140);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // The view is built with the activity context rather than the application context, so the
        // activity's theme attributes apply to it.
        stickerButton141.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st141);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Added while stickerCount is 41, st142 becomes child 42 and stickerCount becomes 42.
        stickerButton142.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st142);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });
        // st143 is created, scaled, appended and counted exactly like st1.
        stickerButton143.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st143);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Adding st144 as the only sticker and then removing it returns stickerCount to -1, with
        // remove hidden by its own handler.
        stickerButton144.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st144);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // After this registration all 145 ids from R.id.st1 to R.id.st145 have a click listener,
        // so no button in the set does nothing.
        stickerButton145.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView sticker = new ImageView(StickerActivity.this);
                sticker.setImageResource(R.drawable.st145);
                sticker.setOnTouchListener(new StickerTouchListener());
                sticker.setScaleX(0.5f);
                sticker.setScaleY(0.5f);
                stickerLayout.addView(sticker);
                stickerCount++;
                removeButton.setVisibility(View.VISIBLE);
            }
        });

        // Undoes the most recent add by deleting the child at index stickerCount. This holds only
        // while stickerLayout's children are exactly the added stickers, in the order they were
        // added.
        removeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trace with three stickers (stickerCount 2): removeViewAt(2) leaves 1, then index
                // 1 leaves 0, and the next tap takes the branch below.
                if (stickerCount > 0) {
                    stickerLayout.removeViewAt(stickerCount);
                } else if (stickerCount == 0) {
                    // Removing index 0 leaves no stickers, so the button is hidden in the same
                    // tap, and the decrement after the if sets stickerCount to -1.
                    stickerLayout.removeViewAt(stickerCount);
                    removeButton.setVisibility(View.INVISIBLE);
                } else {
                    // stickerCount -1 means there is nothing to remove. Returning here skips the
                    // decrement, so repeated taps cannot push the count below -1 or call
                    // removeViewAt with a negative index.
                    return;
                }

                // Runs after both removal branches, so stickerCount again holds the index of the
                // new last sticker.
                stickerCount--;
            }
        });

        // Captures canvasLayout as drawn, stores it in the static PhotoEditor.sourceBitmap and
        // closes the screen. The capture has canvasLayout's size, which onCreate set to the fitted
        // bitmap, for example 1080 x 810.
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getDrawingCache builds a bitmap only while the cache is enabled, so this step
                // has to come first. Without it the call can return null, and createBitmap would
                // then throw.
                canvasLayout.setDrawingCacheEnabled(true);
                // The bitmap is taken while the cache still exists and goes into the static field
                // that the caller reads.
                PhotoEditor.sourceBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                // Disabling the cache afterwards destroys it and frees its memory; doing this
                // before the previous step would leave nothing to read.
                canvasLayout.setDrawingCacheEnabled(false);

                // No result intent is set, so the previous activity sees the new image only by
                // reading PhotoEditor.sourceBitmap.
                finish();
            }
        });
    }

    // Listeners
    class AddSticker9Listener implements View.OnClickListener {

        /**
         * Named handler for st9. It is an inner, non-static class so it can reach stickerLayout,
         * stickerCount and removeButton of the enclosing activity.
         */
        @Override
        public void onClick(View v) {
            ImageView sticker = new ImageView(StickerActivity.this);
            sticker.setImageResource(R.drawable.st9);
            sticker.setOnTouchListener(new StickerTouchListener());
            sticker.setScaleX(0.5f);
            sticker.setScaleY(0.5f);
            stickerLayout.addView(sticker);
            stickerCount++;
            removeButton.setVisibility(View.VISIBLE);
        }

    }

    class AddSticker8Listener implements View.OnClickListener {

        /**
         * Handler for st8. As an inner class it holds an implicit reference to the activity whose
         * onCreate created it and acts only on that instance's views.
         */
        @Override
        public void onClick(View v) {
            ImageView sticker = new ImageView(StickerActivity.this);
            sticker.setImageResource(R.drawable.st8);
            sticker.setOnTouchListener(new StickerTouchListener());
            sticker.setScaleX(0.5f);
            sticker.setScaleY(0.5f);
            stickerLayout.addView(sticker);
            stickerCount++;
            removeButton.setVisibility(View.VISIBLE);
        }

    }

    class AddSticker7Listener implements View.OnClickListener {

        /**
         * Handler for st7: a tap after st8 and st9 makes it child 2, and it is removed before
         * them.
         */
        @Override
        public void onClick(View v) {
            ImageView sticker = new ImageView(StickerActivity.this);
            sticker.setImageResource(R.drawable.st7);
            sticker.setOnTouchListener(new StickerTouchListener());
            sticker.setScaleX(0.5f);
            sticker.setScaleY(0.5f);
            stickerLayout.addView(sticker);
            stickerCount++;
            removeButton.setVisibility(View.VISIBLE);
        }

    }

    class AddSticker6Listener implements View.OnClickListener {

        /**
         * Handler for st6, with the same steps as the others: create, configure, append, count.
         */
        @Override
        public void onClick(View v) {
            ImageView sticker = new ImageView(StickerActivity.this);
            sticker.setImageResource(R.drawable.st6);
            sticker.setOnTouchListener(new StickerTouchListener());
            sticker.setScaleX(0.5f);
            sticker.setScaleY(0.5f);
            stickerLayout.addView(sticker);
            stickerCount++;
            removeButton.setVisibility(View.VISIBLE);
        }

    }

    class AddSticker5Listener implements View.OnClickListener {

        /**
         * Handler for st5: if it is the first sticker, stickerCount becomes 0 and the remove
         * button appears.
         */
        @Override
        public void onClick(View v) {
            ImageView sticker = new ImageView(StickerActivity.this);
            sticker.setImageResource(R.drawable.st5);
            sticker.setOnTouchListener(new StickerTouchListener());
            sticker.setScaleX(0.5f);
            sticker.setScaleY(0.5f);
            stickerLayout.addView(sticker);
            stickerCount++;
            removeButton.setVisibility(View.VISIBLE);
        }

    }

    class AddSticker4Listener implements View.OnClickListener {

        /**
         * Handler for st4: with stickerCount 10 before the tap, it produces child 11.
         */
        @Override
        public void onClick(View v) {
            ImageView sticker = new ImageView(StickerActivity.this);
            sticker.setImageResource(R.drawable.st4);
            sticker.setOnTouchListener(new StickerTouchListener());
            sticker.setScaleX(0.5f);
            sticker.setScaleY(0.5f);
            stickerLayout.addView(sticker);
            stickerCount++;
            removeButton.setVisibility(View.VISIBLE);
        }

    }

    class AddSticker3Listener implements View.OnClickListener {

        /**
         * Handler for st3. The handler object is created once in onCreate and reused for every
         * tap, while the view it adds is new each time.
         */
        @Override
        public void onClick(View v) {
            ImageView sticker = new ImageView(StickerActivity.this);
            sticker.setImageResource(R.drawable.st3);
            sticker.setOnTouchListener(new StickerTouchListener());
            sticker.setScaleX(0.5f);
            sticker.setScaleY(0.5f);
            stickerLayout.addView(sticker);
            stickerCount++;
            removeButton.setVisibility(View.VISIBLE);
        }

    }

    class AddSticker2Listener implements View.OnClickListener {

        /**
         * Handler for st2. It creates a new StickerTouchListener on each tap, and the view it is
         * attached to is the only thing holding it.
         */
        @Override
        public void onClick(View v) {
            ImageView sticker = new ImageView(StickerActivity.this);
            sticker.setImageResource(R.drawable.st2);
            sticker.setOnTouchListener(new StickerTouchListener());
            sticker.setScaleX(0.5f);
            sticker.setScaleY(0.5f);
            stickerLayout.addView(sticker);
            stickerCount++;
            removeButton.setVisibility(View.VISIBLE);
        }

    }

    class AddSticker1Listener implements View.OnClickListener {

        /**
         * Handler for st1. The classes are declared in reverse order, 9 down to 1, and their order
         * has no effect on behaviour.
         */
        @Override
        public void onClick(View v) {
            ImageView sticker = new ImageView(StickerActivity.this);
            sticker.setImageResource(R.drawable.st1);
            sticker.setOnTouchListener(new StickerTouchListener());
            sticker.setScaleX(0.5f);
            sticker.setScaleY(0.5f);
            stickerLayout.addView(sticker);
            stickerCount++;
            removeButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs whenever the activity leaves the foreground, including after finish() from the done
     * button.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Selects the open-scale/close-translate pair, the reverse of the pair chosen in onCreate.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Only calls the platform method. The ad decision and the sticker state are not refreshed
     * here, so they stay as onCreate and the handlers left them.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }


}
