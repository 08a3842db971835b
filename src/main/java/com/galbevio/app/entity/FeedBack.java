/*
 * Holds one selectable feedback choice, made of a label and a checked flag, and builds the default
 * list of these choices through getFeedBack.
 */
package com.galbevio.app.entity;

import java.util.ArrayList;
import java.util.List;

public class FeedBack {
    private String name;
    private boolean isCheck;

    public FeedBack(String name, boolean isCheck) {
        this.name = name;
        this.isCheck = isCheck;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Builds a new list on every call: six fixed labels in display order, with only the first
     * checked. Callers can change the flags freely without affecting the lists returned by later
     * calls.
     */
    public static List<FeedBack> getFeedBack(){
        List<FeedBack> feedBackList = new ArrayList<>();
        feedBackList.add(new FeedBack("播放卡顿",true));
        feedBackList.add(new FeedBack("片源错误",false));
        feedBackList.add(new FeedBack("字幕有问题",false));
        feedBackList.add(new FeedBack("画音不同步",false));
        feedBackList.add(new FeedBack("进度条拖动失败",false));
        feedBackList.add(new FeedBack("无法播放",false));
        return feedBackList;
    }
}
