package com.seldevo.cnb.widget.blur;

import android.graphics.Bitmap;

/**
 * The bitmap an implementation returns is the one BlurTask keeps as its output.
 */
interface BlurStrategy {
	/**
	 * Do the blur!
	 *
	 * @param bitmap Bitmap to blur
	 * @param blurRadius blur radius
	 * @return The blured BitMap
	 */
	Bitmap blur(Bitmap bitmap, float blurRadius);
}
