/*
 * Downloads a URL to a local file on a background thread with OkHttp and reports progress,
 * cancellation and the result to a DownloadCallback on the UI thread. execute takes the URL as its
 * first argument and the target file path as its second. doInBackground streams the body in 1 KB
 * chunks and publishes a progress value each time the whole percentage rises. It returns true when
 * the response was 200 and the read loop ended. The three UI-thread hooks forward to the callback
 * only when it is non-null.
 */
package com.selravo.cgj.api.download;

import android.os.AsyncTask;

import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloadTask extends AsyncTask<String, Integer, Boolean> {

    private final String TAG = "OkHttpDownloadTask";
    private OkHttpClient mHttpClient;
    private DownloadCallback mCallback;

    public OkHttpDownloadTask(OkHttpClient okHttpClient, DownloadCallback callback) {
        this.mHttpClient = okHttpClient;
        this.mCallback = callback;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Request.Builder builder = new Request.Builder().url(params[0]);

        Request request = builder.build();

        boolean downloadSuccess = false;
        BufferedInputStream in = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        BufferedOutputStream out = null;

        try {
            Logger.d(TAG, "下载路径：" + params[1]);
            Response response;
            Call call = mHttpClient.newCall(request);
            response = call.execute();
            // Any status other than 200 leaves downloadSuccess false, so the callback later gets
            // onFinish(-1).
            if (response.code() == HttpURLConnection.HTTP_OK) {
                long fileLength = response.body().contentLength();

                Logger.d(TAG, "下载文件大小：" + fileLength);
                inputStream = response.body().byteStream();
                in = new BufferedInputStream(inputStream);

                outputStream = new FileOutputStream(params[1]);
                out = new BufferedOutputStream(outputStream);

                byte[] data = new byte[1024];
                long total = 0;
                int process = 0;
                int oldProcess = 0;
                int count;
                // isCancelled is checked before every read, so cancel() stops the copy at a chunk
                // boundary; AsyncTask then calls onCancelled instead of onPostExecute.
                while (!isCancelled() && (count = in.read(data)) != -1) {
                    out.write(data, 0, count);
                    total += count;
                    // Example: 5120 of 10240 bytes gives 50; when contentLength is -1 (unknown
                    // length) the value is negative, so the check below never publishes.
                    process = (int) (total / (double) fileLength * 100);
                    //如果进度以每次1%的进度上涨，则更新界面
                    if (process - oldProcess >= 1) {
                        oldProcess = process;
                        Logger.d(TAG, "当前下载进度为：" + process);
                        publishProgress(oldProcess);
                    }
                }
                downloadSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered wrapper first flushes its pending bytes into the file stream;
            // errors while closing are only printed and do not change the returned result.
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }

                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return downloadSuccess;
    }

    @Override
    protected void onPostExecute(Boolean downloadSuccess) {
        // Maps the boolean to the state codes DownloadCallback defines: 0 for success, -1 for
        // failure.
        if (downloadSuccess) {
            Logger.d(TAG, "下载成功！！！");
            if (mCallback != null) mCallback.onFinish(0);
        }else{
            if (mCallback != null) mCallback.onFinish(-1);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mCallback != null) mCallback.onProcess(values[0]);
    }

    @Override
    protected void onCancelled() {
        if (mCallback != null) {
            mCallback.onCancelled();
        }
    }
}
