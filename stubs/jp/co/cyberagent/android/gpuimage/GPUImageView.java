// Replacement for GPUImage's view (jp.co.cyberagent.android.gpuimage.GPUImageView), which draws
// through OpenGL. This one is an ImageView that shows the image run through its filter on the CPU
// (see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {

    private float ratio;
    private Bitmap image;
    private GPUImageFilter filter;
    private Bitmap rendered;

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Width over height: the view keeps these proportions within the room it is given. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    /** Shows the image with the filter's current setting. */
    public void requestRender() {
        rendered = (filter == null || image == null) ? image : filter.apply(image);
        setImageBitmap(rendered);
    }

    /** The image as shown, at the image's own size. */
    public Bitmap capture() throws InterruptedException {
        return rendered;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width / ratio < height) {
            height = Math.round(width / ratio);
        } else {
            width = Math.round(height * ratio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
