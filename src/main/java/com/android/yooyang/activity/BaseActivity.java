/*
 * Base for the app's activities: before any content is set, it drops the title bar, reports app
 * start to the push agent and keeps the soft keyboard hidden when a screen opens. Each touch-down
 * is checked against the focused text field, so a tap outside the field closes the keyboard. On
 * each start, any view with id img_left gets a back-click listener. The shown subclasses call
 * super.onCreate before setContentView, which the title request needs.
 */
package com.android.yooyang.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.yooyang.R;
import com.umeng.message.PushAgent;

public abstract class BaseActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PushAgent.getInstance(this).onAppStart();
        super.onCreate(savedInstanceState);

       getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls strictly
        // outside its window bounds. For example, with a field at left 100, top 200, 300 wide and
        // 50 high, a tap at (150, 220) keeps the keyboard, while a tap at (50, 220) or at x = 100
        // on its edge hides it.
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Acts only on ACTION_DOWN, and the event is still passed on below, so the tapped view
            // gets the touch whether or not the keyboard closes; a null focus never reaches
            // getWindowToken because the check returns false for it.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 透明状态栏，布局延伸到状态栏下方（5.0以上）
     */
    public void statusBarVisi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void onLeftBtnClick(View v){
        onBackPressed();
    }

    public void onRightBtnClick(View v){
        //not implements
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looked up on every onStart, so a layout without img_left is skipped, and one that has it
        // gets a new listener each time the screen comes back.
        View btn_left =findViewById(R.id.img_left);
        if (btn_left !=null){
            btn_left.setOnClickListener(new BackClickListener8(this));
        }
    }
}
