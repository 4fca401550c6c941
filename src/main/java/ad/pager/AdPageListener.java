/*
 * Callbacks an ad pager uses to fill each page's image and to report clicked item indexes.
 */
package ad.pager;

import android.content.Context;
import android.widget.ImageView;

import com.fentalix.mobiadsdk.bean.Ad;

import java.util.List;

public interface AdPageListener {

    public void onItemClick(int id);

    public void onBindItem(Context context, List<Ad> items, int position, ImageView view);

}
