/*
 * Forwards to ImageLoader.initFresco; the one-argument form passes 1000 as config and a 10000 MB
 * disk cache limit.
 */
package net.elvinia.app.library.util;

import android.content.Context;

public class ImageLoaderInit {

    public static void init(Context context){
        init(context,1000,10000);
    }
    /**
     * 建议调用发在Application初始化时
     */
    public static void init(Context context,int config,int diskCacheSizeMb) {
        ImageLoader.initFresco(context,config,diskCacheSizeMb);
    }


}
