/*
 * Describes one ad request and, once a source is chosen, the source it runs on. The app fills the
 * request fields through Builder. The setters later write adSdkId, coreId, sourceId, groupId and
 * sameDay before the slot reaches an adapter. Adapters read the view and size fields to build the
 * network's own request.
 */
package com.meltefen.ad.module;

import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativeAdRenderer;

/**
 * 广告位: what the app asks for (built with Builder) and the ad source picked for it.
 */
public class MelteFenSlot {
    /**
     * The app's placement id. NeomobiAd never passes it to the network and sends coreId instead.
     */
    private String senseId;
    private String rewardName;
    private int rewardAmount;
    private String userId;
    private int orientation;
    /**
     * Banner size, copied unchanged into the neomobi banner request; 0 when the builder never set
     * it.
     */
    private int bannerViewWidth;
    private int banerViewHeight;
    /**
     * Container that NeomobiAd empties and then fills with the rendered native ad; it must be set
     * before a native show.
     */
    private ViewGroup nativeView;
    private int expressViewWidth;
    private int expressViewHeight;
    /**
     * Creates and fills the native ad view; it must be set before a native show, or the show
     * callback fails on null.
     */
    private ATNativeAdRenderer nativeRender;
    /**
     * Container passed to the neomobi splash request.
     */
    private ViewGroup splashView;
    // 广告源, set when a source is picked
    private int adSdkId;
    /**
     * Passed to the network as its sense id.
     */
    private String coreId;
    private String sourceId;
    private String groupId;
    private String sameDay;

    public String getSenseId() {
        return senseId;
    }

    public int getBannerViewWidth() {
        return bannerViewWidth;
    }

    public int getBanerViewHeight() {
        return banerViewHeight;
    }

    public ViewGroup getNativeView() {
        return nativeView;
    }

    public ATNativeAdRenderer getNativeRender() {
        return nativeRender;
    }

    public ViewGroup getSplashView() {
        return splashView;
    }

    /**
     * Selects the adapter through AdFactoy. The default 0 maps to no adapter class.
     */
    public int getAdSdkId() {
        return adSdkId;
    }

    public void setAdSdkId(int adSdkId) {
        this.adSdkId = adSdkId;
    }

    public String getCoreId() {
        return coreId;
    }

    public void setCoreId(String coreId) {
        this.coreId = coreId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSameDay() {
        return sameDay;
    }

    public void setSameDay(String sameDay) {
        this.sameDay = sameDay;
    }

    public static class Builder {
        /**
         * The builder owns one slot, and build returns that same object. Setters called after
         * build still change it, and building twice gives the same slot.
         */
        private final MelteFenSlot slot = new MelteFenSlot();

        public Builder setSenseId(String senseId) {
            slot.senseId = senseId;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setBannerViewWidth(int bannerViewWidth) {
            slot.bannerViewWidth = bannerViewWidth;
            return this;
        }

        public Builder setBanerViewHeight(int banerViewHeight) {
            slot.banerViewHeight = banerViewHeight;
            return this;
        }

        public Builder setNativeView(ViewGroup nativeView) {
            slot.nativeView = nativeView;
            return this;
        }

        public Builder setExpressViewWidth(int expressViewWidth) {
            slot.expressViewWidth = expressViewWidth;
            return this;
        }

        public Builder setExpressViewHeight(int expressViewHeight) {
            slot.expressViewHeight = expressViewHeight;
            return this;
        }

        public Builder setNativeRender(ATNativeAdRenderer nativeRender) {
            slot.nativeRender = nativeRender;
            return this;
        }

        public Builder setSplashView(ViewGroup splashView) {
            slot.splashView = splashView;
            return this;
        }

        public MelteFenSlot build() {
            return slot;
        }
    }
}
