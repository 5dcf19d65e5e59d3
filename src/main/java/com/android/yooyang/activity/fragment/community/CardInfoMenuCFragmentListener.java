/*
 * Handles taps inside a card's CardInfoPopupWindow for an AbsDynamicCFragment. The tapped view's
 * id selects one card action, the action is delegated to the fragment, and the popup is then
 * dismissed. Saving toggles on the card's current focus flag, while delete and report hand the
 * activity to fragment methods.
 */
package com.android.yooyang.activity.fragment.community;

import android.view.View;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.DynamicCard;
import com.android.yooyang.view.CardInfoPopupWindow;

class CardInfoMenuCFragmentListener implements View.OnClickListener{
    final AbsDynamicCFragment fragment;
    final DynamicCard card;
    final CardInfoPopupWindow window;

    CardInfoMenuCFragmentListener(AbsDynamicCFragment fragment, DynamicCard card, CardInfoPopupWindow window) {
        this.fragment = fragment;
        this.card = card;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cardinfo_save:
                if (!card.isPostedSetFocus()) {// 收藏
                    fragment.setSaveOrAttentionCardAction(1, card);
                } else {// 取消收藏
                    fragment.cancelAttentionCardByPostedId(1, card);
                }
                break;
            case R.id.btn_cardinfo_shareauth: // 改变分享权限
                fragment.setShareAuth(card);
                break;
            case R.id.btn_cardinfo_visibile:// 改变可见权限
                boolean isVisible = card.isVisible();
                // Only type 2 counts as essence, and every other type gives false.
                boolean isEssence = card.getType() == 2 ? true : false;
                // A visible card goes through showCardVisible with the activity, while a hidden
                // card goes straight to changedCardVisible.
                if (isVisible) {
                    fragment.showCardVisible(fragment.getActivity(), card, isEssence);
                } else {
                    fragment.changedCardVisible(card, isEssence);
                }
                break;
            case R.id.btn_cardinfo_delete:// 删除动态
                fragment.showDeleteOrNot(fragment.getActivity(), true, card);
                break;
            case R.id.btn_cardinfo_report:
                fragment.showReport(fragment.getActivity(), card.getPostedSetId(), false);
                break;
            default:
                break;
        }
        // Runs after every branch, including unknown ids, so any tap closes the popup.
        window.dismiss();
    }
}
