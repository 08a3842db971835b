/*
 * Stand-in for the jeffmony video downloader (not served by any registry): a small working
 * replacement. It downloads each task's URL as one file (an HLS playlist is kept as it is; its
 * segments are not fetched) through OkHttp into <cache root>/<md5 of URL>/; an error status or a
 * JSON or text answer fails the task. It runs at most the set number of tasks at once and queues
 * the rest. Pause stops the transfer; resume and a new start continue the file with an HTTP Range
 * request (from the start if the server ignores it). Every step, progress and speed reach the
 * global listener on the main thread. The known tasks live in memory; the app keeps its own rows
 * and starts them again.
 */
package com.jeffmony.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.listener.IDownloadInfosCallback;
import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Tasks are keyed by URL in mTasks. startDownload puts a task on mQueue, and schedule turns queued
 * tasks into Jobs in mRunning, each run on the cached pool, while fewer than mConcurrentCount are
 * running. run calls transfer, then, under the manager's lock, sets the final state from the Job's
 * deleted and paused flags and schedules the next queued task. For a running task, pause and
 * delete only set a flag on its Job and cancel the call, so the worker thread reports the outcome.
 * A queued task is paused at once.
 */
public class VideoDownloadManager {

    /** Least time between two progress reports of a task. */
    private static final long REPORT_INTERVAL_NANOS = TimeUnit.MILLISECONDS.toNanos(500);

    private static volatile VideoDownloadManager sInstance;
    private VideoDownloadConfig mConfig;
    private int mConcurrentCount = 1;
    private OkHttpClient mClient;
    private volatile DownloadListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Map<String, VideoTaskItem> mTasks = new LinkedHashMap<>();
    private final Deque<VideoTaskItem> mQueue = new ArrayDeque<>();
    private final Map<String, Job> mRunning = new HashMap<>();
    private final List<IDownloadInfosCallback> mInfosCallbacks = new ArrayList<>();

    /** A running transfer and what was asked of it. */
    private static final class Job {
        final VideoTaskItem task;
        volatile Call call;
        volatile boolean paused;
        volatile boolean deleted;
        volatile boolean deleteFiles;

        Job(VideoTaskItem task) {
            this.task = task;
        }

        void cancel() {
            Call running = call;
            if (running != null) {
                running.cancel();
            }
        }
    }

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

    public synchronized void initConfig(VideoDownloadConfig config) {
        mConfig = config;
        mConcurrentCount = config.getConcurrentCount();
        mClient = null;
    }

    public VideoDownloadConfig getDownloadConfig() {
        return mConfig;
    }

    public synchronized void setConcurrentCount(int count) {
        mConcurrentCount = count;
        schedule();
    }

    public void setGlobalDownloadListener(DownloadListener listener) {
        mListener = listener;
    }

    /** Queues the task; one already running is left alone, one finished and on disk reports success again. */
    public synchronized void startDownload(VideoTaskItem item) {
        VideoTaskItem known = mTasks.get(item.getUrl());
        VideoTaskItem task = known != null ? known : item;
        if (known == null) {
            File saveDir = saveDir(task.getUrl());
            task.setSaveDir(saveDir.getAbsolutePath());
            task.setFilePath(new File(saveDir, saveDir.getName() + ".video").getAbsolutePath());
            mTasks.put(task.getUrl(), task);
            notifyInfos();
        } else if (task.isRunningTask()) {
            return;
        } else if (task.getTaskState() == VideoTaskItem.STATE_SUCCESS && new File(task.getFilePath()).exists()) {
            report(listener -> listener.onDownloadSuccess(task));
            return;
        }
        task.setTaskState(VideoTaskItem.STATE_PENDING);
        report(listener -> listener.onDownloadPending(task));
        mQueue.add(task);
        schedule();
    }

    public synchronized void pauseDownloadTask(String url) {
        VideoTaskItem task = mTasks.get(url);
        Job job = mRunning.get(url);
        if (job != null) {
            job.paused = true;
            job.cancel();
        } else if (task != null && mQueue.remove(task)) {
            task.setTaskState(VideoTaskItem.STATE_PAUSE);
            report(listener -> listener.onDownloadPause(task));
        }
    }

    public synchronized void resumeDownload(String url) {
        VideoTaskItem task = mTasks.get(url);
        if (task != null && task.isInterruptTask()) {
            startDownload(task);
        }
    }

    /** Forgets the task, stopping it, and with shouldDeleteSourceFile removes its folder. */
    public synchronized void deleteVideoTask(String url, boolean shouldDeleteSourceFile) {
        VideoTaskItem task = mTasks.remove(url);
        if (task != null) {
            mQueue.remove(task);
            notifyInfos();
        }
        Job job = mRunning.get(url);
        if (job != null) {
            job.deleted = true;
            job.deleteFiles = shouldDeleteSourceFile;
            job.cancel();
        }
        if (shouldDeleteSourceFile) {
            deleteRecursively(saveDir(url));
        }
    }

