/*
 * Answers the welfare paths from the shared Store. The constructor binds each path to a handler on
 * the Backend, which runs it while holding the store's lock. Handlers read seed data and game
 * rows, and change member rows in place, adding 玩豆, coins, balance, coupons and newest-first
 * ledger rows through score, coupon and award. Most of what a member has done or claimed is kept
 * only in the marks map, as keys naming a day, a month, a year or "once", so most once-only checks
 * and statuses rest on those keys and last only as long as this object. Refusals throw Fail with a
 * message, mostly code 400.
 */
package backend;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 领福利 area: welfare home, play-coin (玩豆) tasks, shop and history, sign-in, wishes, time tasks,
 * VIP benefits and sub-account recycling. Seed: its lists in seed.json.
 */
class BenefitArea {
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;
    private final Store store;
    /** Where the stand-in serves pictures (h5/ answers every .png). */
    private final String h5;
    /** Per member (uid): what was done or claimed, e.g. "sign/20240501", "task/3/20240501". */
    private final Map<Object, Set<String>> marks = new HashMap<>();

    BenefitArea(Backend backend) {
        store = backend.store;
        h5 = backend.url() + "h5/";
        backend.on("welfare/home", this::home);
        backend.on("welfare/index", this::home);
        backend.on("welfare/score_list", c -> JSONObject.of("list", Store.page(log(c.login(), "score_log"), c.num("page", 1), 20)));
        backend.on("day_task/index", c -> JSONObject.of("rule", store.seed.get("day_task_rule"), "task_list", tasks(c.login())));
        backend.on("day_task/award", this::taskAward);
        backend.on("exchange/index", this::exchangeIndex);
        backend.on("exchange/exchange", this::exchange);
        backend.on("time_task/detail", this::timeDetail);
        backend.on("time_task/award", this::timeAward);
        backend.on("discover/index", this::signIndex);
        backend.on("discover/sign", this::sign);
        backend.on("discover/series_award", this::seriesAward);
        backend.on("make_wish/index", this::wishIndex);
        backend.on("make_wish/wish", this::wish);
        backend.on("make_wish/record", c -> mine("wish_records", "uid", c.login()));
        backend.on("member_benefits/get_all_vip", c -> store.list("vip_levels"));
        backend.on("member_benefits/illustrate", this::illustrate);
        backend.on("member_benefits/illustrate_detail", this::illustrateDetail);
        backend.on("member_benefits/draw_month_coupon", c -> drawVipCoupon(c, "month"));
        backend.on("member_benefits/draw_birth_coupon", c -> drawVipCoupon(c, "birth"));
        backend.on("account_recovery/game_list", this::recycleGames);
        backend.on("account_recovery/recovery_list", this::recycleList);
        backend.on("account_recovery/recovery_info", c -> account(myAccount(c.login(), c.need("id", "缺少小号")))
                .fluentPut("rule_content", store.seed.get("recycle_rule")));
        backend.on("account_recovery/submit_recovery", this::submitRecycle);
        backend.on("account_recovery/member_recovery", c -> Store.page(mine("recycle_orders", "uid", c.login()),
                c.num("page", 1), c.num("size", 10)));
        backend.on("account_recovery/revoke", this::revokeRecycle);
    }

    // ---- shared helpers ----

    private static String today() {
        return LocalDate.now().format(DAY);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long seconds(LocalDate day, boolean endOfDay) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + (endOfDay ? 86399 : 0);
    }

    private Set<String> marks(JSONObject member) {
        return marks.computeIfAbsent(member.get("uid"), k -> new HashSet<>());
    }

    /** Marks key for the member; a second time fails with message. */
    private void once(JSONObject member, String key, String message) {
        if (!marks(member).add(key)) throw new Fail(400, message);
    }

    /** Rows of a store list whose key is the member's uid (lists are kept newest first). */
    private JSONArray mine(String list, String key, JSONObject member) {
        JSONArray out = new JSONArray();
        for (Object o : store.list(list)) {
            if (String.valueOf(((JSONObject) o).get(key)).equals(String.valueOf(member.get("uid")))) out.add(o);
        }
        return out;
    }

