/*
 * Shows the SDK's loaded suspend ads in a full-screen pager with a close control. The adapter's
 * listener opens an ad's link on click and loads a page's image when the page is bound. Each
 * counted page calls MobiAdSdkHelper.updateAdShowTime with its ad's id; close and back both call
 * onSuspendAdClose and finish.
 */
package com.fentalix.mobiadsdk.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.fentalix.mobiadsdk.bean.Ad;

import java.util.List;

import ad.pager.AdPageListener;
import ad.pager.AdPagerAdapter;

/**
 * 内推广告: pages the loaded suspend ads.
 */
public class SuspendAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MobiAdSdkInside sdk = MobiAdSdkInside.getMobiAdSdkInside();
        // Must hold at least one ad, since the first one is read at the end of onCreate.
        final List<Ad> ads = sdk.getSuspendAdList();
        FrameLayout root = new FrameLayout(this);
        ViewPager pager = new ViewPager(this);
        AdPagerAdapter adapter = new AdPagerAdapter(ads, new AdPageListener() {
            @Override
            public void onItemClick(int id) {
                MobiSplashView.openLink(SuspendAdActivity.this, ads.get(id));
                sdk.onSuspendAdClick();
            }

            @Override
            public void onBindItem(Context context, List<Ad> items, int position, ImageView view) {
                MobiSplashView.loadImage(items.get(position).getImgUrl(), view, null);
            }
        });
        pager.setAdapter(adapter);
        // The start position maps to the first ad; later pages count as they are selected.
        pager.setCurrentItem(adapter.getStartPosition());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With getRealCount 3, position 7 reads ads.get(1).
                MobiAdSdkHelper.updateAdShowTime(ads.get(position % adapter.getRealCount()).getId());
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        MobiSplashView.addControl(root, "关闭", Gravity.TOP | Gravity.END, v -> onBackPressed());
        setContentView(root);
        sdk.onSuspendAdShow();
        // Counts the first ad directly, because the page listener was added after setCurrentItem
        // and saw no selection.
        MobiAdSdkHelper.updateAdShowTime(ads.get(0).getId());
    }

    /**
     * Back closes the ad as its close control does.
     */
    @Override
    public void onBackPressed() {
        MobiAdSdkInside.getMobiAdSdkInside().onSuspendAdClose();
        finish();
    }
}
