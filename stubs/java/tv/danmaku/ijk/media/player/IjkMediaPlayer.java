/*
 * Plain stand-in for ijkplayer's IjkMediaPlayer (not served by any registry; a renderer is not
 * rebuilt): it has no native library to load, and carries the source that IjkVideoView plays.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {

    private final String mDataSource;

    public IjkMediaPlayer(String dataSource) {
        mDataSource = dataSource;
    }

    /** Nothing native to load in the stand-in. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /** Nothing native to profile in the stand-in. */
    public static void native_profileBegin(String libName) {
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }
}
