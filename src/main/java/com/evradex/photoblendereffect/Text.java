/*
 * Text editor screen where the user types text and picks one of fifteen asset fonts and a color,
 * with a preview TextView updating live. The previous session's text, typeface and color are
 * restored from static fields on TextActivity. Done snapshots the canvas layout into a bitmap,
 * puts it in TextActivity's static textImageView and stores the text and typeface back. Cancel
 * only finishes, but a color chosen in the picker has already been written to
 * TextActivity.textColor by then. TextActivity must therefore have created its textImageView
 * before Done is pressed.
 */
package com.evradex.photoblendereffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;

import yuku.ambilwarna.AmbilWarnaDialog;

public class Text extends Activity {

    /**
     * Whatever this layout contains when Done is pressed is what ends up in the bitmap handed to
     * TextActivity.
     */
    RelativeLayout canvasLayout;
    EditText textInput;
    Button doneButton;
    Button cancelButton;
    Button colorButton;
    Button font1Button;
    Button font2Button;
    Button font3Button;
    Button font4Button;
    Button font5Button;
    Button font6Button;
    Button font7Button;
    Button font8Button;
    Button font9Button;
    Button font10Button;
    Button font11Button;
    Button font12Button;
    Button font13Button;
    Button font14Button;
    Button font15Button;

    /**
     * Loaded once per onCreate from the asset folder; Typeface.createFromAsset throws if a named
     * file is missing, so every file name below must exist in assets.
     */
    Typeface happyHollyFont;
    Typeface beyondWonderlandFont;
    Typeface christmasSnowFont;
    Typeface christmasEveFont;
    Typeface christmasLightnessFont;
    Typeface dickensianFont;
    Typeface frostyFont;
    Typeface gingerbreadFont;
    Typeface kingthingsChristmasFont;
    Typeface kingthingsEggypegFont;
    Typeface caneLettersFont;
    Typeface mountainsOfChristmasFont;
    Typeface pwHappyChristmasFont;
    Typeface santaFont;
    Typeface scarsBeforeChristmasFont;

