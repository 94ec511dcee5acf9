/*
 * Sets up Universal Image Loader once and supplies DisplayImageOptions presets, plus a helper that
 * writes a Bitmap to a file. Each preset starts from getBaseBuilder, which turns on memory and
 * disk caching, applies EXIF orientation and decodes as RGB_565. getDefaultImageBuilder adds one
 * placeholder resource for the loading, empty-URI and failure states. Some presets add a
 * rounded-corner or circular displayer on top. initImageLoader has to be called before
 * ImageLoader.getInstance() is used to display any image.
 */
package com.selravo.cgj.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.selravo.cgj.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.FileOutputStream;

public class ImageUtil {

    public static void initImageLoader(Context context) {

        // Load threads run two levels below normal priority, and only one size of each image is
        // kept in memory. Disk file names are MD5 hashes, and the disk cache holds 50 MB. LIFO
        // order loads the newest requests first. The memory cache takes a quarter of the max heap,
        // so a 256 MB heap gives 64 MB.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50M
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new LruMemoryCache((int) Runtime.getRuntime().maxMemory() / 4))
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 保存头像
     */
    public static boolean saveAvatar(Bitmap bitmap, String filePath) {

        // Avatars are always written as JPEG at the highest quality, 100.
        return saveBitmap(bitmap, filePath, 100, Bitmap.CompressFormat.JPEG);

    }

    /**
     * 保存图片
     *
     * @param bitmap  Bitmap
     * @param path    String (eg: /SDCard/path)
     * @param quality Bitmap的质量
     * @param format  Bitmap的格式
     * @return 是否保存成功
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        boolean isOk = false;
        try {
            out = new FileOutputStream(path);
            isOk = bitmap.compress(format, quality, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If opening the stream failed, out is null, and the exception that close then
                // throws is caught here as well.
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isOk;
    }

    public static DisplayImageOptions getAvatarOptions(Context context) {
        // Uses the default-avatar placeholder and rounds the corners with a radius of the fifty_dp
        // dimension in pixels.
        DisplayImageOptions options = getDefaultImageBuilder(R.mipmap.ic_default_avator)
                .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.fifty_dp)))
                .build();

        return options;
    }

    public static DisplayImageOptions getDefaultImageOptions(int resId) {
        DisplayImageOptions options = getDefaultImageBuilder(resId).build();

        return options;
    }

    private static DisplayImageOptions.Builder getDefaultImageBuilder(int resId) {
        // IN_SAMPLE_POWER_OF_2 downsamples by powers of two while decoding. The presets without
        // placeholders use EXACTLY_STRETCHED instead.
        return getBaseBuilder(ImageScaleType.IN_SAMPLE_POWER_OF_2, Bitmap.Config.RGB_565)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .showImageOnLoading(resId);
    }

    public static DisplayImageOptions getCircleAvator() {
        // Uses the same default-avatar placeholder for all three states and crops the image to a
        // circle.
        DisplayImageOptions options = getBaseBuilder(ImageScaleType.EXACTLY_STRETCHED, Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.mipmap.ic_default_avator)
                .showImageOnFail(R.mipmap.ic_default_avator)
                .showImageOnLoading(R.mipmap.ic_default_avator)
                .displayer(new CircleBitmapDisplayer())
                .build();
        return options;
    }

    public static DisplayImageOptions getImageOptions() {
        // Sets no placeholders, so nothing is shown while an image loads or after it fails.
        DisplayImageOptions options = getBaseBuilder(ImageScaleType.EXACTLY_STRETCHED, Bitmap.Config.RGB_565).build();
        return options;
    }

    public static DisplayImageOptions getImageOptionsWithDefaultImage(int roundSize, int resId) {
        // roundSize is the corner radius in pixels. resId fills the loading, empty and failure
        // states.
        DisplayImageOptions options = getDefaultImageBuilder(resId)
                .displayer(new RoundedBitmapDisplayer(roundSize))
                .build();

        return options;
    }

    public static DisplayImageOptions getImageOptions(int roundSize) {
        DisplayImageOptions options = getBaseBuilder(ImageScaleType.EXACTLY_STRETCHED, Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(roundSize))
                .build();
        return options;
    }


    private static DisplayImageOptions.Builder getBaseBuilder(ImageScaleType type, Bitmap.Config config) {
        // considerExifParams rotates images according to their EXIF orientation. RGB_565 uses 2
        // bytes per pixel and has no alpha channel.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(type)
                .bitmapConfig(config);
    }
}
