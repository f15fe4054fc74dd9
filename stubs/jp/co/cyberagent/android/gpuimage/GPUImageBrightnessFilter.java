// Part of the CPU replacement for GPUImage (see GPUImageFilter): brightness from -1.0 to 1.0,
// added to each channel; 0.0 leaves the image as it is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness = 0.0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    @Override
    protected ColorMatrix getColorMatrix() {
        return scaleAndOffset(1, 255 * brightness);
    }
}
