/*
 * Runs MainActivity, the blend screen, under Robolectric through each flow a user can take:
 * picking a background from a sample, colour, gallery or camera, adding layers through camera or
 * gallery and the crop screen, selecting, dragging, fading, edge-blurring, erasing and deleting
 * layers, answering permission requests, and leaving through Done or Back. Results are fed back
 * with receiveResult under the request codes the screen used, and the shown helper reads the
 * bitmaps the views display.
 */
package com.evradex.photoblendereffect;

import static com.evradex.photoblendereffect.Screens.click;
import static com.evradex.photoblendereffect.Screens.drag;
import static com.evradex.photoblendereffect.Screens.idle;
import static com.evradex.photoblendereffect.Screens.shown;
import static com.evradex.photoblendereffect.Screens.solid;
import static com.evradex.photoblendereffect.Screens.touch;
import static com.evradex.photoblendereffect.Screens.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class BlendScreenTest {

    private MainActivity main;
    private RelativeLayout layers;

    @Before
    public void setUp() {
        Screens.device();
        // The blend screen keeps its panels' state in static fields, shared by every instance.
        MainActivity.backsLayoutHidden = true;
        MainActivity.seekLayoutHidden = true;
        // Clearing the selection keeps one test's layer from counting as selected in the next.
        MainActivity.currentOverlay = null;
    }

    /** The blend screen as LandingActivity opens it, with the type extra. */
    private IntentForResult open(String type) {
        Intent intent = new Intent().putExtra("type", type);
        // setup() runs the activity through create, start and resume, so whatever the screen
        // starts at once is already recorded; the return value hands it back, the camera intent
        // when the type is camera.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        layers = (RelativeLayout) main.findViewById(R.id.rel1);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private File photo(String name, int color) throws IOException {
        // Writes a 300 by 200 solid PNG into the app's cache directory, for the screen to read
        // back through a file Uri.
        return writePng(solid(300, 200, color), new File(main.getCacheDir(), name));
    }

    /** Plays the crop screen that a camera or gallery result leads to, and hands its result back. */
    private void cropAndReturn() {
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // Camera and gallery layer results both lead to the same crop screen, started with request
        // code 5.
        assertEquals(5, crop.requestCode);
        CropActivity1 cropScreen = Robolectric.buildActivity(CropActivity1.class, crop.intent).setup().get();
        idle();
        click(cropScreen, R.id.horizontalflip);
        click(cropScreen, R.id.done);
        // The crop screen must end with RESULT_OK; its intent is then delivered to the blend
        // screen as the crop result.
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    private RelativeLayout addLayer(int color) {
        // addBlurLayer is called directly, skipping camera and crop, and the newest holder is the
        // last child of the layer container.
        main.addBlurLayer(solid(90, 90, color));
        idle();
        return (RelativeLayout) layers.getChildAt(layers.getChildCount() - 1);
    }

    @Test
    public void backgroundFromSampleColourGalleryAndCamera() throws IOException {
        open("gallery");
        ImageView background = (ImageView) main.findViewById(R.id.image);
        RelativeLayout canvas = (RelativeLayout) main.findViewById(R.id.rel);
        View panel = main.findViewById(R.id.backs_rel);

        click(main, R.id.backs);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Sizes are taken before the sample is picked, for the fit check below.
        int layersWidth = layers.getWidth();
        int layersHeight = layers.getHeight();
        click(main, R.id.b7);
        Bitmap sample = BitmapFactory.decodeResource(main.getResources(), R.drawable.b7);
        // The 3:4 sample, fitted to the canvas's width, would be taller than the canvas.
        assertEquals(layersHeight, shown(background).getHeight());
        assertTrue(shown(background).getWidth() < layersWidth);
        assertEquals(sample.getPixel(5, 5), shown(background).getPixel(5, 5));

        click(main, R.id.colorback);
        Screens.pickRed();
        // A picked colour becomes the canvas background, clears the background image and closes
        // the panel.
        assertEquals(Color.RED, ((ColorDrawable) canvas.getBackground()).getColor());
        assertNull(shown(background));
        assertEquals(View.GONE, panel.getVisibility());

        click(main, R.id.backs);
        click(main, R.id.gal1);
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // Background picks use codes 3 for gallery and 4 for camera, while layer picks use 1 and
        // 2, as the layer test asserts.
        assertEquals(3, pick.requestCode);
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("picked.png", Color.GREEN))));
        idle();
        assertEquals(Color.GREEN, shown(background).getPixel(10, 10));
        // The test expects a gallery background also to leave MUS.png in external storage.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "MUS.png").exists());

        click(main, R.id.backs);
        click(main, R.id.cam1);
        IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(4, shot.requestCode);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera result carries no data, so the photo is written to the output Uri given in
        // the request, where the screen reads it back.
        writePng(solid(300, 200, Color.YELLOW), new File(output.getPath()));
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(Color.YELLOW, shown(background).getPixel(10, 10));
    }

    /** Hands the blend screen Android's answer to a permission request, the way Android does. */
    private void answer(PermissionsRequest request, int result) {
        // The results array holds one value, so the answer applies to the first permission of the
        // request.
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] { result });
        // Dispatching through the activity-result path with the requestPermissions who string is
        // how Activity routes the answer on to onRequestPermissionsResult.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, data);
    }

    @Test
    public void aDeniedPermissionIsAskedAgainOnlyWhileAndroidWouldExplainIt() {
        open("gallery");
        ShadowActivity screen = shadowOf(main);
        PermissionsRequest storage = screen.getLastRequestedPermission();
        assertEquals(1234, storage.requestCode);
        String permission = storage.requestedPermissions[0];
        // While a rationale would be shown, a denial is followed by a new request with the same
        // code 1234, a different object from the first.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        answer(storage, PackageManager.PERMISSION_DENIED);
        PermissionsRequest again = screen.getLastRequestedPermission();
        assertNotSame(storage, again);
        assertEquals(1234, again.requestCode);
        // Denied with don't-ask-again, as the camera is below: nothing is asked again.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        answer(again, PackageManager.PERMISSION_DENIED);
        // assertSame proves no new request was made after the second denial.
        assertSame(again, screen.getLastRequestedPermission());

        // Granting storage moves on to the next request, code 21, the camera's, and its denial
        // brings no repeat either.
        answer(again, PackageManager.PERMISSION_GRANTED);
        PermissionsRequest camera = screen.getLastRequestedPermission();
        assertEquals(21, camera.requestCode);
        answer(camera, PackageManager.PERMISSION_DENIED);
        assertSame(camera, screen.getLastRequestedPermission());
    }

    @Test
    public void cameraAndGalleryPhotosBecomeEdgeBlurredLayers() throws IOException {
        IntentForResult camera = open("camera");
        assertEquals(2, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(solid(300, 200, Color.BLUE), new File(output.getPath()));
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        cropAndReturn();
        assertEquals(1, layers.getChildCount());

        click(main, R.id.camgal);
        // camgal opens a dialog offering camera or gallery; its gallery button starts request code
        // 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.gal).performClick();
        idle();
        IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, gallery.requestCode);
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("layer.png", Color.GREEN))));
        idle();
        cropAndReturn();

        assertEquals(2, layers.getChildCount());
        RelativeLayout holder = (RelativeLayout) layers.getChildAt(1);
        // Each holder keeps two views: an invisible unblurred copy at index 0 and the shown
        // edge-blurred copy at index 1.
        BlurOverlayView unblurred = (BlurOverlayView) holder.getChildAt(0);
        BlurOverlayView blurred = (BlurOverlayView) holder.getChildAt(1);
        assertEquals(View.INVISIBLE, unblurred.getVisibility());
        Bitmap layer = shown(blurred);
        assertEquals("the crop is square", layer.getWidth(), layer.getHeight());
        // The crop is square, its corner nearly transparent from the edge blur, its centre the
        // photo's own green, and the layer starts at image alpha 125.
        assertTrue(Color.alpha(layer.getPixel(0, 0)) <= 5);
        assertEquals(Color.GREEN, layer.getPixel(layer.getWidth() / 2, layer.getHeight() / 2));
        assertEquals(125, blurred.getImageAlpha());
    }

    @Test
    public void missingPhotoShowsCheckImportAndAddsNoLayer() {
        open("gallery");
        click(main, R.id.camgal);
        ShadowDialog.getLatestDialog().findViewById(R.id.gal).performClick();
        idle();
        IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(main.getCacheDir(), "gone.png"))));
        idle();
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        CropActivity1 cropScreen = Robolectric.buildActivity(CropActivity1.class, crop.intent).setup().get();
        // The crop screen finishes during its own setup and toasts check_import, so the blend
        // screen gets RESULT_CANCELED and must add nothing.
        assertTrue(cropScreen.isFinishing());
        assertEquals(main.getString(R.string.check_import), ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(0, layers.getChildCount());
    }

    @Test
    public void touchingALayerSelectsItAndDraggingMovesIt() {
        open("gallery");
        click(main, R.id.opacity);
        // With no layer selected, the opacity button only toasts selectim.
        assertEquals(main.getString(R.string.selectim), ShadowToast.getTextOfLatestToast());

        RelativeLayout first = addLayer(Color.RED);
        RelativeLayout second = addLayer(Color.BLUE);
        float startX = first.getX();
        float startY = first.getY();
        // Dragging from (10, 10) to (40, 25) both selects the first holder and moves it by the
        // finger's travel, 30 and 15, within half a pixel.
        drag(first, 10, 10, 40, 25);
        // The selection is the holder's blurred child, and selecting shows the delete button.
        assertSame(first.getChildAt(1), MainActivity.currentOverlay);
        assertEquals(View.VISIBLE, main.findViewById(R.id.delete).getVisibility());
        assertEquals(startX + 30, first.getX(), 0.5);
        assertEquals(startY + 15, first.getY(), 0.5);

        // Touching a second holder moves the selection and loads its edge-blur radius, kept as the
        // view's content description, into the side-blur seek bar.
        touch(second, MotionEvent.ACTION_DOWN, 5, 5);
        assertSame(second.getChildAt(1), MainActivity.currentOverlay);
        assertEquals(Integer.parseInt(second.getChildAt(1).getContentDescription().toString()),
                ((SeekBar) main.findViewById(R.id.sideblur_seek)).getProgress());
    }

    @Test
    public void opacityAndEdgeBlurChangeTheSelectedLayer() {
        open("gallery");
        RelativeLayout holder = addLayer(Color.RED);
        // A down on the holder is enough to select it.
        touch(holder, MotionEvent.ACTION_DOWN, 5, 5);
        BlurOverlayView layer = (BlurOverlayView) holder.getChildAt(1);

        click(main, R.id.opacity);
        assertEquals(View.VISIBLE, main.findViewById(R.id.seek_rel).getVisibility());
        ((SeekBar) main.findViewById(R.id.seek)).setProgress(200);
        // Progress 200 gives image alpha 55, that is 255 minus the progress.
        assertEquals(55, layer.getImageAlpha());

        Bitmap before = shown(layer);
        ((SeekBar) main.findViewById(R.id.sideblur_seek)).setProgress(2);
        // The radius is stored as the content description and the layer is blurred again: at (4,
        // 45), four pixels in from the left edge of the 90 by 90 layer, alpha rises.
        assertEquals("2", layer.getContentDescription().toString());
        assertTrue("a smaller radius leaves more of the edge opaque",
                Color.alpha(shown(layer).getPixel(4, 45)) > Color.alpha(before.getPixel(4, 45)));

        // The opacity button toggles: a second click hides the seek panel.
        click(main, R.id.opacity);
        assertEquals(View.GONE, main.findViewById(R.id.seek_rel).getVisibility());
    }

    @Test
    public void erasingClearsPixelsAndUndoRedoStepThroughIt() {
        open("gallery");
        main.addBlurLayer(solid(200, 200, Color.RED));
        RelativeLayout holder = (RelativeLayout) layers.getChildAt(0);
        touch(holder, MotionEvent.ACTION_DOWN, 5, 5);
        BlurOverlayView layer = (BlurOverlayView) holder.getChildAt(1);
        // Pixels read before erasing, for comparison after undo and beside the stroke.
        int centre = shown(layer).getPixel(100, 100);
        int above = shown(layer).getPixel(100, 60);

        click(main, R.id.btn_clear);
        assertEquals(View.VISIBLE, main.findViewById(R.id.clear_rel).getVisibility());
        assertTrue(layer.isHandlesVisible());
        float startX = holder.getX();
        // With handles visible, BlurOverlayView takes the touches itself and erases, returning
        // true, so the drag never reaches the holder and the layer stays put.
        drag(layer, 100, 100, 110, 100);
        assertEquals("erasing does not move the layer", startX, holder.getX(), 0);
        assertEquals(0, Color.alpha(shown(layer).getPixel(100, 100)));
        // (100, 60), 40 pixels above the stroke, keeps its colour.
        assertEquals(above, shown(layer).getPixel(100, 60));

        // Undo redraws from the unerased image with one stroke fewer; redo applies it again, since
        // no new stroke has dropped it.
        click(main, R.id.undo);
        assertEquals(centre, shown(layer).getPixel(100, 100));
        click(main, R.id.redo);
        assertEquals(0, Color.alpha(shown(layer).getPixel(100, 100)));

        click(main, R.id.btn_clear);
        // A second btn_clear hides the panel and the handles, after which touches go on to the
        // holder again.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.clear_rel).getVisibility());
        assertTrue(!layer.isHandlesVisible());
    }

    @Test
    public void deleteRemovesTheLayerAndStartOverClearsAll() {
        open("gallery");
        RelativeLayout holder = addLayer(Color.RED);
        addLayer(Color.BLUE);
        touch(holder, MotionEvent.ACTION_DOWN, 5, 5);
        // Delete leaves the selected holder with no views, clears the selection and hides the
        // delete button.
        click(main, R.id.delete);
        assertEquals(0, holder.getChildCount());
        assertNull(MainActivity.currentOverlay);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.delete).getVisibility());

        // A sample background first, so start over is seen to clear the background image as well
        // as the layers.
        click(main, R.id.b1);
        click(main, R.id.startover);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, layers.getChildCount());
        assertNull(shown((ImageView) main.findViewById(R.id.image)));
    }

    @Test
    public void edgeBlurLeavesTheBorderTransparentAndTheMiddleOpaque() {
        open("gallery");
        // A 120 by 90 green image with radius 15: the corner nearly transparent, the right edge
        // mostly so, the centre opaque green, and the pixel 15 in from the left partway along the
        // ramp.
        Bitmap blurred = main.createBlurredCopy(solid(120, 90, Color.GREEN), 15);
        assertTrue(Color.alpha(blurred.getPixel(0, 0)) <= 5);
        assertTrue(Color.alpha(blurred.getPixel(119, 45)) < 32);
        assertEquals(Color.GREEN, blurred.getPixel(60, 45));
        int ramp = Color.alpha(blurred.getPixel(15, 45));
        assertTrue(ramp > 32 && ramp < 255);
    }

    @Test
    public void doneOpensTheEditorWithTheCanvas() {
        open("gallery");
        click(main, R.id.backs);
        click(main, R.id.b3);
        addLayer(Color.BLUE);
        // Done captures the canvas into MainActivity.finalBitmap and starts PhotoEditor with
        // ACTION_MAIN.
        click(main, R.id.done);
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, editor.getAction());
        Bitmap sample = BitmapFactory.decodeResource(main.getResources(), R.drawable.b3);
        Bitmap result = MainActivity.finalBitmap;
        // The capture's centre shows the sample background, and (45, 45), inside the 90 by 90
        // layer, is mostly blue.
        assertEquals(sample.getPixel(0, 0), result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
        assertTrue("the layer is in the capture", Color.blue(result.getPixel(45, 45)) > 100);
    }

    @Test
    public void backAsksToExitAndEverySecondTimeToRateUntilFeedbackIsSent() {
        open("gallery");
        // The first Back shows the exit question, which is declined.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_msg), shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // The second Back asks for a rating instead; declining it offers feedback, whose positive
        // button starts a SENDTO with a mailto Uri.
        main.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.rate_msg), shadowOf(rate).getMessage().toString());
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());

        // Once feedback has been sent, the second Back of a pair brings the exit question, not the
        // rating.
        main.onBackPressed();
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_msg),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void rateOpensTheStorePage() {
        open("gallery");
        main.onBackPressed();
        // Two Backs reach the rating dialog; its positive button opens the app's store page, built
        // from the package name.
        main.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                store.getData().toString());
    }
}
