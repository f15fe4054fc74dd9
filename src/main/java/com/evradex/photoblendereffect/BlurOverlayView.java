package com.evradex.photoblendereffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * One image of a blend layer. While its handles show, the view marks its bounds and the finger
 * erases the image to transparency, stroke by stroke, with undo and redo. While they are hidden,
 * touches go on to the layer's holder.
 */
public class BlurOverlayView extends ImageView {

	private boolean handlesVisible = false;
	/** The image as set, before any erasing; the strokes are drawn over a copy of it. */
	private Bitmap original;
	private final List<Path> strokes = new ArrayList<Path>();
	private final List<Float> strokeWidths = new ArrayList<Float>();
	/** How many of the strokes are applied; the rest are there for redo. */
	private int appliedStrokes = 0;
	private final Paint erasePaint = new Paint();
	private final Paint boundsPaint = new Paint();

	public BlurOverlayView(Context context) {
		super(context);
		erasePaint.setAntiAlias(true);
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		boundsPaint.setStyle(Paint.Style.STROKE);
		boundsPaint.setStrokeWidth(4);
		boundsPaint.setColor(Color.RED);
	}

	public boolean isHandlesVisible() {
		return handlesVisible;
	}

	public void setHandlesVisible(boolean visible) {
		handlesVisible = visible;
		invalidate();
	}

	/** A new image keeps the erasing done so far. */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		original = bitmap;
		redraw();
	}

	public void undo() {
		if (appliedStrokes > 0) {
			appliedStrokes--;
			redraw();
		}
	}

	public void redo() {
		if (appliedStrokes < strokes.size()) {
			appliedStrokes++;
			redraw();
		}
	}

	private void redraw() {
		if (original == null || appliedStrokes == 0) {
			super.setImageBitmap(original);
			return;
		}
		Bitmap erased = original.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(erased);
		for (int i = 0; i < appliedStrokes; i++) {
			erasePaint.setStrokeWidth(strokeWidths.get(i));
			canvas.drawPath(strokes.get(i), erasePaint);
		}
		super.setImageBitmap(erased);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!handlesVisible || original == null) {
			return false;
		}
		// From the view's coordinates into the bitmap's
		Matrix toBitmap = new Matrix();
		getImageMatrix().invert(toBitmap);
		float[] point = { event.getX() - getPaddingLeft(), event.getY() - getPaddingTop() };
		toBitmap.mapPoints(point);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new stroke drops the strokes that were undone.
			while (strokes.size() > appliedStrokes) {
				strokes.remove(strokes.size() - 1);
				strokeWidths.remove(strokeWidths.size() - 1);
			}
			Path path = new Path();
			path.moveTo(point[0], point[1]);
			path.lineTo(point[0], point[1]);
			strokes.add(path);
			strokeWidths.add(toBitmap.mapRadius(2 * MainActivity.clearSeekBar.getProgress() + 2));
			appliedStrokes++;
			redraw();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (appliedStrokes > 0) {
				strokes.get(appliedStrokes - 1).lineTo(point[0], point[1]);
				redraw();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (handlesVisible) {
			canvas.drawRect(0, 0, getWidth(), getHeight(), boundsPaint);
		}
	}
}
