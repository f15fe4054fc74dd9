package com.evradex.photoblendereffect;

/**
 * The text overlay's drag: the same as a sticker's.
 */
public class ImageTouchListener extends StickerTouchListener {
}
