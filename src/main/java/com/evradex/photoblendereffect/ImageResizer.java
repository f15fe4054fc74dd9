package com.evradex.photoblendereffect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a copy of an image file whose longer side is at most maxSide, as PNG. A smaller image
 * keeps its size.
 */
public class ImageResizer {

	public static void resize(String sourcePath, String targetPath, int maxSide) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(sourcePath);
		if (bitmap == null) {
			throw new FileNotFoundException("Can't read image " + sourcePath);
		}
		int longerSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longerSide > maxSide) {
			float scale = (float) maxSide / longerSide;
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		FileOutputStream out = new FileOutputStream(targetPath);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
