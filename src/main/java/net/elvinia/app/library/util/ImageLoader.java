/*
 * Wraps Fresco for the app. initFresco configures the image pipeline with an OkHttp client, a disk
 * cache under the app cache directory, and a bitmap memory cache sized from the device's memory
 * class. All showUrl and showResource overloads funnel into showImage. showImage builds a request
 * with optional resize, postprocessor and focus point, sets the placeholder, and installs a new
 * controller that reuses the view's old one. loadBitmap fetches a decoded Bitmap without a view.
 * initFresco has to run before any display or load call, because those use Fresco's static
 * pipeline.
 */
package net.elvinia.app.library.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.MemoryChunkType;

import java.io.File;

import net.elvinia.app.library.BaseApplication;

import okhttp3.OkHttpClient;

public class ImageLoader {

    /**
     * Supplies the bitmap memory cache limits, which Fresco reads through get().
     */
    private static class MemoryConfigProvider implements Supplier<MemoryCacheParams> {


        private ActivityManager activityManager;

        public MemoryConfigProvider(Context context) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        /**
         * Chooses the cache size from the per-app heap limit, which getMemoryClass reports in
         * megabytes. A heap under 32 MB gets a 4 MB cache, and one under 64 MB gets 6 MB. On
         * Gingerbread or older the cache is 8 MB; otherwise it is a quarter of the heap. For
         * example, a memory class of 192 gives 201326592 bytes and a 48 MB cache.
         */
        private int computeMemoryCacheSize() {
            int memoryClassBytes = activityManager.getMemoryClass() * 1024 * 1024;
            final int maxMemory = Math.min(memoryClassBytes, Integer.MAX_VALUE);
            return maxMemory < 32 * 1024 * 1024 ?
                    4 * 1024 * 1024 :
                    maxMemory < 64 * 1024 * 1024 ?
                            6 * 1024 * 1024 :
                            Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD ?
                                    8 * 1024 * 1024 :
                                    maxMemory / 4;
        }

        @Override
        public MemoryCacheParams get() {
            // The second argument caps the number of cached bitmaps: 56 on Lollipop and later, 256
            // on older versions. The eviction queue size, eviction queue entry count and single
            // entry size are left unbounded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return new MemoryCacheParams(
                        computeMemoryCacheSize(),
                        56,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            } else {
                return new MemoryCacheParams(
                        computeMemoryCacheSize(),
                        256,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            }
        }
    }


    /**
     * Receives the result of loadBitmap. Fresco releases the underlying image reference once its
     * subscriber callback returns, so a bitmap kept beyond onSuccess should be copied.
     */
    public interface BitmapCallback {

        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    /**
     * Calls Fresco.initialize once with the settings below. The disk cache limit is
     * diskCacheSizeMb megabytes, computed in long arithmetic; 10000 MB gives 10485760000 bytes
     * without int overflow. The limit drops to 20 MB when disk space is low and to 8 MB when it is
     * very low.
     */
    public static void initFresco(Context context, int config, int diskCacheSizeMb) {
        //缓存地址
        File cacheDir = context.getCacheDir();
        // 配置缓存的相关属性
        com.facebook.cache.disk.DiskCacheConfig diskCacheBuilder =
                com.facebook.cache.disk.DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryName("FPCache")
                        .setBaseDirectoryPath(cacheDir)
                        .setMaxCacheSize(1024L * 1024 * diskCacheSizeMb)
                        .setMaxCacheSizeOnLowDiskSpace(1024L * 1024 * 20)
                        .setMaxCacheSizeOnVeryLowDiskSpace(1024L * 1024 * 8)
                        .build();

        // OkhttpClient作为网络请求的客户端也是可以定制的
        OkHttpClient okHttpClient = new OkHttpClient();

        // ARGB_8888 uses 4 bytes per pixel. Downsampling, together with each request's resize
        // options, lets large images decode at a reduced size. Network images may also be resized
        // and rotated during decoding.
        com.facebook.drawee.backends.pipeline.Fresco.initialize(context, com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory
                .newBuilder(context, okHttpClient)
                .setBitmapsConfig(Bitmap.Config.ARGB_8888) // 设置android图像的格式
                .setMainDiskCacheConfig(diskCacheBuilder) // 设置磁盘内存
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                // Java memory: the app ships no native libraries
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setBitmapMemoryCacheParamsSupplier(new MemoryConfigProvider(context)).build());
    }

    /**
     * Uses a 200 x 200 resize. An empty or null URL shows the placeholder resource instead.
     */
    public static void showUrl(String url, SimpleDraweeView imageView, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            showImage(null, imageView, null, placeholder, null, null,200, 200, null, null);
        } else {
            showImage(Uri.parse(url), imageView, null, placeholder, null, null,200, 200, null, null);
        }

    }

    /**
     * Same as above, but with the caller's size; a width or height of 0 or less disables resizing
     * in showImage.
     */
    public static void showUrl(String url, SimpleDraweeView imageView, int placeholder, int w, int h) {
        if (TextUtils.isEmpty(url)) {
            showImage(null, imageView, null, placeholder, null, null,w, h, null, null);
        } else {
            showImage(Uri.parse(url), imageView, null, placeholder, null, null,w, h, null, null);
        }

    }

    /**
     * Adds a postprocessor, which Fresco runs on the decoded bitmap before it is displayed.
     */
    public static void showUrl(String url, SimpleDraweeView view, com.facebook.imagepipeline.request.BasePostprocessor postprocessor, int placeholder, int w, int h) {
        if (TextUtils.isEmpty(url)) {
            showImage(null, view, null, placeholder, null, postprocessor, w, h, null, null);
        } else {
            showImage(Uri.parse(url), view, null, placeholder, null, postprocessor, w, h, null, null);
        }
    }

