// Stand-in for the app's backend (stubs/server): CardHandlers.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's backend: the community's cards. Post a card
 * (posted/create.do, funcID 20100), the feeds (queryCommunity.do,
 * queryGetPostedSetForType.do, query/hotOrNew.do), a card's detail
 * (query/postedDetail.do, 21500) and the reactions to it: browse (20600), like
 * (posted/enjoy.do, 20400; a second like answers 100), collect and uncollect
 * (20320, 20520), share (20720), report (20500), delete (the owner only), and
 * who liked it (query/enjoyUser.do, 21900), and its comments: comment or reply
 * (posted/comment.do, 20300), delete (comment/delete.do, 22000: the comment's
 * author or the card's owner) and report (comment/accuse.do, 20101). Every list
 * is read from CardStore. Its author continues a card (posted/add.do, 20200),
 * sets who may share it (posted/modify.do, 20120) and hides it from others
 * (posted/hidePostedSet.do, 20430: type 0 hides, 1 shows); a user's own cards
 * (query/dynamicUser.do, 21100), comments (query/dynamicActor.do, 21200) and
 * collected cards (query/collect.do, 20420).
 */
final class CardHandlers {

    /** The answer to a like the user gave before (LikeResponseHandler). */
    static final int ENJOYED_BEFORE = 100;

    private final CardStore cards;
    private final AccountStore accounts;
    private final TopicStore topics;
    private final PhotoStore photos;

    CardHandlers(Server server) {
        this.cards = server.cards;
        this.accounts = server.accounts;
        this.topics = server.topics;
        this.photos = server.photos;
    }

    /** Pictures uploaded under these names become the caller's (read back by their md5), as createSocial keeps them. */
    private void claim(Request req, List<String> names) {
        for (String name : names) {
            photos.claimPending(req.user().userID, name);
        }
    }

    static void register(Server server) {
        CardHandlers h = new CardHandlers(server);
        server.route("posted/create.do", true, h::create);
        server.route("queryCommunity.do", true, h::community);
        server.route("queryGetPostedSetForType.do", true, h::postedList);
        server.route("query/hotOrNew.do", true, h::postedList);
        server.route("query/postedDetail.do", true, h::detail);
        server.route("posted/browse.do", true, h::browse);
        server.route("posted/enjoy.do", true, h::enjoy);
        server.route("posted/collect.do", true, h::collect);
        server.route("posted/uncollect.do", true, h::uncollect);
        server.route("posted/share.do", true, h::share);
        server.route("posted/accuse.do", true, h::accuse);
        server.route("posted/delete.do", true, h::delete);
        server.route("query/enjoyUser.do", true, h::enjoyUsers);
        server.route("posted/comment.do", true, h::comment);
        server.route("comment/delete.do", true, h::deleteComment);
        server.route("comment/accuse.do", true, h::accuseComment);
        server.route("posted/add.do", true, h::add);
        server.route("posted/modify.do", true, h::modify);
        server.route("posted/hidePostedSet.do", true, h::hide);
        server.route("query/collect.do", true, h::collected);
        server.route("query/dynamicUser.do", true, h::userCards);
        server.route("query/dynamicActor.do", true, h::userComments);
    }

    // ---- posting ----

    /** posted/create.do: title, content, channelId, shareAuth, picIds (upload names, claimed), picIdsMD5, topicIds. */
    private Reply create(Request req) {
        String title = req.str("title").trim();
        String content = req.str("content").trim();
        if (title.isEmpty() && content.isEmpty() && strings(req, "picIds").size() == 0) {
            return Reply.fail(req, Reply.BAD_REQUEST, "a card needs a title, text or a picture");
        }
        claim(req, strings(req, "picIds"));
        CardStore.Card c = cards.create(req.user().userID);
        Server.notices().posted(req.user().userID);
        synchronized (c) {
            c.title = title;
            c.content = content;
            c.picLength = req.str("picLength");
            if (!req.str("channelId").isEmpty()) {
                c.channelId = req.str("channelId");
            }
            c.shareAuth = !"0".equals(req.str("shareAuth"));
            c.picIds.addAll(strings(req, "picIds"));
            c.picIdsMD5.addAll(strings(req, "picIdsMD5"));
            for (String id : strings(req, "topicIds")) {
                if (topics.get(id) != null) {
                    c.topicIds.add(id);
                }
            }
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("postedSetId", c.postedSetId);
        o.addProperty("postedId", c.postedId);
        return Reply.json(o);
    }

    // ---- feeds ----

    /** queryCommunity.do: the newest cards as the recommended list, then the rest under the recommended topic. */
    private Reply community(Request req) {
        List<CardStore.Card> all = shown(cards.all(), req.user());
        JsonArray recommend = new JsonArray();
        JsonArray topicPosted = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            (i < 3 ? recommend : topicPosted).add(bean(all.get(i), req.user()));
        }
        JsonObject o = Reply.ok(req);
        o.add("recommendList", recommend);
        JsonObject topic = new JsonObject();
        topic.add("topicPostedList", topicPosted);
        o.add("recommendTopic", topic);
        o.add("moreHotTopics", new JsonArray());
        o.add("attendChatTutorList", new JsonArray());
        return Reply.json(o);
    }

    /**
     * queryGetPostedSetForType.do, query/hotOrNew.do: a page (offset, count) of the cards, newest
     * first, with their authors' pictures (userPicIds), after no recommended card (recommendList,
     * recommendPicIds), as RequestBuilder.parseRecommendAndPostedCards reads hotOrNew's reply.
     */
    private Reply postedList(Request req) {
        List<CardStore.Card> all = shown(cards.all(), req.user());
        int offset = intOf(req.str("offset"), 0);
        int count = intOf(req.str("count"), 20);
        JsonArray list = new JsonArray();
        JsonArray pics = new JsonArray();
        JsonArray md5s = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && list.size() < count; i++) {
            JsonObject b = bean(all.get(i), req.user());
            list.add(b);
            pics.add(b.get("userPicId"));
            md5s.add(b.get("userPicIdMD5"));
        }
        JsonObject o = Reply.ok(req);
        o.add("postedList", list);
        o.add("userPicIds", pics);
        o.add("userPicIdsMD5", md5s);
        o.add("recommendList", new JsonArray());
        o.add("recommendPicIds", new JsonArray());
        o.addProperty("length", list.size());
        return Reply.json(o);
    }

    /** The cards the viewer may see: all but those their owners hid from others. */
    private static List<CardStore.Card> shown(List<CardStore.Card> list, Account viewer) {
        List<CardStore.Card> out = new java.util.ArrayList<>();
        for (CardStore.Card c : list) {
            if (!c.hidden() || c.ownerId.equals(viewer.userID)) {
                out.add(c);
            }
        }
        return out;
    }

    /** One card as the feeds list it (PostCardInfo.PostedListBean). */
    JsonObject bean(CardStore.Card c, Account viewer) {
        JsonObject b = new JsonObject();
        Account owner = accounts.byId(c.ownerId);
        synchronized (c) {
            b.addProperty("postedSetId", c.postedSetId);
            b.addProperty("postedId", c.postedId);
            b.addProperty("channelId", c.channelId);
            b.addProperty("channelName", "");
            b.addProperty("distance", "");
            b.addProperty("postedTime", time(c.time));
            b.addProperty("postedTitle", c.title);
            b.addProperty("content", c.content);
            b.add("picIds", array(c.picIds));
            b.add("picIdsMD5", array(c.picIdsMD5));
            b.addProperty("enjoyNum", c.enjoyers.size());
            b.addProperty("commentNum", c.comments().size());
            b.addProperty("browseNum", c.browseNum);
            b.addProperty("type", 0);
            b.add("topicIds", array(c.topicIds));
            JsonArray names = new JsonArray();
            for (String id : c.topicIds) {
                TopicStore.Topic t = topics.get(id);
                names.add(t == null ? "" : t.title);
            }
            b.add("topicNames", names);
            b.addProperty("postedNum", 1 + c.more.size());
            b.addProperty("isHide", c.hidden ? 1 : 0);
            b.addProperty("shareAuth", c.shareAuth ? 1 : 0);
            b.addProperty("isPostedSetFocus", viewer != null && c.collectors.contains(viewer.userID) ? 1 : 0);
            b.addProperty("isEnjoy", viewer != null && c.enjoyers.contains(viewer.userID) ? 1 : 0);
        }
        b.addProperty("userId", c.ownerId);
        b.addProperty("userName", owner == null ? "" : owner.userName);
        b.addProperty("userAttribute", "");
        b.addProperty("userAge", "");
        b.addProperty("userStatus", 0);
        b.addProperty("isVip", "0");
        b.addProperty("isMember", 0);
        b.addProperty("userPicId", owner == null ? "" : owner.coverPid);
        b.addProperty("userPicIdMD5", owner == null ? "" : owner.coverMd5);
        return b;
    }

    // ---- one card ----

    /** query/postedDetail.do: the card, its post, likers and state for the caller (CardInfoLoadTask). */
    private Reply detail(Request req) {
        CardStore.Card c = cards.get(req.str("postedSetId"));
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist");
        }
        Account owner = accounts.byId(c.ownerId);
        Account me = req.user();
        JsonObject o = Reply.ok(req);
        o.addProperty("puserId", c.ownerId);
        o.addProperty("puserName", owner == null ? "" : owner.userName);
        o.addProperty("puserAttribute", "");
        o.addProperty("puserPicId", owner == null ? "" : owner.coverPid);
        o.addProperty("puserPicIdMD5", owner == null ? "" : owner.coverMd5);
        o.addProperty("isVip", 0);
        o.addProperty("userStatus", 0);
        synchronized (c) {
            // The rows of the card are its post, then its comments; a page is offset, count of them.
            List<CardStore.Comment> comments = c.comments();
            int postCount = 1 + c.more.size();
            int offset = Math.max(0, intOf(req.str("offset"), 0));
            int count = intOf(req.str("count"), 20);
            JsonArray posts = new JsonArray();
            JsonObject post = new JsonObject();
            post.addProperty("isMain", "1");
            post.addProperty("postedId", c.postedId);
            post.addProperty("distance", "");
            post.addProperty("postedTime", time(c.time));
            post.addProperty("content", c.content);
            post.add("picIdList", array(c.picIds));
            post.add("picIdListMD5", array(c.picIdsMD5));
            if (offset == 0) {
                posts.add(post);
            }
            for (int i = 0; i < c.more.size(); i++) {
                if (i + 1 < offset || i + 1 >= offset + count) {
                    continue;
                }
                CardStore.Post p = c.more.get(i);
                JsonObject more = new JsonObject();
                more.addProperty("isMain", "0");
                more.addProperty("postedId", p.postedId);
                more.addProperty("distance", "");
                more.addProperty("postedTime", time(p.time));
                more.addProperty("content", p.content);
                more.add("picIdList", array(p.picIds));
                more.add("picIdListMD5", array(p.picIdsMD5));
                posts.add(more);
            }
            o.add("postedList", posts);
            JsonArray commentList = new JsonArray();
            JsonArray commentPics = new JsonArray();
            JsonArray commentPicsMd5 = new JsonArray();
            for (int i = Math.max(0, offset - postCount); i < comments.size() && i < offset - postCount + count; i++) {
                CardStore.Comment m = comments.get(i);
                commentList.add(commentBean(c, m, i + 1));
                Account a = accounts.byId(m.userId);
                commentPics.add(a == null || m.anonymous ? "" : a.coverPid);
                commentPicsMd5.add(a == null || m.anonymous ? "" : a.coverMd5);
            }
            o.add("commentList", commentList);
            o.add("commentPicUserList", commentPics);
            o.add("commentPicUserListMD5", commentPicsMd5);
            JsonArray enjoyers = new JsonArray();
            JsonArray enjoyerPics = new JsonArray();
            for (String id : c.enjoyers) {
                JsonObject e = new JsonObject();
                e.addProperty("userId", id);
                enjoyers.add(e);
                Account a = accounts.byId(id);
                enjoyerPics.add(a == null ? "" : a.coverPid);
            }
            o.add("enjoyerList", enjoyers);
            o.add("enjoyPicUserIds", enjoyerPics);
            o.addProperty("channelId", c.channelId);
            o.addProperty("channelName", "");
            o.addProperty("postedTitle", c.title);
            o.addProperty("commentNum", comments.size());
            o.addProperty("enjoyNum", c.enjoyers.size());
            o.addProperty("total", postCount + comments.size());
            o.addProperty("isHide", c.hidden);
            o.addProperty("isEnjoy", c.enjoyers.contains(me.userID) ? 1 : 0);
            o.addProperty("shareURL", Server.baseUrl() + "/h5/post/share.html?postedSetId=" + c.postedSetId);
            o.addProperty("shareAuth", c.shareAuth ? "1" : "0");
            o.addProperty("shareContent", c.content);
            o.addProperty("sharePicURL", "");
            o.addProperty("isPostedSetFocus", c.collectors.contains(me.userID) ? "1" : "0");
            o.add("allPicIdList", array(c.picIds));
            o.add("allPicIdListMD5", array(c.picIdsMD5));
            JsonArray topicList = new JsonArray();
            for (String id : c.topicIds) {
                TopicStore.Topic t = topics.get(id);
                JsonObject to = new JsonObject();
                to.addProperty("topicId", Long.parseLong(id));
                to.addProperty("title", t.title);
                topicList.add(to);
            }
            o.add("topicList", topicList);
        }
        return Reply.json(o);
    }

    private CardStore.Card card(Request req) {
        return cards.get(req.str("postedSetId"));
    }

    private Reply browse(Request req) {
        CardStore.Card c = card(req);
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist");
        }
        cards.browse(c);
        return Reply.json(Reply.ok(req));
    }

    private Reply enjoy(Request req) {
        CardStore.Card c = card(req);
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist");
        }
        if (!cards.enjoy(c, req.user().userID)) {
            return Reply.fail(req, ENJOYED_BEFORE, "you liked this card already");
        }
        Server.notices().remind(c.ownerId, req.user().userID, 3, c.postedSetId, c.title(), "", "");
        return Reply.json(Reply.ok(req));
    }

    private Reply collect(Request req) {
        CardStore.Card c = card(req);
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist");
        }
        cards.collect(c, req.user().userID);
        return Reply.json(Reply.ok(req));
    }

    private Reply uncollect(Request req) {
        CardStore.Card c = card(req);
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist");
        }
        cards.uncollect(c, req.user().userID);
        return Reply.json(Reply.ok(req));
    }

    private Reply share(Request req) {
        CardStore.Card c = card(req);
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist");
        }
        cards.share(c);
        return Reply.json(Reply.ok(req));
    }

    private Reply accuse(Request req) {
        CardStore.Card c = card(req);
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist");
        }
        cards.accuse(c, req.user().userID, req.first("reason", "type", "content"));
        return Reply.json(Reply.ok(req));
    }

    private Reply delete(Request req) {
        CardStore.Card c = card(req);
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist");
        }
        if (!c.ownerId.equals(req.user().userID)) {
            return Reply.fail(req, Reply.BAD_REQUEST, "only the author can delete a card");
        }
        cards.delete(c);
        return Reply.json(Reply.ok(req));
    }

    // ---- comments ----

    /** One comment as CardInfoLoadTask reads it; floor counts from 1 over the card's comments. */
    private JsonObject commentBean(CardStore.Card c, CardStore.Comment m, int floor) {
        Account a = accounts.byId(m.userId);
        JsonObject j = new JsonObject();
        j.addProperty("commentId", m.commentId);
        j.addProperty("commentUserId", m.userId);
        j.addProperty("commentUserName", a == null ? "" : a.userName);
        j.addProperty("commentUserAttribute", "");
        j.addProperty("commentUserIsVip", 0);
        j.addProperty("commentUserIsMember", 0);
        j.addProperty("commentUserIsMaxVip", 0);
        j.addProperty("commentUserMemberLevel", 0);
        j.addProperty("distance", "");
        j.addProperty("commentTime", time(m.time));
        j.addProperty("content", m.content);
        j.add("picIdList", array(m.picIds));
        j.add("picIdListMD5", array(m.picIdsMD5));
        CardStore.Comment r = m.replyTo;
        Account ra = r == null ? null : accounts.byId(r.userId);
        j.addProperty("replyUserId", r == null ? "" : r.userId);
        j.addProperty("replyUserName", ra == null ? "" : ra.userName);
        j.addProperty("replyContent", r == null || r.deleted() ? "" : r.content);
        j.addProperty("replayCommentId", r == null ? "" : r.commentId);
        j.addProperty("isAnonymous", m.anonymous ? 1 : 0);
        j.addProperty("replyIsAnonymous", r != null && r.anonymous ? 1 : 0);
        j.addProperty("floor", floor);
        j.addProperty("isPostedOwner", c.ownerId.equals(m.userId) ? "1" : "0");
        return j;
    }

    /** posted/comment.do: postedSetId, commentId (the comment answered, or empty), content, picIds, isAnonymous. */
    private Reply comment(Request req) {
        CardStore.Card c = card(req);
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist");
        }
        String content = req.str("content").trim();
        List<String> pics = strings(req, "picIds");
        if (content.isEmpty() && pics.isEmpty()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "a comment needs text or a picture");
        }
        CardStore.Comment m = cards.comment(c, req.user().userID, content, req.str("commentId"),
                "1".equals(req.str("isAnonymous")), pics, strings(req, "picIdsMD5"));
        remindOfComment(c, m);
        JsonObject o = Reply.ok(req);
        o.addProperty("total", 1 + c.more().size() + c.comments().size());
        return Reply.json(o);
    }

    /**
     * The notices of a comment: the card's owner gets a comment (2, or 6 when anonymous), the author
     * of the comment answered a reply (4); its floor is the comment's place among the card's comments.
     */
    private void remindOfComment(CardStore.Card c, CardStore.Comment m) {
        String to = m.replyTo == null ? c.ownerId : m.replyTo.userId;
        int type = m.replyTo != null ? 4 : m.anonymous ? 6 : 2;
        NoticeStore.Reminder r = Server.notices().remind(to, m.userId, type, c.postedSetId, c.title(), m.content,
                m.commentId);
        if (r != null) {
            r.position = c.comments().indexOf(m) + 1;
        }
    }

    /** comment/delete.do: the comment's author or the card's owner removes it. */
    private Reply deleteComment(Request req) {
        CardStore.Card c = card(req);
        CardStore.Comment m = c == null ? null : c.comment(req.str("commentId"));
        if (m == null) {
            return Reply.fail(req, 99, "this comment does not exist");
        }
        String me = req.user().userID;
        if (!m.userId.equals(me) && !c.ownerId.equals(me)) {
            return Reply.fail(req, Reply.BAD_REQUEST, "only its author or the card's owner can delete a comment");
        }
        cards.deleteComment(c, m);
        return Reply.json(Reply.ok(req));
    }

    /** comment/accuse.do: a report of the comment by the caller. */
    private Reply accuseComment(Request req) {
        CardStore.Card c = card(req);
        CardStore.Comment m = c == null ? null : c.comment(req.str("commentId"));
        if (m == null) {
            return Reply.fail(req, 99, "this comment does not exist");
        }
        cards.accuseComment(c, m, req.user().userID);
        return Reply.json(Reply.ok(req));
    }

    // ---- the author's own card ----

    /** The card of the request when the caller owns it, else null. */
    private CardStore.Card own(Request req) {
        CardStore.Card c = card(req);
        return c != null && c.ownerId.equals(req.user().userID) ? c : null;
    }

    /** posted/add.do: the author continues the card with another post (content, picIds). */
    private Reply add(Request req) {
        CardStore.Card c = own(req);
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist or is not yours");
        }
        String content = req.str("content").trim();
        List<String> pics = strings(req, "picIds");
        if (content.isEmpty() && pics.isEmpty()) {
            return Reply.fail(req, Reply.BAD_REQUEST, "a post needs text or a picture");
        }
        claim(req, pics);
        cards.add(c, content, pics, strings(req, "picIdsMD5"));
        return Reply.json(Reply.ok(req));
    }

    /** posted/modify.do: whether others may share the card (shareAuth "1" or "0"). */
    private Reply modify(Request req) {
        CardStore.Card c = own(req);
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist or is not yours");
        }
        cards.setShareAuth(c, "1".equals(req.str("shareAuth")));
        return Reply.json(Reply.ok(req));
    }

    /** posted/hidePostedSet.do: type "0" hides the card from others, "1" shows it again. */
    private Reply hide(Request req) {
        CardStore.Card c = own(req);
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist or is not yours");
        }
        cards.hide(c, "0".equals(req.str("type")));
        return Reply.json(Reply.ok(req));
    }

    /** query/collect.do: a page of the caller's collected cards, with their authors' pictures. */
    private Reply collected(Request req) {
        List<CardStore.Card> list = shown(cards.collectedBy(req.user().userID), req.user());
        int offset = intOf(req.str("offset"), 0);
        int count = intOf(req.str("count"), 20);
        JsonArray page = new JsonArray();
        JsonArray pics = new JsonArray();
        JsonArray md5s = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && page.size() < count; i++) {
            JsonObject b = bean(list.get(i), req.user());
            page.add(b);
            pics.add(b.get("userPicId"));
            md5s.add(b.get("userPicIdMD5"));
        }
        JsonObject o = Reply.ok(req);
        o.add("postedSetList", page);
        o.add("userPicIds", pics);
        o.add("userPicIdsMD5", md5s);
        return Reply.json(o);
    }

    /** query/dynamicUser.do: a page of one user's cards (dynamicUserId); others see only the shown ones. */
    private Reply userCards(Request req) {
        String userId = req.str("dynamicUserId").isEmpty() ? req.user().userID : req.str("dynamicUserId");
        List<CardStore.Card> list = shown(cards.ownedBy(userId), req.user());
        int offset = intOf(req.str("offset"), 0);
        int count = intOf(req.str("count"), 20);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && page.size() < count; i++) {
            JsonObject b = bean(list.get(i), req.user());
            b.addProperty("type", 1); // a card of the list's own user (DynamicListCAdapter's common card)
            b.addProperty("isMaxVip", 0); // the user fields another's list reads (parseDynamicCards' parseCommonUser)
            b.addProperty("memberLevel", 0);
            page.add(b);
        }
        JsonObject o = Reply.ok(req);
        o.add("dynamicList", page);
        return Reply.json(o);
    }

    /**
     * query/dynamicActor.do: a page of one user's comments (dynamicUserId), newest first, each as
     * the card it is on with the comment's text and time (DynamicListCAdapter's comment item, type 2).
     */
    private Reply userComments(Request req) {
        String userId = req.str("dynamicUserId").isEmpty() ? req.user().userID : req.str("dynamicUserId");
        List<JsonObject> all = new java.util.ArrayList<>();
        List<Long> times = new java.util.ArrayList<>();
        for (CardStore.Card c : shown(cards.all(), req.user())) {
            for (CardStore.Comment m : c.comments()) {
                if (!m.userId.equals(userId)) {
                    continue;
                }
                JsonObject b = bean(c, req.user());
                Account owner = accounts.byId(c.ownerId);
                b.addProperty("type", 2);
                b.addProperty("commentId", m.commentId);
                b.addProperty("content", m.content);
                b.addProperty("postedTime", time(m.time));
                b.addProperty("headPicIdMD5", owner == null ? "" : owner.coverMd5);
                int at = 0;
                while (at < times.size() && times.get(at) > m.time) {
                    at++;
                }
                times.add(at, m.time);
                all.add(at, b);
            }
        }
        int offset = intOf(req.str("offset"), 0);
        int count = intOf(req.str("count"), 20);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && page.size() < count; i++) {
            page.add(all.get(i));
        }
        JsonObject o = Reply.ok(req);
        o.add("dynamicList", page);
        return Reply.json(o);
    }

    /** query/enjoyUser.do: a page of the users who liked the card (RequestBuilder.parseDataItemList). */
    private Reply enjoyUsers(Request req) {
        CardStore.Card c = card(req);
        if (c == null) {
            return Reply.fail(req, 99, "this card does not exist");
        }
        int offset = intOf(req.str("offset"), 0);
        int count = intOf(req.str("count"), 20);
        JsonArray list = new JsonArray();
        JsonArray pics = new JsonArray();
        JsonArray md5s = new JsonArray();
        int i = 0;
        for (String id : c.enjoyers()) {
            if (i++ < offset || list.size() >= count) {
                continue;
            }
            Account a = accounts.byId(id);
            if (a == null) {
                continue;
            }
            JsonObject p = new JsonObject();
            p.addProperty("userID", a.userID);
            p.addProperty("status", a.status.isEmpty() ? "0" : a.status);
            p.addProperty("userName", a.userName);
            p.addProperty("sexual", String.valueOf(a.sexual));
            p.addProperty("age", "");
            p.addProperty("birthday", a.birthday);
            p.addProperty("constellation", "");
            p.addProperty("sign", a.sign);
            p.addProperty("distanceDesc", "");
            p.addProperty("latestTime", "");
            p.addProperty("focusNum", "0");
            p.addProperty("commonFlagCount", "0");
            p.addProperty("followNum", a.following.size());
            list.add(p);
            pics.add(a.coverPid);
            md5s.add(a.coverMd5);
        }
        JsonObject o = Reply.ok(req);
        o.addProperty("length", String.valueOf(list.size()));
        o.add("list", list);
        o.add("listPic", pics);
        o.add("listPicMD5", md5s);
        return Reply.json(o);
    }

    // ---- helpers ----

    /** A parameter that is a JSON array (or its text) as strings. */
    static List<String> strings(Request req, String name) {
        List<String> out = new java.util.ArrayList<>();
        JsonElement e = req.params != null && req.params.has(name) ? req.params.get(name) : null;
        if (e != null && e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
            e = JsonParser.parseString(e.getAsString());
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull() && !x.getAsString().isEmpty()) {
                    out.add(x.getAsString());
                }
            }
        }
        return out;
    }

    static JsonArray array(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static int intOf(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
    }
}
