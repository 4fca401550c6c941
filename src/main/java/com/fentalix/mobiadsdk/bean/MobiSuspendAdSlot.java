/*
 * Holds only the sense id of a suspend ad placement.
 */
package com.fentalix.mobiadsdk.bean;

public class MobiSuspendAdSlot {

    private String senseId;

    public MobiSuspendAdSlot(String senseId) {
        this.senseId = senseId;
    }

    public String getSenseId() {
        return senseId;
    }
}
