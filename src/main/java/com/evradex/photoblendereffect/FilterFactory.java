package com.evradex.photoblendereffect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

/**
 * Makes the filters of the adjust and effects screens, and maps a slider onto a filter's
 * strength.
 */
public class FilterFactory {

	public enum FilterType {
		CONTRAST, BRIGHTNESS, SATURATION, SHARPEN, GRAYSCALE, SEPIA, INVERT
	}

	public static GPUImageFilter createFilterForType(Context context, FilterType type) {
		switch (type) {
		case CONTRAST:
			return new GPUImageContrastFilter();
		case BRIGHTNESS:
			return new GPUImageBrightnessFilter();
		case SATURATION:
			return new GPUImageSaturationFilter();
		case SHARPEN:
			return new GPUImageSharpenFilter();
		case GRAYSCALE:
			return new GPUImageGrayscaleFilter();
		case SEPIA:
			return new GPUImageSepiaFilter();
		default:
			return new GPUImageColorInvertFilter();
		}
	}

	/**
	 * Maps a slider's 0 to 100 onto the filter's range, 50 giving its neutral value: contrast and
	 * saturation 0 to 2, brightness -1 to 1, sharpness -4 to 4. Filters without a strength are
	 * left as they are.
	 */
	public static class FilterAdjuster {

		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		public void adjust(int percentage) {
			float fromNeutral = (percentage - 50) / 50f;
			if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(1 + fromNeutral);
			} else if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(fromNeutral);
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(1 + fromNeutral);
			} else if (filter instanceof GPUImageSharpenFilter) {
				((GPUImageSharpenFilter) filter).setSharpness(4 * fromNeutral);
			}
		}
	}
}