    private JSONArray games(JSONArray ids) {
        JSONArray out = new JSONArray();
        for (Object id : ids) out.add(store.get("games", "id", id));
        return out;
    }

    /** A ledger kept on the member (score_log = 玩豆明细; coin_log, balance_log as MoneyArea keeps them), newest first. */
    private static JSONArray log(JSONObject member, String key) {
        if (member.getJSONArray(key) == null) member.put(key, new JSONArray());
        return member.getJSONArray(key);
    }

    /** Changes the member's 玩豆 and records a score_list row. */
    private void score(JSONObject member, int change, String title, String subtitle) {
        member.put("score", member.getIntValue("score") + change);
        log(member, "score_log").add(0, JSONObject.of("id", store.nextId(), "member_id", member.get("uid"), "title", title,
                "subtitle", subtitle, "change_num", change).fluentPut("created", now()));
    }

    /** Adds a voucher (status 1 = 待使用) to the member's "coupons", in the shape AccountArea reads. */
    private void coupon(JSONObject member, String name, String amount, int mini, int days, int gameId) {
        JSONObject game = store.find("games", "id", gameId);
        log(member, "coupons").add(0, JSONObject.of("id", store.nextId(), "name", name, "amount", amount, "mini_recharge", mini,
                "end_time", now() + days * 86400L).fluentPut("status", 1).fluentPut("game_id", gameId)
                .fluentPut("game_name", game == null ? "所有游戏" : game.get("name")).fluentPut("use_rule", mini > 0 ? "满" + mini + "元可用" : "无门槛"));
    }

    /** Credits an award: 1528 玩豆, 1525 平台币, 1529 红包 (balance), 1530 代金券. */
    private void award(JSONObject member, int type, String value, String title) {
        if (type == 1528) score(member, Integer.parseInt(value), title, "活动奖励");
        if (type == 1525) {
            member.put("coins", member.getIntValue("coins") + Integer.parseInt(value));
            log(member, "coin_log").add(0, JSONObject.of("title", title, "subtitle", "福利奖励", "change_num", value, "created", now(), "is_add", 1));
        }
        if (type == 1529) {
            member.put("balance", new BigDecimal(member.getString("balance")).add(new BigDecimal(value)).setScale(2).toPlainString());
            log(member, "balance_log").add(0, JSONObject.of("title", title, "subtitle", "现金红包", "scene_type", 2, "scene_icon", "",
                    "change_num", value).fluentPut("timestamp", now()));
        }
        if (type == 1530) coupon(member, title, value, 0, 30, 0);
    }

    private static String unit(int type) {
        // 1531 = 游戏礼包: award_value is the gift code itself
        return type == 1528 ? "玩豆" : type == 1525 ? "平台币" : type == 1529 ? "元红包" : type == 1530 ? "元代金券" : "";
    }

    private JSONObject level(int vip) {
        return store.find("vip_levels", "vip", vip);
    }

    // ---- welfare home, tasks, shop, time tasks ----

    private Object home(Call c) {
        JSONObject m = c.member();
        JSONObject wish = store.seed.getJSONObject("wish");
        JSONArray mall = new JSONArray();
        for (Object o : store.list("exchange_items")) {
            JSONObject e = (JSONObject) o;
            mall.add(JSONObject.of("icon", e.get("icon"), "name", e.get("name"), "consume_score", e.getString("consume_score"), "award_type", e.get("award_type")));
        }
        JSONArray daily = new JSONArray();
        int total = 0, got = 0;
        for (Object o : tasks(m)) {
            JSONObject t = (JSONObject) o;
            if (t.getIntValue("repeat_type") == 1) continue;
            daily.add(t);
            total += t.getIntValue("score");
            got += t.getIntValue("award_status") == 1 ? t.getIntValue("score") : 0;
        }
        JSONArray timeTasks = new JSONArray();
        for (Object o : store.list("time_tasks")) {
            JSONObject t = (JSONObject) o, g = store.get("games", "id", t.get("game_id"));
            timeTasks.add(JSONObject.of("id", t.get("id"), "score", t.get("score"), "end_time", t.getLongValue("end_time", monthEnd()), "game_id", g.get("id"), "game_icon", g.get("icon"))
                    .fluentPut("game_name", g.get("name")).fluentPut("background_image", t.get("background_image"))
                    .fluentPut("recharge_amount", "充值满" + t.get("recharge_amount") + "元"));
        }
        return JSONObject.of("member", m == null ? null : JSONObject.of("member_id", m.get("uid"), "score", m.getIntValue("score"), "series_num", series(m)),
                "banners", store.seed.get("welfare_banner"), "navigation_grid", store.seed.get("welfare_grid"),
                "make_wish_info", JSONObject.of("games", games(wish.getJSONArray("game_ids")), "max_award", wish.get("max_award"), "join_count", String.valueOf(joinCount())),
                "exchange_mall", mall)
                .fluentPut("day_task", JSONObject.of("total_score", total, "member_score", got, "day_task_list", daily))
                .fluentPut("time_task", timeTasks);
    }

