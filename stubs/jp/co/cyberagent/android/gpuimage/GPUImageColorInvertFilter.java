// Part of the CPU replacement for GPUImage (see GPUImageFilter): inverts each colour channel.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageColorInvertFilter extends GPUImageFilter {

    @Override
    protected ColorMatrix getColorMatrix() {
        return scaleAndOffset(-1, 255);
    }
}
