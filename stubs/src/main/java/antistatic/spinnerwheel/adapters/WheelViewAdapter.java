/*
 * Stand-in for android-spinnerwheel's WheelViewAdapter (antistatic.spinnerwheel.adapters): the
 * item count and item views a wheel shows.
 */
package antistatic.spinnerwheel.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

    int getItemsCount();

    /** The view for item index; convertView is an earlier view of this adapter that may be reused. */
    View getItem(int index, View convertView, ViewGroup parent);
}
