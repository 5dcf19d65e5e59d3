/*
 * Lays out a list of cars as a paged grid, six cells per page, and binds each cell's name, icon,
 * price, remaining days, equipped badge and a selection overlay. The caller picks the page with
 * setPage and the selected car with setSelectPostion. getCount, getItem and getView all turn a
 * cell index into a list index as index + (page - 1) * 6, so page counts from 1. The adapter never
 * notifies its view itself, so after changing page or selection the caller must refresh the host
 * view.
 */
package com.android.yooyang.live.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.live.model.LiveCar;
import com.android.yooyang.util.CommonUtil;
import com.android.yooyang.utilcode.util.StringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class LiveCarAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so the context-only constructor still has a list; the other constructor
     * replaces it with the caller's list by reference.
     */
    private List<LiveCar.Cars> cars = new ArrayList<LiveCar.Cars>();
    private LayoutInflater inflater;
    private int page;
    /**
     * Absolute list index of the selected car; the list constructor's -1 matches no cell, while
     * the context-only constructor leaves the default 0.
     */
    private int selectPostion;


    public LiveCarAdapter(List<LiveCar.Cars> data, Context context, int page) {
        this.cars = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
        selectPostion = -1;
    }

    public LiveCarAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }


    @Override
    public int getCount() {
        if (cars != null) {
            return colCount(page, cars.size());
        }
        return 0;
    }

    // Number of cells on the given page, six cells per page.
    private int colCount(int page, int count) {
        int colCount;
        // (count - 1) / 6 + 1 is the number of pages: every page before the last is full and the
        // last holds the remainder. With 14 cars there are 3 pages, so pages 1 and 2 give 6 and
        // page 3 gives 14 % 6 = 2. A remainder of 0 means a full last page, as with 12 cars on
        // page 2. With no cars, (0 - 1) / 6 truncates to 0, so there is one page and it still
        // reports 6 cells.
        if (page < (count - 1) / 6 + 1) {
            colCount = 6;
        } else {
            colCount = count % 6;
            if (colCount == 0) {
                colCount = 6;

            }
        }
        return colCount;
    }

    @Override
    public Object getItem(int position) {
        // Maps the cell to its list index the same way getView does; with an empty list it returns
        // the boxed 0 instead of a car.
        return (cars.size() == 0) ? 0 : cars.get(position + (page - 1) * 6);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewgroup) {
        // A recycled view carries its ViewHolder as its tag, so the findViewById lookups run only
        // when a cell is first inflated.
        ViewHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_live_car, null);
            viewHolder = new ViewHolder();
            viewHolder.root = view.findViewById(R.id.root);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.image = (ImageView) view.findViewById(R.id.image);
            viewHolder.tv_gift_price = (TextView) view.findViewById(R.id.tv_gift_price);
            viewHolder.tv_lose_date = (TextView) view.findViewById(R.id.tv_lose_date);
            viewHolder.tv_is_equip = (TextView) view.findViewById(R.id.tv_is_equip);
            viewHolder.rel_is_continue = (RelativeLayout) view.findViewById(R.id.rel_is_continue);
            viewHolder.iv_sale = (ImageView) view.findViewById(R.id.iv_sale);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        int acturl = index + (page - 1) * 6;
        // The overlay is matched on the absolute list index, so it appears only on the page that
        // holds the selected car; INVISIBLE keeps its space so the cell does not change size.
        if (selectPostion == acturl) {
            viewHolder.rel_is_continue.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rel_is_continue.setVisibility(View.INVISIBLE);
        }

        LiveCar.Cars item;
        // An empty list still yields six cells, as traced in colCount, and each is filled from a
        // default-constructed car.
        if (cars.size() == 0) {
            item = new LiveCar.Cars();
        } else {
            item = cars.get(acturl);

        }
        // Types 2 and 3 show their own badge and price color, while 1 and any other value hide the
        // badge and use the same plain price color. Every branch sets both views, so a recycled
        // cell never keeps the previous car's badge or color.
        int discountType = item.discountType;
        if (discountType == 1) {
            viewHolder.iv_sale.setVisibility(View.GONE);
            viewHolder.tv_gift_price.setTextColor(context.getResources().getColor(R.color.c_7b9299));
        } else if (discountType == 2) {
            viewHolder.iv_sale.setVisibility(View.VISIBLE);
            viewHolder.iv_sale.setImageResource(R.drawable.ic_live_car_vip);
            viewHolder.tv_gift_price.setTextColor(context.getResources().getColor(R.color.c_f26a74));
        } else if (discountType == 3) {
            viewHolder.iv_sale.setVisibility(View.VISIBLE);
            viewHolder.iv_sale.setImageResource(R.drawable.ic_live_car_sale);
            viewHolder.tv_gift_price.setTextColor(context.getResources().getColor(R.color.c_ff8d00));
        } else {
            viewHolder.iv_sale.setVisibility(View.GONE);
            viewHolder.tv_gift_price.setTextColor(context.getResources().getColor(R.color.c_7b9299));
        }

        updateLoseDate(viewHolder.tv_lose_date, item);

        viewHolder.title.setText(item.carName);
        String carIconPath = CommonUtil.getImageUrl(item.carIconMD5);
        updateImage(viewHolder.image, carIconPath);
        viewHolder.tv_gift_price.setText(item.carPrice + "乐豆"
                + " " + item.carDays + "天");

        if (item.isEquip == 1) {
            viewHolder.tv_is_equip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_is_equip.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Shows the remaining-time text only when isPossess is non-zero; a value ending in 天 gets the
     * title color, and any other value gets the alternate color.
     */
    private void updateLoseDate(TextView tvLoseDate, LiveCar.Cars item) {
        if (item.isPossess == 0) {
            tvLoseDate.setVisibility(View.GONE);
        } else {
            tvLoseDate.setVisibility(View.VISIBLE);
            if (item.surplusDays.endsWith("天")) {
                tvLoseDate.setTextColor(context.getResources().getColor(R.color.title));
            } else {
                tvLoseDate.setTextColor(context.getResources().getColor(R.color.c_f26a74));
            }
            tvLoseDate.setText(item.surplusDays);

        }

    }

    /**
     * An empty URL loads the default header drawable, which is also the error image. Because the
     * view's current drawable is the placeholder, a recycled cell keeps its old picture until the
     * new one loads, and fit() waits until the view has been measured.
     */
    private void updateImage(ImageView view, String uri) {
        RequestCreator rc;
        if (!StringUtils.isEmpty(uri)) {
            rc = Picasso.with(context).load(uri);
        } else {
            rc = Picasso.with(context).load(R.drawable.ic_normal_header);
        }
        rc.error(R.drawable.ic_normal_header)
                .fit()
                .centerInside()
                .placeholder(view.getDrawable())
                .into(view);
    }

    /**
     * Page numbers start at 1, and the adapter does not refresh itself after the change.
     */
    public void setPage(int pager) {
        this.page = pager;

    }

    public int getPage() {
        return page;
    }

    class ViewHolder {
        public View root;
        public TextView title, tv_gift_price, tv_lose_date, tv_is_equip;
        public ImageView image, iv_sale;
        public RelativeLayout rel_is_continue;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
    }

    public int getSelectPostion() {
        return this.selectPostion;
    }
}
