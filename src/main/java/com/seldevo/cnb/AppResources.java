package com.seldevo.cnb;

/**
 * 自定义控件的属性数组
 */
public class AppResources {

    public static class Styleable {
        public static final int[] BookProgress = R.styleable.BookProgress;
        public static final int[] ChatImageView = R.styleable.ChatImageView;
    }
}