    /** The tasks with status (1 = done) and award_status (1 = claimed) for the member (null = logged out). */
    private JSONArray tasks(JSONObject m) {
        JSONArray out = new JSONArray();
        for (Object o : store.list("day_tasks")) {
            JSONObject t = ((JSONObject) o).clone();
            t.put("status", m != null && done(m, t.getString("judge")) ? 1 : 0);
            t.put("award_status", m != null && marks(m).contains(taskKey(t)) ? 1 : 0);
            out.add(t);
        }
        return out;
    }

    /** Novice tasks (repeat_type 1) are claimed once, daily ones once a day. */
    private static String taskKey(JSONObject t) {
        return "task/" + t.get("id") + "/" + (t.getIntValue("repeat_type") == 1 ? "once" : today());
    }

    private boolean done(JSONObject m, String judge) {
        switch (judge) {
            case "real_name": return !m.getString("real_name").isEmpty();
            case "birthday": return !m.getString("birthday").isEmpty();
            case "sign": return marks(m).contains("sign/" + today());
            case "wish": return joined(m);
            default: return marks(m).contains("exchange/" + today());
        }
    }

    private Object taskAward(Call c) {
        JSONObject m = c.login(), t = store.get("day_tasks", "id", c.need("task_id", "缺少任务"));
        if (!done(m, t.getString("judge"))) throw new Fail(400, "任务未完成");
        once(m, taskKey(t), "奖励已领取");
        score(m, t.getIntValue("score"), t.getString("name"), "任务奖励");
        return JSONObject.of("score", t.getIntValue("score"));
    }

    private Object exchangeIndex(Call c) {
        JSONObject m = c.member();
        JSONArray list = new JSONArray();
        for (Object o : store.list("exchange_items")) {
            JSONObject e = (JSONObject) o, i = e.clone(), g = store.find("games", "id", e.get("coupon_game_id"));
            int all = e.getIntValue("total");
            i.put("amount", e.getString("award_value"));
            i.put("show_name", e.get("name"));
            // stock is shown as the percentage left, -1 = unlimited
            i.put("stock", all < 0 ? -1 : (e.getIntValue("left") * 100 + all - 1) / all);
            i.put("coupon_game", g == null ? "" : g.getString("name"));
            if (e.getBooleanValue("limited")) {
                LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
                i.put("start_time", seconds(monday, false));
                i.put("end_time", seconds(monday.plusDays(6), true));
            }
            list.add(i);
        }
        return JSONObject.of("member_info", m == null ? null : JSONObject.of("score_balance", m.getString("score")),
                "exchange_list", list, "rule", store.seed.get("exchange_rule"));
    }

