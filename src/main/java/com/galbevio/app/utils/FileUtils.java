/*
 * Streams a downloaded response body to disk while reporting progress through an HttpCallBack, and
 * deletes files or whole folder trees recursively.
 */
package com.galbevio.app.utils;

import com.galbevio.app.net.interfaces.HttpCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 把下载的响应体写入 filePath/fileName，写入中回调进度，完成后回调文件路径
     */
    public static void writeFile2Disk(Response<ResponseBody> response, int position, String filePath, String fileName, HttpCallBack mHttpCallBack) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            // A response without a body is turned into an IOException carrying the HTTP status
            // code.
            throw new IOException("HTTP " + response.code());
        }
        File dir = new File(filePath);
        // The result is ignored; if the folder cannot be made, the FileOutputStream below throws
        // instead.
        dir.mkdirs();
        File file = new File(dir, fileName);
        // contentLength is -1 when the server sends no length, so onProgress may get an unknown
        // total.
        long total = body.contentLength();
        long progress = 0;
        byte[] buffer = new byte[8192];
        // Both streams are closed even when a read, a write or the callback throws; an existing
        // file of that name is overwritten.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress += len;
                mHttpCallBack.onProgress(progress, position, total, String.valueOf(response.code()));
            }
        }
        // Runs only after the streams are closed, so the file is complete when its path is
        // reported.
        mHttpCallBack.fielSuccess(file.getAbsolutePath(), position);
    }

    /**
     * 删除文件，目录连同其中的内容一起删除
     */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Returns only whether this file or folder itself was removed; a child left behind keeps
        // its folder from being deleted.
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }
}
