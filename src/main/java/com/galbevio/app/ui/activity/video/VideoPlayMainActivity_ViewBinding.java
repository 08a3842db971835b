/*
 * Binds the video playback screen's layout to the fields of a VideoPlayMainActivity. The
 * constructor first lets BaseActivity_ViewBinding bind its own views. It then looks up each view
 * by resource id under the source view tree and stores it, cast to the expected widget type, in
 * the matching activity field. unbind reverses this: it nulls the same fields and then hands off
 * to the base class. The object holds the activity only from construction until the first unbind,
 * and unbind may run once.
 */
package com.galbevio.app.ui.activity.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity_ViewBinding;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class VideoPlayMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity whose fields are filled. It is set in the constructor and cleared by unbind,
   * which treats a null value here as a sign of a second call.
   */
  private VideoPlayMainActivity target;

  /**
   * Form for an activity: the whole window's decor view is the search root, so every id below must
   * exist somewhere in the activity's content.
   */
  public VideoPlayMainActivity_ViewBinding(VideoPlayMainActivity target) {
    // getWindow() needs an attached activity, and the decor view must already hold the inflated
    // layout, so this belongs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id below. A narrower root works only if it contains
   * every one of the listed views.
   */
  public VideoPlayMainActivity_ViewBinding(VideoPlayMainActivity target, View source) {
    // Runs first, so the fields owned by the base binding are set before any field of this class,
    // and unbind clears them in the reverse order.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts the result. A missing view, or
    // a view of another type, throws IllegalStateException with a message naming the field from
    // the description string. A layout change that drops or retypes one of these ids therefore
    // fails here at bind time rather than later with a null field.
    target.rlController = Utils.findRequiredViewAsType(source, R.id.rl_controller, "field 'rlController'", RelativeLayout.class);
    // The player is cast to the IjkVideoView class from the ijk media example widget package, so
    // the layout must declare that class or a subclass of it.
    target.ijkVideoView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'ijkVideoView'", IjkVideoView.class);
    // First of two FrameLayout slots bound here: this one uses native_ad_container and the other
    // uses adContainer further down, and the two are distinct ids.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'mContainer'", FrameLayout.class);
    target.rlVideoView = Utils.findRequiredViewAsType(source, R.id.rl_video_view, "field 'rlVideoView'", RelativeLayout.class);
    target.llVideoTop = Utils.findRequiredViewAsType(source, R.id.ll_video_top, "field 'llVideoTop'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The left side is the activity's TextView field named source. The argument is this
    // constructor's View parameter of the same name, the root used by every lookup.
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.crossAllScreen = Utils.findRequiredViewAsType(source, R.id.cross_all_screen, "field 'crossAllScreen'", ImageView.class);
    target.videoScreen = Utils.findRequiredViewAsType(source, R.id.video_screen, "field 'videoScreen'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.llVideoBottom = Utils.findRequiredViewAsType(source, R.id.ll_video_bottom, "field 'llVideoBottom'", LinearLayout.class);
    target.llVideoBottomOne = Utils.findRequiredViewAsType(source, R.id.ll_video_bottom_one, "field 'llVideoBottomOne'", LinearLayout.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_currentTime, "field 'tvCurrentTime'", TextView.class);
    // Typed as SeekBar, a subclass of ProgressBar, so the field accepts a seek-bar change listener
    // despite its name.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", SeekBar.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_totalTime, "field 'tvTotalTime'", TextView.class);
    target.ivScreen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
    target.llVideoBottomTwo = Utils.findRequiredViewAsType(source, R.id.ll_video_bottom_two, "field 'llVideoBottomTwo'", LinearLayout.class);
    target.ivFullPlay = Utils.findRequiredViewAsType(source, R.id.iv_full_play, "field 'ivFullPlay'", ImageView.class);
    target.sourceLayout = Utils.findRequiredViewAsType(source, R.id.sourceLayout, "field 'sourceLayout'", LinearLayout.class);
    target.ivNextPlay = Utils.findRequiredViewAsType(source, R.id.iv_next_play, "field 'ivNextPlay'", ImageView.class);
    target.tvPlaySourceFull = Utils.findRequiredViewAsType(source, R.id.tv_play_source_full, "field 'tvPlaySourceFull'", TextView.class);
    target.tvChangeSpeed = Utils.findRequiredViewAsType(source, R.id.tv_change_speed, "field 'tvChangeSpeed'", TextView.class);
    target.tvSelection = Utils.findRequiredViewAsType(source, R.id.tv_selection, "field 'tvSelection'", TextView.class);
    target.tvThreeSpeed = Utils.findRequiredViewAsType(source, R.id.tv_three_speed, "field 'tvThreeSpeed'", TextView.class);
    target.tvProgressTime = Utils.findRequiredViewAsType(source, R.id.tv_progress_time, "field 'tvProgressTime'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.llVideoPlayer = Utils.findRequiredViewAsType(source, R.id.ll_video_player, "field 'llVideoPlayer'", LinearLayout.class);
    target.tvNoWifi = Utils.findRequiredViewAsType(source, R.id.tv_no_wifi, "field 'tvNoWifi'", TextView.class);
    target.llForScreen = Utils.findRequiredViewAsType(source, R.id.ll_for_screen, "field 'llForScreen'", LinearLayout.class);
    target.ivScreenBack = Utils.findRequiredViewAsType(source, R.id.iv_screen_back, "field 'ivScreenBack'", ImageView.class);
    target.tvScreenDevice = Utils.findRequiredViewAsType(source, R.id.tv_screen_device, "field 'tvScreenDevice'", TextView.class);
    target.tvSwapDevice = Utils.findRequiredViewAsType(source, R.id.tv_swap_device, "field 'tvSwapDevice'", TextView.class);
    target.tvExitScreen = Utils.findRequiredViewAsType(source, R.id.tv_exit_screen, "field 'tvExitScreen'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.ivErrorBack = Utils.findRequiredViewAsType(source, R.id.iv_error_back, "field 'ivErrorBack'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    // Comes from androidx.core, which does not extend the framework ScrollView, so a plain
    // ScrollView under this id would fail the cast.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvVideoType = Utils.findRequiredViewAsType(source, R.id.tv_video_type, "field 'tvVideoType'", TextView.class);
    target.ivPlaySourceIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_source_icon, "field 'ivPlaySourceIcon'", ImageView.class);
    // The field name and id differ: tvPlaySourceDetail reads tv_play_source, while
    // tv_play_source_full above feeds tvPlaySourceFull. Renaming either id must keep the two
    // apart.
    target.tvPlaySourceDetail = Utils.findRequiredViewAsType(source, R.id.tv_play_source, "field 'tvPlaySourceDetail'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.tvPushUpdate = Utils.findRequiredViewAsType(source, R.id.tv_push_update, "field 'tvPushUpdate'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.tvShape = Utils.findRequiredViewAsType(source, R.id.tv_shape, "field 'tvShape'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.tvUpdateSelection = Utils.findRequiredViewAsType(source, R.id.tv_update_selection, "field 'tvUpdateSelection'", TextView.class);
    // Only the RecyclerView instances are bound here. This class sets no adapter or layout manager
    // on either list.
    target.selectionRecyclerView = Utils.findRequiredViewAsType(source, R.id.selection_recyclerView, "field 'selectionRecyclerView'", RecyclerView.class);
    target.likeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recyclerView, "field 'likeRecyclerView'", RecyclerView.class);
    target.llVideoError = Utils.findRequiredViewAsType(source, R.id.ll_video_error, "field 'llVideoError'", LinearLayout.class);
    target.tvVideoContent = Utils.findRequiredViewAsType(source, R.id.tv_video_content, "field 'tvVideoContent'", TextView.class);
    target.llVideoPlayError = Utils.findRequiredViewAsType(source, R.id.ll_video_play_error, "field 'llVideoPlayError'", LinearLayout.class);
    target.ivVideoErrorBack = Utils.findRequiredViewAsType(source, R.id.iv_video_error_back, "field 'ivVideoErrorBack'", ImageView.class);
    target.tvVideoErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_video_error_tip, "field 'tvVideoErrorTip'", TextView.class);
    target.tvVideoError = Utils.findRequiredViewAsType(source, R.id.tv_video_error, "field 'tvVideoError'", TextView.class);
    target.tvVideoRetry = Utils.findRequiredViewAsType(source, R.id.tv_video_retry, "field 'tvVideoRetry'", TextView.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    // Despite the ll prefix, this field is typed RelativeLayout, like rl_controller and
    // rl_video_view, so the layout element must be a RelativeLayout.
    target.llLastEpisode = Utils.findRequiredViewAsType(source, R.id.ll_last_episode, "field 'llLastEpisode'", RelativeLayout.class);
    target.ivLastEpisode = Utils.findRequiredViewAsType(source, R.id.iv_last_episode, "field 'ivLastEpisode'", ImageView.class);
    target.tvMovieNotice = Utils.findRequiredViewAsType(source, R.id.tv_movie_notice, "field 'tvMovieNotice'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.llIncentiveAd = Utils.findRequiredViewAsType(source, R.id.ll_incentive_ad, "field 'llIncentiveAd'", LinearLayout.class);
    target.ivIncentiveBack = Utils.findRequiredViewAsType(source, R.id.iv_incentive_back, "field 'ivIncentiveBack'", ImageView.class);
    target.tvIncentiveTip = Utils.findRequiredViewAsType(source, R.id.tv_incentive_tip, "field 'tvIncentiveTip'", TextView.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
    // Last lookup. If an earlier id is missing, the constructor throws before reaching here and
    // leaves the earlier target fields assigned.
    target.tvLookIncentive = Utils.findRequiredViewAsType(source, R.id.tv_look_incentive, "field 'tvLookIncentive'", TextView.class);
  }

  /**
   * Drops every view reference taken in the constructor so the activity no longer holds them. A
   * second call throws.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the per-view nulling below.
    VideoPlayMainActivity target = this.target;
    // this.target is null only after a previous unbind, so this reports a double call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails at the check above.
    this.target = null;

    // Each field set in the constructor is nulled in this list. A field added there needs a
    // matching line here, or the activity keeps that view.
    target.rlController = null;
    target.ijkVideoView = null;
    target.mContainer = null;
    target.rlVideoView = null;
    target.llVideoTop = null;
    target.ivBack = null;
    target.llTitle = null;
    target.tvName = null;
    target.title = null;
    target.source = null;
    target.crossAllScreen = null;
    target.videoScreen = null;
    target.share = null;
    target.llVideoBottom = null;
    target.llVideoBottomOne = null;
    target.ivPlay = null;
    target.tvCurrentTime = null;
    target.progressBar = null;
    target.tvTotalTime = null;
    target.ivScreen = null;
    target.llVideoBottomTwo = null;
    target.ivFullPlay = null;
    target.sourceLayout = null;
    target.ivNextPlay = null;
    target.tvPlaySourceFull = null;
    target.tvChangeSpeed = null;
    target.tvSelection = null;
    target.tvThreeSpeed = null;
    target.tvProgressTime = null;
    target.ivLock = null;
    target.llVideoPlayer = null;
    target.tvNoWifi = null;
    target.llForScreen = null;
    target.ivScreenBack = null;
    target.tvScreenDevice = null;
    target.tvSwapDevice = null;
    target.tvExitScreen = null;
    target.llError = null;
    target.ivErrorBack = null;
    target.tvError = null;
    target.tvSource = null;
    target.tvRetry = null;
    target.nestedScrollView = null;
    target.tvVideoName = null;
    target.tvVideoType = null;
    target.ivPlaySourceIcon = null;
    target.tvPlaySourceDetail = null;
    target.tvIntroduction = null;
    target.tvDownload = null;
    target.tvPushUpdate = null;
    target.tvCollection = null;
    target.tvShape = null;
    target.tvFeedback = null;
    target.tvUpdateSelection = null;
    target.selectionRecyclerView = null;
    target.likeRecyclerView = null;
    target.llVideoError = null;
    target.tvVideoContent = null;
    target.llVideoPlayError = null;
    target.ivVideoErrorBack = null;
    target.tvVideoErrorTip = null;
    target.tvVideoError = null;
    target.tvVideoRetry = null;
    target.adContainer = null;
    target.llLastEpisode = null;
    target.ivLastEpisode = null;
    target.tvMovieNotice = null;
    target.tvNotice = null;
    target.llIncentiveAd = null;
    target.ivIncentiveBack = null;
    target.tvIncentiveTip = null;
    target.tvAd = null;
    target.tvLookIncentive = null;

    // Called last, so the base binding runs its own check and clears its fields after this class
    // is done, mirroring the constructor where super ran first.
    super.unbind();
  }
}