    private Object exchange(Call c) {
        JSONObject m = c.login(), e = store.get("exchange_items", "id", c.need("exchange_id", "缺少兑换项"));
        int cost = e.getIntValue("consume_score"), left = e.getIntValue("left");
        if (m.getIntValue("vip_level") < e.getIntValue("min_vip")) throw new Fail(400, "限VIP" + e.get("min_vip") + "以上兑换");
        if (left == 0) throw new Fail(400, "库存不足");
        if (m.getIntValue("score") < cost) throw new Fail(400, "玩豆不足");
        if (left > 0) e.put("left", left - 1);
        score(m, -cost, "兑换" + e.get("name"), "玩豆商城");
        if (e.getIntValue("award_type") == 1530) {
            coupon(m, e.getString("name"), e.getString("award_value"), e.getIntValue("mini_recharge"), e.getIntValue("coupon_expire"), e.getIntValue("coupon_game_id"));
        } else {
            award(m, e.getIntValue("award_type"), e.getString("award_value"), e.getString("name"));
        }
        marks(m).add("exchange/" + today());
        c.say("兑换成功");
        return null;
    }

    private static long monthEnd() {
        LocalDate d = LocalDate.now();
        return seconds(d.withDayOfMonth(d.lengthOfMonth()), true);
    }

    /** The member's recharge in a game: the pay_amount of their sub-accounts there. */
    private int recharge(JSONObject m, Object gameId) {
        int sum = 0;
        for (Object o : mine("sub_accounts", "uid", m)) {
            if (String.valueOf(((JSONObject) o).get("game_id")).equals(String.valueOf(gameId))) sum += ((JSONObject) o).getIntValue("pay_amount");
        }
        return sum;
    }

    /** 1 claimed (this month), 0 claimable, -1 recharge not reached. */
    private int timeStatus(JSONObject m, JSONObject t) {
        if (marks(m).contains("time/" + t.get("id") + "/" + today().substring(0, 6))) return 1;
        return recharge(m, t.get("game_id")) >= t.getIntValue("recharge_amount") ? 0 : -1;
    }

    private Object timeDetail(Call c) {
        JSONObject m = c.login(), t = store.get("time_tasks", "id", c.need("id", "缺少任务"));
        return JSONObject.of("id", t.get("id"), "front_name", t.get("name"), "recharge_amount", t.get("recharge_amount"), "score", t.get("score"),
                "welfare_banner", t.get("background_image"))
                .fluentPut("instruction", t.get("instruction")).fluentPut("game", store.get("games", "id", t.get("game_id")))
                .fluentPut("member_recharge", recharge(m, t.get("game_id"))).fluentPut("start_time", seconds(LocalDate.now().withDayOfMonth(1), false))
                .fluentPut("end_time", t.getLongValue("end_time", monthEnd())).fluentPut("status", timeStatus(m, t));
    }

    private Object timeAward(Call c) {
        JSONObject m = c.login(), t = store.get("time_tasks", "id", c.need("task_id", "缺少任务"));
        int status = timeStatus(m, t);
        if (status == 1) throw new Fail(400, "奖励已领取");
        if (status == -1) throw new Fail(400, "充值未达标");
        once(m, "time/" + t.get("id") + "/" + today().substring(0, 6), "奖励已领取");
        score(m, t.getIntValue("score"), t.getString("name"), "限时任务奖励");
        return JSONObject.of("score", t.getIntValue("score"));
    }

    // ---- sign-in ----

    private boolean signed(JSONObject m, LocalDate day) {
        return marks(m).contains("sign/" + day.format(DAY));
    }

    /** Days signed in a row up to today (or yesterday while today is unsigned). */
    private int series(JSONObject m) {
        LocalDate d = LocalDate.now();
        if (!signed(m, d)) d = d.minusDays(1);
        int n = 0;
        for (; signed(m, d); d = d.minusDays(1)) n++;
        return n;
    }

    /** Make-up signs left this month. */
    private int repairLeft(JSONObject m) {
        int used = 0;
        for (String k : marks(m)) used += k.startsWith("repair/" + today().substring(0, 6)) ? 1 : 0;
        return Math.max(0, store.seed.getIntValue("sign_repair_num") - used);
    }