    TextView previewText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Activity launch animation
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);


        setContentView(R.layout.activity_textdialog);

        canvasLayout = (RelativeLayout)findViewById(R.id.rt);
        previewText = (TextView)findViewById(R.id.text);
        textInput = (EditText)findViewById(R.id.edtext);

        colorButton = (Button)findViewById(R.id.textcolor);



        doneButton = (Button)findViewById(R.id.done);
        cancelButton = (Button)findViewById(R.id.cancel);

        // Buttons tf1 to tf15 map in order to the fifteen typefaces loaded below, and each button
        // is drawn in its own font as a sample.
        font1Button = (Button)findViewById(R.id.tf1);
        font2Button = (Button)findViewById(R.id.tf2);
        font3Button = (Button)findViewById(R.id.tf3);
        font4Button = (Button)findViewById(R.id.tf4);
        font5Button = (Button)findViewById(R.id.tf5);
        font6Button = (Button)findViewById(R.id.tf6);
        font7Button = (Button)findViewById(R.id.tf7);
        font8Button = (Button)findViewById(R.id.tf8);
        font9Button = (Button)findViewById(R.id.tf9);
        font10Button = (Button)findViewById(R.id.tf10);
        font11Button = (Button)findViewById(R.id.tf11);
        font12Button = (Button)findViewById(R.id.tf12);
        font13Button = (Button)findViewById(R.id.tf13);
        font14Button = (Button)findViewById(R.id.tf14);
        font15Button = (Button)findViewById(R.id.tf15);

        happyHollyFont = Typeface.createFromAsset(getAssets(), "Alex Sample Happy Holly.ttf");
        beyondWonderlandFont = Typeface.createFromAsset(getAssets(), "Beyond Wonderland.ttf");
        christmasSnowFont  = Typeface.createFromAsset(getAssets(), "Christmas Snow.ttf");
        christmasEveFont  = Typeface.createFromAsset(getAssets(), "christmaseve.ttf");
        christmasLightnessFont = Typeface.createFromAsset(getAssets(), "ChristmasLigtness.ttf");
        dickensianFont  = Typeface.createFromAsset(getAssets(), "DickensianChristmas.ttf");
        frostyFont  = Typeface.createFromAsset(getAssets(), "FROSTY__.ttf");
        gingerbreadFont  = Typeface.createFromAsset(getAssets(), "Gingerbread House.ttf");
        kingthingsChristmasFont  = Typeface.createFromAsset(getAssets(), "Kingthings Christmas 2.2.ttf");
        kingthingsEggypegFont  = Typeface.createFromAsset(getAssets(), "Kingthings Eggypeg.ttf");
        caneLettersFont  = Typeface.createFromAsset(getAssets(), "KR Cane Letters.ttf");
        mountainsOfChristmasFont  = Typeface.createFromAsset(getAssets(), "MountainsofChristmas-Regular.ttf");
        pwHappyChristmasFont  = Typeface.createFromAsset(getAssets(), "PWHappyChristmas.ttf");
        santaFont  = Typeface.createFromAsset(getAssets(), "SANTBSB_.ttf");
        scarsBeforeChristmasFont  = Typeface.createFromAsset(getAssets(), "Scars before christmas.ttf");

        font1Button.setTypeface(happyHollyFont);
        font2Button.setTypeface(beyondWonderlandFont);
        font3Button.setTypeface(christmasSnowFont);
        font4Button.setTypeface(christmasEveFont);
        font5Button.setTypeface(christmasLightnessFont);
        font6Button.setTypeface(dickensianFont);
        font7Button.setTypeface(frostyFont);
        font8Button.setTypeface(gingerbreadFont);
        font9Button.setTypeface(kingthingsChristmasFont);
        font10Button.setTypeface(kingthingsEggypegFont);
        font11Button.setTypeface(caneLettersFont);
        font12Button.setTypeface(mountainsOfChristmasFont);
        font13Button.setTypeface(pwHappyChristmasFont);
        font14Button.setTypeface(santaFont);
        font15Button.setTypeface(scarsBeforeChristmasFont);

        // Starts from the stored text, which is empty until a Done stores something.
        previewText.setText(TextActivity.textContent);
        textInput.setText(TextActivity.textContent);

        // A null typeface means none has been stored yet, so the layout's default font is kept.
        if (TextActivity.textTypeface != null){
            previewText.setTypeface(TextActivity.textTypeface);
        }

        // The default textColor is Color.BLACK, 0xFF000000, which is non-zero because of its
        // alpha, so this branch runs unless the stored value is exactly 0.
        if (TextActivity.textColor != 0){
            previewText.setTextColor(TextActivity.textColor);
        }

        // Keeps the preview in sync with every edit of the input field.
        textInput.addTextChangedListener(new TextChangeWatcher());

        colorButton.setOnClickListener(new OpenColorPickerListener());

        // Buttons 1 to 7 use named listener classes and 8 to 15 use anonymous ones. Each only
        // changes the preview's typeface, and the choice is stored only when Done is pressed.
        font1Button.setOnClickListener(new HappyHollyFontListener());
        font2Button.setOnClickListener(new BeyondWonderlandFontListener());
        font3Button.setOnClickListener(new ChristmasSnowFontListener());
        font4Button.setOnClickListener(new ChristmasEveFontListener());
        font5Button.setOnClickListener(new ChristmasLightnessFontListener());
        font6Button.setOnClickListener(new DickensianFontListener());
        font7Button.setOnClickListener(new FrostyFontListener());
        font8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTypeface(gingerbreadFont);
            }
        });
        font9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTypeface(kingthingsChristmasFont);
            }
        });
        font10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTypeface(kingthingsEggypegFont);
            }
        });
        font11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTypeface(caneLettersFont);
            }
        });
        font12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTypeface(mountainsOfChristmasFont);
            }
        });
        font13Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTypeface(pwHappyChristmasFont);
            }
        });
        font14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTypeface(santaFont);
            }
        });
        font15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewText.setTypeface(scarsBeforeChristmasFont);
            }
        });




        // Leaves the stored text and typeface as they were, but a color already confirmed in the
        // picker stays stored.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling the cache of the layout
                canvasLayout.setDrawingCacheEnabled(true);
                // This creates a bitmap from the layout
                Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
                // This stops the cache
                canvasLayout.setDrawingCacheEnabled(false);
                // This sets the bitmap to the image view in the TextActivity
                TextActivity.textImageView.setImageBitmap(bitmap);
                // This saves the text string and typeface in static variables
                // Those will be used later to maintain the same typeface and color and text
                // when the text dialog is opened again
                TextActivity.textContent = previewText.getText().toString();
                // Color isn't copied here because the picker's onOk already wrote
                // TextActivity.textColor.
                TextActivity.textTypeface = previewText.getTypeface();
                // This closes the activity
                finish();
            }
        });
    }
    protected void onPause() {
        // Runs on every pause, not only when finishing, so the closing animation pair also applies
        // when another activity covers this one.
        super.onPause();

        // Activity close animation
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    /**
     * Like the other font listeners, sets only the preview's typeface; nothing is stored until
     * Done.
     */
    class FrostyFontListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            previewText.setTypeface(frostyFont);
        }
    }

    class DickensianFontListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            previewText.setTypeface(dickensianFont);
        }
    }

    class ChristmasLightnessFontListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            previewText.setTypeface(christmasLightnessFont);
        }
    }

    class ChristmasEveFontListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            previewText.setTypeface(christmasEveFont);
        }
    }

    class ChristmasSnowFontListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            previewText.setTypeface(christmasSnowFont);
        }
    }

    class BeyondWonderlandFontListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            previewText.setTypeface(beyondWonderlandFont);
        }
    }


    class HappyHollyFontListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            previewText.setTypeface(happyHollyFont);
        }
    }

    /**
     * The picker is seeded with the stored color, which is the preview's color unless none was
     * ever picked.
     */
    class OpenColorPickerListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            new AmbilWarnaDialog(Text.this,TextActivity.textColor,new ColorPickedListener()).show();
        }

        /**
         * Confirming a color updates both the preview and the shared static at once, so the choice
         * survives even if the screen is then cancelled.
         */
        class ColorPickedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                previewText.setTextColor(color);
                TextActivity.textColor = color;
            }
        }
    }


    /**
     * Only afterTextChanged acts. It copies the whole input on each change rather than applying
     * the reported ranges.
     */
    class TextChangeWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            previewText.setText(textInput.getText().toString());
        }
    }
}
