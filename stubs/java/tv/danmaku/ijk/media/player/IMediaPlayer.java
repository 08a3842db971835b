/*
 * Plain stand-in for ijkplayer's IMediaPlayer (not served by any registry): the player that
 * IjkVideoView hands to the listeners the app sets, and those listeners.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    String getDataSource();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
