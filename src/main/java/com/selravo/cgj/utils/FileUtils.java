/*
 * A lazily created singleton for file work. It saves and loads Serializable objects with Java
 * serialization, copies and deletes files or whole directory trees recursively, and creates files.
 * It also builds a timestamped image path under the picture folder that PathUtils resolves. copy
 * hands each single file to copyFile and recurses into subfolders, and deleteFile recurses the
 * same way. The only shared state is the instance field set by getIns.
 */
package com.selravo.cgj.utils;

import android.net.Uri;

import com.orhanobut.logger.Logger;
import com.selravo.cgj.common.Cons;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class FileUtils {

    private static final String TAG = "FileUtils";
    private static FileUtils mFileUtils;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static FileUtils getIns() {

        if (mFileUtils == null) {
            mFileUtils = new FileUtils();
        }
        return mFileUtils;
    }

    private FileUtils() {

    }

    /**
     * Overwrites file with the serialized form of ser. It returns true only when both writeObject
     * and close succeed, and false after any IOException, which is logged.
     */
    public boolean saveFile(Serializable ser, File file) {
        boolean isSucess = false;
        FileOutputStream out = null;
        ObjectOutputStream oos = null;
        try {
            out = new FileOutputStream(file);
            oos = new ObjectOutputStream(out);
            oos.writeObject(ser);
            oos.close();
            isSucess = true;
            Logger.d(TAG, "文件保存成功，path：" + file.getPath());
        } catch (FileNotFoundException e) {
            Logger.d(TAG, "文件保存失败，path：" + file.getPath());
            e.printStackTrace();
        } catch (IOException e) {
            Logger.d(TAG, "文件保存失败，path：" + file.getPath());
            e.printStackTrace();
        }
        return isSucess;
    }

    /**
     * The cast to T is unchecked. If the stored class differs from what the caller expects, the
     * ClassCastException appears at the caller's assignment, not here. It returns null on an
     * IOException or an unknown class.
     */
    public <T extends Serializable> T readFile(File file) {
        T ser = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            ser = (T) ois.readObject();
        } catch (IOException e) {
            Logger.d(TAG, "readFile: path" + file.getPath());
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            Logger.d(TAG, "readFile: path" + file.getPath());
            e.printStackTrace();
        } finally {
            try {
                // Closing the ObjectInputStream also closes the FileInputStream under it, so only
                // one of the two needs closing.
                if (ois != null) {
                    ois.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ser;
    }

    /**
     * 复制文件
     * @param srcPath 被复制的文件路径
     * @param destPath 文件复制后的路径
     * @return -1：源文件不存在
     */
    public int copy(String srcPath, String destPath) {
        File file = new File(srcPath);
        if (!file.exists()) {
            return -1;
        }
        if (file.isFile()) {
            copyFile(file.getPath(), destPath);
            Logger.d(TAG, "文件拷贝成功：" + destPath);
        } else {
            new File(destPath).mkdirs();
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    copy(f.getPath() + "/", destPath + f.getName() + "/");
                } else {
                    copyFile(f.getPath(), destPath + f.getName());
                    Logger.d(TAG, "文件拷贝成功：" + destPath + f.getName());
                }
            }
        }
        return 0;
    }

    /**
     * 复制单个文件
     * @param srcPath String 原文件路径 如：c:/fqf.txt
     * @param destPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    private boolean copyFile(String srcPath, String destPath) {
        // Streams 1 KB chunks and logs progress against available() as the total. For a 2048-byte
        // file, the first chunk logs 50% and the second logs 100%. A line is logged only when the
        // whole percentage rises. An empty file skips the loop and still counts as copied.
        boolean copied = false;
        long startTime = System.currentTimeMillis();
        try {
            InputStream ins = new FileInputStream(srcPath);
            File file = new File(destPath);
            if (!file.exists()) {
                file.createNewFile();
            }

            OutputStream ous = new FileOutputStream(destPath);

            byte[] bytes = new byte[1024];
            int sumLength = 0;
            int progress = 0;
            int length = 0;
            int recodeProgress = 0;
            int totalLength = ins.available();
            while ((length = ins.read(bytes)) != -1) {
                ous.write(bytes, 0, length);
                sumLength += length;
                recodeProgress = (int) (((float) sumLength / totalLength) * 100);
                if (recodeProgress - progress > 0) {
                    Logger.d(TAG, "当前拷贝进度：" + recodeProgress + "%");
                }
                progress = recodeProgress;
            }
            // Set only after the last chunk is written. Any IOException skips it, and the method
            // then returns false.
            copied = true;
            ins.close();
            ous.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        Logger.d(TAG, "拷贝耗时：" + (endTime - startTime) + "ms");
        return copied;
    }

    /**
     * 删除文件，可以是文件或文件夹
     *
     * @param fileName 要删除的文件名
     * @return 删除成功返回true，否则返回false
     */
    public boolean deleteFile(String fileName) {
        if (StringUtil.isEmpty(fileName)) {
            return true;
        }
        File file = new File(fileName);
        if (!file.exists()) {
            return true;
        } else {
            if (file.isFile()) {
                return file.delete();
            }
            if (!file.isDirectory()) {
                return false;
            }
            for (File f : file.listFiles()) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteFile(f.getAbsolutePath());
                }
            }
            return file.delete();
        }
    }

    /**
     * 路径不存在时先按该路径创建目录，再尝试创建文件
     *
     * @param fileName 路径
     * @return 对应的文件
     */
    public File createFile(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        // An exception from createNewFile is only printed, and the File object is returned either
        // way.
        try {
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * The only type getOutputMediaFile accepts. Any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Uri create a file Uri for saving an image
     */
    public Uri getOutputMediaFileUri(int type) {
        // Only builds a path. No file is created on disk here.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Create a File for saving an image
     */
    private static File getOutputMediaFile(int type) {
        // The folder comes from PathUtils and is created when missing. If creating it fails, the
        // method returns null.
        File mediaStorageDir = PathUtils.getIns().getFile(Cons.SDFloder.PICTURE);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Logger.d(TAG, "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = "" + System.currentTimeMillis();
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }

        return mediaFile;
    }

}