    private Object signIndex(Call c) {
        JSONObject m = c.login();
        String month = c.need("month", "缺少月份");
        JSONArray signs = new JSONArray();
        for (String k : marks(m)) if (k.startsWith("sign/" + month)) signs.add(JSONObject.of("days", Integer.parseInt(k.substring(5))));
        int streak = series(m);
        JSONArray tiers = new JSONArray();
        for (Object o : store.list("sign_series")) {
            JSONObject s = (JSONObject) o;
            JSONArray awards = new JSONArray();
            for (Object a : s.getJSONArray("award")) {
                JSONObject award = ((JSONObject) a).clone();
                award.put("award_status", marks(m).contains("series/" + s.get("num") + "/" + award.get("award_type")) ? 1 : streak >= s.getIntValue("num") ? 0 : -1);
                awards.add(award);
            }
            tiers.add(JSONObject.of("num", s.get("num"), "status", streak >= s.getIntValue("num"), "award", awards));
        }
        JSONArray benefitDay = new JSONArray();
        for (Object o : store.list("sign_benefit_day")) {
            benefitDay.add(JSONObject.of("game", store.get("games", "id", ((JSONObject) o).get("game_id")), "benefits", ((JSONObject) o).get("benefits")));
        }
        return JSONObject.of("today_sign", signed(m, LocalDate.now()), "repair_num", repairLeft(m), "repair_str", "本月补签次数已用完",
                "today_score", level(m.getIntValue("vip_level")).get("sign_score"), "series_nums", streak)
                .fluentPut("sign_rule", store.seed.get("sign_rule")).fluentPut("sign_list", signs)
                .fluentPut("benefit_day", benefitDay).fluentPut("series_sign", tiers);
    }

    private Object sign(Call c) {
        JSONObject m = c.login();
        LocalDate today = LocalDate.now(), day;
        try {
            day = LocalDate.parse(c.need("days", "缺少日期"), DAY);
        } catch (DateTimeParseException e) {
            throw new Fail(400, "日期有误");
        }
        if (day.isAfter(today)) throw new Fail(400, "不能签到未来的日期");
        if (day.isBefore(today.withDayOfMonth(1).minusMonths(1))) throw new Fail(400, "只能签到当月或上月日期");
        if (signed(m, day)) throw new Fail(400, "该日期已签到");
        if (day.isBefore(today)) {
            if (repairLeft(m) == 0) throw new Fail(400, "本月补签次数已用完");
            marks(m).add("repair/" + today().substring(0, 6) + "/" + day.format(DAY));
        }
        marks(m).add("sign/" + day.format(DAY));
        JSONObject current = level(m.getIntValue("vip_level")), next = level(m.getIntValue("vip_level") + 1);
        score(m, current.getIntValue("sign_score"), day.equals(today) ? "每日签到" : "补签", day.format(DAY));
        return JSONObject.of("score", current.get("sign_score"), "current_vip", current.get("vip"), "current_max_score", current.get("sign_score"),
                "next_vip", next == null ? 0 : next.get("vip"), "next_max_score", next == null ? 0 : next.get("sign_score"));
    }

    private Object seriesAward(Call c) {
        JSONObject m = c.login(), tier = store.get("sign_series", "num", c.num("num", 0)), award = null;
        for (Object a : tier.getJSONArray("award")) {
            if (((JSONObject) a).getIntValue("award_type") == c.num("award_type", 0)) award = (JSONObject) a;
        }
        if (award == null) throw new Fail(404, "奖励不存在");
        if (series(m) < tier.getIntValue("num")) throw new Fail(400, "连续签到天数未达成");
        once(m, "series/" + tier.get("num") + "/" + award.get("award_type"), "奖励已领取");
        award(m, award.getIntValue("award_type"), award.getString("award_value"), "连续签到" + tier.get("num") + "天");
        c.say("领取成功");
        return null;
    }

    // ---- wishes: one period a week (Monday), one wish per member and period ----

    private static String period(int weeksAgo) {
        return LocalDate.now().with(DayOfWeek.MONDAY).minusWeeks(weeksAgo).format(DAY);
    }

    private int joinCount() {
        int n = store.seed.getJSONObject("wish").getIntValue("base_join");
        for (Object o : store.list("wish_joins")) n += ((JSONObject) o).getString("period").equals(period(0)) ? 1 : 0;
        return n;
    }

