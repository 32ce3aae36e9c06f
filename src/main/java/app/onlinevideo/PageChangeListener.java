/*
 * Implements every ViewPager page-change callback with an empty body, so attaching it has no
 * effect on paging; the activity passed in is not stored.
 */
package app.onlinevideo;

import androidx.viewpager.widget.ViewPager;

import com.lanreren.freemusicdownloadermp3download.Video.VideoMainAct;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public PageChangeListener(VideoMainAct videoMainAct) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }
}
