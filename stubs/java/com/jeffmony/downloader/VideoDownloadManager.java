/*
 * Stand-in for the jeffmony video downloader (not served by any registry). This part holds the
 * configuration calls that the application makes at start; the download work is added with the
 * download screens.
 */
package com.jeffmony.downloader;

import android.content.Context;

public class VideoDownloadManager {

    private static volatile VideoDownloadManager sInstance;
    private VideoDownloadConfig mConfig;
    private int mConcurrentCount = 1;

    public static VideoDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (VideoDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoDownloadManager();
                }
            }
        }
        return sInstance;
    }

    public void initConfig(VideoDownloadConfig config) {
        mConfig = config;
        mConcurrentCount = config.getConcurrentCount();
    }

    public VideoDownloadConfig getDownloadConfig() {
        return mConfig;
    }

    public void setConcurrentCount(int count) {
        mConcurrentCount = count;
    }

    public static class Build {
        private String mCacheRoot;
        private int mReadTimeOut = 60 * 1000;
        private int mConnTimeOut = 60 * 1000;
        private boolean mIgnoreCertErrors;
        private int mConcurrentCount = 3;
        private boolean mShouldM3U8Merged;

        public Build(Context context) {
        }

        public Build setCacheRoot(String cacheRoot) {
            mCacheRoot = cacheRoot;
            return this;
        }

        public Build setTimeOut(int readTimeOut, int connTimeOut) {
            mReadTimeOut = readTimeOut;
            mConnTimeOut = connTimeOut;
            return this;
        }

        public Build setConcurrentCount(int count) {
            mConcurrentCount = count;
            return this;
        }

        public Build setIgnoreCertErrors(boolean ignoreCertErrors) {
            mIgnoreCertErrors = ignoreCertErrors;
            return this;
        }

        public Build setShouldM3U8Merged(boolean shouldM3U8Merged) {
            mShouldM3U8Merged = shouldM3U8Merged;
            return this;
        }

        public VideoDownloadConfig buildConfig() {
            return new VideoDownloadConfig(mCacheRoot, mReadTimeOut, mConnTimeOut, mIgnoreCertErrors,
                    mConcurrentCount, mShouldM3U8Merged);
        }
    }
}
