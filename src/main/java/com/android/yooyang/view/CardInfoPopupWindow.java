package com.android.yooyang.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.R;

/**
 * Bottom menu for a card: delete, report, save, show/hide and share permission entries. The
 * owner of the card sees delete, show/hide and share permission; anyone else sees report. The
 * caller's click listener gets every entry and decides what to do; the cancel entry only closes
 * the menu. Entries missing from the content view are skipped.
 */
public class CardInfoPopupWindow extends PopupWindow {

    private final Context context;
    private final View deleteView;
    private final View reportView;
    private final View saveView;
    private final View visibleView;
    private final View shareAuthView;
    private final View cancelView;

    public CardInfoPopupWindow(Context context, View contentView, boolean isSelf, int width, int height) {
        super(contentView, width, height);
        this.context = context;
        deleteView = contentView.findViewById(R.id.btn_cardinfo_delete);
        reportView = contentView.findViewById(R.id.btn_cardinfo_report);
        saveView = contentView.findViewById(R.id.btn_cardinfo_save);
        visibleView = contentView.findViewById(R.id.btn_cardinfo_visibile);
        shareAuthView = contentView.findViewById(R.id.btn_cardinfo_shareauth);
        cancelView = contentView.findViewById(R.id.cancel);

        setVisible(deleteView, isSelf);
        setVisible(visibleView, isSelf);
        setVisible(shareAuthView, isSelf);
        setVisible(reportView, !isSelf);
        setVisible(saveView, false);
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    /**
     * The listener goes to every entry except cancel.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        View[] views = {deleteView, reportView, saveView, visibleView, shareAuthView};
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Marks the share permission entry as on (selected) or off.
     */
    public void setShareAuth(boolean shareAuth) {
        setSelected(shareAuthView, shareAuth);
    }

    public void setCardSaveVisible(boolean visible) {
        setVisible(saveView, visible);
    }

    /**
     * Marks the save entry as already saved (selected).
     */
    public void setSaveCard(boolean saved) {
        setSelected(saveView, saved);
    }

    public void setReportVisi(boolean visible) {
        setVisible(reportView, visible);
    }

    /**
     * Comment cards can be neither hidden nor limited in sharing, so those entries go.
     */
    public void setIsComment(boolean isComment) {
        if (isComment) {
            setVisible(visibleView, false);
            setVisible(shareAuthView, false);
        }
    }

    /**
     * Selected, reading 取消隐藏, when the entry would make the card visible again; plain, reading
     * 隐藏, when it would hide it.
     */
    public void setCardVisibile(boolean cardVisibile) {
        setSelected(visibleView, cardVisibile);
        ((TextView) visibleView).setText(cardVisibile ? R.string.cardinfo_unhide : R.string.cardinfo_hide);
    }
}
