/*
 * Lazily created singleton that opens BannerNavigator's share page for a carousel item.
 * shareCarouselItem checks the item's runtime type. Video items and link items both pass their
 * banner data with the same label string. Any other ShareableItem subtype, and null, matches
 * neither branch, so nothing happens.
 */
package com.android.yooyang.lvb.list;

import android.content.Context;

import com.android.yooyang.util.BannerNavigator;

import feature.media.banner.carousel.item.model.ShareableItem;
import feature.media.banner.carousel.item.model.ShareableLinkItem;
import feature.media.banner.carousel.item.model.ShareableVideoItem;

public class LvbShareHelper {
    private static LvbShareHelper instance;

    private LvbShareHelper() {
    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both passed the outer test from each building an instance.
     */
    public static LvbShareHelper getInstance() {
        if (instance == null) {
            synchronized (LvbShareHelper.class) {
                if (instance == null) {
                    instance = new LvbShareHelper();
                }
            }
        }
        return instance;
    }

    public void shareCarouselItem(ShareableItem item, Context context, String anchorId) {
        // Handled per subtype because getBannerData is called on each concrete class; the two
        // branches differ only in the cast.
        if (item instanceof ShareableVideoItem) {
            BannerNavigator.openShareHtmlWithTaobao(context, ((ShareableVideoItem) item).getBannerData(), "轮播");
        } else if (item instanceof ShareableLinkItem) {
            BannerNavigator.openShareHtmlWithTaobao(context, ((ShareableLinkItem) item).getBannerData(), "轮播");
        }
    }

}
