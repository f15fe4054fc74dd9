package com.evradex.photoblendereffect;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with the finger. The offset between the finger and the view is taken on
 * the first touch, so the view does not jump to the finger.
 */
public class StickerTouchListener implements View.OnTouchListener {

	private float offsetX, offsetY;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			offsetX = view.getX() - event.getRawX();
			offsetY = view.getY() - event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			view.setX(event.getRawX() + offsetX);
			view.setY(event.getRawY() + offsetY);
			break;
		}
		return true;
	}
}
