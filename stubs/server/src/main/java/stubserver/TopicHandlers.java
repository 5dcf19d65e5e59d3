// Stand-in for the app's backend (stubs/server): TopicHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Part of the stand-in for the app's backend: the community's topics. The topic
 * list (query/topic.do, funcID 20130), one topic with its cards
 * (query/postedForTopic.do, 20230), the topic banners (live/getTopicBanner.do,
 * those BannerStore keeps for the topic page), following a topic (topic.do), whether the caller
 * follows it (isCollectTopic.do), unfollowing it (cancelTopic.do) and the topics the caller
 * follows (myTopicDataic.do, the path RetrofitService names).
 * Counts come from TopicStore and the cards in CardStore.
 */
final class TopicHandlers {

    private final TopicStore topics;
    private final CardStore cards;
    private final CardHandlers cardViews;
    private final AccountStore accounts;
    private final BannerStore banners;

    private TopicHandlers(Server server, CardHandlers cardViews) {
        this.banners = server.banners;
        this.topics = server.topics;
        this.cards = server.cards;
        this.accounts = server.accounts;
        this.cardViews = cardViews;
    }

    static void register(Server server) {
        TopicHandlers h = new TopicHandlers(server, new CardHandlers(server));
        server.route("query/topic.do", true, h::list);
        server.route("query/postedForTopic.do", true, h::topicCards);
        server.route("live/getTopicBanner.do", true, h::banners);
        server.route("cancelTopic.do", true, h::cancel);
        server.route("topic.do", true, h::follow);
        server.route("isCollectTopic.do", true, h::isFollowed);
        server.route("myTopicDataic.do", true, h::followed);
    }

    /** query/topic.do: a page (offset, count) of the topics with their counts. */
    private Reply list(Request req) {
        List<TopicStore.Topic> all = topics.all();
        int offset = CardHandlers.intOf(req.str("offset"), 0);
        int count = CardHandlers.intOf(req.str("count"), 20);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && list.size() < count; i++) {
            list.add(describe(all.get(i), req.user()));
        }
        JsonObject o = Reply.ok(req);
        o.add("topicList", list);
        return Reply.json(o);
    }

    /** query/postedForTopic.do: the topic (its fields at the top) and a page of its cards, newest first. */
    private Reply topicCards(Request req) {
        TopicStore.Topic t = topics.get(req.str("topicId"));
        if (t == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such topic");
        }
        int offset = CardHandlers.intOf(req.str("offset"), 0);
        int count = CardHandlers.intOf(req.str("count"), 20);
        if (offset == 0) {
            topics.browse(t);
        }
        JsonObject o = describe(t, req.user());
        for (String k : Reply.ok(req).keySet()) {
            o.add(k, Reply.ok(req).get(k));
        }
        List<CardStore.Card> list = cards.ofTopic(t.topicId);
        JsonArray posted = new JsonArray();
        JsonArray pics = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && posted.size() < count; i++) {
            JsonObject b = cardViews.bean(list.get(i), req.user());
            posted.add(b);
            pics.add(b.get("userPicId"));
        }
        o.add("postedSetList", posted);
        o.add("userPicIds", pics);
        o.add("topPostedSetList", new JsonArray());
        o.add("topUserPicIds", new JsonArray());
        return Reply.json(o);
    }

    /**
     * One topic as the app parses it (RequestBuilder.parseTopic with details and its newest card:
     * postedTitle and the poster's userName, empty while the topic has no card).
     */
    JsonObject describe(TopicStore.Topic t, Account viewer) {
        JsonObject o = new JsonObject();
        List<CardStore.Card> posted = cards.ofTopic(t.topicId);
        java.util.Set<String> users = new java.util.LinkedHashSet<>(t.followers());
        for (CardStore.Card c : posted) {
            users.add(c.ownerId);
        }
        o.addProperty("topicId", Long.parseLong(t.topicId));
        o.addProperty("title", t.title);
        o.addProperty("intro", t.intro);
        o.addProperty("picId", "");
        o.addProperty("picIdMD5", "");
        o.addProperty("showPicId", "");
        o.addProperty("showPicIdMD5", "");
        o.addProperty("userCount", users.size());
        o.addProperty("postedCount", posted.size());
        synchronized (t) {
            o.addProperty("browseCount", t.browseCount);
            o.addProperty("isFocus", viewer != null && t.followers.contains(viewer.userID) ? 1 : 0);
        }
        o.addProperty("socialCount", 0);
        Account poster = posted.isEmpty() ? null : accounts.byId(posted.get(0).ownerId);
        o.addProperty("postedTitle", posted.isEmpty() ? "" : posted.get(0).title());
        o.addProperty("userName", poster == null ? "" : poster.userName());
        return o;
    }

    /** live/getTopicBanner.do: the banners kept for the topic page. */
    private Reply banners(Request req) {
        JsonObject o = Reply.ok(req);
        o.add("liveBannerList", BannerHandlers.list(banners, BannerStore.TOPIC));
        return Reply.json(o);
    }

    /** cancelTopic.do: the caller stops following the topic. */
    private Reply cancel(Request req) {
        TopicStore.Topic t = topics.get(req.str("topicId"));
        if (t == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such topic");
        }
        topics.unfollow(t, req.user().userID);
        return Reply.json(Reply.ok(req));
    }

    /** topic.do: the caller follows the topic. */
    private Reply follow(Request req) {
        TopicStore.Topic t = topics.get(req.str("topicId"));
        if (t == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such topic");
        }
        topics.follow(t, req.user().userID);
        return Reply.json(Reply.ok(req));
    }

    /** myTopicDataic.do: a page (offset, count) of the topics the caller follows (MyTopicDataInfo). */
    private Reply followed(Request req) {
        int offset = CardHandlers.intOf(req.str("offset"), 0);
        int count = CardHandlers.intOf(req.str("count"), 20);
        JsonArray data = new JsonArray();
        int i = 0;
        for (TopicStore.Topic t : topics.all()) {
            if (!t.followers().contains(req.user().userID) || i++ < offset || data.size() >= count) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("topicId", t.topicId);
            o.addProperty("title", t.title);
            synchronized (t) {
                o.addProperty("browseCounts", t.browseCount);
            }
            o.addProperty("iconMD5", "");
            o.addProperty("isShowRedIcon", 0);
            data.add(o);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("isShowTitleRedIcon", 0);
        o.add("data", data);
        return Reply.json(o);
    }

    /** isCollectTopic.do: isCollect 1 when the caller follows the topic, else 0. */
    private Reply isFollowed(Request req) {
        TopicStore.Topic t = topics.get(req.str("topicId"));
        if (t == null) {
            return Reply.fail(req, Reply.NOT_FOUND, "no such topic");
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("isCollect", t.followers().contains(req.user().userID) ? 1 : 0);
        return Reply.json(o);
    }
}
