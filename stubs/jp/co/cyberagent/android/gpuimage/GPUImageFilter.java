// Replacement for GPUImage's filter base class (jp.co.cyberagent.android.gpuimage). GPUImage
// filters through OpenGL, which cannot run here; this replacement filters on the CPU instead.
// The base filter leaves the image as it is. A subclass either gives the colour matrix of its
// current setting or overrides apply for work that a colour matrix cannot do.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageFilter {

    /** The colour matrix of the current setting, or null to leave the colours as they are. */
    protected ColorMatrix getColorMatrix() {
        return null;
    }

    /** Returns the filtered image; the source is left as it is. */
    public Bitmap apply(Bitmap source) {
        ColorMatrix matrix = getColorMatrix();
        if (matrix == null) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** A matrix that scales red, green and blue by scale and then adds offset (0 to 255 units). */
    static ColorMatrix scaleAndOffset(float scale, float offset) {
        return new ColorMatrix(new float[] {
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0 });
    }
}
