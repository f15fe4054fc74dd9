/*
 * Drives the adjust and effects screens from the editor hub over a solid 40 by 30 photo of (96,
 * 64, 32) and checks the pixels that Done leaves in PhotoEditor.sourceBitmap, then checks
 * FilterAdjuster's slider mapping directly on filters from FilterFactory.
 */
package com.evradex.photoblendereffect;

import static com.evradex.photoblendereffect.Screens.click;
import static com.evradex.photoblendereffect.Screens.hub;
import static com.evradex.photoblendereffect.Screens.solid;
import static com.evradex.photoblendereffect.Screens.tool;
import static com.evradex.photoblendereffect.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;
import com.evradex.photoblendereffect.FilterFactory.FilterAdjuster;
import com.evradex.photoblendereffect.FilterFactory.FilterType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

@RunWith(RobolectricTestRunner.class)
public class AdjustEffectsTest {

    private static final int PHOTO = Color.rgb(96, 64, 32);

    private PhotoEditor editor;

    @Before
    public void setUp() {
        editor = hub(solid(40, 30, PHOTO));
    }

    /** Moves a slider as a finger does: touch, move, release. */
    private void slide(CBSSActivity screen, int id, int progress) {
        SeekBar seek = (SeekBar) screen.findViewById(id);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
        // The tracking calls bracket setProgress, so the screen sees the same start, change and
        // stop sequence a finger would produce.
        listener.onStartTrackingTouch(seek);
        seek.setProgress(progress);
        listener.onStopTrackingTouch(seek);
    }

    private static void assertColour(int red, int green, int blue, int actual) {
        // A tolerance of one per channel absorbs rounding in the filters' float arithmetic.
        assertEquals("red", red, Color.red(actual), 1);
        assertEquals("green", green, Color.green(actual), 1);
        assertEquals("blue", blue, Color.blue(actual), 1);
    }

    @Test
    public void slidersAdjustTheImageAndKeepEarlierAdjustments() {
        CBSSActivity adjust = tool(editor, R.id.enhancer, CBSSActivity.class);
        // Under FilterAdjuster's mapping saturation 50 stays at 1, contrast 75 gives (75 - 50) /
        // 50 = 0.5 above neutral, so 1.5, and brightness 60 gives 0.2, which is 51 of 255.
        slide(adjust, R.id.saseek, 50);
        slide(adjust, R.id.coseek, 75);
        slide(adjust, R.id.brseek, 60);

        View original = adjust.findViewById(R.id.image1);
        View compare = adjust.findViewById(R.id.compare);
        touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, original.getVisibility());
        touch(compare, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.INVISIBLE, original.getVisibility());

        // Red, for one: (96 - 127.5) * 1.5 + 127.5 = 80.25, then plus 51; blue goes below zero
        // under contrast and clips to 0 before the 51 is added.
        click(adjust, R.id.done);
        assertTrue(adjust.isFinishing());
        // Contrast 1.5 about the middle grey, then brightness +0.2 on top of it.
        assertColour(80 + 51, 32 + 51, 0 + 51, PhotoEditor.sourceBitmap.getPixel(5, 5));
    }

    @Test
    public void effectsApplyToTheOriginalAndDoneKeepsTheResult() {
        int[] buttons = { R.id.grayscale, R.id.sepia, R.id.invert };
        int[] expected = { Color.rgb(69, 69, 69), Color.rgb(93, 83, 64), Color.rgb(159, 191, 223) };
        for (int i = 0; i < buttons.length; i++) {
            // Each effect starts from a fresh hub over a new photo, because Done has replaced the
            // shared PhotoEditor.sourceBitmap that the effects screen reads.
            editor = hub(solid(40, 30, PHOTO));
            EffectsActivity effects = tool(editor, R.id.effects, EffectsActivity.class);
            // Invert is tapped first, so expected colours taken from the plain photo prove the
            // second effect replaced it rather than stacking; inverted (96, 64, 32) is (159, 191,
            // 223).
            click(effects, R.id.invert);
            click(effects, buttons[i]);
            View compare = effects.findViewById(R.id.compare);
            touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
            assertEquals(View.VISIBLE, effects.findViewById(R.id.image1).getVisibility());
            touch(compare, MotionEvent.ACTION_UP, 1, 1);
            click(effects, R.id.done);
            assertColour(Color.red(expected[i]), Color.green(expected[i]), Color.blue(expected[i]),
                    PhotoEditor.sourceBitmap.getPixel(3, 3));
        }
    }

    private int adjusted(FilterType type, int percentage, Bitmap photo) {
        GPUImageFilter filter = FilterFactory.createFilterForType(editor, type);
        new FilterAdjuster(filter).adjust(percentage);
        // The centre of a 3 by 3 image is the one pixel whose eight neighbours all lie inside it.
        return filter.apply(photo).getPixel(1, 1);
    }

    @Test
    public void adjusterMapsTheSliderEndsAndMiddle() {
        Bitmap photo = solid(3, 3, PHOTO);
        for (FilterType type : new FilterType[] { FilterType.CONTRAST, FilterType.BRIGHTNESS,
                FilterType.SATURATION, FilterType.SHARPEN }) {
            // At 50 every adjustable filter sits at its neutral value, so the pixel must come back
            // exactly.
            assertEquals(type + " at 50", PHOTO, adjusted(type, 50, photo));
        }
        // Contrast 0 is factor 0 and flattens every channel to middle grey; at 100 the factor is
        // 2, so red is (96 - 127.5) * 2 + 127.5 = 64.5 and the other two clip to about 0.
        assertColour(128, 128, 128, adjusted(FilterType.CONTRAST, 0, photo));
        assertColour(64, 0, 0, adjusted(FilterType.CONTRAST, 100, photo));
        // Brightness -1 and +1 shift every channel by a full 255, clipping to black and to white.
        assertColour(0, 0, 0, adjusted(FilterType.BRIGHTNESS, 0, photo));
        assertColour(255, 255, 255, adjusted(FilterType.BRIGHTNESS, 100, photo));
        int grey = adjusted(FilterType.SATURATION, 0, photo);
        // Saturation 0 removes all colour; 2 pushes channels further from grey, so red minus blue
        // must exceed the photo's 64.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        int vivid = adjusted(FilterType.SATURATION, 100, photo);
        assertTrue(Color.red(vivid) - Color.blue(vivid) > 96 - 32);

        // A 150 grey centre on 100 grey neighbours gives sharpen a difference to act on; a solid
        // image would come back unchanged.
        Bitmap dot = solid(3, 3, Color.rgb(100, 100, 100));
        dot.setPixel(1, 1, Color.rgb(150, 150, 150));
        // Sharpness 4 at 100: 150 * 17 - 4 * 100 * 4 clips to white; -4 at 0 pulls it to the edges.
        assertColour(255, 255, 255, adjusted(FilterType.SHARPEN, 100, dot));
        assertColour(0, 0, 0, adjusted(FilterType.SHARPEN, 0, dot));
    }
}
