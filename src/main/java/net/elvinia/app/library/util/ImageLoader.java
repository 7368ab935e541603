package net.elvinia.app.library.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.common.d.j;
import com.facebook.drawee.d.o;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.d.q;

import java.io.File;

import net.elvinia.app.library.BaseApplication;

import okhttp3.OkHttpClient;

public class ImageLoader {

    private static class MemoryConfigProvider implements j {


        private ActivityManager activityManager;

        public MemoryConfigProvider(Context context) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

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
        public q b() {
            if (Build.VERSION.SDK_INT >= 21) {
                return new q(
                        computeMemoryCacheSize(),
                        56,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            } else {
                return new q(
                        computeMemoryCacheSize(),
                        256,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            }
        }
    }


    public interface BitmapCallback {

        void onSuccess(Bitmap bitmap);

        void onFailure();
    }

    public static void initFresco(Context context, int config, int FPCACHE) {
        //缓存地址
        File cacheDir = context.getCacheDir();
        // 配置缓存的相关属性
        com.facebook.b.b.c diskCacheBuilder =
                com.facebook.b.b.c.a(context)
                        .a("FPCache")
                        .a(cacheDir)
                        .a(1024 * 1024 * FPCACHE)
                        .b(1024L * 1024 * 20)
                        .c(1024L * 1024 * 8)
                        .a();

        // OkhttpClient作为网络请求的客户端也是可以定制的
        OkHttpClient okHttpClient = new OkHttpClient();

        com.facebook.drawee.a.a.a_2.a(context, com.facebook.imagepipeline.b.a.a_2
                .a(context, okHttpClient)
                .a(Bitmap.Config.ARGB_8888) // 设置android图像的格式
                .a(diskCacheBuilder) // 设置磁盘内存
                .b(true)
                .a(true)
                .a(new MemoryConfigProvider(context)).b());
    }

    public static void showUrl(String url, SimpleDraweeView imageView, int default_avatar) {
        if (TextUtils.isEmpty(url)) {
            showImage(null, imageView, null, default_avatar, null, null,200, 200, null, null);
        } else {
            showImage(Uri.parse(url), imageView, null, default_avatar, null, null,200, 200, null, null);
        }

    }

    public static void showUrl(String url, SimpleDraweeView imageView, int default_avatar, int w, int h) {
        if (TextUtils.isEmpty(url)) {
            showImage(null, imageView, null, default_avatar, null, null,w, h, null, null);
        } else {
            showImage(Uri.parse(url), imageView, null, default_avatar, null, null,w, h, null, null);
        }

    }

    public static void showUrl(String url, SimpleDraweeView view, com.facebook.imagepipeline.m.a_2 postprocessor, int default_avatar, int w, int h) {
        if (TextUtils.isEmpty(url)) {
            showImage(null, view, null, default_avatar, null, postprocessor, w, h, null, null);
        } else {
            showImage(Uri.parse(url), view, null, default_avatar, null, postprocessor, w, h, null, null);
        }
    }

    public static void showUrl(String url, SimpleDraweeView view, int default_avatar, int w, int h, com.facebook.drawee.c.d listener) {
        if (url == null) {
            showImage(null, view, null, default_avatar, null, null, w, h, null, listener);
        } else {
            showImage(Uri.parse(url), view, null, default_avatar, null, null, w, h, null, listener);
        }

    }


    public static void showResource(int resId, SimpleDraweeView view) {
        showImage(Uri.parse("res:///" + resId), view, null, -1, null, null,200, 200, null, null);
    }

    public static void showResource(int resId, SimpleDraweeView view, int w, int h, PointF pointF) {
        showImage(Uri.parse("res:///" + resId), view, null, -1, null, null, w, h, pointF, null);
    }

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
            o.b placeholderScaleType, int placeholderImage,
            o.b failureScaleType, com.facebook.imagepipeline.m.a_2 postprocessor,
            int w, int h, PointF focusPoint, com.facebook.drawee.c.d listener) {
        if (originUri == null && placeholderImage == -1) {
            return;
        }
        if (originUri == null) {
            originUri = Uri.parse("res:///" + placeholderImage);
        }

        if (focusPoint != null) {
            draweeView.getHierarchy().a(focusPoint);
        }
        com.facebook.imagepipeline.m.c requestBuilder = com.facebook.imagepipeline.m.c.a(originUri);

        requestBuilder.b(true).a(true);

        if (w > 0 && h > 0) {
            com.facebook.imagepipeline.e.d smallSize = new com.facebook.imagepipeline.e.d(w, h);
            requestBuilder.a(smallSize);
        }
        if (postprocessor != null) {
            requestBuilder.a(postprocessor);
        }

        // 设置了占位图时更新hierarchy
        if (placeholderImage != -1) {
            com.facebook.drawee.e.a_2 hierarchy = draweeView.getHierarchy();
            if (hierarchy == null) {
                hierarchy = new com.facebook.drawee.e.b(BaseApplication.getAppContext().getResources()).t();
            }
            hierarchy.a(placeholderImage);
            draweeView.setHierarchy(hierarchy);
        }

        /**
         * 将构建请求转为请求对象
         */
        com.facebook.imagepipeline.m.b imageRequest = requestBuilder.l();

        com.facebook.drawee.a.a.b controller = (com.facebook.drawee.a.a.b) com.facebook.drawee.a.a.a_2.a()
                .b(imageRequest)
                .a(listener)
                .a(draweeView.getController())
                .a(true).j();
        draweeView.setController(controller);
    }

    public static void loadBitmap(String imgUri, Context context, int w, int h, com.facebook.imagepipeline.m.a_2 processor, final BitmapCallback callback) {
        com.facebook.imagepipeline.e.d imageSize = null;
        if (w != 0 && h != 0) {
            imageSize = new com.facebook.imagepipeline.e.d(w, h);
        }
        com.facebook.imagepipeline.m.b request = com.facebook.imagepipeline.m.c.a(Uri.parse(imgUri)).b(false).a(processor).a(imageSize).l();
        com.facebook.c.c<com.facebook.common.h.a_2<com.facebook.imagepipeline.i.b>> dataSource = com.facebook.drawee.a.a.a_2.c().b(request, context);
        dataSource.a(new com.facebook.imagepipeline.g.b() {
            @Override
            protected void a(Bitmap bitmap) {
                callback.onSuccess(bitmap);
            }

            @Override
            protected void a(com.facebook.c.c<com.facebook.common.h.a_2<com.facebook.imagepipeline.i.b>> dataSource) {
                callback.onFailure();
            }
        }, com.facebook.common.b.a_2.a()); // Executor on which
        // to execute
        // the callbacks.


    }

    public static void loadBitmap(String imgUri, Context context, int w, int h, final BitmapCallback callback) {
        loadBitmap(imgUri, context, w, h, null, callback);
    }
}
