/*
 * ImageView that masks its image into a chat-bubble shape when the bubble attribute names a
 * drawable resource. The source bitmap is scaled center-crop into a view-sized bitmap. The bubble,
 * as a stretched nine-patch or otherwise as a plain bitmap, is then drawn over it with DST_IN, so
 * only pixels under the bubble's opaque areas remain. Every setImage* override stores sourceBitmap
 * and calls drawImage. drawImage does nothing until the view has a size, and onSizeChanged
 * redraws. Without a bubble the view behaves as a plain ImageView.
 */
package com.seldevo.cnb.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seldevo.cnb.AppDirs;
import com.seldevo.cnb.R;
import com.seldevo.cnb.b.ImageUtils;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class ChatImageView extends ImageView {
	private Bitmap ninePatchBitmap; // 扯伸图
	private NinePatchDrawable ninePatchDrawable; // 扯伸图
	private Bitmap resultBitmap; // 遮罩图
	private Matrix matrix;
	private Paint bitmapPaint, maskPaint; // 画笔
	/**
	 * 0, the default and the value the one-argument constructor leaves, turns masking off.
	 */
	private int resourceId; // 气泡图资源id
	/**
	 * Unmasked image last given through any setter; drawImage always renders from this.
	 */
	private Bitmap sourceBitmap;

	public ChatImageView(Context context) {
		super(context);
		init();
	}

	public ChatImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 获取自定义属性
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.ChatImageView, 0, 0);
		if (typeArray != null) {
			resourceId = typeArray.getResourceId(R.styleable.ChatImageView_bubble, 0);
			typeArray.recycle();
		}

		init();
	}

	/**
	 * Returns a BitmapDrawable's own bitmap, otherwise a new ARGB_8888 bitmap rendered from the
	 * drawable. Returns null for a null drawable or when allocation runs out of memory.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		if (drawable == null)
			return null;

		if (drawable instanceof BitmapDrawable)
			return ((BitmapDrawable) drawable).getBitmap();
		else {
			try {
				Bitmap bmp;
				// A drawable without intrinsic size, such as a ColorDrawable or a shape, is drawn into a
				// 2x2 bitmap instead.
				if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
					bmp = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
				else
					bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bmp);
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
				return bmp;
			} catch (OutOfMemoryError e) {
				return null;
			}
		}
	}

	private void init() {
		matrix = new Matrix();
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// init nine-patch
		if (resourceId > 0) {
			// Decoding from a resource keeps the nine-patch chunk of a compiled nine-patch.
			// Without a valid chunk, ninePatchDrawable stays null and the plain bitmap is used as
			// the mask.
			ninePatchBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
			byte[] chunk = ninePatchBitmap.getNinePatchChunk();
			if (chunk != null && NinePatch.isNinePatchChunk(chunk))
				ninePatchDrawable = new NinePatchDrawable(getResources(), ninePatchBitmap, chunk, new Rect(), null);
			// During construction the view has no size yet, so this returns early; the first real
			// draw comes from onSizeChanged.
			drawImage();
		}

	}

	private void drawImage() {
		if (resourceId <= 0 || sourceBitmap == null)
			return;

		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0)
			return;

		System.out.println("width: " + width + ", height: " + height);

		// The result bitmap is reused while the view size is unchanged. A reused one is cleared
		// first so the previous masked image doesn't show through.
		boolean reused = resultBitmap != null && resultBitmap.getWidth() == width && resultBitmap.getHeight() == height;
		if (!reused)
			resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas resultCanvas = new Canvas(resultBitmap);
		if (reused)
			resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

		matrix.reset();
		float deltaX = 0, deltaY = 0;
		float scale;
		int bw = sourceBitmap.getWidth(), bh = sourceBitmap.getHeight();
		// Center-crop, comparing aspect ratios without division. E.g. a 400x200 source in a
		// 100x100 view: 400*100 > 100*200, so scale = 100/200 = 0.5. The scaled width is then 200,
		// and deltaX = (100-200)*0.5 = -50, cropping 50 px from each side.
		if (bw * height > width * bh) {
			scale = (float) height / (float) bh;
			deltaX = (width - bw * scale) * 0.5f;
		} else {
			scale = (float) width / (float) bw;
			deltaY = (height - bh * scale) * 0.5f;
		}
		matrix.setScale(scale, scale);
		// Offsets are cast to int after adding 0.5, e.g. 12.6 becomes 13.
		matrix.postTranslate((int) (deltaX + 0.5f), (int) (deltaY + 0.5f));

		resultCanvas.save();
		resultCanvas.concat(matrix);
		resultCanvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
		resultCanvas.restore();

		if (ninePatchDrawable != null) {
			// DST_IN keeps the image already drawn only where the bubble is opaque, scaled by the
			// bubble's alpha.
			ninePatchDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			ninePatchDrawable.setBounds(0, 0, width, height);
			ninePatchDrawable.draw(resultCanvas);
		} else if (ninePatchBitmap != null) {
			if (maskPaint == null) {
				maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
				maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			}
			// Without a chunk, the bubble bitmap is drawn unscaled at the top-left corner instead
			// of being stretched to the view.
			resultCanvas.drawBitmap(ninePatchBitmap, 0, 0, maskPaint);
		}

		// super is called because this class's setImageDrawable would turn the result into the new
		// sourceBitmap and redraw it.
		super.setImageDrawable(new BitmapDrawable(getResources(), resultBitmap));
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		drawImage();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		sourceBitmap = bitmap;
		// Without a bubble, or with a null bitmap, the image goes straight to ImageView; otherwise
		// only drawImage sets what is shown.
		if (resourceId <= 0 || sourceBitmap == null)
			super.setImageBitmap(bitmap);
		else
			drawImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		Bitmap bmp = toBitmap(drawable);
		// A drawable whose bitmap is already the stored source, e.g. null when none is stored, is
		// passed to ImageView without a redraw.
		if (this.sourceBitmap == bmp)
			super.setImageDrawable(drawable);
		else {
			sourceBitmap = bmp;
			// With a bubble, the unmasked drawable is never shown; only drawImage's masked result
			// is.
			if (resourceId <= 0)
				super.setImageDrawable(drawable);
			drawImage();
		}
	}

	public void setImagePath(String path) {
		// The bitmap is decoded from a compressed copy under AppDirs.cacheDir, named after the
		// source file plus ".temmp". If that file can't be decoded, decodeFile gives null, which
		// setImageBitmap hands straight to ImageView.
		File cacheFile = new File(AppDirs.cacheDir, new File(path).getName() + ".temmp");
		ImageUtils.compressToFile(path, cacheFile);

		sourceBitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
		setImageBitmap(sourceBitmap);
	}

	@Override public void setImageResource(@DrawableRes int resId) {
		// The resource is also converted to a bitmap so that drawImage can mask it.
		Drawable drawable = getResources().getDrawable(resId);
		sourceBitmap = toBitmap(drawable);
		if (resourceId <= 0)
			super.setImageResource(resId);
		drawImage();
	}

	public void setImageURI(String uri) {
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).setProgressiveRenderingEnabled(true).build();
		// CallerThreadExecutor runs the subscriber on whichever thread delivers the result, which
		// is why the view update below is posted.
		com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(request, getContext()).subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
			@Override
			public void onNewResultImpl(@Nullable Bitmap bitmap) {
				// The pipeline frees the bitmap once this returns, so a copy is kept.
				sourceBitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
				// The image is set from a post so it runs on this view's thread.
				post(new Runnable() {
					@Override public void run() {
						setImageBitmap(sourceBitmap);
					}
				});
			}

			@Override
			public void onFailureImpl(com.facebook.datasource.DataSource dataSource) {}
		}, com.facebook.common.executors.CallerThreadExecutor.getInstance());
	}

}
