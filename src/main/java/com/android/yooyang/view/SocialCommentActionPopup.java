/*
 * Builds a vertical list of action rows inside the popup's content view for the comment given to
 * setCardcomment, and routes each row's tap to the OnItemActionPickListner. The rows are rebuilt
 * on each setCardcomment call, so that call must come before the popup is shown; until then the
 * list is empty. Whether the comment belongs to the signed-in user decides if the third row
 * deletes or reports.
 */
package com.android.yooyang.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.yooyang.domain.social.SocialsDetail;
import com.android.yooyang.util.UserSession;

/**
 * The actions on one comment of a social post: reply, copy, delete (own comments) and report
 * (others' comments). Each action closes the popup.
 */
public class SocialCommentActionPopup extends PopupWindow {

    public interface OnItemActionPickListner {
        void onClip(String content);

        void onDelete(String commentId);

        void onRely(String commentId, String userName, String userId);

        void onRely4Anynonmous(String commentId, String userName, String userId, String anonymousName);

        void onReport(String commentId);
    }

    private final Context context;
    private final LinearLayout itemsLayout;
    /**
     * Null until setCardcomment is called; while it is null, buildItems leaves the list empty.
     */
    private SocialsDetail.CommentListBean cardcomment;
    private OnItemActionPickListner listener;

    public SocialCommentActionPopup(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        this.context = context;
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackgroundColor(Color.WHITE);
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(itemsLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The window background is transparent, so only the white list itself is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    public void setCardcomment(SocialsDetail.CommentListBean cardcomment) {
        this.cardcomment = cardcomment;
        // Rebuilds at once so the rows match the new comment.
        buildItems();
    }

    public void setOnItemActionPickListner(OnItemActionPickListner listener) {
        this.listener = listener;
    }

    private void buildItems() {
        // Clears the old rows so repeated calls don't stack a second set.
        itemsLayout.removeAllViews();
        if (cardcomment == null) {
            return;
        }
        // A final local, so the anonymous click handlers capture the comment these rows were built
        // for.
        final SocialsDetail.CommentListBean comment = cardcomment;
        // TextUtils.equals also matches two nulls, so a comment with no uId counts as the user's
        // own when the session has no userId either. For example, uId "42" against userId "42"
        // gives the delete row, while "42" against "7" gives the report row.
        final boolean own = TextUtils.equals(comment.uId, UserSession.getInstance(null).userId);
        addItem("回复", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRely(comment.commentId, comment.uName, comment.uId);
                }
            }
        });
        addItem("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Null content is passed on as an empty string, so onClip never receives null.
                    listener.onClip(comment.commentContent == null ? "" : comment.commentContent);
                }
            }
        });
        if (own) {
            addItem("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(comment.commentId);
                    }
                }
            });
        } else {
            addItem("举报", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReport(comment.commentId);
                    }
                }
            });
        }
        // The last row has no action of its own, so tapping it only dismisses the popup.
        addItem("取消", null);
    }

    private void addItem(String text, final View.OnClickListener action) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.parseColor("#333333"));
        // Converts a row height of 50 dp to pixels, for example 150 px at a density of 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before running the action, so the popup closes even when no listener
                // is set, and the listener may open another dialog from its callback.
                dismiss();
                if (action != null) {
                    action.onClick(v);
                }
            }
        });
        itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
