/*
 * Lays a list of actions out as ViewPager pages, four per page in a four-column grid. The
 * constructor counts the pages once. instantiateItem builds each page's GridView from that page's
 * slice of the list, and the inner grid adapter draws an icon above a title for each action. A tap
 * calls onClick on the action at that spot in the slice. The page count is fixed from the list
 * size read at construction.
 */
package com.android.yooyang.live.session.input;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.live.session.actions.BaseAction;

import java.util.List;

/**
 * 操作面板的分页：每页一个网格，每页 ITEM_COUNT_PER_GRID_VIEW 个操作
 */
public class ActionsPagerAdapter extends PagerAdapter {

    /**
     * Serves as both the page size and the grid's column count, so every page is a single row.
     */
    private static final int ITEM_COUNT_PER_GRID_VIEW = 4;

    private final Context context;

    private final List<BaseAction> actions;

    private final int gridViewCount;

    public ActionsPagerAdapter(ViewPager viewPager, List<BaseAction> actions) {
        this.context = viewPager.getContext();
        this.actions = actions;
        // Rounds up: 9 actions give (9 + 3) / 4 = 3 pages, 8 actions give 2, and an empty list
        // gives 0 pages.
        this.gridViewCount = (actions.size() + ITEM_COUNT_PER_GRID_VIEW - 1) / ITEM_COUNT_PER_GRID_VIEW;
    }

    @Override
    public int getCount() {
        return gridViewCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the GridView itself as the page key, so the page matches by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 9 actions, page 2 starts at index 8 and ends at min(12, 9) = 9, so the last page
        // holds only the leftover action.
        final int start = position * ITEM_COUNT_PER_GRID_VIEW;
        final List<BaseAction> pageActions = actions.subList(start,
                Math.min(start + ITEM_COUNT_PER_GRID_VIEW, actions.size()));
        GridView gridView = new GridView(context);
        gridView.setNumColumns(ITEM_COUNT_PER_GRID_VIEW);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new ActionsGridAdapter(pageActions));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts within this page's slice, not within the whole list.
                pageActions.get(position).onClick();
            }
        });
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the GridView added in instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    private class ActionsGridAdapter extends BaseAdapter {

        private final List<BaseAction> pageActions;

        ActionsGridAdapter(List<BaseAction> pageActions) {
            this.pageActions = pageActions;
        }

        @Override
        public int getCount() {
            return pageActions.size();
        }

        @Override
        public Object getItem(int position) {
            return pageActions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout item;
            ImageView icon;
            TextView title;
            // A new row is a vertical LinearLayout holding the icon and then the title; the
            // recycled branch below depends on that child order.
            if (convertView == null) {
                item = new LinearLayout(context);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER);
                icon = new ImageView(context);
                title = new TextView(context);
                title.setGravity(Gravity.CENTER);
                item.addView(icon);
                item.addView(title);
            } else {
                item = (LinearLayout) convertView;
                icon = (ImageView) item.getChildAt(0);
                title = (TextView) item.getChildAt(1);
            }
            BaseAction action = pageActions.get(position);
            icon.setImageResource(action.getIconResId());
            title.setText(action.getTitleId());
            return item;
        }
    }
}