    private boolean joined(JSONObject m) {
        for (Object o : mine("wish_joins", "uid", m)) if (((JSONObject) o).getString("period").equals(period(0))) return true;
        return false;
    }

    /** Has the member played one of the wish games ("played", filled by the game area, or a sub-account there). */
    private boolean played(JSONObject m) {
        JSONArray ids = store.seed.getJSONObject("wish").getJSONArray("game_ids");
        for (Object id : log(m, "played")) if (ids.toJavaList(String.class).contains(String.valueOf(id))) return true;
        for (Object o : mine("sub_accounts", "uid", m)) if (ids.contains(((JSONObject) o).get("game_id"))) return true;
        return false;
    }

    private String periodName(String period) {
        JSONObject wish = store.seed.getJSONObject("wish");
        return "第" + (ChronoUnit.WEEKS.between(LocalDate.parse(wish.getString("first_period"), DAY), LocalDate.parse(period, DAY)) + 1) + "期";
    }

    /** Draws and grants the award of each ended period the member joined; returns the last one. */
    private JSONObject settle(JSONObject m) {
        JSONArray prizes = store.seed.getJSONObject("wish").getJSONArray("prizes");
        JSONObject last = null;
        for (Object o : mine("wish_joins", "uid", m)) {
            JSONObject join = (JSONObject) o;
            if (join.getString("period").compareTo(period(0)) >= 0 || join.getBooleanValue("settled")) continue;
            join.put("settled", true);
            JSONObject prize = prizes.getJSONObject(ThreadLocalRandom.current().nextInt(prizes.size()));
            int type = prize.getIntValue("award_type");
            String name = periodName(join.getString("period")) + "许愿";
            award(m, type, prize.getString("award_value"), name);
            store.list("wish_records").add(0, JSONObject.of("uid", m.get("uid"), "period", join.get("period"), "activity_name", name,
                    "award_name", prize.getString("award_value") + unit(type), "created", now()));
            last = JSONObject.of("award_type", type, "award_name", prize.getString("award_value") + unit(type), "title", name + "奖励");
        }
        return last;
    }

    private Object wishIndex(Call c) {
        JSONObject m = c.member(), wish = store.seed.getJSONObject("wish");
        JSONObject award = m == null ? null : settle(m);
        JSONArray scroll = new JSONArray(), pre = new JSONArray();
        for (Object o : store.list("wish_joins")) {
            JSONObject j = (JSONObject) o, who = store.get("members", "uid", j.get("uid"));
            if (j.getString("period").equals(period(0))) scroll.add(JSONObject.of("avatar", who.get("avatar"), "member_id", j.getString("uid")));
        }
        for (Object o : store.list("wish_records")) {
            JSONObject r = (JSONObject) o, who = store.get("members", "uid", r.get("uid"));
            if (r.getString("period").equals(period(1))) pre.add(JSONObject.of("avatar", who.get("avatar"), "nickname", who.get("nickname"), "award_name", r.get("award_name")));
        }
        return JSONObject.of("activity", JSONObject.of("name", periodName(period(0)), "end_time", seconds(LocalDate.parse(period(0), DAY).plusDays(6), true),
                        "instruction", wish.get("instruction")),
                "join_num", joinCount(), "member", m == null ? null : JSONObject.of("join_status", joined(m) ? 1 : 0, "wish_count", played(m) ? 1 : 0),
                "member_award", award, "game_list", games(wish.getJSONArray("game_ids")))
                .fluentPut("prize_list", wish.get("prizes")).fluentPut("pre_award", pre).fluentPut("scroll_member", scroll);
    }

    private Object wish(Call c) {
        JSONObject m = c.login();
        if (joined(m)) throw new Fail(400, "本期已许愿");
        if (!played(m)) throw new Fail(400, "请先试玩任一许愿游戏");
        store.list("wish_joins").add(0, JSONObject.of("uid", m.get("uid"), "period", period(0), "created", now()));
        c.say("许愿成功");
        return null;
    }

    // ---- VIP benefits ----

