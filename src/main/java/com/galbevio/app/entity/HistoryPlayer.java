package com.galbevio.app.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

@Entity
public class HistoryPlayer {
    @Id(autoincrement = true)
    @Keep
    private Long id;

    private int vodId;
    
    private String vodName;

    private String vodPic;

    private String vodScore;

    private int typeId;

    private String vodEn;

    private String vodTimeAdd;

    private String vodRemarks;

    private int vodCurrentTime;

    private int vodRemainTime;

    private int vodTotalTime;

    private String WatchThe;

    private int currentPosition;

    private int playSourcePosition;

    public HistoryPlayer(Long id, int vodId, String vodName, String vodPic, String vodScore, int typeId, String vodEn, String vodTimeAdd, String vodRemarks, int vodCurrentTime, int vodRemainTime, int vodTotalTime, String watchThe, int currentPosition, int playSourcePosition) {
        this.id = id;
        this.vodId = vodId;
        this.vodName = vodName;
        this.vodPic = vodPic;
        this.vodScore = vodScore;
        this.typeId = typeId;
        this.vodEn = vodEn;
        this.vodTimeAdd = vodTimeAdd;
        this.vodRemarks = vodRemarks;
        this.vodCurrentTime = vodCurrentTime;
        this.vodRemainTime = vodRemainTime;
        this.vodTotalTime = vodTotalTime;
        WatchThe = watchThe;
        this.currentPosition = currentPosition;
        this.playSourcePosition = playSourcePosition;
    }

    @Generated(hash = 1931452839)
    public HistoryPlayer() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVodId() {
        return vodId;
    }

    public void setVodId(int vodId) {
        this.vodId = vodId;
    }

    public String getVodName() {
        return vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getVodPic() {
        return vodPic;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public String getVodScore() {
        return vodScore;
    }

    public void setVodScore(String vodScore) {
        this.vodScore = vodScore;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getVodEn() {
        return vodEn;
    }

    public void setVodEn(String vodEn) {
        this.vodEn = vodEn;
    }

    public String getVodTimeAdd() {
        return vodTimeAdd;
    }

    public void setVodTimeAdd(String vodTimeAdd) {
        this.vodTimeAdd = vodTimeAdd;
    }

    public String getVodRemarks() {
        return vodRemarks;
    }

    public void setVodRemarks(String vodRemarks) {
        this.vodRemarks = vodRemarks;
    }

    public int getVodCurrentTime() {
        return vodCurrentTime;
    }

    public void setVodCurrentTime(int vodCurrentTime) {
        this.vodCurrentTime = vodCurrentTime;
    }

    public int getVodRemainTime() {
        return vodRemainTime;
    }

    public void setVodRemainTime(int vodRemainTime) {
        this.vodRemainTime = vodRemainTime;
    }

    public int getVodTotalTime() {
        return vodTotalTime;
    }

    public void setVodTotalTime(int vodTotalTime) {
        this.vodTotalTime = vodTotalTime;
    }

    public String getWatchThe() {
        return WatchThe;
    }

    public void setWatchThe(String watchThe) {
        WatchThe = watchThe;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getPlaySourcePosition() {
        return playSourcePosition;
    }

    public void setPlaySourcePosition(int playSourcePosition) {
        this.playSourcePosition = playSourcePosition;
    }
}
