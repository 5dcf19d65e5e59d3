// Stand-in for the app's backend (stubs/server): BannerHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: the banners BannerStore keeps, as the app reads
 * them (BannerListBean, BannerInfo): the square's (query/squareBanner.do, funcID 30820), and the
 * banner lists other areas' answers carry: the hot socials' bannerList and scrollBannerList
 * (social/getSocials.do) and the live list's liveBannerList (live/findLiveListInfoV5.do); the
 * topic page's come through TopicHandlers.
 */
final class BannerHandlers {

    private BannerHandlers() {
    }

    /** After SocialHandlers and LiveHandlers: their answers get the banners of their places. */
    static void register(Server server) {
        BannerStore banners = server.banners;
        server.route("query/squareBanner.do", true, req -> {
            JsonObject o = Reply.ok(req);
            o.add("bannerList", list(banners, BannerStore.SQUARE));
            return Reply.json(o);
        });
        server.extend("social/getSocials.do", (req, o) -> {
            o.add("bannerList", list(banners, BannerStore.SOCIAL));
            o.add("scrollBannerList", list(banners, BannerStore.SOCIAL_SCROLL));
        });
        server.extend("live/findLiveListInfoV5.do", (req, o) -> o.add("liveBannerList", list(banners, BannerStore.LIVE)));
    }

    /** The banners of a place; flags as strings, which both the bean and BannerInfo read. */
    static JsonArray list(BannerStore banners, String place) {
        JsonArray list = new JsonArray();
        for (BannerStore.Banner b : banners.at(place)) {
            JsonObject o = new JsonObject();
            o.addProperty("type", b.type);
            o.addProperty("title", b.title);
            o.addProperty("coverPicId", "");
            o.addProperty("coverPicIdMD5", "");
            o.addProperty("isShow", "1");
            o.addProperty("isShare", "0");
            for (java.util.Map.Entry<String, String> e : b.target.entrySet()) {
                if (e.getKey().equals("topicId")) {
                    o.addProperty("topicId", Long.parseLong(e.getValue()));
                } else {
                    o.addProperty(e.getKey(), e.getValue());
                }
            }
            list.add(o);
        }
        return list;
    }
}
