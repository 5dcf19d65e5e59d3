// Stand-in for the app's backend (stubs/server): BannerStore.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend: the banners of a run, in memory, each kept for one
 * place the app shows banners: the hot page's banner pager and its scrolled row (social/getSocials.do:
 * bannerList, scrollBannerList), the live list (liveBannerList), the topic page (getTopicBanner) and
 * the square (query/squareBanner.do). A banner's type names the screen it opens (BannerNavigator);
 * its target fields (postedSetId, topicId, url, liveUserId, userId, filmId) say which.
 */
public final class BannerStore {

    public static final String SOCIAL = "social";
    public static final String SOCIAL_SCROLL = "socialScroll";
    public static final String LIVE = "live";
    public static final String TOPIC = "topic";
    public static final String SQUARE = "square";

    /** One banner: where it shows, its type, its title and what it opens. */
    public static final class Banner {
        public final String place;
        public final int type;
        public final String title;
        final Map<String, String> target;

        Banner(String place, int type, String title, Map<String, String> target) {
            this.place = place;
            this.type = type;
            this.title = title;
            this.target = new LinkedHashMap<>(target);
        }
    }

    private final List<Banner> banners = new ArrayList<>();

    /** Keeps a banner for a place, after those kept there before; answers it. */
    public synchronized Banner add(String place, int type, String title, Map<String, String> target) {
        Banner b = new Banner(place, type, title, target);
        banners.add(b);
        return b;
    }

    /** The banners of a place, in the order they were kept. */
    public synchronized List<Banner> at(String place) {
        List<Banner> list = new ArrayList<>();
        for (Banner b : banners) {
            if (b.place.equals(place)) {
                list.add(b);
            }
        }
        return list;
    }
}
