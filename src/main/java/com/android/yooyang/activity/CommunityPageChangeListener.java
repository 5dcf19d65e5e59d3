/*
 * Keeps the community screen's title bar in step with its ViewPager. On each page selection it
 * first updates the tab layout, then sets the left and right title buttons and the unread badge by
 * page index. Pages 1 and 2 share one layout and page 0 shows the search button. Page 3 also
 * clears the session point count and hides the friends guide.
 */
package com.android.yooyang.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.util.Logger2;
import com.android.yooyang.util.UserSession;

class CommunityPageChangeListener implements ViewPager.OnPageChangeListener
{
  final CommunityFragmentActivity activity;

  CommunityPageChangeListener(CommunityFragmentActivity communityActivity)
  {
    this.activity = communityActivity;
  }

  public void onPageScrollStateChanged(int state) {}

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  public void onPageSelected(int position)
  {
    Logger2.d("onPageSelected position =" + position);
    this.activity.changeTabLayoutState(position);
    // Any index outside 0 to 3 gets only the tab layout change above.
    if ((position != 1) && (position != 2))
    {
      if (position == 0)
      {
        this.activity.setUnReadMessageNum();
        this.activity.title_left_btn.setVisibility(View.VISIBLE);
        this.activity.title_search_right_btn.setVisibility(View.VISIBLE);
        this.activity.title_search_right_btn.setImageResource(R.drawable.search_card);
      }
      else if (position == 3)
      {
        this.activity.title_left_btn.setVisibility(View.VISIBLE);
        this.activity.title_search_right_btn.setVisibility(View.GONE);
        // The point count is zeroed first, so the setUnReadMessageNum call below runs after the
        // reset.
        UserSession.getInstance(null).pointCount = 0;
        this.activity.setUnReadMessageNum();
        this.activity.iv_guide_friends.setVisibility(View.GONE);
        // Stores guide_friends as true in the activity's preferences at the same time the guide
        // view is hidden.
        this.activity.sp.edit().putBoolean("guide_friends", true).apply();
      }
    }
    else
    {
      this.activity.title_left_btn.setVisibility(View.VISIBLE);
      this.activity.title_search_right_btn.setVisibility(View.GONE);
      this.activity.setUnReadMessageNum();
    }
  }
}
