/*
 * Binds one card layout that switches between two arrangements based on whether the item has text
 * content. With content, a text row is shown and the media area holds either a video cover or a
 * single picture with a count badge. Without content, a larger area holds either a video cover or
 * the first picture with its own count badge. createView inflates R.layout.essen_card and
 * createViewHolder wraps it in an EssenCardHolder, so the holder casts in every bind method depend
 * on that pairing. bindCard and bindTextInfo reuse the parent's binding, then adjust the top
 * icons, title, counters and top-posted marker.
 */
package com.android.yooyang.adapter.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yooyang.R;
import com.android.yooyang.domain.card.CommonCardItem;
import com.android.yooyang.domain.user.CommonUser;
import com.android.yooyang.util.ImageLoader2;

import java.util.ArrayList;

public class EssenCardAdapter extends TopCardInflater {

    public EssenCardAdapter(Context c){
        super(c);
    }

    /**
     * Needs a non-empty picture list, since it reads uris.get(0); bindVideoOrPics only calls it
     * when there is no video and at least one picture. The count badge uses INVISIBLE, not GONE,
     * so it keeps its space: with 3 pictures it shows "3", and with exactly 1 it is hidden. A tap
     * on the picture opens a preview listener, not the one that bindClickListeners sets.
     */
    @Override
    protected void bindPics(CommonCardItem cardItem, CommonCardRenderer.CardViewHolder commonholder) {// 单图布局及其点击事件
        EssenCardHolder holder = (EssenCardHolder) commonholder;
        ArrayList<String> uris = cardItem.getPicIdList();
        int size = uris.size();
        holder.picsNum.setText("" + size);
        if (size == 1) {
            holder.picsNumDes.setVisibility(View.INVISIBLE);
            holder.picsNum.setVisibility(View.INVISIBLE);
        } else {
            holder.picsNumDes.setVisibility(View.VISIBLE);
            holder.picsNum.setVisibility(View.VISIBLE);
        }
        holder.lineTwoLayout.setVisibility(View.VISIBLE);
        holder.essenPicsLayout.setVisibility(View.GONE);
        holder.videoLayout2.setVisibility(View.GONE);
        loadImage(uris.get(0), holder.singlePicImage);

        holder.singlePicImage.setVisibility(View.VISIBLE);
        holder.singlePicImage.setOnClickListener(new CardPhotoPreviewClickListener(this, cardItem));
    }



