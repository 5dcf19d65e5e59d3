/*
 * Builds a province and city picker popup in code from the location database, opening the database
 * first when it has no handle. The province wheel's adapter is fixed at construction. The city
 * list and the city wheel's adapter are rebuilt by loadCities each time the province wheel reports
 * a change, so cities belongs to the province shown. Cancel and confirm buttons and the two wheels
 * are appended to the content view when it is a ViewGroup. Either button dismisses, and confirm
 * reads both wheels and calls the listener's two onPick overloads in turn.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.adapter.LocationDao;
import com.android.yooyang.support.PickerListener;

import java.util.ArrayList;
import java.util.List;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

/**
 * Bottom popup with a province wheel and a city wheel (from the location database) under the title
 * of its content view. Confirm passes the province id with "province city" to onPick(int, String),
 * and the province id with both names to onPick(int, String, String); cancel only closes it.
 */
public class PickLocationWheelPopupWindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {

    /**
     * Kept after construction because loadCities builds a new city adapter on every province
     * change.
     */
    private final Context context;
    private final AbstractWheel provinceWheel;
    private final AbstractWheel cityWheel;
    private final TextView sureButton;
    private final List<com.android.yooyang.domain.ProvinceInfo> provinces;
    /**
     * Replaced wholesale by loadCities; onClick indexes it with the city wheel position, which
     * loadCities resets to 0 at the same time.
     */
    private List<com.android.yooyang.domain.CityInfo> cities = new ArrayList<>();
    private PickerListener onPickListner;

    public PickLocationWheelPopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height, true);
        this.context = context;
        setOutsideTouchable(true);
        LocationDao.getInstance();
        // A null database handle means the dao has not been opened, so open() runs before the
        // province query below and the city queries that follow.
        if (LocationDao.getInstance().getDatabase() == null) {
            LocationDao.open();
        }
        provinces = LocationDao.getProvinces();

        LinearLayout buttons = new LinearLayout(context);
        TextView cancelButton = button(context, "取消");
        sureButton = button(context, "确定");
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sureButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        LinearLayout wheels = new LinearLayout(context);
        provinceWheel = new WheelVerticalView(context);
        provinceWheel.setVisibleItems(7);
        // Names are copied in province order, so a wheel index is also an index into provinces.
        String[] provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = provinces.get(i).getName();
        }
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(context, provinceNames));
        // Registered so that scrolling to another province reloads its cities.
        provinceWheel.addChangingListener(this);
        cityWheel = new WheelVerticalView(context);
        cityWheel.setVisibleItems(7);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        provinceWheel.setCurrentItem(0);
        // Called directly because the wheel is already at item 0 and may report no change; it must
        // come after cityWheel is assigned, since loadCities sets that wheel's adapter.
        loadCities(0);

        if (contentView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) contentView;
            group.setBackgroundColor(Color.WHITE);
            group.addView(buttons, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            group.addView(wheels, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** Fills the city wheel with the cities of the province at index. */
    private void loadCities(int index) {
        // An index outside the province list, including any index when the list is empty, gives an
        // empty city list and an empty city wheel without querying.
        cities = index >= 0 && index < provinces.size()
                ? LocationDao.getCities(provinces.get(index).get_id())
                : new ArrayList<com.android.yooyang.domain.CityInfo>();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getName();
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<>(context, names));
        // The city wheel goes back to its first city so its position never points past the end of
        // a shorter list.
        cityWheel.setCurrentItem(0);
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            loadCities(newValue);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With no provinces there is nothing to index, so confirm then only closes the popup, like
        // cancel.
        if (v != sureButton || onPickListner == null || provinces.isEmpty()) {
            return;
        }
        com.android.yooyang.domain.ProvinceInfo province = provinces.get(provinceWheel.getCurrentItem());
        // A province without cities reports an empty city name; trim then drops the trailing
        // space, so province "A" alone gives "A" rather than "A ".
        String city = cities.isEmpty() ? "" : cities.get(cityWheel.getCurrentItem()).getName();
        onPickListner.onPick(province.get_id(), (province.getName() + " " + city).trim());
        // Both overloads are called on every confirm: the joined string first, then the separate
        // names.
        onPickListner.onPick(province.get_id(), province.getName(), city);
    }

    public void setOnPickListner(PickerListener onPickListner) {
        this.onPickListner = onPickListner;
    }
}
