/*
 * Builds a vertical column of text items inside the given content view, and rebuilds it each time
 * the comment or the copy flag is set. Which items appear depends on whether the commenter's id
 * matches the session user's id, and on isMain and isClip. Each item's click first closes the
 * popup, then forwards fields of the comment to the listener set at that moment. With no comment
 * set, the column stays empty, without even a cancel item.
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

import com.android.yooyang.domain.card.Cardcomment;
import com.android.yooyang.util.UserSession;

/**
 * The actions on one comment of a post: reply (anonymous comments are answered through
 * onRely4Anynonmous), copy (when clipping is allowed), delete (own comments, or any comment for the
 * post's owner) and report (others' comments). Each action closes the popup.
 */
public class CommentActionPopup extends PopupWindow {

    public interface OnItemActionPickListner {
        void onDelete(String commentId);

        /** userId, userName, commentId of the comment answered. */
        void onRely(String userId, String userName, String commentId);

        /**
         * For anonymous comments the commenter's user id is passed both as userId and as
         * commentUserId.
         */
        void onRely4Anynonmous(String userId, String userName, String commentId, String commentUserId);

        void onClip(String content);

        void onReport(String commentId);
    }

    private final Context context;
    /**
     * Items go into this column, which is attached to the content view only when that view is a
     * ViewGroup.
     */
    private final LinearLayout itemsLayout;
    private Cardcomment cardcomment;
    private boolean isMain;
    private boolean isClip;
    private OnItemActionPickListner listener;

    public CommentActionPopup(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        this.context = context;
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackgroundColor(Color.WHITE);
        if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(itemsLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A background drawable together with outside-touchable lets a tap outside the popup close
        // it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    /** isMain: the current user owns the post, and so may delete any comment. */
    public void setCardcomment(Cardcomment cardcomment, boolean isMain) {
        this.cardcomment = cardcomment;
        this.isMain = isMain;
        buildItems();
    }

    public void setIsClip(boolean isClip) {
        this.isClip = isClip;
        // Both setters rebuild the items, so setIsClip and setCardcomment may be called in either
        // order.
        buildItems();
    }

    public void setOnItemActionPickListner(OnItemActionPickListner listener) {
        this.listener = listener;
    }

    private void buildItems() {
        // Old items are cleared first, so a rebuild does not pile up duplicates.
        itemsLayout.removeAllViews();
        if (cardcomment == null) {
            return;
        }
        // The comment is captured at build time; a later setCardcomment rebuilds the items with
        // the new comment.
        final Cardcomment comment = cardcomment;
        // TextUtils.equals also counts two null ids as equal, so such a comment is treated as the
        // user's own.
        final boolean own = TextUtils.equals(comment.getCommentUserId(), UserSession.getInstance(null).userId);
        addItem("回复", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (comment.getIsAnonymous() == 1) {
                        listener.onRely4Anynonmous(comment.getCommentUserId(), comment.getCommentername(),
                                comment.getCommentId(), comment.getCommentUserId());
                    } else {
                        listener.onRely(comment.getCommentUserId(), comment.getCommentername(), comment.getCommentId());
                    }
                }
            }
        });
        if (isClip) {
            addItem("复制", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClip(comment.getContent());
                    }
                }
            });
        }
        // Items come in the order reply, copy, delete, report, cancel: your own comment on your
        // own post gets reply, delete and cancel; someone else's comment on your post gets reply,
        // delete, report and cancel.
        if (own || isMain) {
            addItem("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDelete(comment.getCommentId());
                    }
                }
            });
        }
        // A user's own comments have no report item.
        if (!own) {
            addItem("举报", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReport(comment.getCommentId());
                    }
                }
            });
        }
        // Cancel has no action; its click only closes the popup.
        addItem("取消", null);
    }

    private void addItem(String text, final View.OnClickListener action) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.parseColor("#333333"));
        // 50dp item height in pixels: 150 px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the action runs, so it is already dismissed when the
                // listener is called.
                dismiss();
                if (action != null) {
                    action.onClick(v);
                }
            }
        });
        itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
