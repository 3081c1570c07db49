package backend;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.common.utils.EasyAES;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Games area of the backend stand-in: home feed and tabs, welfare game lists, categories, search,
 * game detail, gifts, coupons, benefits and challenges, guides and messages. Seed: its lists in seed.json.
 * Member keys shared with the account area: "gifts", "coupons" (claimed items) and "played" (game ids).
 */
class GameArea {
    private static final String[] KEYS = {"home_modules", "welfare_top_images", "game_extras", "game_gifts",
            "benefit_categories", "game_benefits", "strategys"};
    private static final int CHALLENGE = 1450;
    private final Backend backend;
    private final Store store;
    private final Map<String, byte[]> uploads = new HashMap<>();

    GameArea(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
        for (String key : KEYS) fix(store.seed.get(key));

        backend.on("home/index", call -> {
            JSONArray modules = new JSONArray();
            for (JSONObject m : all("home_modules", x -> true)) {
                JSONObject out = m.clone();
                if (m.containsKey("welfare_type")) out.put("items", welfareGames(call.member(), m.getIntValue("welfare_type")));
                modules.add(out);
            }
            return JSONObject.of("module_list", modules, "search_words", store.list("home_search_words"));
        });
        backend.on("home/recommend/top_list", call -> store.list("home_tabs"));
        backend.on("home/recommend/game_list", call -> {
            JSONObject tab = store.get("home_tabs", "id", call.str("id"));
            List<JSONObject> games = all("games", g -> true);
            switch (tab.getIntValue("type")) {
                case 2: games.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("id")).reversed()); break;
                case 3:
                    games.removeIf(g -> !g.getJSONArray("business_labels").contains("0.1折"));
                    games.sort(Comparator.comparingDouble(g -> g.getDoubleValue("discount")));
                    break;
                case 4: games.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("online_users")).reversed()); break;
                default: games = byIds(tab.getJSONArray("game_ids"));
            }
            return Store.page(cards(games), call.num("page", 1), call.num("page_size", 20));
        });
        backend.on("home/welfare_game_list", call -> {
            int type = call.num("type", 1);
            return JSONObject.of("top_image", store.seed.getJSONObject("welfare_top_images").getString(String.valueOf(type)),
                    "list", welfareGames(call.member(), type));
        });
        backend.on("home/welfare/first_recharge_award", call -> {
            JSONObject member = call.login();
            JSONObject w = claimWelfare(member, call);
            credit(member, "balance", w.getString("amount"), game(w.get("game_id")).getString("name") + w.getString("title"));
            call.say("领取成功");
            return JSONObject.of("title", w.getString("title"), "msg", "已发放至【我的-余额】");
        });
        backend.on("home/welfare/regular_award", call -> {
            JSONObject member = call.login();
            JSONObject w = claimWelfare(member, call);
            JSONObject coupon = coupon(w.getIntValue("game_id"), w.getString("amount") + "元代金券", w.getString("amount"),
                    w.getString("mini_recharge"), w.getIntValue("valid_days"), "<p>仅限本游戏使用</p>");
            coupon.put("benefit_id", w.get("benefit_id"));
            mine(member, "coupons").add(coupon);
            call.say("领取成功");
            return JSONObject.of("title", coupon.getString("name"), "msg", "已放入【我的代金券】，领取后" + w.get("valid_days") + "天内有效");
        });
        backend.on("home/welfare/regular_awarded_list", call -> {
            JSONArray list = new JSONArray();
            for (Object o : mine(call.login(), "coupons")) {
                JSONObject c = (JSONObject) o;
                if (!c.containsKey("benefit_id")) continue;
                list.add(JSONObject.of("amount", c.getString("amount"), "use_threshold", threshold(c.getString("mini_recharge")),
                        "status", c.get("status"), "game_name", c.get("game_name"), "game_id", c.get("game_id"))
                        .fluentPut("valid_day", "有效期至" + date("yyyy-MM-dd", c.getLongValue("end_time"))));
            }
            return list;
        });

        backend.on("category/list", call -> store.list("categories"));
        backend.on("category/game_list", call -> JSONObject.of("list", Store.page(
                cards(all("games", g -> g.getString("category_id").equals(call.str("id")))), call.num("page", 1), call.num("page_size", 50))));
        backend.on("search/hot_game", call -> {
            List<JSONObject> games = all("games", g -> true);
            games.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("online_users")).reversed());
            return cards(games.subList(0, Math.min(6, games.size())));
        });
        backend.on("search/search_word", call -> {
            String word = call.str("word").trim();
            return cards(all("games", g -> !word.isEmpty() && (g.getString("name").contains(word)
                    || g.getString("label_text").contains(word) || g.getJSONArray("business_labels").contains(word))));
        });

        backend.on("game/custom_detail", call -> base(played(call)));
        backend.on("game/detail", call -> {
            JSONObject g = played(call);
            JSONObject member = call.member();
            int id = g.getIntValue("id");
            JSONObject d = base(g);
            JSONArray challenges = new JSONArray(), benefitRows = new JSONArray(), rules = new JSONArray(), news = new JSONArray(), guides = new JSONArray();
            for (JSONObject b : all("game_benefits", b -> b.getIntValue("game_id") == id && b.getIntValue("category_id") == CHALLENGE)) challenges.add(benefit(member, b));
            for (JSONObject c : all("benefit_categories", c -> true)) {
                List<String> names = new ArrayList<>();
                for (JSONObject b : benefits(id, c)) names.add(b.getString("award_name"));
                if (!names.isEmpty()) benefitRows.add(JSONObject.of("title", c.get("category_name"), "award_title", String.join("、", names),
                        "icon", c.get("icon"), "recharge_tag", c.get("recharge_tag"), "category_id", c.get("category_id")));
            }
            int total = 0;
            for (JSONObject r : all("game_award_rules", r -> r.getIntValue("game_id") == id)) {
                rules.add(r.clone().fluentPut("status", has(member, "award_rules_claimed", r.get("id")) ? 1 : 0));
                total += r.getIntValue("score");
            }
            for (JSONObject m : gameNews(id)) news.add(JSONObject.of("id", m.get("id"), "title", m.get("title"), "format_time", m.get("time"),
                    "is_read", has(member, "messages_read", m.get("id")) ? 1 : 0));
            for (JSONObject s : guides(id)) guides.add(guide(member, s));
            d.put("challenge_list", challenges);
            d.put("benefit_list", benefitRows);
            d.put("award_rules", rules);
            d.put("award_total_score", total);
            d.put("news", news);
            d.put("strategys", guides);
            d.put("pack_num", String.valueOf(all("game_gifts", x -> x.getIntValue("game_id") == id).size()));
            d.put("coupon_num", String.valueOf(all("game_coupons", x -> x.getIntValue("game_id") == id).size()));
            return d;
        });
        backend.on("game/receive_award", call -> {
            JSONObject member = call.login();
            JSONObject rule = store.get("game_award_rules", "id", call.str("rule_id"));
            if (has(member, "award_rules_claimed", rule.get("id"))) throw new Fail(400, "您已领取过该奖励");
            if (member.getIntValue("vip_level") < rule.getIntValue("vip_level"))
                throw new Fail(1001, "VIP" + rule.get("vip_level") + "及以上可领取", JSONObject.of("vip_level", member.get("vip_level")));
            mine(member, "award_rules_claimed").add(rule.get("id"));
            credit(member, "score", rule.getString("score"), game(rule.get("game_id")).getString("name") + "：" + rule.getString("title"));
            return JSONObject.of("score", rule.get("score"));
        });
        backend.on("game/game_list", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject g : all("games", g -> true)) {
                JSONArray rules = new JSONArray();
                int total = 0;
                for (JSONObject r : all("game_award_rules", r -> r.getString("game_id").equals(g.getString("id")))) {
                    rules.add(JSONObject.of("title", r.get("title"), "score", r.get("score")));
                    total += r.getIntValue("score");
                }
                if (!rules.isEmpty()) list.add(card(g).fluentPut("rules", rules).fluentPut("score", total));
            }
            return JSONObject.of("list", Store.page(list, call.num("page", 1), 10));
        });
        backend.on("game/news/list", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : gameNews(call.num("game_id", 0))) list.add(message(call.member(), m));
            return Store.page(list, call.num("page", 1), call.num("page_size", 10));
        });

        backend.on("game_coupon_pack/pack_list", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject g : all("game_gifts", g -> g.getString("game_id").equals(call.str("game_id"))))
                list.add(g.clone().fluentPut("claimed_status", myGift(call.member(), g) == null ? 0 : 1));
            return list;
        });
        backend.on("game_coupon_pack/pack_detail", call -> {
            JSONObject g = store.get("game_gifts", "id", call.str("id"));
            JSONObject mine = myGift(call.member(), g);
            return g.clone().fluentPut("draw_status", mine == null ? 0 : 1).fluentPut("pack_code", mine == null ? "" : mine.get("code"));
        });
        backend.on("game_coupon_pack/draw_pack", call -> {
            JSONObject member = call.login();
            JSONObject g = store.get("game_gifts", "id", call.str("id"));
            if (myGift(member, g) != null) throw new Fail(400, "您已领取过该礼包");
            if (member.getIntValue("vip_level") < g.getIntValue("vip_level")) throw new Fail(400, "VIP" + g.get("vip_level") + "及以上可领取");
            if (now() > g.getLongValue("valid_end")) throw new Fail(400, "礼包已过期");
            take(g, "stock", "礼包已领完");
            String code = code();
            mine(member, "gifts").add(g.clone().fluentPut("code", code));
            call.say("领取成功");
            return JSONObject.of("code", code);
        });
        backend.on("game_coupon_pack/coupon_list", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : all("game_coupons", c -> c.getString("game_id").equals(call.str("game_id"))))
                list.add(c.clone().fluentPut("claimed_status", myCoupon(call.member(), c) ? 1 : 0));
            return list;
        });
        backend.on("game_coupon_pack/coupon_detail", call -> {
            JSONObject c = store.get("game_coupons", "id", call.str("id"));
            return c.clone().fluentPut("name", c.get("coupon_name")).fluentPut("mini_recharge", c.get("coupon_mini_recharge"))
                    .fluentPut("game_name", game(c.get("game_id")).get("name")).fluentPut("draw_status", myCoupon(call.member(), c) ? 1 : 0);
        });
        backend.on("game_coupon_pack/draw_coupon", call -> {
            JSONObject member = call.login();
            JSONObject c = store.get("game_coupons", "id", call.str("id"));
            if (myCoupon(member, c)) throw new Fail(400, "您已领取过该代金券");
            take(c, "stock", "代金券已领完");
            JSONObject coupon = coupon(c.getIntValue("game_id"), c.getString("coupon_name"), c.getString("coupon_amount"),
                    c.getString("coupon_mini_recharge"), c.getIntValue("valid_day"), c.getString("use_rule"));
            coupon.put("coupon_id", c.get("id"));
            mine(member, "coupons").add(coupon);
            call.say("领取成功");
            return coupon;
        });

        backend.on("benefit/category_list", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : all("benefit_categories", c -> true)) {
                JSONArray items = new JSONArray();
                for (JSONObject b : benefits(call.num("game_id", 0), c)) items.add(benefit(call.member(), b));
                if (!items.isEmpty()) list.add(c.clone().fluentPut("list", items));
            }
            return list;
        });
        backend.on("benefit/detail", call -> benefit(call.member(), store.get("game_benefits", "id", call.str("benefit_id"))));
        backend.on("benefit/join", call -> {
            JSONObject member = call.login();
            JSONObject b = store.get("game_benefits", "id", call.str("benefit_id"));
            JSONObject info = JSONObject.of("title", b.get("award_name"), "msg", "领取条件：" + b.get("rank_name"));
            if (has(member, "benefits_joined", b.get("id"))) throw new Fail(400, "您已报名", info);
            if (now() > b.getLongValue("apply_end_time_timestamp")) throw new Fail(400, "报名已结束", info);
            mine(member, "benefits_joined").add(b.get("id"));
            call.say("报名成功");
            return info;
        });
        backend.on("benefit/award", call -> {
            JSONObject member = call.login();
            JSONObject b = store.get("game_benefits", "id", call.str("benefit_id"));
            JSONObject info = JSONObject.of("title", b.get("award_name"), "msg", "", "role", new JSONArray());
            if (has(member, "benefits_claimed", b.get("id"))) throw new Fail(400, "您已领取过该奖励", info);
            if (now() > b.getLongValue("end_time")) throw new Fail(400, "活动已结束", info);
            JSONObject out = JSONObject.of("award_type", b.get("award_type"), "award_name", b.get("award_name"));
            if (b.getIntValue("category_id") == CHALLENGE) {
                if (!has(member, "benefits_joined", b.get("id"))) throw new Fail(400, "请先报名挑战", info);
                take(b, "remain_num", "奖励名额已领完");
                credit(member, "balance", b.getString("award_value"), b.getString("award_name"));
                out.put("award_type", 1529);
            } else {
                take(b, "award_num", "奖励已领完");
                grant(member, b, out);
            }
            mine(member, "benefits_claimed").add(b.get("id"));
            call.say("领取成功");
            return out;
        });

        backend.on("strategy/strategys", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject s : guides(call.num("game_id", 0))) list.add(guide(call.member(), s));
            return list;
        });
        backend.on("strategy/strategy_info", call -> guide(call.member(), store.get("strategys", "id", call.str("id"))));
        backend.on("strategy/vote", call -> {
            JSONObject member = call.login();
            JSONObject s = store.get("strategys", "id", call.str("strategy_id"));
            JSONArray voters = s.getJSONArray("voters");
            boolean voted = voters.remove(member.get("uid"));
            if (!voted) voters.add(member.get("uid"));
            s.put("vote_num", s.getIntValue("vote_num") + (voted ? -1 : 1));
            call.say(voted ? "已取消点赞" : "点赞成功");
            return JSONObject.of("is_vote", voted ? 0 : 1, "vote_num", s.get("vote_num"));
        });
        backend.on("strategy/submit_comment", call -> {
            JSONObject member = call.login();
            JSONObject s = store.get("strategys", "id", call.str("strategy_id"));
            String content = call.need("content", "请输入评论内容");
            int pid = call.num("pid", 0), replyTo = call.num("reply_member_id", 0);
            JSONObject parent = null;
            for (Object o : s.getJSONArray("comments")) if (((JSONObject) o).getIntValue("id") == pid) parent = (JSONObject) o;
            JSONObject comment = JSONObject.of("id", store.nextId(), "member_id", member.get("uid"), "nickname", member.get("nickname"),
                    "avatar", member.get("avatar"), "vip_img", "").fluentPut("play_time_hour", "0").fluentPut("created", now())
                    .fluentPut("content", content).fluentPut("pid", pid).fluentPut("reply_member_id", replyTo)
                    .fluentPut("reply_nickname", parent == null ? "" : parent.get("nickname"));
            s.getJSONArray("comments").add(comment);
            int to = replyTo != 0 ? replyTo : s.getIntValue("member_id");
            if (to != member.getIntValue("uid")) store.list("messages").add(JSONObject.of("id", store.nextId(), "list", 2, "type", 1,
                    "uid", to, "scene_type", 1101).fluentPut("relation_id", s.get("id")).fluentPut("content", content)
                    .fluentPut("time", date("yyyy-MM-dd HH:mm", now()))
                    .fluentPut("template_fill", "<b>" + member.get("nickname") + "</b> " + (replyTo != 0 ? "回复了你的评论" : "评论了你的攻略")));
            call.say("评论成功");
            return comment;
        });
        backend.on("strategy/submit_strategy", call -> {
            JSONObject member = call.login();
            JSONObject g = game(call.need("game_id", "请选择游戏"));
            JSONObject s = JSONObject.of("id", store.nextId(), "game_id", g.get("id"), "member_id", member.get("uid"),
                    "title", call.need("title", "请输入标题"), "nickname", member.get("nickname"));
            s.fluentPut("avatar", member.get("avatar")).fluentPut("vip", String.valueOf(member.get("vip_level"))).fluentPut("vip_img", "")
                    .fluentPut("play_time_hour", "0").fluentPut("created", now()).fluentPut("vote_num", 0).fluentPut("voters", new JSONArray())
                    .fluentPut("status", 0).fluentPut("is_html", 0).fluentPut("comments", new JSONArray())
                    .fluentPut("content", JSON.parseArray(call.need("content", "请输入内容")));
            store.list("strategys").add(s);
            call.say("提交成功，请等待审核");
            return JSONObject.of("id", s.get("id"));
        });
        // Multipart (file part "file"); the reply is encrypted by hand since raw handlers bypass Backend's.
        backend.onRaw("strategy/upload_file", (exchange, body) -> {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int start = text.indexOf("\r\n\r\n", text.indexOf("name=\"file\""));
            JSONObject reply = JSONObject.of("status_code", 400, "message", "请选择图片", "data", new JSONObject());
            if (text.contains("name=\"file\"") && start > 0) {
                String name = "strategy/uploads/" + store.nextId() + ".jpg";
                uploads.put(name, Arrays.copyOfRange(body, start + 4, text.lastIndexOf("\r\n--")));
                reply = JSONObject.of("status_code", 200, "message", "上传成功", "data", JSONObject.of("url", backend.url() + name));
            }
            Backend.send(exchange, 200, "text/plain", EasyAES.encryptString(reply.toJSONString()).getBytes(StandardCharsets.UTF_8));
        });
        backend.onRaw("strategy/uploads/", (exchange, body) -> {
            byte[] bytes = uploads.get(exchange.getRequestURI().getPath().substring(1));
            Backend.send(exchange, bytes == null ? 404 : 200, "image/jpeg", bytes == null ? new byte[0] : bytes);
        });

        backend.on("message/list", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : messages(call.member(), call.num("type", 1))) list.add(message(call.member(), m));
            return JSONObject.of("list", Store.page(list, call.num("page", 1), 10));
        });
        backend.on("message/read", call -> {
            JSONObject member = call.login();
            JSONObject m = store.get("messages", "id", call.str("id"));
            if (!has(member, "messages_read", m.get("id"))) mine(member, "messages_read").add(m.get("id"));
            return new JSONObject();
        });
        backend.on("message/read_all", call -> {
            JSONObject member = call.login();
            for (JSONObject m : messages(member, call.num("type", 1)))
                if (!has(member, "messages_read", m.get("id"))) mine(member, "messages_read").add(m.get("id"));
            return new JSONObject();
        });
        backend.on("message/unread", call -> {
            JSONObject member = call.login();
            int[] n = new int[4];
            for (int type = 1; type <= 3; type++)
                for (JSONObject m : messages(member, type)) if (!has(member, "messages_read", m.get("id"))) n[type]++;
            return JSONObject.of("official", n[1], "interact", n[2], "system", n[3]);
        });
        backend.on("message/detail", call -> {
            JSONObject m = store.get("messages", "id", call.str("id"));
            JSONObject out = message(call.member(), m);
            JSONArray games = new JSONArray();
            if (out.containsKey("game_info")) games.add(out.get("game_info"));
            return out.fluentPut("game_info", games);
        });
    }

    /** Makes seed times ("x_days": offset from now) absolute and seed paths ("img/...", "video/...") URLs under h5/ (which serves .png). */
    private void fix(Object node) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (String key : new ArrayList<>(o.keySet())) {
                Object v = o.get(key);
                if (key.endsWith("_days")) {
                    o.remove(key);
                    o.put(key.substring(0, key.length() - 5), now() + ((Number) v).longValue() * 86400);
                } else if (v instanceof String) {
                    o.put(key, url((String) v));
                } else {
                    fix(v);
                }
            }
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) fix(v);
        }
    }

    private String url(String s) {
        return s.startsWith("img/") || s.startsWith("video/") ? backend.url() + "h5/" + s : s.replace("src=\"img/", "src=\"" + backend.url() + "h5/img/");
    }

    private List<JSONObject> all(String name, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray list = store.list(name);
        for (int i = 0; i < list.size(); i++) if (test.test(list.getJSONObject(i))) out.add(list.getJSONObject(i));
        return out;
    }

    private JSONObject game(Object id) {
        return store.get("games", "id", id);
    }

    private List<JSONObject> byIds(JSONArray ids) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : ids) out.add(game(id));
        return out;
    }

    /** A game card (GameInfo) with its H5 play address and trial-play 玩豆. */
    private JSONObject card(JSONObject g) {
        return g.clone().fluentPut("play_url", backend.url() + "h5/play/" + g.get("id") + ".html").fluentPut("award", g.get("score"));
    }

    private JSONArray cards(List<JSONObject> games) {
        JSONArray out = new JSONArray();
        for (JSONObject g : games) out.add(card(g));
        return out;
    }

    /** The game of param id; a logged-in member who opens it gets it last (newest) in "played". */
    private JSONObject played(Call call) {
        JSONObject g = game(call.str("id"));
        JSONObject member = call.member();
        if (member != null) {
            JSONArray played = mine(member, "played");
            played.removeIf(id -> String.valueOf(id).equals(g.getString("id")));
            played.add(g.getIntValue("id"));
        }
        return g;
    }

    /** The detail fields shared by game/detail and game/custom_detail. */
    private JSONObject base(JSONObject g) {
        JSONObject d = card(g);
        JSONObject extra = store.find("game_extras", "game_id", g.get("id"));
        if (extra != null) d.putAll(extra);
        d.put("url", backend.url() + "download/" + g.get("id") + ".apk");
        d.put("detail_info", JSONArray.of(
                JSONObject.of("type", 3, "icon", "", "title", "游戏简介", "text", g.get("introduction")),
                JSONObject.of("type", 1, "icon", "", "title", store.get("information", "id", 1).get("title"), "text", ""),
                JSONObject.of("type", 0, "icon", "", "title", "游戏大小", "text", d.getOrDefault("package_size", "")),
                JSONObject.of("type", 0, "icon", "", "title", "游戏包名", "text", g.get("package_name"))));
        return d;
    }

    private JSONArray welfareGames(JSONObject member, int type) {
        JSONArray out = new JSONArray();
        for (JSONObject w : all("welfare_games", w -> w.getIntValue("type") == type))
            out.add(card(game(w.get("game_id"))).fluentPut("benefit_id", w.get("benefit_id"))
                    .fluentPut("benefit_status", has(member, "welfare_claimed", w.get("benefit_id")) ? 1 : 0));
        return out;
    }

    private JSONObject claimWelfare(JSONObject member, Call call) {
        JSONObject w = store.get("welfare_games", "benefit_id", call.str("benefit_id"));
        JSONObject info = JSONObject.of("title", w.getString("title"), "msg", "每个账号限领一次");
        if (has(member, "welfare_claimed", w.get("benefit_id"))) throw new Fail(400, "您已领取过该福利", info);
        take(w, "stock", "福利已领完");
        mine(member, "welfare_claimed").add(w.get("benefit_id"));
        return w;
    }

    private List<JSONObject> benefits(int gameId, JSONObject category) {
        return all("game_benefits", b -> b.getIntValue("game_id") == gameId && b.getString("category_id").equals(category.getString("category_id")));
    }

    private JSONObject benefit(JSONObject member, JSONObject b) {
        return b.clone().fluentPut("award_status", has(member, "benefits_claimed", b.get("id")) ? 1 : 0)
                .fluentPut("join_status", has(member, "benefits_joined", b.get("id")) ? 1 : 0);
    }

    /** Credits 平台币 (coins), 玩豆 (score) or 余额 (balance) with a row in the member's coin_log / score_log / balance_log. */
    private void credit(JSONObject member, String key, String value, String title) {
        if (key.equals("balance")) {
            member.put(key, money(member.getString(key), value));
            mine(member, "balance_log").add(0, JSONObject.of("title", title, "subtitle", "福利发放", "scene_type", 2, "scene_icon", "",
                    "change_num", new BigDecimal(value)).fluentPut("timestamp", now()));
            return;
        }
        member.put(key, member.getIntValue(key) + Integer.parseInt(value));
        if (key.equals("coins")) mine(member, "coin_log").add(0, JSONObject.of("title", title, "subtitle", "福利发放", "change_num", value,
                "created", now(), "is_add", 1));
        else mine(member, "score_log").add(0, JSONObject.of("id", store.nextId(), "member_id", member.get("uid"), "title", title,
                "subtitle", "福利发放", "change_num", Integer.parseInt(value)).fluentPut("created", now()));
    }

    /** Pays a non-challenge benefit by award_type; a 1531 gift code also goes into the member's gifts. */
    private void grant(JSONObject member, JSONObject b, JSONObject out) {
        String value = b.getString("award_value");
        switch (b.getIntValue("award_type")) {
            case 1525: credit(member, "coins", value, b.getString("award_name")); break;
            case 1528: credit(member, "score", value, b.getString("award_name")); break;
            case 1529: credit(member, "balance", value, b.getString("award_name")); break;
            case 1530: mine(member, "coupons").add(coupon(b.getIntValue("game_id"), b.getString("award_name"), value, "0", 7, b.getString("instruction"))); break;
            default:
                out.put("code", code());
                mine(member, "gifts").add(JSONObject.of("id", store.nextId(), "game_id", b.get("game_id"), "type", 1,
                        "pack_name", b.get("award_name"), "pack_content", b.get("award_name")).fluentPut("instructions", b.get("instruction"))
                        .fluentPut("valid_start", now()).fluentPut("valid_end", b.get("end_time")).fluentPut("code", out.getString("code")));
        }
    }

    private JSONObject myGift(JSONObject member, JSONObject g) {
        if (member == null) return null;
        for (Object o : mine(member, "gifts")) if (String.valueOf(((JSONObject) o).get("id")).equals(g.getString("id"))) return (JSONObject) o;
        return null;
    }

    /** A claimed coupon as kept in the member's "coupons" (status 1 = 待使用). */
    private JSONObject coupon(int gameId, String name, String amount, String mini, int days, String rule) {
        return JSONObject.of("id", store.nextId(), "game_id", gameId, "game_name", game(gameId).get("name"), "name", name,
                "amount", amount).fluentPut("mini_recharge", mini).fluentPut("use_rule", rule).fluentPut("end_time", now() + days * 86400L).fluentPut("status", 1);
    }

    private boolean myCoupon(JSONObject member, JSONObject c) {
        if (member == null) return false;
        for (Object o : mine(member, "coupons")) if (String.valueOf(((JSONObject) o).get("coupon_id")).equals(c.getString("id"))) return true;
        return false;
    }

    private List<JSONObject> gameNews(int gameId) {
        List<JSONObject> list = all("messages", m -> m.getIntValue("list") == 1 && m.getIntValue("type") == 2 && m.getIntValue("game_id") == gameId);
        list.sort(Comparator.comparingInt((JSONObject m) -> m.getIntValue("id")).reversed());
        return list;
    }

    /** Messages of list type (1 通知, 2 互动, 3 系统) that the member can see, newest first. */
    private List<JSONObject> messages(JSONObject member, int type) {
        List<JSONObject> list = all("messages", m -> m.getIntValue("list") == type
                && (!m.containsKey("uid") || member != null && m.getString("uid").equals(member.getString("uid"))));
        list.sort(Comparator.comparingInt((JSONObject m) -> m.getIntValue("id")).reversed());
        return list;
    }

    private JSONObject message(JSONObject member, JSONObject m) {
        JSONObject out = m.clone().fluentPut("is_read", has(member, "messages_read", m.get("id")) ? 1 : 0);
        if (m.containsKey("game_id")) out.put("game_info", card(game(m.get("game_id"))));
        return out;
    }

    private List<JSONObject> guides(int gameId) {
        List<JSONObject> list = all("strategys", s -> s.getIntValue("game_id") == gameId);
        list.sort(Comparator.comparingLong((JSONObject s) -> s.getLongValue("created")).reversed());
        return list;
    }

    private JSONObject guide(JSONObject member, JSONObject s) {
        JSONObject g = game(s.get("game_id"));
        JSONObject out = s.clone();
        out.remove("voters");
        return out.fluentPut("is_vote", member != null && s.getJSONArray("voters").contains(member.get("uid")) ? 1 : 0)
                .fluentPut("comment_num", s.getJSONArray("comments").size()).fluentPut("game_name", g.get("name"))
                .fluentPut("game_icon", g.get("icon")).fluentPut("game_labels", g.get("business_labels"));
    }

    private static JSONArray mine(JSONObject member, String key) {
        JSONArray list = member.getJSONArray(key);
        if (list == null) member.put(key, list = new JSONArray());
        return list;
    }

    private static boolean has(JSONObject member, String key, Object id) {
        if (member == null) return false;
        for (Object o : mine(member, key)) if (String.valueOf(o).equals(String.valueOf(id))) return true;
        return false;
    }

    private static void take(JSONObject item, String key, String soldOut) {
        if (item.getIntValue(key) <= 0) throw new Fail(400, soldOut);
        item.put(key, item.getIntValue(key) - 1);
    }

    private String code() {
        return "XW" + Long.toString(store.nextId() * 7919L, 36).toUpperCase();
    }

    private static String money(String balance, String add) {
        return new BigDecimal(balance).add(new BigDecimal(add)).setScale(2).toPlainString();
    }

    private static String threshold(String mini) {
        return new BigDecimal(mini).signum() == 0 ? "无门槛" : "满" + mini + "元可用";
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }
}
