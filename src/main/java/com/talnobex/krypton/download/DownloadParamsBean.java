package com.talnobex.krypton.download;

/**
 * One download: its URL, the length already known (0 = ask the server), and whether a part
 * already on disk is resumed (breakpoint).
 */
public class DownloadParamsBean {
    private String fileDownloadUrl;
    private long fileContentLength;
    private boolean breakpoint;

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public long getFileContentLength() {
        return fileContentLength;
    }

    public void setFileContentLength(long fileContentLength) {
        this.fileContentLength = fileContentLength;
    }

    public boolean isBreakpoint() {
        return breakpoint;
    }

    public void setBreakpoint(boolean breakpoint) {
        this.breakpoint = breakpoint;
    }
}
