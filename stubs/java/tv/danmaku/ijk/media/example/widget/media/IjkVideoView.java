/*
 * Plain stand-in for ijkplayer's IjkVideoView (not served by any registry; a renderer is not
 * rebuilt): it decodes and draws nothing. It checks that the source answers (an HTTP GET with the
 * user agent and headers set, or a local file that exists) on a background thread, then reports
 * prepared or error on the main looper. It keeps the pause state, the speed and the position,
 * which advances with the uptime clock while playing, and reports completion when the position
 * reaches the end. The length is the sum of an HLS playlist's #EXTINF entries, or
 * DEFAULT_DURATION_MS for other media.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends View {

    /** Length given to media whose length the stand-in can't read (all but HLS playlists). */
    private static final int DEFAULT_DURATION_MS = 2 * 60 * 60 * 1000;
    private static final byte[] HLS_TAG = "#EXTM3U".getBytes(StandardCharsets.US_ASCII);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCompletionCheck = this::checkCompletion;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IjkMediaPlayer mMediaPlayer;
    private String mUserAgent;
    /** Counts opens and releases, so that an answer for an older source is dropped. */
    private int mOpenCount;
    private boolean mPrepared;
    private boolean mTargetPlaying;
    private boolean mPlaying;
    private int mDuration;
    /** Position at mPlayingSince. */
    private int mPosition;
    private long mPlayingSince;
    private float mSpeed = 1f;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /** The stand-in shows no decoder statistics. */
    public void setHudView(TableLayout tableLayout) {
    }

    /** The stand-in decodes nothing, in hardware or software. */
    public void setDecode(boolean hardware) {
    }

    /** The stand-in draws no picture to fit. */
    public void setAspectRatio(int aspectRatio) {
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public void setVideoPath(String path, Map<String, String> headers) {
        release(false);
        IjkMediaPlayer player = new IjkMediaPlayer(path);
        mMediaPlayer = player;
        int openCount = ++mOpenCount;
        Map<String, String> requestHeaders = new HashMap<>();
        if (mUserAgent != null) {
            requestHeaders.put("User-Agent", mUserAgent);
        }
        if (headers != null) {
            requestHeaders.putAll(headers);
        }
        new Thread(() -> {
            int duration;
            try {
                duration = probe(path, requestHeaders);
            } catch (IOException | RuntimeException e) {
                duration = -1;
            }
            int result = duration;
            mMainHandler.post(() -> onProbed(openCount, player, result));
        }, "IjkVideoView-prepare").start();
    }

    /** Opens the source and reads its length in ms; throws when it doesn't answer. */
    private static int probe(String path, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = null;
        InputStream in;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + path);
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(path.startsWith("file://") ? path.substring(7) : path);
        }
        try {
            if (!Arrays.equals(in.readNBytes(HLS_TAG.length), HLS_TAG)) {
                return DEFAULT_DURATION_MS;
            }
            double seconds = 0;
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",", 2)[0].trim());
                }
            }
            return seconds > 0 ? (int) (seconds * 1000) : DEFAULT_DURATION_MS;
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void onProbed(int openCount, IjkMediaPlayer player, int duration) {
        if (openCount != mOpenCount) {
            return;
        }
        if (duration < 0) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
            return;
        }
        mPrepared = true;
        mDuration = duration;
        mPosition = Math.min(mPosition, duration);
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(player);
        }
        if (openCount == mOpenCount && mTargetPlaying) {
            start();
        }
    }

    public void start() {
        mTargetPlaying = true;
        if (mPrepared && !mPlaying) {
            if (mPosition >= mDuration) {
                mPosition = 0;
            }
            mPlaying = true;
            mPlayingSince = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    public void pause() {
        mPosition = getCurrentPosition();
        mPlaying = false;
        mTargetPlaying = false;
        mMainHandler.removeCallbacks(mCompletionCheck);
    }

    public void seekTo(int msec) {
        mPosition = Math.max(0, mPrepared ? Math.min(msec, mDuration) : msec);
        mPlayingSince = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public void setSpeed(float speed) {
        mPosition = getCurrentPosition();
        mPlayingSince = SystemClock.uptimeMillis();
        mSpeed = speed;
        scheduleCompletion();
    }

    public int getCurrentPosition() {
        if (!mPlaying) {
            return mPosition;
        }
        long played = (long) ((SystemClock.uptimeMillis() - mPlayingSince) * mSpeed);
        return (int) Math.min(mDuration, mPosition + played);
    }

    public int getDuration() {
        return mPrepared ? mDuration : 0;
    }

    private void scheduleCompletion() {
        mMainHandler.removeCallbacks(mCompletionCheck);
        if (mPlaying) {
            mMainHandler.postDelayed(mCompletionCheck, (long) Math.ceil((mDuration - getCurrentPosition()) / mSpeed));
        }
    }

    private void checkCompletion() {
        if (!mPlaying) {
            return;
        }
        if (getCurrentPosition() < mDuration) {
            scheduleCompletion();
            return;
        }
        mPosition = mDuration;
        mPlaying = false;
        mTargetPlaying = false;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mMediaPlayer);
        }
    }

    public void stopPlayback() {
        release(true);
    }

    public void release(boolean clearTargetState) {
        mOpenCount++;
        mMediaPlayer = null;
        mPrepared = false;
        mPlaying = false;
        mPosition = 0;
        mDuration = 0;
        if (clearTargetState) {
            mTargetPlaying = false;
        }
        mMainHandler.removeCallbacks(mCompletionCheck);
    }

    /** Background play is off in the stand-in, so the app stops playback instead. */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    /** Nothing plays in the background in the stand-in. */
    public void enterBackground() {
    }

    /** Nothing plays in the background in the stand-in. */
    public void stopBackgroundPlay() {
    }
}