    /** A VIP coupon row: draw_status 1 claimed, 0 claimable, -1 locked (level or birthday). */
    private JSONObject vipCoupon(JSONObject cp, int status) {
        return JSONObject.of("id", cp.get("id"), "coupon_amount", cp.get("amount"), "coupon_name", cp.getIntValue("mini") > 0 ? "满" + cp.get("mini") + "元可用" : "无门槛",
                "draw_status", status, "valid_name", "领取后30天内有效").fluentPut("coupon_mini_name", cp.getIntValue("mini") > 0 ? "满" + cp.get("mini") + "元可用" : "无门槛");
    }

    private String couponKey(JSONObject cp) {
        LocalDate d = LocalDate.now();
        return cp.getString("kind") + "/" + cp.get("id") + "/" + (cp.getString("kind").equals("month") ? d.getYear() + "-" + d.getMonthValue() : d.getYear());
    }

    private boolean birthMonth(JSONObject m) {
        String birthday = m.getString("birthday");
        return birthday.length() >= 7 && Integer.parseInt(birthday.substring(5, 7)) == LocalDate.now().getMonthValue();
    }

    private int couponStatus(JSONObject m, JSONObject cp) {
        if (marks(m).contains(couponKey(cp))) return 1;
        if (cp.getIntValue("vip") > m.getIntValue("vip_level") || cp.getString("kind").equals("birth") && !birthMonth(m)) return -1;
        return 0;
    }

    private JSONArray vipCoupons(JSONObject m, String kind, int vip) {
        JSONArray out = new JSONArray();
        for (Object o : store.list("vip_coupons")) {
            JSONObject cp = (JSONObject) o;
            if (cp.getString("kind").equals(kind) && cp.getIntValue("vip") == vip) out.add(vipCoupon(cp, couponStatus(m, cp)));
        }
        return out;
    }

    private Object illustrate(Call c) {
        JSONObject m = c.login();
        int my = m.getIntValue("vip_level"), vip = c.num("vip", my);
        JSONObject shown = store.get("vip_levels", "vip", vip), mine = level(my), up = level(my + 1);
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        int unlocked = 0;
        for (Object o : store.list("vip_equities")) {
            JSONObject e = (JSONObject) o;
            int status = e.getIntValue("vip") <= vip ? 1 : 0;
            unlocked += status;
            groups.computeIfAbsent(e.getString("group"), k -> new JSONArray())
                    .add(JSONObject.of("id", e.get("id"), "title", e.get("title"), "icon", e.get("icon"), "unlock_status", status));
        }
        JSONArray equities = new JSONArray();
        groups.forEach((name, list) -> equities.add(JSONObject.of("name", name, "list", list)));
        return JSONObject.of("vip", my, "next_vip", level(vip + 1) == null ? 0 : vip + 1, "growth_value", mine.get("growth"),
                "next_growth_value", up == null ? 0 : up.getIntValue("growth") - mine.getIntValue("growth"), "unlock_growth_value", shown.get("growth"))
                .fluentPut("unlock_count", unlocked).fluentPut("instruction", store.seed.get("vip_rule"))
                .fluentPut("equity_list", equities).fluentPut("month_coupons", vipCoupons(m, "month", vip));
    }

    private Object illustrateDetail(Call c) {
        JSONObject m = c.login(), e = store.get("vip_equities", "id", c.need("id", "缺少权益"));
        JSONArray rows = new JSONArray();
        if (e.getIntValue("id") == 1) {
            for (Object o : store.list("vip_levels")) rows.add(JSONObject.of("vip", ((JSONObject) o).get("vip"), "avatar", ((JSONObject) o).get("avatar"), "icon", ((JSONObject) o).get("icon")));
        } else if (e.getIntValue("id") == 2 || e.getIntValue("id") == 6) {
            rows = vipCoupons(m, e.getIntValue("id") == 2 ? "month" : "birth", m.getIntValue("vip_level"));
        } else if (e.containsKey("rows")) {
            for (Object o : e.getJSONArray("rows")) {
                JSONObject row = ((JSONObject) o).clone(), g = store.find("games", "id", row.get("game_id"));
                if (g != null) row.fluentPut("game_name", g.get("name")).put("game_icon", g.get("icon"));
                if (row.containsKey("qr_code")) row.put("qr_code", h5 + row.get("qr_code"));
                rows.add(row);
            }
        }
        return JSONObject.of("equity_content", e.get("content"), "unlock_level", e.get("vip"), "equity_list", rows);
    }

