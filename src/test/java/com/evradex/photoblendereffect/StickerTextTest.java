/*
 * Robolectric tests of the sticker and text screens that the editor hub opens. They cover adding,
 * removing and dragging stickers; fitting a tall photo to the screen; the text editor keeping its
 * text, font and colour; and placed text being drawn into the photo. The screens share state
 * through the static TextActivity fields and PhotoEditor.sourceBitmap. Each test starts from a hub
 * on a 120x80 black photo.
 */
package com.evradex.photoblendereffect;

import static com.evradex.photoblendereffect.Screens.click;
import static com.evradex.photoblendereffect.Screens.drag;
import static com.evradex.photoblendereffect.Screens.hub;
import static com.evradex.photoblendereffect.Screens.next;
import static com.evradex.photoblendereffect.Screens.pickRed;
import static com.evradex.photoblendereffect.Screens.shown;
import static com.evradex.photoblendereffect.Screens.solid;
import static com.evradex.photoblendereffect.Screens.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beetechnica.photo.camera.blender.photoblender.effects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {

    private PhotoEditor editor;

    @Before
    public void setUp() {
        // The TextActivity fields are static and keep their values from one test to the next, so
        // each test starts from empty text, no typeface and black.
        TextActivity.textContent = "";
        TextActivity.textTypeface = null;
        TextActivity.textColor = Color.BLACK;
        editor = hub(solid(120, 80, Color.BLACK));
    }

    private int stickerCentre(int drawable) {
        // Reads the sticker drawable's own pixel at (48,48), the value that the drawn stickers are
        // compared against.
        return BitmapFactory.decodeResource(editor.getResources(), drawable).getPixel(48, 48);
    }

    @Test
    public void stickersAreAddedRemovedDraggedAndFlattened() {
        StickerActivity stickers = tool(editor, R.id.stickers, StickerActivity.class);
        RelativeLayout layer = (RelativeLayout) stickers.findViewById(R.id.sticker_rel);
        View remove = stickers.findViewById(R.id.remove);
        // The remove button stays hidden until a sticker has been added.
        assertEquals(View.INVISIBLE, remove.getVisibility());
        click(stickers, R.id.st1);
        click(stickers, R.id.st77);
        click(stickers, R.id.st145);
        assertEquals(View.VISIBLE, remove.getVisibility());
        assertEquals(0.5f, layer.getChildAt(0).getScaleX(), 0);
        // After three stickers are added, remove takes off the last one, st145, and leaves st1 at
        // index 0 and st77 at index 1.
        click(stickers, R.id.remove);
        assertEquals(2, layer.getChildCount());
        assertEquals(stickerCentre(R.drawable.st77), shown((ImageView) layer.getChildAt(1)).getPixel(48, 48));

        // Dragging st1 from (48,48) to (148,98) moves it by 100 pixels across and 50 down. st77
        // stays where it was placed.
        drag(layer.getChildAt(0), 48, 48, 148, 98);
        click(stickers, R.id.done);
        Bitmap result = PhotoEditor.sourceBitmap;
        // Done draws the stickers into a new sourceBitmap as wide as the screen. The bottom-right
        // corner stays black because no sticker covers it.
        assertEquals(stickers.getResources().getDisplayMetrics().widthPixels, result.getWidth());
        assertEquals(stickerCentre(R.drawable.st1), result.getPixel(148, 98));
        assertEquals(stickerCentre(R.drawable.st77), result.getPixel(48, 48));
        assertEquals(Color.BLACK, result.getPixel(result.getWidth() - 5, result.getHeight() - 5));
    }

    @Test
    public void photoWiderThanTheScreenAndTallIsFittedInsideIt() {
        // The photo is 40 pixels wider than the screen and twice as tall as it is wide, so its
        // height decides the fit.
        int width = editor.getResources().getDisplayMetrics().widthPixels + 40;
        PhotoEditor tall = hub(solid(width, width * 2, Color.BLACK));
        android.app.Activity[] screens = { tool(tall, R.id.stickers, StickerActivity.class),
                tool(tall, R.id.text, TextActivity.class) };
        for (android.app.Activity screen : screens) {
            // The available height is the screen height minus the "forcal" extra, or minus 102 if
            // the extra is absent. An 800-pixel screen, for example, leaves 698 rows, and the 1:2
            // ratio then gives 349 columns.
            int available = screen.getResources().getDisplayMetrics().heightPixels
                    - screen.getIntent().getIntExtra("forcal", 102);
            Bitmap photo = shown((ImageView) screen.findViewById(R.id.image));
            assertEquals(available, photo.getHeight());
            assertEquals(available / 2, photo.getWidth());
        }
    }

    /** Opens the text editor from the placement screen, as its text button does. */
    private Text editText(TextActivity placement) {
        click(placement, R.id.text_button);
        return next(placement, Text.class);
    }

    @Test
    public void editorKeepsTextFontAndColourForTheNextOpening() {
        TextActivity placement = tool(editor, R.id.text, TextActivity.class);
        Text text = editText(placement);
        TextView preview = (TextView) text.findViewById(R.id.text);
        ((EditText) text.findViewById(R.id.edtext)).setText("Hi there");
        assertEquals("Hi there", preview.getText().toString());
        // The font button tf3 gives the preview the button's own typeface.
        click(text, R.id.tf3);
        assertSame(((Button) text.findViewById(R.id.tf3)).getTypeface(), preview.getTypeface());
        click(text, R.id.textcolor);
        pickRed();
        assertEquals(Color.RED, preview.getCurrentTextColor());
        // Done finishes the editor, stores the typeface in TextActivity.textTypeface, and puts a
        // rendered image into the placement screen's text_image.
        click(text, R.id.done);
        assertTrue(text.isFinishing());
        assertSame(((Button) text.findViewById(R.id.tf3)).getTypeface(), TextActivity.textTypeface);
        assertTrue(shown((ImageView) placement.findViewById(R.id.text_image)) != null);

        // Reopening the editor brings back the text, font and colour. Cancel then drops the new
        // text and keeps "Hi there".
        Text again = editText(placement);
        TextView restored = (TextView) again.findViewById(R.id.text);
        assertEquals("Hi there", ((EditText) again.findViewById(R.id.edtext)).getText().toString());
        assertEquals("Hi there", restored.getText().toString());
        assertSame(TextActivity.textTypeface, restored.getTypeface());
        assertEquals(Color.RED, restored.getCurrentTextColor());
        ((EditText) again.findViewById(R.id.edtext)).setText("Dropped");
        click(again, R.id.cancel);
        assertEquals("Hi there", TextActivity.textContent);
    }

    @Test
    public void placedTextIsDraggedIntoThePhotoAndBackClearsIt() {
        TextActivity placement = tool(editor, R.id.text, TextActivity.class);
        Text text = editText(placement);
        ((EditText) text.findViewById(R.id.edtext)).setText("WWW");
        click(text, R.id.textcolor);
        pickRed();
        click(text, R.id.done);

        ImageView placed = (ImageView) placement.findViewById(R.id.text_image);
        // The placed text is dragged 30 pixels right and 40 down before Done draws it into the
        // photo.
        drag(placed, 0, 0, 30, 40);
        click(placement, R.id.done);
        Bitmap result = PhotoEditor.sourceBitmap;
        int red = 0;
        int minX = result.getWidth();
        int minY = result.getHeight();
        for (int y = 0; y < result.getHeight(); y++) {
            for (int x = 0; x < result.getWidth(); x++) {
                // The background is black, so only the red text has a red channel above 200. At
                // least 50 such pixels, none left of x 30 or above y 40, show that the text landed
                // at the drag offset.
                if (Color.red(result.getPixel(x, y)) > 200) {
                    red++;
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                }
            }
        }
        assertTrue("the text's pixels are in the photo", red > 50);
        assertTrue(minX >= 30 && minY >= 40);

        TextActivity second = tool(editor, R.id.text, TextActivity.class);
        Text typing = editText(second);
        ((EditText) typing.findViewById(R.id.edtext)).setText("Left behind");
        click(typing, R.id.done);
        // Pressing back on a second placement screen, after text was typed there, clears the
        // stored text and typeface.
        second.onBackPressed();
        assertEquals("", TextActivity.textContent);
        assertNull(TextActivity.textTypeface);
    }
}
