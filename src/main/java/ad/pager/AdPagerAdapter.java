/*
 * Pages a list of ads in a ViewPager that can loop: with two or more ads the page count is
 * Integer.MAX_VALUE, and each position wraps onto the list by remainder. Each page is a fresh
 * ImageView. The listener fills its image and handles its clicks, and both receive the wrapped
 * index. getStartPosition picks a starting page well above zero that maps to the first ad, so
 * there are pages before it to swipe back to.
 */
package ad.pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fentalix.mobiadsdk.bean.Ad;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

    public List<Ad> ads;
    public AdPageListener listener;

    public AdPagerAdapter(List<Ad> ads, AdPageListener listener) {
        this.ads = ads;
        this.listener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, final int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // With one ad or none, the real size is returned, so paging only loops when there are at
        // least two ads.
        if (ads.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return ads.size();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Wraps the pager position onto the list. For example, position 7 with 3 ads gives index
        // 1. The click handler below captures this index, not the raw position.
        final int index = position % getRealCount();
        ImageView view = new ImageView(container.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(index);
                }
            }
        });
        if (listener != null) {
            listener.onBindItem(container.getContext(), ads, index, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public int getRealCount() {
        return ads == null ? 0 : ads.size();
    }

    public void selectItem(final int position) {
        int index = position % getRealCount();
    }

    // first position from 500 on that maps to the first item; 500 when there is no item
    public int getStartPosition() {
        int targetPos = 500;
        if (getRealCount() == 0)
            return targetPos;
        if (targetPos % getRealCount() == 0) {
            selectItem(targetPos);
        } else {
            // Steps up to the next multiple of the ad count. With 3 ads, 500 leaves remainder 2,
            // so the loop stops at 501.
            while (targetPos % getRealCount() != 0) {
                targetPos++;
            }
            selectItem(targetPos);
        }
        return targetPos;
    }

}
