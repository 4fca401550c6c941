/*
 * Holds what a caller asks of one ad placement; Builder fills one instance field by field, and
 * build returns it.
 */
package com.fentalix.mobiadsdk.bean;

import android.view.ViewGroup;

/**
 * 广告位: the sense id, the container and the size asked for.
 */
public class MobiAdSlot {

    private String senseId;
    private ViewGroup viewGroup;
    /**
     * Width and height stay 0 when never set, and MobiBannerView treats any value of 0 or less as
     * not given.
     */
    private int width;
    private int height;

    public String getSenseId() {
        return senseId;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {

        /**
         * Every setter writes into this one slot and build returns that same object, so using a
         * Builder again after build changes the slot already returned.
         */
        private final MobiAdSlot slot = new MobiAdSlot();

        public Builder setSenseId(String senseId) {
            slot.senseId = senseId;
            return this;
        }

        public Builder setViewGroup(ViewGroup viewGroup) {
            slot.viewGroup = viewGroup;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public MobiAdSlot build() {
            return slot;
        }
    }
}
