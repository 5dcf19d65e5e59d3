/*
 * Compound view that inflates a layout into itself and holds a number label and a content label.
 * Its setters post runnables to the main looper, so they can be called from any thread, but the
 * work runs later on the main thread, not during the call. getNumber parses the number label and
 * returns 0 when the text is not an integer.
 */
package com.android.yooyang.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yooyang.R;

public class CustomUserControl extends LinearLayout {
    Context context = null;
    TextView contentView = null;
    TextView numberView = null;
    LinearLayout rootView = null;

    /**
     * This XML-inflation constructor does not store the context, so the context field stays null
     * on this path.
     */
    public CustomUserControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_custom, this);
        numberView = (TextView) findViewById(R.id.num_middle);
        contentView = (TextView) findViewById(R.id.content_middle);

    }

    public CustomUserControl(Context context) {
        super(context);
        this.context = context;
        rootView = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_custom, this);
        numberView = (TextView) findViewById(R.id.num_middle);
        contentView = (TextView) findViewById(R.id.content_middle);

    }

    /**
     * 设置数目
     */
    public void setNumber(final int num) {
        // Each call creates a new main-thread Handler, and the number is turned into text before
        // it is posted.
        new Handler(Looper.getMainLooper())
                .post(new SetTextRunnable(this, String.valueOf(num)));
    }

    public void setNumberText(final String num) {
        new Handler(Looper.getMainLooper())
                .post(new SetTextRunnable(this, num));
    }

    /**
     * 设置内容文字
     */
    public void setContentText(final String text) {
        new Handler(Looper.getMainLooper())
                .post(new CustomUserControlTextRunnable(this, text));
    }

    /**
     * 获取数目
     */
    public int getNumber() {
        try {
            // Reads the label directly, so a value posted just before may not be visible yet.
            return Integer.valueOf(numberView.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


}
