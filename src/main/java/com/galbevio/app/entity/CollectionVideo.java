/*
 * Defines a greenDAO-persisted row for a saved video. Each row has an autoincrement id plus the
 * video's identifiers, display strings, three playback-time ints and two position indexes. Values
 * come in either through the all-args constructor or through the no-arg constructor followed by
 * setters. The accessors only read and write fields, with no checks.
 */
package com.galbevio.app.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/*
* 收藏视频实体类
* */
@Entity
public class CollectionVideo {

    /**
     * Long rather than long, so a null id lets greenDAO assign the next autoincrement key on
     * insert.
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * Takes arguments in the same order as the fields are declared below; swapping two int
     * arguments would compile but store values in the wrong columns.
     */
    public CollectionVideo(Long id, int vodId, String vodName, String vodPic, String vodScore, int typeId, String vodEn, String vodTimeAdd, String vodRemarks, int vodCurrentTime, int vodRemainTime, int vodTotalTime, String watchThe, int currentPosition, int playSourcePosition) {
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
        // The field is WatchThe with a capital W while the parameter is watchThe, so the bare name
        // refers to the field and needs no this.
        WatchThe = watchThe;
        this.currentPosition = currentPosition;
        this.playSourcePosition = playSourcePosition;
    }

    /**
     * Leaves every field at its default, with a null id, 0 ints and null strings, until setters
     * fill them.
     */
    public CollectionVideo() {
    }

    /**
     * greenDAO maps each of these fields to a column, so renaming one changes the schema.
     */
    private int vodId;
    private String vodName;
    private String vodPic;
    private String vodScore;
    private int typeId;
    private String vodEn;
    private String vodTimeAdd;
    private String vodRemarks;
    /**
     * These three ints are stored independently; nothing here keeps current plus remaining equal
     * to total.
     */
    private int vodCurrentTime;
    private int vodRemainTime;
    private int vodTotalTime;
    private String WatchThe;
    /**
     * Both positions default to 0 when built through the no-arg constructor and left unset.
     */
    private int currentPosition;
    private int playSourcePosition;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVodId() {
        return this.vodId;
    }

    public void setVodId(int vodId) {
        this.vodId = vodId;
    }

    public String getVodName() {
        return this.vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getVodPic() {
        return this.vodPic;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public String getVodScore() {
        return this.vodScore;
    }

    public void setVodScore(String vodScore) {
        this.vodScore = vodScore;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getVodEn() {
        return this.vodEn;
    }

    public void setVodEn(String vodEn) {
        this.vodEn = vodEn;
    }

    public String getVodTimeAdd() {
        return this.vodTimeAdd;
    }

    public void setVodTimeAdd(String vodTimeAdd) {
        this.vodTimeAdd = vodTimeAdd;
    }

    public String getVodRemarks() {
        return this.vodRemarks;
    }

    public void setVodRemarks(String vodRemarks) {
        this.vodRemarks = vodRemarks;
    }

    public int getVodCurrentTime() {
        return this.vodCurrentTime;
    }

    public void setVodCurrentTime(int vodCurrentTime) {
        this.vodCurrentTime = vodCurrentTime;
    }

    public int getVodRemainTime() {
        return this.vodRemainTime;
    }

    public void setVodRemainTime(int vodRemainTime) {
        this.vodRemainTime = vodRemainTime;
    }

    public int getVodTotalTime() {
        return this.vodTotalTime;
    }

    public void setVodTotalTime(int vodTotalTime) {
        this.vodTotalTime = vodTotalTime;
    }

    public String getWatchThe() {
        return this.WatchThe;
    }

    public void setWatchThe(String WatchThe) {
        this.WatchThe = WatchThe;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getPlaySourcePosition() {
        return this.playSourcePosition;
    }

    public void setPlaySourcePosition(int playSourcePosition) {
        this.playSourcePosition = playSourcePosition;
    }
}
