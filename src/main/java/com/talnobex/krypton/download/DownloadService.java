/*
 * Runs the APK download as a bound service. On Android O and later, a start command makes the
 * service foreground with a low-importance notification. The binder's startDownload keeps the
 * context, parameters and listener, sets running and runs download on ThreadPool. That worker
 * streams to the temp file and posts progress, then success or failure, through the main-looper
 * handler. The failures count persists across retries until init resets it, and check reports when
 * it has reached the limit.
 */
package com.talnobex.krypton.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.talnobex.krypton.utils.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK for the upgrade dialog, which binds to it and drives it through
 * DownloadBinder. The file is written as <name>.tmp (resumed with a Range request when the bean
 * asks for a breakpoint) and renamed when complete. startDownload and restart are called on the
 * main thread; the listener hears everything there.
 */
public class DownloadService extends Service {
    private static final int NOTIFICATION_ID = 0x2021;
    private static final String CHANNEL_ID = "download";

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels and this startForeground form exist only from O, so older versions
        // skip the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("应用更新")
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        // If the system kills the service, it is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Inner class, so it reaches the service's main handler. The running flag is volatile because
     * the worker thread clears it while the main thread reads it.
     */
    public class DownloadBinder extends Binder {
        /** Failures after which the dialog stops retrying and shows error(). */
        private static final int MAX_FAILURES = 3;

        private Context context;
        private DownloadParamsBean params;
        private DownloadListener listener;
        private volatile boolean running;
        private int failures;
        private String error = "";

        /**
         * Clears the failure count and message. It does not stop a running download.
         */
        public void init() {
            failures = 0;
            error = "";
        }

        /**
         * While a download runs, a second call is ignored and its arguments are discarded.
         */
        public void startDownload(Context context, DownloadParamsBean params, DownloadListener listener) {
            if (running) {
                return;
            }
            this.context = context;
            this.params = params;
            this.listener = listener;
            running = true;
            // Called on the main thread (the dialog's click and retry): onStart comes first, before
            // anything the download posts.
            listener.onStart();
            ThreadPool.execute(this::download);
        }

        /**
         * Repeats the last start with the saved arguments, and does nothing before a first start.
         */
        public void restart() {
            if (params != null) {
                startDownload(context, params, listener);
            }
        }

        /** True when retrying is given up. */
        public boolean check() {
            return failures >= MAX_FAILURES;
        }

        public String error() {
            return error;
        }

        private void download() {
            String url = params.getFileDownloadUrl();
            // Falls back to the cache dir when external storage is unavailable.
            File dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getCacheDir();
            // The name is whatever follows the last '/', so "x/y/app.apk" becomes app.apk and
            // app.apk.tmp. A URL without a '/' uses the whole string.
            File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
            File tmp = new File(dir, file.getName() + ".tmp");
            try {
                // Resumes only when asked and a temp file exists. For example, a 1,000-byte temp
                // file sends "Range: bytes=1000-".
                long done = params.isBreakpoint() && tmp.exists() ? tmp.length() : 0;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                // A 200 reply carries the whole file, so the count restarts at 0. Because the
                // output stream appends only when done > 0, the old temp file is then overwritten
                // rather than extended.
                if (code == HttpURLConnection.HTTP_OK) {
                    done = 0;
                }
                // The bean's length wins when known. Otherwise, for example, 1,000 bytes resumed
                // plus a 206 Content-Length of 3,000 gives a total of 4,000.
                long total = params.getFileContentLength() > 0 ? params.getFileContentLength() : done + connection.getContentLengthLong();
                int shown = -1;
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(tmp, done > 0)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Progress is posted only when the whole percent changes, so there are
                        // about 101 posts at most whatever the file size.
                        if (progress != shown) {
                            shown = progress;
                            main.post(() -> listener.onProgress(progress));
                        }
                    }
                }
                // && binds first: an old file that exists but cannot be deleted fails, and
                // otherwise the rename itself must succeed.
                if (file.exists() && !file.delete() || !tmp.renameTo(file)) {
                    throw new IOException("rename " + tmp);
                }
                // running is cleared before the callback is posted, so a retry started from
                // onSuccess or onFailed is accepted.
                running = false;
                main.post(() -> listener.onSuccess(file.getPath()));
            } catch (IOException e) {
                // Any I/O error, including a bad HTTP code or a failed rename, lands here and
                // counts toward MAX_FAILURES.
                failures++;
                error = "下载失败，请检查网络后重试";
                running = false;
                main.post(listener::onFailed);
            }
        }
    }
}
