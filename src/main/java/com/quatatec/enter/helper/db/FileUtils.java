/*
 * Deletes files or whole directory trees, writes a byte array to a file path and copies an asset
 * to disk, using java.io.File and streams. The delete helpers report success as a boolean.
 * deleteDirectory recurses through deleteFile and itself, and deleteFileOrDirectory checks the
 * path to pick one of the two. writeBytes returns the absolute path or null, while copyAsset
 * returns nothing and only prints its errors.
 */
package com.quatatec.enter.helper.db;

import android.content.Context;
import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /** 删除文件
     * @param filePathName
     * @return
     */
    public static boolean deleteFile(String filePathName) {
        boolean flag = false;
        File file = new File(filePathName);
        // Returns false for a missing path or a directory, so directories must go through
        // deleteDirectory.
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    /** 删除文件夹
     * @param filePath
     * @return
     */
    public static boolean deleteDirectory(String filePath) {
        boolean flag = false;
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isDirectory()) {
            return flag;
        }
        // Starts true, so an empty directory skips the loop and goes straight to its own deletion.
        flag = true;
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            if(files[i].isFile()) {
                // Delete the file
                flag = deleteFile(files[i].getAbsolutePath());
                // Stops at the first child that fails; children deleted before it stay deleted and
                // the directory itself is kept.
                if (!flag)
                    break;
            }
            else {
                // Delete the sub-folder
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        // Delete the folder
        if (file.delete()) {
            return true;
        }
        else {
            return false;
        }
    }

    /** 删除文件或文件夹
     * @param filePathName
     * @return
     */
    public static boolean deleteFileOrDirectory(String filePathName) {
        boolean flag = false;
        File file = new File(filePathName);
        // A nonexistent path returns false without touching anything.
        if (!file.exists()) {
            return flag;
        }
        if (file.isFile()) {
            // Delete the single file
            return deleteFile(filePathName);
        }
        else {
            // Delete the directory
            return deleteDirectory(filePathName);
        }
    }

    /** 写入文件,并返回存储路径
     * @param data
     * @param dir
     * @return
     */
    public static String writeBytes(byte[] data, String dir) {
        String filePathName = null;
        if (data == null|| TextUtils.isEmpty(dir))
            return null;

        File file = null;
        DataOutputStream dos = null;
        try {
            // The dir argument is used as the target file's own path, not as a folder: missing
            // parent directories are created and an existing file is overwritten.
            file = new File(dir);
            // file.isFile():true：表示文件存在；false：表示文件不存在
            if (!file.isFile()) {
                // 判断父目录是否存在,不存在则创建
                if (!file.getParentFile().isDirectory()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            dos = new DataOutputStream(fos);
            dos.write(data);
            dos.flush();

        } catch (Exception e) {
            // Clearing file marks failure, so any exception during creation or writing makes the
            // method return null.
            file = null;
        } finally {

            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (file != null) {
            filePathName = file.getAbsolutePath();
        }
        return filePathName;
    }

    /**
     * 从asset（目录是assets/xxx）中拷贝文件到指定目录
     * @param context
     * @param assetName
     * @param destPath
     */
    public static void copyAsset(Context context, String assetName, String destPath) {
        InputStream assetIs = null;
        FileOutputStream fos = null;

        try {
            assetIs = context.getAssets().open(assetName);

            // Copies in 1024-byte chunks until read reports the end of the asset.
            byte[] temp = new byte[1024];
            int count = 0;

            fos = new FileOutputStream(destPath);
            while ((count = assetIs.read(temp)) > 0) {
                fos.write(temp, 0, count);
            }
            fos.flush();

        } catch (IOException e) {
            // Failures, such as a missing asset or an unwritable destPath, are only printed, and
            // the caller gets no signal.
            e.printStackTrace();

        } finally {
            if (fos != null) {
                try {
                    fos.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (assetIs != null) {
                try {
                    assetIs.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
