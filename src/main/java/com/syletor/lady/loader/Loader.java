/*
 * Builds one shared Picasso instance on first call, with an OkHttp downloader caching into the
 * app's pink-pic folder and RGB_565 bitmaps. It registers that instance as Picasso's global
 * singleton and returns it on every later call.
 */
package com.syletor.lady.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

public class Loader {
    private static Picasso mPicasso;

    public static Picasso get(Context context){
        if(mPicasso == null){
            synchronized (Loader.class) {
                // The second null check inside the lock matters because
                // Picasso.setSingletonInstance may be called only once.
                if(mPicasso == null) {
                    Picasso.Builder builder = new Picasso.Builder(context);
                    builder.downloader(new OkHttpDownloader(PicUtils.createDefaultCacheDir(context)));
                    builder.defaultBitmapConfig(Bitmap.Config.RGB_565);
                    Picasso.setSingletonInstance(builder.build());
                    mPicasso = Picasso.with(context);
                }
            }
        }
       return mPicasso;
    }
}
