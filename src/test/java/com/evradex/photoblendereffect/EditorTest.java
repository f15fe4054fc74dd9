/*
 * Robolectric tests of the editor hub and the share screen it leads to. They cover a shared image
 * fitted to the screen, the compare button, each tool button, saving and its failures, watermark
 * removal, the share screen's buttons, and cropping to opaque content. The tests hand images to
 * the screens through the static fields MainActivity.finalBitmap and PhotoEditor.sourceBitmap,
 * which stay set between tests. Helpers from Screens do the clicks and touches and run queued
 * main-thread work after each one. Files go under DCIM in a folder named Photo Blender.
 */
package com.evradex.photoblendereffect;

import static com.evradex.photoblendereffect.Screens.click;
import static com.evradex.photoblendereffect.Screens.hub;
import static com.evradex.photoblendereffect.Screens.idle;
import static com.evradex.photoblendereffect.Screens.next;
import static com.evradex.photoblendereffect.Screens.shown;
import static com.evradex.photoblendereffect.Screens.solid;
import static com.evradex.photoblendereffect.Screens.touch;
import static com.evradex.photoblendereffect.Screens.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Before
    public void setUp() {
        // Every test reads or writes external storage, so the fake media provider is registered
        // and storage is marked mounted before any screen is built.
        Screens.device();
    }

    /** A photo with a transparent margin around an opaque 40x30 middle. */
    private Bitmap framedContent() {
        // The opaque block covers x 30 to 69 and y 20 to 49, which is 40 by 30 pixels. Columns
        // below 50 are red and the rest blue, so after cropping (0,0) is red and (39,29) is blue.
        Bitmap bitmap = solid(100, 80, Color.TRANSPARENT);
        for (int y = 20; y < 50; y++) {
            for (int x = 30; x < 70; x++) {
                bitmap.setPixel(x, y, x < 50 ? Color.RED : Color.BLUE);
            }
        }
        return bitmap;
    }

    @Test
    public void sharedImageIsFittedToTheScreenAndCompareShowsIt() throws Exception {
        // A 300x200 green PNG is sent the way another app shares an image, as an ACTION_SEND
        // stream.
        File photo = writePng(solid(300, 200, Color.GREEN), new File(Environment.getExternalStorageDirectory(), "shared.png"));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class, send).setup().get();
        idle();
        ImageView image = (ImageView) editor.findViewById(R.id.image);
        int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;
        // The image is scaled to the screen width and keeps its 3:2 ratio. A 480-pixel-wide
        // screen, for example, gives 480 * 2 / 3 = 320 rows.
        assertEquals(screenWidth, shown(image).getWidth());
        assertEquals(screenWidth * 2 / 3, shown(image).getHeight());
        assertEquals(Color.GREEN, shown(image).getPixel(5, 5));

        Bitmap loaded = shown(image);
        // Once loading is done, sourceBitmap is replaced with a distinct black image so the test
        // can tell which bitmap each touch puts on screen. Pressing leaves the loaded image shown,
        // and releasing shows sourceBitmap.
        PhotoEditor.sourceBitmap = solid(10, 10, Color.BLACK);
        View compare = editor.findViewById(R.id.compare);
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        assertSame(loaded, shown(image));
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertSame(PhotoEditor.sourceBitmap, shown(image));

        click(editor, R.id.back_btn);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void eachToolOpensItsScreenAndItsResultShowsOnReturn() {
        // An ACTION_MAIN intent makes the hub take its image from MainActivity.finalBitmap, which
        // is assigned before setup creates the activity.
        ActivityController<PhotoEditor> controller = Robolectric.buildActivity(PhotoEditor.class,
                new Intent(Intent.ACTION_MAIN));
        MainActivity.finalBitmap = solid(60, 40, Color.RED);
        PhotoEditor editor = controller.setup().get();
        idle();
        // The two arrays are matched by index: the button at i must start the screen at i.
        int[] buttons = { R.id.enhancer, R.id.crop, R.id.orientation, R.id.effects, R.id.overlays,
                R.id.frames, R.id.border, R.id.stickers, R.id.text };
        Class<?>[] screens = { CBSSActivity.class, CropActivity.class, OrientationActivity.class,
                EffectsActivity.class, OverlaysActivity.class, FramesActivity.class, BorderActivity.class,
                StickerActivity.class, TextActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            click(editor, buttons[i]);
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start caused by that pass's click.
            Intent started = shadowOf(editor).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        // Pausing and then resuming the hub plays out leaving for a tool and coming back. Turning
        // right swaps the sides, so the 60x40 image comes back 40 wide and 60 tall.
        controller.pause();
        click(editor, R.id.orientation);
        OrientationActivity tool = next(editor, OrientationActivity.class);
        click(tool, R.id.rightrotate);
        click(tool, R.id.done);
        controller.resume();
        idle();
        Bitmap result = shown((ImageView) editor.findViewById(R.id.image));
        assertEquals(40, result.getWidth());
        assertEquals(60, result.getHeight());
    }

    @Test
    public void saveWritesTheCroppedImageAndOpensTheShareScreen() throws Exception {
        PhotoEditor editor = hub(framedContent());
        click(editor, R.id.done);
        Intent share = null;
        // The share screen starts some time after the click. The loop checks every 25 ms, at most
        // 200 times (about five seconds), and runs main-thread work before each check.
        for (int i = 0; i < 200 && share == null; i++) {
            Thread.sleep(25);
            idle();
            share = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull("the share screen opens once the image is saved", share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("path");
        String name = share.getStringExtra("name");
        // The name is Photo_ followed by digits and .png, and the path is that name inside the
        // Photo Blender folder under DCIM.
        assertTrue(name.matches("Photo_\\d+\\.png"));
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Blender");
        assertEquals(new File(dir, name).getPath(), path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        // Only the opaque 40x30 middle is saved; the transparent margin is cut away.
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(0, 0));
        assertEquals(Color.BLUE, saved.getPixel(39, 29));
    }

    /** Lets a save run until its dialog closes and a toast shows, for at most five seconds. */
    private static String awaitToast() throws InterruptedException {
        // The loop waits until a toast has appeared and the latest dialog is closed.
        // getLatestDialog is called on every check, so a dialog must already have been shown.
        for (int i = 0; i < 200 && (ShadowToast.getTextOfLatestToast() == null
                || ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(25);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void saveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File folder = new File(dcim, "Photo Blender");
        // A link to nothing where the folder should be: the folder can't be made.
        java.nio.file.Files.createSymbolicLink(folder.toPath(), new File(dcim, "gone").toPath());
        PhotoEditor editor = hub(framedContent());
        click(editor, R.id.done);
        assertEquals("Can't create directory to save image.", awaitToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // A file where the folder should be: the image can't be written into it.
        assertTrue(folder.delete() && folder.createNewFile());
        // Without the reset, the earlier toast would make awaitToast return at once with the old
        // text.
        ShadowToast.reset();
        click(editor, R.id.done);
        assertEquals("Can't save image.", awaitToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void removingTheWatermarkWritesTheImageBack() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Blender");
        dir.mkdirs();
        File saved = writePng(solid(50, 40, Color.MAGENTA), new File(dir, "Photo_2.png"));
        Intent intent = new Intent().putExtra("path", saved.getPath()).putExtra("name", "Photo_2.png");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // isAdsDisabled is stored as true before the Remove_Watermark broadcast is sent.
        PreferenceManager.getDefaultSharedPreferences(share).edit().putBoolean("isAdsDisabled", true).commit();
        share.sendBroadcast(new Intent("Remove_Watermark"));
        idle();
        // After the broadcast, the screen shows a toast that begins with the saved string. The
        // file keeps its size and colour, and the screen still shows the magenta image.
        assertTrue(awaitToast().startsWith(share.getString(R.string.saved)));
        Bitmap kept = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(50, kept.getWidth());
        assertEquals(Color.MAGENTA, kept.getPixel(10, 10));
        assertEquals(Color.MAGENTA, shown((ImageView) share.findViewById(R.id.image)).getPixel(10, 10));
    }

    @Test
    public void shareScreenSharesRatesAndGoesHome() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Blender");
        dir.mkdirs();
        File saved = writePng(solid(50, 40, Color.MAGENTA), new File(dir, "Photo_1.png"));
        Intent intent = new Intent().putExtra("path", saved.getPath()).putExtra("name", "Photo_1.png");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle();
        assertEquals(Color.MAGENTA, shown((ImageView) share.findViewById(R.id.image)).getPixel(1, 1));
        // The watermark layout rl_wm is visible when the screen opens.
        assertEquals(View.VISIBLE, share.findViewById(R.id.rl_wm).getVisibility());

        // Share opens a chooser that wraps an ACTION_SEND with the saved file's URI and text that
        // contains an https link.
        click(share, R.id.share);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("here: https"));

        // Rate opens the Play Store details page for this app's package name.
        click(share, R.id.rate);
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + share.getPackageName(), store.getDataString());

        // Home starts the landing screen and finishes the share screen.
        click(share, R.id.home);
        assertEquals(LandingActivity.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void cropToContentKeepsExactlyTheOpaqueBounds() {
        // The opaque 40x30 middle is the whole result.
        Bitmap cropped = PhotoEditor.cropToContent(framedContent());
        assertEquals(40, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        // Opaque pixels at (4,0) and (0,4) stretch the bounds over every row and column, so the
        // 5x5 size is kept. This shows the bounds include their last row and column.
        Bitmap edge = solid(5, 5, Color.TRANSPARENT);
        edge.setPixel(4, 0, Color.BLACK);
        edge.setPixel(0, 4, Color.BLACK);
        assertEquals(5, PhotoEditor.cropToContent(edge).getWidth());
        assertEquals(5, PhotoEditor.cropToContent(edge).getHeight());
        Bitmap empty = solid(8, 8, Color.TRANSPARENT);
        // An image with no opaque pixel is returned as the same object, not as a copy.
        assertSame(empty, PhotoEditor.cropToContent(empty));
    }
}
