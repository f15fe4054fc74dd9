// Part of the CPU replacement for GPUImage (see GPUImageFilter): saturation from 0.0 (grey) to
// 2.0; 1.0 leaves the image as it is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private float saturation = 1.0f;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }
}
