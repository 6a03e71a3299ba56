/*
 * Manages the pink-pic folder under the app cache directory, which Loader hands to Picasso's
 * downloader. It creates that folder, deletes the files in it, and measures its total size as a kb
 * or mb string.
 */
package com.syletor.lady.loader;

import android.content.Context;

import java.io.File;

public class PicUtils {
    static File createDefaultCacheDir(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), "pink-pic");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    public static void deleteAllFiles(Context context){
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "pink-pic");
        if(cacheDir.exists()){
            File[] files = cacheDir.listFiles();
            for (File file : files) {
                // Only direct children are removed, since File.delete does nothing to a directory
                // that still holds files.
                file.delete();
            }
        }
    }

    public static String getFormatFileSize(Context context){
        File cacheDir = createDefaultCacheDir(context);
        // Integer division truncates at each step: 1,572,864 bytes give 1536 kb, which becomes "1
        // mb", dropping the fraction.
        long size = getFileSize(cacheDir)/1024;
        String fileSize;
        if(size >= 1024){
            size /= 1024;
            fileSize = size + " mb";
        } else {
            fileSize = size + " kb";
        }
        return fileSize;
    }
    /**
     * Sums file lengths depth-first through subfolders; for a plain file it returns that file's
     * length alone.
     */
    public static long getFileSize(File f){
        long size = 0;
        if(f.isDirectory()){
            File flist[] = f.listFiles();
            for (File file : flist) {
                size += getFileSize(file);
            }
        } else {
            size = f.length();
        }
        return size;
    }
}