    private Object drawVipCoupon(Call c, String kind) {
        JSONObject m = c.login(), cp = store.get("vip_coupons", "id", c.need("id", "缺少券"));
        if (!cp.getString("kind").equals(kind)) throw new Fail(404, "数据不存在");
        if (cp.getIntValue("vip") > m.getIntValue("vip_level")) throw new Fail(400, "VIP等级不足");
        if (kind.equals("birth") && !birthMonth(m)) throw new Fail(400, "生日当月才可领取");
        once(m, couponKey(cp), kind.equals("month") ? "本月已领取" : "今年已领取");
        coupon(m, (kind.equals("month") ? "V" + cp.get("vip") + "每月礼券" : "生日礼券"), cp.getString("amount"), cp.getIntValue("mini"), 30, 0);
        c.say("领取成功");
        return null;
    }

    // ---- sub-account recycling ----

    private Object recycleGames(Call c) {
        JSONArray list = new JSONArray();
        for (Object o : store.list("recycle_games")) list.add(store.get("games", "id", ((JSONObject) o).get("game_id")));
        return Store.page(list, c.num("page", 1), c.num("size", 10));
    }

    private JSONObject myAccount(JSONObject m, Object id) {
        JSONObject a = store.get("sub_accounts", "id", id);
        if (!String.valueOf(a.get("uid")).equals(String.valueOf(m.get("uid")))) throw new Fail(404, "小号不存在");
        return a;
    }

    /** A sub-account with its game and recycle value (pay_amount × the game's rate). */
    private JSONObject account(JSONObject a) {
        JSONObject g = store.get("games", "id", a.get("game_id")), r = store.get("recycle_games", "game_id", a.get("game_id"));
        return a.clone().fluentPut("account_id", a.get("id")).fluentPut("game_name", g.get("name")).fluentPut("game_icon", g.get("icon"))
                .fluentPut("give_type", r.get("give_type")).fluentPut("give_num", String.valueOf(a.getIntValue("pay_amount") * r.getIntValue("rate")));
    }

    private boolean inOrder(JSONObject a) {
        return store.find("recycle_orders", "account_id", a.get("id")) != null;
    }

    private Object recycleList(Call c) {
        JSONArray list = new JSONArray();
        for (Object o : mine("sub_accounts", "uid", c.login())) {
            JSONObject a = (JSONObject) o;
            if (store.find("recycle_games", "game_id", a.get("game_id")) != null && !inOrder(a)) list.add(account(a));
        }
        return JSONObject.of("rule_content", store.seed.get("recycle_rule"), "list", list);
    }

    private Object submitRecycle(Call c) {
        JSONObject m = c.login(), a = myAccount(m, c.need("id", "缺少小号"));
        if (inOrder(a)) throw new Fail(400, "该小号已提交回收");
        JSONObject order = account(a);
        order.fluentPut("id", store.nextId()).fluentPut("status", -1).fluentPut("status_name", "已提交").fluentPut("created", now())
                .fluentPut("give_type_name", order.getIntValue("give_type") == 1 ? "玩豆" : "平台币")
                .fluentPut("vip", "V" + m.getIntValue("vip_level")).put("reject_notes", "");
        store.list("recycle_orders").add(0, order);
        c.say("订单提交成功");
        return null;
    }

    private Object revokeRecycle(Call c) {
        JSONObject m = c.login(), order = store.get("recycle_orders", "id", c.need("id", "缺少订单"));
        if (!String.valueOf(order.get("uid")).equals(String.valueOf(m.get("uid")))) throw new Fail(404, "订单不存在");
        if (order.getIntValue("status") != -1) throw new Fail(400, "订单已处理，无法撤销");
        store.list("recycle_orders").remove(order);
        c.say("撤销成功");
        return null;
    }
}
