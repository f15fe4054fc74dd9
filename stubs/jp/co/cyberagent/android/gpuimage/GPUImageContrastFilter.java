// Part of the CPU replacement for GPUImage (see GPUImageFilter): contrast, 1.0 leaving the image
// as it is. Each channel moves away from or toward the middle grey: (c - 0.5) * contrast + 0.5.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast = 1.0f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        return scaleAndOffset(contrast, 127.5f * (1 - contrast));
    }
}
