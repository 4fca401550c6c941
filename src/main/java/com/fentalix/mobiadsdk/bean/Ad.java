/*
 * Carries one ad's fields from the parsed answer; every field is fixed at construction except
 * localCachePath. Serializable lets a whole Ad travel inside an intent's bundle to the activity
 * that shows it.
 */
package com.fentalix.mobiadsdk.bean;

import java.io.Serializable;

/**
 * One ad as the server sends it; localCachePath is set once its video is cached.
 */
public class Ad implements Serializable {

    private String id;
    private int adType;
    private String title;
    private String imgUrl;
    private String vedioUrl;
    private String linkUrl;
    /**
     * Null until setLocalCachePath is called; VideoViewActivity passes it to VideoView as the path
     * to play.
     */
    private String localCachePath;

    public Ad(String id, int adType, String title, String imgUrl, String vedioUrl, String linkUrl) {
        this.id = id;
        this.adType = adType;
        this.title = title;
        this.imgUrl = imgUrl;
        this.vedioUrl = vedioUrl;
        this.linkUrl = linkUrl;
    }

    public String getId() {
        return id;
    }

    public int getAdType() {
        return adType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLocalCachePath() {
        return localCachePath;
    }

    public void setLocalCachePath(String localCachePath) {
        this.localCachePath = localCachePath;
    }

    @Override
    public String toString() {
        // Prints every field, so null ones appear as "null".
        return "Ad{id=" + id + ", adType=" + adType + ", title=" + title + ", imgUrl=" + imgUrl
                + ", vedioUrl=" + vedioUrl + ", linkUrl=" + linkUrl + ", localCachePath=" + localCachePath + "}";
    }
}
