/*
 * Tests each tool screen opened from a PhotoEditor hub by using it as a user would, then reading
 * the static PhotoEditor.sourceBitmap that the tool writes back on done. Each check must come
 * after done or back, and a tool reopened from the same editor starts from whatever the previous
 * run left in sourceBitmap. The Screens helpers build solid or split test photos and deliver
 * clicks, touches and drags.
 */
package com.evradex.photoblendereffect;

import static com.evradex.photoblendereffect.Screens.click;
import static com.evradex.photoblendereffect.Screens.drag;
import static com.evradex.photoblendereffect.Screens.halves;
import static com.evradex.photoblendereffect.Screens.hub;
import static com.evradex.photoblendereffect.Screens.shown;
import static com.evradex.photoblendereffect.Screens.solid;
import static com.evradex.photoblendereffect.Screens.tool;
import static com.evradex.photoblendereffect.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.edmodo.cropper.cropwindow.edge.Edge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /** Holding compare shows the original, and letting go shows the result again. */
    private void assertCompareShowsTheOriginal(android.app.Activity screen, Bitmap original) {
        ImageView image = (ImageView) screen.findViewById(R.id.image);
        // The current result is taken before touching, so the check after release can prove the
        // very same Bitmap object comes back rather than a re-rendered one.
        Bitmap result = shown(image);
        View compare = screen.findViewById(R.id.compare);
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        assertSame(original, shown(image));
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertSame(result, shown(image));
    }

    @Test
    public void cropKeepsTheChosenRatioAndCustomFreesIt() {
        // A solid 300 by 200 photo, so any crop keeps green at every pixel.
        PhotoEditor editor = hub(solid(300, 200, Color.GREEN));
        CropActivity crop = tool(editor, R.id.crop, CropActivity.class);
        Button ratio = (Button) crop.findViewById(R.id.ratio5);
        // ratio5 is labelled 3:4, so the saved crop must have width over height of 0.75, within
        // 0.03.
        assertEquals("3:4", ratio.getText().toString());
        click(crop, R.id.ratio5);
        click(crop, R.id.done);
        assertTrue(crop.isFinishing());
        Bitmap result = PhotoEditor.sourceBitmap;
        assertEquals(0.75, (double) result.getWidth() / result.getHeight(), 0.03);
        assertEquals(Color.GREEN, result.getPixel(1, 1));

        // Reopened from the same editor, so it now works on the 3:4 crop just saved.
        crop = tool(editor, R.id.crop, CropActivity.class);
        click(crop, R.id.ratio5);
        // R.id.cutom is the custom button as the layout names it.
        click(crop, R.id.cutom);
        View window = crop.findViewById(com.edmodo.cropper.R.id.CropOverlayView);
        // Edge holds the crop window's coordinates as static state, so they can be read after the
        // layout without a reference to the overlay.
        float right = Edge.RIGHT.getCoordinate();
        float middle = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2;
        // Drags the right edge, from its vertical middle, left by a third of the window's width.
        drag(window, right, middle, right - Edge.getWidth() / 3, middle);
        // Only a freed window allows this: 0.75 with a third of the width removed is 0.75 * 2/3 =
        // 0.5, while a held 3:4 window would stay at 0.75.
        assertEquals(0.5, Edge.getWidth() / Edge.getHeight(), 0.03);
    }

    @Test
    public void rotateAndFlipTurnTheImageAndOnlyDoneKeepsIt() {
        Bitmap photo = halves(60, 40);
        // The green pixel marks the top-left corner so each turn can be traced.
        photo.setPixel(0, 0, Color.GREEN);
        PhotoEditor editor = hub(photo);
        OrientationActivity orientation = tool(editor, R.id.orientation, OrientationActivity.class);
        click(orientation, R.id.rightrotate);
        Bitmap right = shown((ImageView) orientation.findViewById(R.id.image));
        // One right turn swaps 60 by 40 into 40 by 60 and carries the corner at (0, 0) to the
        // top-right, (39, 0).
        assertEquals(40, right.getWidth());
        assertEquals(60, right.getHeight());
        assertEquals(Color.GREEN, right.getPixel(39, 0));
        click(orientation, R.id.leftrotate);
        click(orientation, R.id.leftrotate);
        // Two left turns after one right make one net left turn, so the corner lands bottom-left
        // at (0, 59).
        assertEquals(Color.GREEN, shown((ImageView) orientation.findViewById(R.id.image)).getPixel(0, 59));
        orientation.onBackPressed();
        // Back must discard the turns and leave the very same Bitmap in place.
        assertSame(photo, PhotoEditor.sourceBitmap);

        orientation = tool(editor, R.id.orientation, OrientationActivity.class);
        click(orientation, R.id.horizontalflip);
        click(orientation, R.id.verticalflip);
        click(orientation, R.id.done);
        Bitmap flipped = PhotoEditor.sourceBitmap;
        // Both flips together make a half turn, sending (0, 0) to (59, 39); the other two checks
        // come from the photo's other corners.
        assertEquals(Color.GREEN, flipped.getPixel(59, 39));
        assertEquals(Color.BLUE, flipped.getPixel(0, 0));
        assertEquals(Color.RED, flipped.getPixel(59, 0));
    }

    @Test
    public void frameLiesOverThePhotoAndAnotherReplacesIt() {
        Bitmap photo = solid(120, 120, Color.BLACK);
        PhotoEditor editor = hub(photo);
        FramesActivity frames = tool(editor, R.id.frames, FramesActivity.class);
        click(frames, R.id.f1);
        // The second pick must replace the first frame, so the result is checked against f2 only.
        click(frames, R.id.f2);
        assertCompareShowsTheOriginal(frames, photo);
        click(frames, R.id.done);
        Bitmap result = PhotoEditor.sourceBitmap;
        Bitmap ring = BitmapFactory.decodeResource(frames.getResources(), R.drawable.f2);
        // Near the left edge the result matches the decoded frame, while the centre stays black
        // from the photo.
        assertEquals(ring.getPixel(1, 60), result.getPixel(1, 60));
        assertEquals(Color.BLACK, result.getPixel(60, 60));
    }

    @Test
    public void borderAddsItsWidthAndColourOnEachSide() {
        Bitmap photo = solid(50, 30, Color.BLACK);
        PhotoEditor editor = hub(photo);
        BorderActivity border = tool(editor, R.id.border, BorderActivity.class);
        ((SeekBar) border.findViewById(R.id.seek)).setProgress(20);

        click(border, R.id.color_button);
        Screens.pickRed();

        assertCompareShowsTheOriginal(border, photo);
        click(border, R.id.done);
        Bitmap result = PhotoEditor.sourceBitmap;
        // A seek of 20 adds 20 on each side: 50 + 40 = 90 and 30 + 40 = 70.
        assertEquals(90, result.getWidth());
        assertEquals(70, result.getHeight());
        assertEquals(Color.RED, result.getPixel(0, 0));
        assertEquals(Color.RED, result.getPixel(19, 35));
        // At height 35, columns 0 to 19 are border and column 20 is the first photo column.
        assertEquals(Color.BLACK, result.getPixel(20, 35));
    }

    @Test
    public void overlayAtHalfOpacityChangesThePhotoByAboutHalf() {
        Bitmap photo = solid(40, 40, Color.BLACK);
        PhotoEditor editor = hub(photo);
        OverlaysActivity overlays = tool(editor, R.id.overlays, OverlaysActivity.class);
        click(overlays, R.id.ov2);
        // The pixel at full opacity is read before the seek drops it to 128.
        int full = shown((ImageView) overlays.findViewById(R.id.image)).getPixel(20, 20);
        ((SeekBar) overlays.findViewById(R.id.seek)).setProgress(128);
        assertCompareShowsTheOriginal(overlays, photo);
        click(overlays, R.id.done);
        int half = PhotoEditor.sourceBitmap.getPixel(20, 20);
        assertNotEquals(Color.BLACK, half);
        // Over a black photo, about half opacity gives about half of each full channel, within 3
        // units.
        assertEquals(Color.blue(full) / 2.0, Color.blue(half), 3);
        assertEquals(Color.green(full) / 2.0, Color.green(half), 3);
    }
}
