// Part of the CPU replacement for GPUImage (see GPUImageFilter): sharpness from -4.0 (softer) to
// 4.0 (sharper); 0.0 leaves the image as it is. Each channel becomes
// centre * (1 + 4 * sharpness) - (left + right + top + bottom) * sharpness, with the image's
// edge pixels standing in for the neighbours beyond it.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GPUImageSharpenFilter extends GPUImageFilter {

    private float sharpness = 0.0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        if (sharpness == 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        source.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int centre = in[y * width + x];
                int left = in[y * width + Math.max(x - 1, 0)];
                int right = in[y * width + Math.min(x + 1, width - 1)];
                int top = in[Math.max(y - 1, 0) * width + x];
                int bottom = in[Math.min(y + 1, height - 1) * width + x];
                out[y * width + x] = Color.argb(Color.alpha(centre),
                        sharpen(Color.red(centre), Color.red(left) + Color.red(right) + Color.red(top) + Color.red(bottom)),
                        sharpen(Color.green(centre), Color.green(left) + Color.green(right) + Color.green(top) + Color.green(bottom)),
                        sharpen(Color.blue(centre), Color.blue(left) + Color.blue(right) + Color.blue(top) + Color.blue(bottom)));
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }

    private int sharpen(int centre, int neighbours) {
        float value = centre * (1 + 4 * sharpness) - neighbours * sharpness;
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
