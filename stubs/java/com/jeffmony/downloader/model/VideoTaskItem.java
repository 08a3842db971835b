/*
 * Stand-in for the jeffmony video downloader (not served by any registry): one download task, known
 * by its URL, with its state, where it is saved, and its size, progress and speed.
 */
package com.jeffmony.downloader.model;

import java.util.Locale;
import java.util.Objects;

/**
 * One download task whose identity is its URL alone, so two items for the same URL are equal.
 * State, sizes and speed are volatile because the manager's worker threads write them while the
 * main thread reads them.
 */
public class VideoTaskItem {

    public static final int STATE_DEFAULT = -1;
    public static final int STATE_PENDING = 0;
    public static final int STATE_PREPARE = 1;
    public static final int STATE_START = 2;
    public static final int STATE_DOWNLOADING = 3;
    public static final int STATE_SUCCESS = 5;
    public static final int STATE_ERROR = 6;
    public static final int STATE_PAUSE = 7;

    private final String mUrl;
    private final String mCoverUrl;
    private final String mTitle;
    private final String mGroupName;
    private volatile int mTaskState = STATE_DEFAULT;
    private String mSaveDir;
    private String mFilePath;
    private volatile long mDownloadSize;
    /** -1 while unknown. */
    private volatile long mTotalSize = -1;
    /** Bytes per second. */
    private volatile float mSpeed;

    public VideoTaskItem(String url, String coverUrl, String title, String groupName) {
        mUrl = url;
        mCoverUrl = coverUrl;
        mTitle = title;
        mGroupName = groupName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public int getTaskState() {
        return mTaskState;
    }

    public void setTaskState(int taskState) {
        mTaskState = taskState;
    }

    public String getSaveDir() {
        return mSaveDir;
    }

    public void setSaveDir(String saveDir) {
        mSaveDir = saveDir;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setDownloadSize(long downloadSize) {
        mDownloadSize = downloadSize;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public float getPercent() {
        long total = mTotalSize;
        return total > 0 ? mDownloadSize * 100f / total : 0f;
    }

    public String getPercentString() {
        return String.format(Locale.US, "%.2f%%", getPercent());
    }

    public String getSpeedString() {
        return sizeString((long) mSpeed) + "/s";
    }

    public String getDownloadSizeString() {
        return sizeString(mDownloadSize);
    }

    /** The task is one file, not HLS segments: no segment count. */
    public int getCurTs() {
        return 0;
    }

    /** The task is one file, not HLS segments: no segment count. */
    public int getTotalTs() {
        return 0;
    }

    public boolean isInitialTask() {
        return mTaskState == STATE_DEFAULT;
    }

    public boolean isRunningTask() {
        return mTaskState == STATE_PENDING || mTaskState == STATE_PREPARE || mTaskState == STATE_START
                || mTaskState == STATE_DOWNLOADING;
    }

    public boolean isInterruptTask() {
        return mTaskState == STATE_PAUSE || mTaskState == STATE_ERROR;
    }

    private static String sizeString(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024f * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024f * 1024 * 1024));
    }

    /** Tasks are the same when their URLs are. */
    @Override
    public boolean equals(Object other) {
        return other instanceof VideoTaskItem && Objects.equals(mUrl, ((VideoTaskItem) other).mUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mUrl);
    }

    @Override
    public String toString() {
        return "VideoTaskItem[" + mUrl + ", " + mTitle + ", state " + mTaskState + ", " + getPercentString() + "]";
    }
}
