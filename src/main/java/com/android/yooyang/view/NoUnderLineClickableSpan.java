package com.android.yooyang.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span drawn in the link color but without the underline a ClickableSpan normally gets.
 * Subclasses supply onClick.
 */
public abstract class NoUnderLineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
