/*
 * Starts the flow from two image buttons, each of which opens MainActivity with a type extra of
 * camera or gallery. It also shows a privacy policy dialog. When a result with request code 121 or
 * 123 comes back, it opens MainActivity again with that result attached.
 */
package com.evradex.photoblendereffect;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;

public class LandingActivity extends AppCompatActivity {

    ImageView cameraButton, galleryButton;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        // Views are bound before the listeners are attached because setupClickListeners
        // dereferences both fields.
        bindViews();
        setupClickListeners();
    }

    private void setupClickListeners() {
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
    }

    private void openCamera() {
        Intent intent=new Intent(LandingActivity.this,MainActivity.class);
        intent.putExtra("type","camera");
        startActivity(intent);
    }

    private void openGallery() {
        Intent intent=new Intent(LandingActivity.this,MainActivity.class);
        intent.putExtra("type","gallery");
        startActivity(intent);
    }

    private void bindViews() {
        cameraButton=(ImageView)findViewById(R.id.landing_camera);
        galleryButton=(ImageView) findViewById(R.id.landing_photos);
    }

    /**
     * Shows the Privacy string resource in a light-themed dialog. The OK button has a null
     * listener, so it only dismisses the dialog.
     */
    public void btprivacy(View view) {
        AlertDialog.Builder b = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

        b.setTitle("Privacy Policy");
        b.setMessage(getString(R.string.Privacy));
        b.setPositiveButton("OK",null);
        b.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 121 maps to gallery and code 123 maps to camera. Both pass the returned intent's
        // string form as the image extra, along with the matching type. Any other code, or a
        // result that is not OK, is ignored.
        if (resultCode == RESULT_OK && requestCode == 121) {
            Intent intent = new Intent(LandingActivity.this, MainActivity.class);
            intent.putExtra("image", data.toString());
            intent.putExtra("type", "gallery");
            startActivity(intent);
        }
        if (resultCode == RESULT_OK && requestCode == 123) {
            Intent intent = new Intent(LandingActivity.this, MainActivity.class);
            intent.putExtra("image", data.toString());
            intent.putExtra("type", "camera");
            startActivity(intent);
        }

    }
}
