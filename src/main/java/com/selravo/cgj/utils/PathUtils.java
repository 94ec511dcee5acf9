/*
 * Resolves app storage locations through a lazily created singleton that reads a static Context
 * set by initialize. When external storage is mounted it prefers the external cache or files
 * directory, falling back to internal cache. getPath joins the cache path, a folder name from
 * Cons.SDFloder and a file name for each type constant, asking FileUtils to create the folder
 * first. Until initialize has stored a Context, getCachePath and getPath return an empty string
 * and getFile returns null.
 */
package com.selravo.cgj.utils;

import android.content.Context;
import android.os.Environment;

import com.selravo.cgj.common.Cons;

import java.io.File;

/**
 * SD卡相关的辅助类
 */
public class PathUtils {
    /**
     * Type codes for getPath; NET_NEWEST_VERSION_PATH has no case there, so it yields an empty
     * string.
     */
    public static final int COCAH_PICTURE = 2;//缓存图片路径
    public static final int LOC_NEWEST_VERSION_PATH = 3;//文件路径,比如最新版本apk 本地位置
    public static final int NET_NEWEST_VERSION_PATH = 4;//文件路径,比如最新版本apk 网络位置
    public static final int COOKIES_PATH = 5;//Cookie路径

    private final String TAG = "PathUtils";

    private static PathUtils mSDPathUtil = null;
    /**
     * Shared by all callers and set only by initialize; the instance itself holds no other state.
     */
    private static Context mContext;


    private PathUtils() {

    }

    public static PathUtils getIns() {
        if (mSDPathUtil == null) {
            mSDPathUtil = new PathUtils();
        }
        return mSDPathUtil;
    }

    /**
     * Must run before the path methods give results; a later call replaces the stored Context.
     */
    public static void initialize(Context context) {
        mContext = context;
        getIns();

    }


    /**
     * Only MEDIA_MOUNTED counts, so storage mounted read-only is treated as absent.
     */
    public boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());// 判断SD卡是否存在
    }

    /**
     * 当有SD卡存在时，返回/storage/sdcard/Android/data/包文件名/cache 当无SD卡存在时，返回
     * /data/data/包文件名/cache
     *
     * @return
     */
    public String getCachePath() {
        String path = "";
        if (mContext != null) {
            if (isSDCardEnable()) {
                // getExternalCacheDir can return null when shared storage is unavailable, so
                // internal cache is used then.
                if (mContext.getExternalCacheDir() != null) {
                    path = mContext.getExternalCacheDir().toString();
                } else {
                    path = mContext.getCacheDir().toString();
                }
            } else {
                path = mContext.getCacheDir().toString();
            }
        }
        return path;
    }

    public File getFile(String fileName) {
        File file = null;
        if (mContext != null) {
            if (isSDCardEnable()) {
                // fileName is passed as the directory type, so this returns a directory under the
                // app's external files area.
                file = mContext.getExternalFilesDir(fileName);
                if (file == null) {
                    String path = getCachePath() + File.separator + fileName;
                    // Fallback under the cache path, created through FileUtils.
                    file = FileUtils.getIns().createFile(path);
                }
            } else {
                String path = getCachePath() + File.separator + fileName;
                file = FileUtils.getIns().createFile(path);
            }
        }
        return file;
    }


    /**
     * 获取文件路径
     *
     * @param type 文件类型
     * @param name 文件名称
     * @return
     */
    public String getPath(int type, String name) {
        String filePath = "";
        switch (type) {
            case COCAH_PICTURE:
                String picPath = getCachePath() + File.separator + Cons.SDFloder.PICTURE;
                FileUtils.getIns().createFile(picPath);
                // name is appended with no separator added here, so any slash must come from the
                // folder constant or from name.
                filePath = picPath + name;
                break;
            case LOC_NEWEST_VERSION_PATH:
                String newestVersionPath = getCachePath() + File.separator + Cons.SDFloder.DOWNLOAD;
                FileUtils.getIns().createFile(newestVersionPath);
                filePath = newestVersionPath + name;
                break;
            case COOKIES_PATH:
                String cookiesPath = getCachePath() + File.separator + Cons.SDFloder.COOKIES;
                FileUtils.getIns().createFile(cookiesPath);
                filePath = cookiesPath + name;
                break;
            default:
                break;
        }
        return filePath;
    }

}
