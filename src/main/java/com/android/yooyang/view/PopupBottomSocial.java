/*
 * Bottom popup menu with take, pick, share and cancel buttons: cancel just closes it, while the
 * other three go to the caller's listener, which must tell them apart by view id. The popup is
 * full width and wraps its content height whatever size is passed in, and it closes when a touch
 * is released above the pop_layout area.
 */
package com.android.yooyang.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.android.yooyang.R;

public class PopupBottomSocial extends PopupWindow {

	private View mMenuView;
	private Button btn_take_photo, btn_pick_photo, btn_cancel, btn_share;

	public PopupBottomSocial(Activity context, View.OnClickListener itemsOnClick, View contentView, int width, int height) {
		super(contentView, width, height);
		mMenuView = contentView;
		btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take);
		btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		btn_share = (Button) mMenuView.findViewById(R.id.btn_share);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_take_photo.setOnClickListener(itemsOnClick);
		btn_share.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		// These replace the width and height given to the constructor.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// dismiss when the touch is released above the popup layout
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// getTop is measured from pop_layout's parent and y from mMenuView; e.g. with a
				// top of 600, releasing at y 250 closes the popup and at 700 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, not only the releases that
				// dismiss.
				return true;
			}
		});

	}

}
