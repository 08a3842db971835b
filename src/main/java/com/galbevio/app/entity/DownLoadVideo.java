/*
 * Mutable holder for one video download record, with ids, name and picture strings, playback
 * times, a status code, address strings and local path and size strings. It has a full constructor
 * and an empty one, plus a getter and setter for every field except isSelect, none of which
 * validate anything. It implements Serializable, so instances can be written and read through Java
 * serialization. DaoSession registers this class with its DownLoadVideoDao.
 */
package com.galbevio.app.entity;

import java.io.Serializable;
import java.util.List;

public class DownLoadVideo implements Serializable {

    /**
     * Fixed version id: serialized instances stay readable across compatible field changes, while
     * changing this value makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so it can be null, unlike the int fields, which start at 0.
     */
    private Long id;
    private int vodId;
    private String vodName;
    private String vodPic;
    private int typeId;
    private int position;
    private int playSourcePosition;
    private int vodCurrentTime;
    private int vodRemainTime;
    private int vodTotalTime;
    /**
     * A raw int with no allowed values defined in this class; callers decide what each number
     * means.
     */
    private int downLoadStatus;
    /**
     * Stored as passed, not copied, so later changes to the caller's list show up here; for
     * serialization to work, the list's own class must also be Serializable.
     */
    private List<String> parsingAddress;
    private String playAddress;
    private String parsingDownloadAddress;
    private String userAgent;
    private String localVideoPath;
    private String localVideoSize;
    /**
     * Set by neither constructor, so it starts false; toString prints it.
     */
    private boolean isSelect;

    /**
     * Stores every argument except isSelect in its field, without checks. Many neighbouring
     * parameters share a type, so a swap such as vodCurrentTime with vodTotalTime compiles without
     * error.
     */
    public DownLoadVideo(Long id, int vodId, String vodName, String vodPic, int typeId, int position, int
            playSourcePosition, int vodCurrentTime, int vodRemainTime, int vodTotalTime, int downLoadStatus, List<String>
                                 parsingAddress, String playAddress, String parsingDownloadAddress, String userAgent, String localVideoPath, String localVideoSize) {
        this.id = id;
        this.vodId = vodId;
        this.vodName = vodName;
        this.vodPic = vodPic;
        this.typeId = typeId;
        this.position = position;
        this.playSourcePosition = playSourcePosition;
        this.vodCurrentTime = vodCurrentTime;
        this.vodRemainTime = vodRemainTime;
        this.vodTotalTime = vodTotalTime;
        this.downLoadStatus = downLoadStatus;
        this.parsingAddress = parsingAddress;
        this.playAddress = playAddress;
        this.parsingDownloadAddress = parsingDownloadAddress;
        this.userAgent = userAgent;
        this.localVideoPath = localVideoPath;
        this.localVideoSize = localVideoSize;
    }

    /**
     * Leaves id, every String and the list null and all ints 0, for code that fills the object
     * through setters.
     */
    public DownLoadVideo() {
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

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPlaySourcePosition() {
        return playSourcePosition;
    }

    public void setPlaySourcePosition(int playSourcePosition) {
        this.playSourcePosition = playSourcePosition;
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

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

    /**
     * Returns the stored list itself, so callers can change its contents in place.
     */
    public List<String> getParsingAddress() {
        return parsingAddress;
    }

    public void setParsingAddress(List<String> parsingAddress) {
        this.parsingAddress = parsingAddress;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public void setPlayAddress(String playAddress) {
        this.playAddress = playAddress;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getParsingDownloadAddress() {
        return parsingDownloadAddress;
    }

    public void setParsingDownloadAddress(String parsingDownloadAddress) {
        this.parsingDownloadAddress = parsingDownloadAddress;
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    public String getLocalVideoSize() {
        return localVideoSize;
    }

    public void setLocalVideoSize(String localVideoSize) {
        this.localVideoSize = localVideoSize;
    }

    /**
     * Quotes the String fields but not the numbers or the list. A null vodName therefore prints as
     * vodName='null', while a null parsingAddress prints as parsingAddress=null.
     */
    @Override
    public String toString() {
        return "DownLoadVideo{" +
                "id=" + id +
                ", vodId=" + vodId +
                ", vodName='" + vodName + '\'' +
                ", vodPic='" + vodPic + '\'' +
                ", typeId=" + typeId +
                ", position=" + position +
                ", playSourcePosition=" + playSourcePosition +
                ", vodCurrentTime=" + vodCurrentTime +
                ", vodRemainTime=" + vodRemainTime +
                ", vodTotalTime=" + vodTotalTime +
                ", downLoadStatus=" + downLoadStatus +
                ", parsingAddress=" + parsingAddress +
                ", playAddress='" + playAddress + '\'' +
                ", parsingDownloadAddress='" + parsingDownloadAddress + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", localVideoPath='" + localVideoPath + '\'' +
                ", localVideoSize='" + localVideoSize + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