    /** Gives the callback the known tasks now, and again whenever a task is added or deleted. */
    public synchronized void fetchDownloadItems(IDownloadInfosCallback callback) {
        if (!mInfosCallbacks.contains(callback)) {
            mInfosCallbacks.add(callback);
        }
        List<VideoTaskItem> items = new ArrayList<>(mTasks.values());
        mMainHandler.post(() -> callback.onDownloadInfosCallback(items));
    }

    public synchronized void removeDownloadInfosCallback(IDownloadInfosCallback callback) {
        mInfosCallbacks.remove(callback);
    }

    private void notifyInfos() {
        List<VideoTaskItem> items = new ArrayList<>(mTasks.values());
        for (IDownloadInfosCallback callback : new ArrayList<>(mInfosCallbacks)) {
            mMainHandler.post(() -> callback.onDownloadInfosCallback(items));
        }
    }

    private void report(Consumer<DownloadListener> event) {
        mMainHandler.post(() -> {
            DownloadListener listener = mListener;
            if (listener != null) {
                event.accept(listener);
            }
        });
    }

    private synchronized void schedule() {
        while (mRunning.size() < mConcurrentCount && !mQueue.isEmpty()) {
            Job job = new Job(mQueue.poll());
            mRunning.put(job.task.getUrl(), job);
            mExecutor.execute(() -> run(job));
        }
    }

    private void run(Job job) {
        VideoTaskItem task = job.task;
        boolean finished;
        try {
            finished = transfer(job);
        } catch (IOException | RuntimeException e) {
            finished = false; // reported as an error below
        }
        synchronized (this) {
            mRunning.remove(task.getUrl(), job);
            task.setSpeed(0);
            if (job.deleted) {
                if (job.deleteFiles) {
                    deleteRecursively(new File(task.getSaveDir()));
                }
            } else if (job.paused) {
                task.setTaskState(VideoTaskItem.STATE_PAUSE);
                report(listener -> listener.onDownloadPause(task));
            } else if (finished) {
                task.setTaskState(VideoTaskItem.STATE_SUCCESS);
                report(listener -> listener.onDownloadSuccess(task));
            } else {
                task.setTaskState(VideoTaskItem.STATE_ERROR);
                report(listener -> listener.onDownloadError(task));
            }
            schedule();
        }
    }

    /** Downloads the task's file; false when it was paused or deleted on the way. */
    private boolean transfer(Job job) throws IOException {
        VideoTaskItem task = job.task;
        task.setTaskState(VideoTaskItem.STATE_PREPARE);
        report(listener -> listener.onDownloadPrepare(task));
        File file = new File(task.getFilePath());
        file.getParentFile().mkdirs();
        long done = file.length();
        Request.Builder request = new Request.Builder().url(task.getUrl());
        if (done > 0) {
            request.header("Range", "bytes=" + done + "-");
        }
        Call call = client().newCall(request.build());
        job.call = call;
        if (job.paused || job.deleted) {
            return false;
        }
        try (Response response = call.execute()) {
            if (response.code() == 416 && done > 0) {
                // The file already holds everything the server has.
                task.setDownloadSize(done);
                task.setTotalSize(done);
                return true;
            }
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + task.getUrl());
            }
            // A JSON or text answer (a parse API's error, say) is not a media file.
            String type = response.header("Content-Type", "");
            if (type.startsWith("application/json") || type.startsWith("text/")) {
                throw new IOException(type + " is not a media file: " + task.getUrl());
            }
            boolean append = response.code() == 206;
            if (!append) {
                done = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            task.setTotalSize(length < 0 ? -1 : done + length);
            task.setDownloadSize(done);
            task.setTaskState(VideoTaskItem.STATE_START);
            report(listener -> listener.onDownloadStart(task));
            long reportedAt = 0;
            long reportedSize = done;
            long startedAt = System.nanoTime();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    task.setDownloadSize(done);
                    long now = System.nanoTime();
                    if (now - reportedAt >= REPORT_INTERVAL_NANOS) {
                        long since = reportedAt == 0 ? startedAt : reportedAt;
                        task.setSpeed((done - reportedSize) * 1e9f / Math.max(1, now - since));
                        task.setTaskState(VideoTaskItem.STATE_DOWNLOADING);
                        report(listener -> listener.onDownloadProgress(task));
                        report(listener -> listener.onDownloadSpeed(task));
                        reportedAt = now;
                        reportedSize = done;
                    }
                }
            }
        } catch (IOException e) {
            if (job.paused || job.deleted) {
                return false;
            }
            throw e;
        }
        task.setTotalSize(done);
        return true;
    }

    /**
     * Built lazily from the config and dropped by initConfig so that new timeouts apply; no
     * certificate setting is made here.
     */
    private synchronized OkHttpClient client() {
        if (mClient == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(mConfig.getConnTimeOut(), TimeUnit.MILLISECONDS)
                    .readTimeout(mConfig.getReadTimeOut(), TimeUnit.MILLISECONDS)
                    .build();
        }
        return mClient;
    }

    private File saveDir(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(url).getBytes(StandardCharsets.UTF_8));
            return new File(mConfig.getCacheRoot(), String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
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