    /**
     * The content check picks which of the two layout groups is visible, and the other group is
     * hidden each time because recycled holders may keep the visibility from an earlier item.
     */
    @Override
    protected void bindVideoOrPics(CommonCardItem cardItem,
                                   CommonCardRenderer.CardViewHolder commonholder) { // 优雅风采布局的文字、视频布局

        EssenCardHolder holder = (EssenCardHolder) commonholder;
        if(!TextUtils.isEmpty(cardItem.getContent())){
            holder.essenPicsLayout.setVisibility(View.GONE);
            holder.lineTwoLayout.setVisibility(View.VISIBLE);

            String videoUrl = cardItem.getVideoId();
            int picsSize = cardItem.getPicIdList().size();
            // With no video and no pictures, the whole media area is removed. For example, content
            // "hi", no video and 2 pictures takes the inner no-video branch and ends in bindPics.
            if (TextUtils.isEmpty(videoUrl) && picsSize == 0) {
                holder.picsLayout.setVisibility(View.GONE);
            } else {
                holder.picsLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(videoUrl)) { // 没有视频
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.relPics.setVisibility(View.VISIBLE);
                    bindPics(cardItem,commonholder);

                } else {
                    // A video takes priority over pictures, so both picture rows are hidden even
                    // when the item also has pictures.
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    holder.relPics.setVisibility(View.GONE);
                    holder.picLine1.setVisibility(View.GONE);
                    holder.picLine2.setVisibility(View.GONE);
                    ImageLoader2.INSTANCE.load(cardItem.getVideoPicUrl(),
                            holder.videoImage);
                }
            }
        }else{
            // Without text, the large layout is shown. Its picture branch hands off to
            // bindClickListeners, which may hide essenPicsLayout again when the list is empty.
            holder.essenPicsLayout.setVisibility(View.VISIBLE);
            holder.lineTwoLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(cardItem.getVideoId())) { // 没有视频
                holder.picsLayout2.setVisibility(View.VISIBLE);
                bindClickListeners(cardItem,commonholder);
            } else {
                // Only the video cover is shown here, so onlyOneImage is hidden in case a recycled
                // holder last showed a picture.
                holder.picsLayout2.setVisibility(View.GONE);
                holder.videoLayout2.setVisibility(View.VISIBLE);
                holder.onlyOneImage.setVisibility(View.GONE);
                holder.videoImage2.setVisibility(View.VISIBLE);
                ImageLoader2.INSTANCE.load(cardItem.getVideoPicUrl(),
                        holder.videoImage2);
            }
        }
    }



    /**
     * Fills the large single-image slot from the first picture, with a count badge that follows
     * the same rule as bindPics. It sets the group visibilities itself, so it still leaves a
     * consistent layout when called directly.
     */
    public void bindClickListeners(CommonCardItem cardItem, // 多图布局的点击监听事件
                                   CommonCardRenderer.CardViewHolder commonholder) {
        EssenCardHolder holder = (EssenCardHolder) commonholder;
        final ArrayList<String> uris = cardItem.getPicIdList();
        int size = uris.size();
        if (size > 0) {
            holder.onlyOneImage.setVisibility(View.VISIBLE);
            holder.lineTwoLayout.setVisibility(View.GONE);
            holder.essenPicsLayout.setVisibility(View.VISIBLE);
            holder.videoLayout2.setVisibility(View.GONE);
            loadImage(uris.get(0), holder.onlyOneImage);
            holder.onlyOneImage.setVisibility(View.VISIBLE);
            holder.onlyOneImage
                    .setOnClickListener(new CardPhotoClickListener(this, cardItem));
            holder.essenPicsNum.setText("" + size);
            if (size == 1) {
                holder.essenPicsNumDes.setVisibility(View.INVISIBLE);
                holder.essenPicsNum.setVisibility(View.INVISIBLE);
            } else {
                holder.essenPicsNumDes.setVisibility(View.VISIBLE);
                holder.essenPicsNum.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty picture list collapses the whole large-picture block and leaves no blank
            // frame.
            holder.essenPicsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates without a parent, so the view is not attached to root here. The type argument is
     * ignored, so every type gets the same layout.
     */
    @Override
    public View createView(int type, ViewGroup root) {
        return inflater.inflate(R.layout.essen_card, null);
    }

    @Override
    public EssenCardHolder createViewHolder(int type, View view) {
        return new EssenCardHolder(view);
    }
    /**
     * Replaces the parent's text binding: it does VIP and member info, then time and distance,
     * then title, content and counters, in that order.
     */
    @Override
    protected void bindTextInfo(CommonUser cardUser, CommonCardItem cardItem,
                                CommonCardRenderer.CardViewHolder commonholder) {
        bindVipAndMember(cardUser, cardItem, commonholder);
        commonholder.postedTime.setText("· " + cardItem.getPostedTime() + " ");
        commonholder.distance.setText(cardItem.getDistance());
        String title = cardItem.getTitle();
        // An empty title hides both the title and its whole top row, so no empty header strip is
        // left.
        if (TextUtils.isEmpty(title)) {
            commonholder.topLayout.setVisibility(View.GONE);
            commonholder.title.setVisibility(View.GONE);
        } else {
            commonholder.topLayout.setVisibility(View.VISIBLE);
            commonholder.title.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(title)) {
            commonholder.title.setVisibility(View.GONE);
        } else {
            commonholder.title.setText(title);
            commonholder.title.setVisibility(View.VISIBLE);
        }
        // Calls the parent's bindContent directly, which gives the same result as this class's
        // override because that override only delegates.
        super.bindContent(cardItem, commonholder);
        TextView browseNumText = commonholder.browseNumText;
        // The browse and continue counters are null-checked, so a layout that lacks these views is
        // still bound without error.
        if (browseNumText != null) {
            browseNumText.setText(String.valueOf(cardItem.getBrowseNum()));
        }
        int continueNumer = cardItem.getContinueNum();
        final TextView continueNumText = commonholder.continueNumText;
        if (continueNumText != null) {
            // A count of 0 hides both the number and its icon. A count of 5 shows "5" with the
            // icon.
            if (continueNumer == 0) {
                continueNumText.setVisibility(View.GONE);
                commonholder.continueNumIcon.setVisibility(View.GONE);
            } else {
                continueNumText.setVisibility(View.VISIBLE);
                commonholder.continueNumIcon.setVisibility(View.VISIBLE);
                commonholder.continueNumText.setText("" + continueNumer);
            }
        }
        // Only the value 1 marks an item as top-posted, and only then does the icon get a click
        // listener.
        if (cardItem.getIsTopPosted() == 1) {
            commonholder.topPostedIcon.setVisibility(View.VISIBLE);
            commonholder.topPostedIcon.setOnClickListener(new MemberTopPostedClickListener(this));
        } else {
            commonholder.topPostedIcon.setVisibility(View.GONE);
        }

    }
    @Override
    public void bindContent(CommonCardItem cardItem,
                                          CommonCardRenderer.CardViewHolder commonholder) {
        super.bindContent(cardItem, commonholder);
    }

    /**
     * Runs the parent's binding first, so the visibility set here for the top icon and top row is
     * the last value applied.
     */
    @Override
    public void bindCard(CommonCardRenderer.CardViewHolder holder, final CommonCardItem item) {
        super.bindCard(holder, item);
        EssenCardHolder viewHolder = (EssenCardHolder) holder;
        viewHolder.topIcon.setVisibility(View.VISIBLE);
        viewHolder.llTop.setVisibility(View.VISIBLE);

        viewHolder.headName2.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * Only delegates to the parent. It is kept as the single image-loading path that bindPics and
     * bindClickListeners both use.
     */
    @Override
    protected void loadImage(String uri, ImageView imageView) {
        super.loadImage(uri, imageView);
    }

    /**
     * Looks up each view in the layout once. The fields whose names end in 2, along with the
     * essen-prefixed fields, belong to the arrangement used when the item has no text content.
     */
    public static class EssenCardHolder extends TopCardInflater.TopCardViewHolder {

        public final View essenPicsLayout;
        public final View videoLayout2;
        public final View headName2;
        public final View picsLayout2;

        public final ImageView onlyOneImage;
        public final ImageView videoImage2;
        public final RelativeLayout relPics;
        public final TextView essenPicsNum;
        public final TextView picsNum;
        public final TextView essenPicsNumDes;
        public final TextView picsNumDes;

        public EssenCardHolder(View view) {
            super(view);
            // These casts require the layout's views to have matching types. Changing rel_pics
            // away from a RelativeLayout, for example, would fail when the holder is built.
            relPics = (RelativeLayout) view.findViewById(R.id.rel_pics);
            picsNum = (TextView)view.findViewById(R.id.tv_pics_num);
            picsNumDes = (TextView)view.findViewById(R.id.tv_pics_num_des);

            headName2 = view.findViewById(R.id.head_name);

            essenPicsLayout = view.findViewById(R.id.ll_essen_pics);
            videoLayout2 = view.findViewById(R.id.rel_essen_card_video);
            picsLayout2 = view
                    .findViewById(R.id.rel_essen_card_pics);
            videoImage2 = (ImageView) view
                    .findViewById(R.id.iv_essen_card_video);
            onlyOneImage = (ImageView) view
                    .findViewById(R.id.iv_essen_commoncard_only_one);
            essenPicsNum = (TextView) view
                    .findViewById(R.id.tv_essen_pics_num);
            essenPicsNumDes = (TextView) view
                    .findViewById(R.id.tv_essen_pics_num_des);

        }
    }
}