    /**
     * Unlike the other showUrl overloads, only a null URL falls back to the placeholder; an empty
     * string is parsed and requested as a URI. The listener receives the controller's load events.
     */
    public static void showUrl(String url, SimpleDraweeView view, int placeholder, int w, int h, com.facebook.drawee.controller.ControllerListener listener) {
        if (url == null) {
            showImage(null, view, null, placeholder, null, null, w, h, null, listener);
        } else {
            showImage(Uri.parse(url), view, null, placeholder, null, null, w, h, null, listener);
        }

    }


    public static void showResource(int resId, SimpleDraweeView view) {
        showImage(Uri.parse("res:///" + resId), view, null, -1, null, null,200, 200, null, null);
    }

    /**
     * The focus point is passed on to the view's hierarchy, where focus-crop scaling uses it.
     */
    public static void showResource(int resId, SimpleDraweeView view, int w, int h, PointF pointF) {
        showImage(Uri.parse("res:///" + resId), view, null, -1, null, null, w, h, pointF, null);
    }

    /**
     * defaultDrawableRes becomes the placeholder that is shown while resId loads.
     */
    public static void showResource(int resId, SimpleDraweeView view, int defaultDrawableRes, int w, int h) {
        showImage(Uri.parse("res:///" + resId), view, null, defaultDrawableRes, null, null,w, h, null, null);
    }

    public static void showResource(int resId, SimpleDraweeView view, int defaultDrawableRes, int w, int h, PointF focusPoint) {
        showImage(Uri.parse("res:///" + resId), view, null, defaultDrawableRes, null, null,w, h, focusPoint, null);
    }

    /**
     * 根据URI显示图片（外部调用）
     *
     * @param placeholderImage     默认图（占位图）
     * @param postprocessor        后处理
     */

    public static void showImage(Uri originUri, SimpleDraweeView draweeView,
            ScalingUtils.ScaleType placeholderScaleType, int placeholderImage,
            ScalingUtils.ScaleType failureScaleType, com.facebook.imagepipeline.request.BasePostprocessor postprocessor,
            int w, int h, PointF focusPoint, com.facebook.drawee.controller.ControllerListener listener) {
        // -1 as placeholderImage means no placeholder. With no URI and no placeholder the method
        // returns early and leaves the view as it is.
        if (originUri == null && placeholderImage == -1) {
            return;
        }
        if (originUri == null) {
            // With no URI, the placeholder resource itself is requested as the image.
            originUri = Uri.parse("res:///" + placeholderImage);
        }

        if (focusPoint != null) {
            draweeView.getHierarchy().setActualImageFocusPoint(focusPoint);
        }
        com.facebook.imagepipeline.request.ImageRequestBuilder requestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(originUri);

        // Enables progressive JPEG rendering and rotation from EXIF orientation.
        requestBuilder.setProgressiveRenderingEnabled(true).setAutoRotateEnabled(true);

        // Resize options are set only when both dimensions are positive; otherwise the image
        // decodes at full size.
        if (w > 0 && h > 0) {
            com.facebook.imagepipeline.common.ResizeOptions smallSize = new com.facebook.imagepipeline.common.ResizeOptions(w, h);
            requestBuilder.setResizeOptions(smallSize);
        }
        if (postprocessor != null) {
            requestBuilder.setPostprocessor(postprocessor);
        }

        // 设置了占位图时更新hierarchy
        if (placeholderImage != -1) {
            com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            if (hierarchy == null) {
                // This fallback reads resources from BaseApplication.getAppContext, so it depends
                // on BaseApplication.onCreate having run.
                hierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(BaseApplication.getAppContext().getResources()).build();
            }
            hierarchy.setPlaceholderImage(placeholderImage);
            draweeView.setHierarchy(hierarchy);
        }

        /**
         * 将构建请求转为请求对象
         */
        com.facebook.imagepipeline.request.ImageRequest imageRequest = requestBuilder.build();

        // setOldController lets Fresco reuse the view's existing controller where it can. Animated
        // images start playing on their own, and a null listener means no load events.
        com.facebook.drawee.backends.pipeline.PipelineDraweeController controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setControllerListener(listener)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true).build();
        draweeView.setController(controller);
    }

    /**
     * Resize options are set when neither w nor h is 0; otherwise they stay null and the image
     * decodes at full size. Progressive rendering is off, so the subscriber gets the final decode
     * rather than intermediate scans.
     */
    public static void loadBitmap(String imgUri, Context context, int w, int h, com.facebook.imagepipeline.request.BasePostprocessor processor, final BitmapCallback callback) {
        com.facebook.imagepipeline.common.ResizeOptions imageSize = null;
        if (w != 0 && h != 0) {
            imageSize = new com.facebook.imagepipeline.common.ResizeOptions(w, h);
        }
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUri)).setProgressiveRenderingEnabled(false).setPostprocessor(processor).setResizeOptions(imageSize).build();
        com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(request, context);
        // CallerThreadExecutor runs these callbacks on whichever pipeline thread delivers the
        // result. That may not be the main thread, so UI work inside the callback has to be
        // posted.
        dataSource.subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                callback.onSuccess(bitmap);
            }

            @Override
            protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                callback.onFailure();
            }
        }, com.facebook.common.executors.CallerThreadExecutor.getInstance()); // Executor on which
        // to execute
        // the callbacks.


    }

    /**
     * Same fetch without a postprocessor.
     */
    public static void loadBitmap(String imgUri, Context context, int w, int h, final BitmapCallback callback) {
        loadBitmap(imgUri, context, w, h, null, callback);
    }
}
