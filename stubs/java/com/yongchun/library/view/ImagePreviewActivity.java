/*
 * Stand-in for the image selector library's preview screen (com.yongchun.library.view.ImagePreviewActivity),
 * which is not served. Callers build the Intent with a(context, images, position[, boolean]) and start
 * it without reading a result. It shows the images paged, starting at position, in views built in
 * code (no resources): local files (plain paths or file:// URIs) decoded with BitmapFactory, anything
 * else (http/https/res URIs) in a SimpleDraweeView. The callers pass true when the list holds URIs
 * (remote URLs or file:// URIs) and use the three-argument form for plain file paths; both are shown
 * the same way. A tap on an image closes the screen.
 */
package com.yongchun.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends Activity {

    private static final String EXTRA_PREVIEW_LIST = "previewList";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_IS_URI = "isUri";

    private ArrayList<String> images;
    private TextView indicator;

    public static Intent a(Context context, List<String> images, int position) {
        return a(context, images, position, false);
    }

    public static Intent a(Context context, List<String> images, int position, boolean isUri) {
        return new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra(EXTRA_PREVIEW_LIST, images == null ? new ArrayList<String>() : new ArrayList<>(images))
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_IS_URI, isUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_LIST);
        if (images == null) images = new ArrayList<>();
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (position < 0 || position >= images.size()) position = 0;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showIndicator(page);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        indicator.setPadding(padding, padding, padding, padding);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        setContentView(root);
        pager.setCurrentItem(position, false);
        showIndicator(position);
    }

    private void showIndicator(int page) {
        indicator.setText(images.isEmpty() ? "0/0" : (page + 1) + "/" + images.size());
    }

    private static String localPath(String image) {
        if (image == null) return null;
        if (image.startsWith("file://")) return Uri.parse(image).getPath();
        if (image.startsWith("/")) return image;
        return null;
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int max = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        while (max > 0 && (bounds.outWidth / sample > max || bounds.outHeight / sample > max)) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String image = images.get(position);
            String path = localPath(image);
            View page;
            if (path != null) {
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageBitmap(decode(path));
                page = imageView;
            } else {
                SimpleDraweeView draweeView = new SimpleDraweeView(ImagePreviewActivity.this);
                draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                if (image != null) draweeView.setImageURI(Uri.parse(image));
                page = draweeView;
            }
            page.setContentDescription(image);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
