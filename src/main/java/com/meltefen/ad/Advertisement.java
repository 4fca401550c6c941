/*
 * Keeps process-wide ad state in static fields: the server's source list per sense id, the source
 * ids that failed, a loaded marker per deferred format and the slot last requested for each
 * format. getAdList combines the first two to give the sources still worth trying. Each add has a
 * matching remove, and nothing here clears state on its own.
 */
package com.meltefen.ad;

import com.meltefen.ad.module.MelteFenSlot;
import com.meltefen.model.AdShowList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 广告信息: the ad sources per sense id, the sources that failed, each format's loaded flag and the
 * last slot asked for per format. Main thread only.
 */
public class Advertisement {
    private static final Map<String, List<AdShowList>> senseInfoLists = new HashMap<>();
    /**
     * Failures are keyed by source id only, so a source that failed under one sense is skipped
     * under every sense until removeAllFailSourceId.
     */
    private static final Set<String> failSourceIds = new HashSet<>();
    /**
     * Each list works as a flag: any add makes its getter true, and the added value itself is
     * never read.
     */
    private static final List<Integer> cpAdIsLoad = new ArrayList<>(); //插屏
    private static final List<Integer> rvAdIsLoad = new ArrayList<>(); //激励视频
    private static final List<Integer> naEpressIsLoad = new ArrayList<>(); //原生模板
    private static final List<Integer> fsvAdIsLoad = new ArrayList<>(); //全屏视频
    private static MelteFenSlot interstitialSlot; //最近要加载的广告位
    private static MelteFenSlot rewardVideoSlot;
    private static MelteFenSlot fullScreenVideoSlot;

    public static void addSenseInfoList(String senseId, List<AdShowList> adList) {
        // Replaces any earlier list stored for the same sense id.
        senseInfoLists.put(senseId, adList);
    }

    /**
     * Whether the sources of this sense have been fetched.
     */
    public static boolean isLoadSenseInfoList(String senseId) {
        return senseInfoLists.containsKey(senseId);
    }

    /**
     * The sense's sources without the failed ones, in the server's order; empty, never null.
     */
    public static List<AdShowList> getAdList(String senseId) {
        // Sources A, B and C with B failed give a new list [A, C]; an unknown sense gives an empty
        // list. The result is a fresh list, so changing it leaves the stored one alone.
        List<AdShowList> adList = new ArrayList<>();
        List<AdShowList> all = senseInfoLists.get(senseId);
        if (all != null) {
            for (AdShowList adShowList : all) {
                if (!failSourceIds.contains(adShowList.getSourceId())) {
                    adList.add(adShowList);
                }
            }
        }
        return adList;
    }

    public static void addFailSourceId(String sourceId) {
        failSourceIds.add(sourceId);
    }

    public static void removeAllFailSourceId() {
        failSourceIds.clear();
    }

    public static void addCPAdisLoad(int load) {
        cpAdIsLoad.add(load);
    }

    public static boolean getCPADisLoad() {
        // Stays true after several adds until removeAllCPAdisLoad clears every entry.
        return !cpAdIsLoad.isEmpty();
    }

    public static void removeAllCPAdisLoad() {
        cpAdIsLoad.clear();
    }

    public static void addRVAdisLoad(int load) {
        rvAdIsLoad.add(load);
    }

    public static boolean getRVADisLoad() {
        return !rvAdIsLoad.isEmpty();
    }

    public static void removeAllRVAdisLoad() {
        rvAdIsLoad.clear();
    }

    public static void addNaEpressAdisLoad(int load) {
        naEpressIsLoad.add(load);
    }

    public static boolean getNaEpressisLoad() {
        return !naEpressIsLoad.isEmpty();
    }

    public static void removeNaEpressisLoad() {
        naEpressIsLoad.clear();
    }

    public static void addFSVAdisLoad(int load) {
        fsvAdIsLoad.add(load);
    }

    public static boolean getFSVADisLoad() {
        return !fsvAdIsLoad.isEmpty();
    }

    public static void removeAllFSVAdisLoad() {
        fsvAdIsLoad.clear();
    }

    public static void addInterstitialMelteFenSlot(MelteFenSlot melteFenSlot) {
        // Only the latest slot is kept; a second call overwrites the first.
        interstitialSlot = melteFenSlot;
    }

    public static void addRewardVideoMelteFenSlot(MelteFenSlot melteFenSlot) {
        rewardVideoSlot = melteFenSlot;
    }

    public static void addFullScreenVideoMelteFenSlot(MelteFenSlot melteFenSlot) {
        fullScreenVideoSlot = melteFenSlot;
    }
}
