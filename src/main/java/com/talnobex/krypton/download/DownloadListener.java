package com.talnobex.krypton.download;

/**
 * What DownloadService reports about a download, on the main thread.
 */
public interface DownloadListener {
    void onStart();

    /** 0-100 */
    void onProgress(int progress);

    void onSuccess(String filePath);

    void onFailed();

    void onCanceled();

    void onPaused();
}
