/*
 * Stand-in for the jeffmony video downloader (not served by any registry): given, on the main
 * thread, the list of known download tasks.
 */
package com.jeffmony.downloader.listener;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.util.List;

public interface IDownloadInfosCallback {

    void onDownloadInfosCallback(List<VideoTaskItem> items);
}
