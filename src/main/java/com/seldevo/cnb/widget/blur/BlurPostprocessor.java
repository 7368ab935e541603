/*
 * Blurs each decoded bitmap in Fresco's image pipeline. It runs a BlurTask on the source bitmap
 * with the given radius and then copies the result into the pipeline's destination bitmap. The
 * default radius is 25 and the default sampling is 1.
 */
package com.seldevo.cnb.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.common.SimpleCacheKey;

public class BlurPostprocessor extends com.facebook.imagepipeline.request.BasePostprocessor {
	private Context context;
	private int radius;
	private int sampling;

	private static int DEFAULT_RADIUS = 25;
	private static int DEFAULT_SAMPLING = 1;

	public BlurPostprocessor(Context context) {
		this(context, DEFAULT_RADIUS, DEFAULT_SAMPLING);
	}

	public BlurPostprocessor(Context context, int radius, int sampling) {
		this.context = context.getApplicationContext();
		this.radius = radius;
		this.sampling = sampling;
	}

	@Override public String getName() {return getClass().getSimpleName();}

	@Override public void process(Bitmap dest, Bitmap source) {
		BlurTask task = new BlurTask(source);
		task.blur(radius);
		super.process(dest, task.getOutput());
	}

	/**
	 * The key combines radius and sampling, so postprocessors with different settings get separate
	 * cached results, e.g. "radius=25,sampling=1" for the defaults.
	 */
	@Override public com.facebook.cache.common.CacheKey getPostprocessorCacheKey() {
		return new SimpleCacheKey("radius=" + radius + ",sampling=" + sampling);
	}
}
