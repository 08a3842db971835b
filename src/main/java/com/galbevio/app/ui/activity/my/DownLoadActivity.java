/*
 * Shows two download lists, in progress and finished, as tabs of a ViewPager. The two fragments
 * are created with the activity and are the same instances handed to the adapter, so the title's
 * right-hand button can reach them directly. Each tap on that button flips both fragments between
 * normal and edit mode together and refreshes their lists.
 */
package com.galbevio.app.ui.activity.my;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.adapter.TabPageAdapter;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.ui.fragment.my.download.DownLoadFinishFragment;
import com.galbevio.app.ui.fragment.my.download.DownLoadFragment;

import java.util.Arrays;

/**
 * 我的下载：下载中和已完成两个页签，标题右侧“编辑”切换两页的多选删除
 */
public class DownLoadActivity extends BaseActivity {
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Kept as fields because rightTextView needs these exact page instances.
     */
    private final DownLoadFragment downLoadFragment = new DownLoadFragment();
    private final DownLoadFinishFragment downLoadFinishFragment = new DownLoadFinishFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.my_download));
        setRightTextView("编辑", "#A2A2A2");
        // The list order sets the tab order: index 0 is the in-progress page and index 1 is the
        // finished page.
        vpContent.setAdapter(new TabPageAdapter(getSupportFragmentManager(), Arrays.asList(downLoadFragment, downLoadFinishFragment)));
        tlTab.setupWithViewPager(vpContent);
        // Tab texts are set after setupWithViewPager, because that call builds the tabs from the
        // adapter and would otherwise replace these labels.
        tlTab.getTabAt(0).setText("下载中");
        tlTab.getTabAt(1).setText("已完成");
    }

    @Override
    public void rightTextView(View view) {
        super.rightTextView(view);
        // true when the button currently reads "编辑", meaning this tap enters edit mode; the button
        // then reads "取消" until the next tap.
        boolean edit = tvTitleRight.getText().toString().trim().equals("编辑");
        setRightTextView(edit ? "取消" : "编辑", "#A2A2A2");
        // Both fragments' llEdit views are used directly, so their views must already exist when
        // the button is tapped.
        downLoadFragment.editCheckBox = edit;
        downLoadFragment.llEdit.setVisibility(edit ? View.VISIBLE : View.GONE);
        // notifyChanged(null) asks the in-progress page to redraw its rows, so checkboxes appear
        // or disappear with the new editCheckBox value.
        downLoadFragment.notifyChanged(null);
        downLoadFinishFragment.editCheckBox = edit;
        downLoadFinishFragment.llEdit.setVisibility(edit ? View.VISIBLE : View.GONE);
        // The finished page is refreshed through its adapter, because editCheckBox only affects
        // rows as they are drawn again.
        downLoadFinishFragment.downLoadVideoCommonAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
