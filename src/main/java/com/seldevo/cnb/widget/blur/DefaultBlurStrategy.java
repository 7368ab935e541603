package com.seldevo.cnb.widget.blur;

import android.graphics.Bitmap;

/**
 * 盒式模糊：水平、垂直各做三遍，近似高斯模糊。结果是新的位图。
 */
class DefaultBlurStrategy implements BlurStrategy {

	@Override
	public Bitmap blur(Bitmap bitmap, float blurRadius) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The requested radius is split across the three passes and is at least 1. A blurRadius of
		// 10 gives round(3.33) = 3, so each pass averages 7 pixels. A blurRadius of 1 still gives
		// 1.
		int radius = Math.max(1, Math.round(blurRadius / 3));
		int[] pixels = new int[w * h];
		int[] buffer = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// Each pass blurs pixels into buffer along rows, then buffer back into pixels along
		// columns. After the loop, pixels holds the result.
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pixels, buffer, w, h, radius, true);
			boxBlur(buffer, pixels, w, h, radius, false);
		}
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		output.setPixels(pixels, 0, w, 0, 0, w, h);
		return output;
	}

	/**
	 * 沿一个方向取 2r+1 个像素的平均值，边缘像素重复使用
	 */
	private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int length = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < length; i++) {
				int a = 0, red = 0, green = 0, blue = 0;
				for (int k = -r; k <= r; k++) {
					// Clamping repeats the edge pixels. With r = 2 at i = 0, k = -2 and k = -1
					// both read index 0.
					int j = Math.min(length - 1, Math.max(0, i + k));
					int p = horizontal ? in[line * w + j] : in[j * w + line];
					a += p >>> 24;
					red += (p >> 16) & 0xff;
					green += (p >> 8) & 0xff;
					blue += p & 0xff;
				}
				int n = 2 * r + 1;
				// Each channel sum is divided by the window size with integer division, which
				// truncates. Alpha is read with >>> so its sign bit is not spread.
				out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
			}
		}
	}
}
