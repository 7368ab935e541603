/*
 * Shrinks local images and uploads them through ImageApi, reporting through ImageCallback with 0
 * and the image ID on success. uploadImage compresses into the cache directory on the calling
 * thread and then enqueues the request. uploadImages chains those uploads one after another.
 */
package com.seldevo.cnb.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.seldevo.cnb.AppDirs;
import com.seldevo.cnb.data.api.ImageApi;
import com.seldevo.cnb.data.bean.Result;
import com.seldevo.cnb.data.remote.RetrofitServiceFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 图片压缩与上传
 */
public class ImageUtils {

    /**
     * code 为 0 表示成功，result 为图片 ID
     */
    public interface ImageCallback {
        void onResult(int code, String result);
    }

    private static final int MAX_SIDE = 1280;

    /**
     * 压缩后上传一张图片（type: U 头像, A 答疑, C 证书, D 证件, F 派系, W 顾问, T 话题）
     */
    public static void uploadImage(String type, String path, final ImageCallback callback) {
        // The copy goes into AppDirs.cacheDir, named after the source plus ".upload". AppDirs.init
        // must therefore have run, and two sources with the same file name reuse one target.
        File file = new File(AppDirs.cacheDir, new File(path).getName() + ".upload");
        compressToFile(path, file);
        RetrofitServiceFactory.createService(ImageApi.class).uploadImage(type, file).enqueue(new Callback<Result<String>>() {
            @Override
            public void onResponse(Call<Result<String>> call, Response<Result<String>> response) {
                Result<String> result = response.body();
                if (response.isSuccessful() && result != null && result.errCode == 0) {
                    callback.onResult(0, result.reqData);
                } else {
                    // A null body gives -101 with no message; otherwise the server's errCode and
                    // errInfo are passed on.
                    callback.onResult(result == null ? -101 : result.errCode, result == null ? null : result.errInfo);
                }
            }

            @Override
            public void onFailure(Call<Result<String>> call, Throwable t) {
                // onFailure gives -100 with the throwable's message.
                callback.onResult(-100, t.getMessage());
            }
        });
    }

    /**
     * 依次上传多张图片，成功时返回以 ";" 连接的图片 ID
     */
    public static void uploadImages(String type, List<String> paths, ImageCallback callback) {
        // The paths are copied, so later changes to the caller's list do not affect the chain.
        uploadNext(type, new ArrayList<>(paths), new ArrayList<String>(), callback);
    }

    private static void uploadNext(final String type, final List<String> paths, final List<String> ids, final ImageCallback callback) {
        // ids.size() is the index of the next path: for [a, b], a's ID is added, then b's, and
        // "idA;idB" is returned. An empty list succeeds at once with an empty string.
        if (ids.size() == paths.size()) {
            callback.onResult(0, TextUtils.join(";", ids));
            return;
        }
        uploadImage(type, paths.get(ids.size()), new ImageCallback() {
            @Override
            public void onResult(int code, String result) {
                if (code != 0) {
                    // The first failure ends the chain, and IDs already uploaded are not reported.
                    callback.onResult(code, result);
                } else {
                    ids.add(result);
                    uploadNext(type, paths, ids, callback);
                }
            }
        });
    }

    /**
     * 缩小到最长边不超过 1280 像素并以 JPEG 保存；无法解码的文件原样复制
     */
    public static void compressToFile(String src, File dst) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int sample = 1;
        // The decoder subsamples by powers of two. For 4000×3000, 4000 and 2000 exceed 1280 but
        // 1000 does not, so sample ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // outWidth is not positive when the bounds pass could not read the file, which leaves
        // bitmap null and leads to the raw copy.
        Bitmap bitmap = options.outWidth > 0 ? BitmapFactory.decodeFile(src, options) : null;
        try {
            dst.getParentFile().mkdirs();
            if (bitmap == null) {
                copy(new File(src), dst);
                return;
            }
            OutputStream out = new FileOutputStream(dst);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // Errors are only printed; the caller is not told whether dst was written.
            e.printStackTrace();
        }
    }

    private static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
