/*
 * Stand-in for the jeffmony video downloader (not served by any registry): the download
 * settings that VideoDownloadManager.Build makes and VideoDownloadManager works with.
 */
package com.jeffmony.downloader;

/**
 * Immutable download settings; here the certificate and HLS-merge flags are stored but never read,
 * while the library acts on both.
 */
public class VideoDownloadConfig {

    private final String mCacheRoot;
    private final int mReadTimeOut;
    private final int mConnTimeOut;
    private final boolean mIgnoreCertErrors;
    private final int mConcurrentCount;
    private final boolean mShouldM3U8Merged;

    public VideoDownloadConfig(String cacheRoot, int readTimeOut, int connTimeOut, boolean ignoreCertErrors,
                               int concurrentCount, boolean shouldM3U8Merged) {
        mCacheRoot = cacheRoot;
        mReadTimeOut = readTimeOut;
        mConnTimeOut = connTimeOut;
        mIgnoreCertErrors = ignoreCertErrors;
        mConcurrentCount = concurrentCount;
        mShouldM3U8Merged = shouldM3U8Merged;
    }

    public String getCacheRoot() {
        return mCacheRoot;
    }

    public int getReadTimeOut() {
        return mReadTimeOut;
    }

    public int getConnTimeOut() {
        return mConnTimeOut;
    }

    public boolean ignoreCertErrors() {
        return mIgnoreCertErrors;
    }

    public int getConcurrentCount() {
        return mConcurrentCount;
    }

    public boolean shouldM3U8Merged() {
        return mShouldM3U8Merged;
    }
}
