/*
 * Registers handlers on the Backend for coin top-up, the save-money card, orders, withdrawal,
 * feedback, object-storage credentials and a bucket host, the start-up calls and the H5 and
 * download pages. All run state lives in in-memory maps on this object plus lists in the Store
 * seed, so nothing outlasts the process. Paying an order does nothing by itself: only markPaid
 * credits coins or opens the card, so a caller must create the order through coin_pay or
 * saving_pay and then call markPaid with its order_no. The card endpoints and the withdrawal
 * endpoints share the per-uid state object, which holds the expiry, claims, the WeChat binding and
 * the first-withdrawal flag.
 */
package backend;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.app.xiangwan.common.utils.oss.OssHelper;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Money and app-level paths: platform-coin top-up (coin/*), the save-money card (saving/*), orders,
 * balance withdrawal (withdraw/*), feedback, object-storage credentials and the bucket itself, the
 * start-up calls (device, init, version, popup), rule and information texts, and the plain pages
 * of the other hosts (H5, APK downloads).
 */
public class MoneyArea {
    private final Backend backend;
    private final Store store;
    private final Random random = new Random();
    /** Orders by order_no; they stay unpaid until {@link #markPaid}. */
    private final Map<String, JSONObject> orders = new HashMap<>();
    /** Per member (uid): card_id, expire, total_coin, gifts, claims, wx_bound, withdrawn. */
    private final Map<String, JSONObject> states = new HashMap<>();
    /** Devices by server_device_id. */
    private final Map<String, JSONObject> devices = new HashMap<>();
    /** Day the home popup was last shown, by device_id. */
    private final Map<String, String> popups = new HashMap<>();
    /** Bucket objects by key. */
    private final Map<String, StoredObject> objects = new HashMap<>();
    private final String policySecret = UUID.randomUUID().toString();

    private record StoredObject(String type, byte[] data) {
    }

    public MoneyArea(Backend backend) {
        this.backend = backend;
        this.store = backend.store;

        Backend.Handler plans = call -> {
            JSONObject m = call.login();
            return JSONObject.of("list", store.list("coin_plans"), "rest_coins", m.getString("coins"),
                    "vip", backend.url() + "h5/img/vip" + m.getIntValue("vip_level") + ".png", "rule_content", store.seed.getString("coin_rule"));
        };
        backend.on("coin/coin_plan_info", plans);
        backend.on("api/enjoy_play/coin_plan_info", plans);
        backend.on("coin/coin_pay", call -> {
            JSONObject m = call.login();
            JSONObject plan = store.get("coin_plans", "id", call.need("gear_id", "请选择充值档位"));
            return order(m, call, "coin", plan, "充值" + plan.getString("coin_num") + "平台币");
        });
        backend.on("coin/coin_detailed", call -> {
            int inOut = call.num("in_out", 0);
            JSONArray out = new JSONArray();
            for (Object o : log(call.login(), "coin_log")) {
                int add = ((JSONObject) o).getIntValue("is_add");
                if (inOut == 0 || inOut == 1 && add == 1 || inOut == 2 && add == 0) out.add(o);
            }
            return out;
        });
        backend.on("order/order_query", call -> {
            JSONObject o = orders.get(call.str("order_no"));
            if (o == null || !o.getString("uid").equals(call.login().getString("uid"))) throw new Fail(404, "订单不存在");
            if (!o.getBooleanValue("paid")) throw new Fail(400, "订单未支付");
            return JSONObject.of("order_no", o.get("order_no"), "scene", o.get("scene"), "status", 1);
        });

        backend.on("saving/saving_list", call -> {
            JSONObject m = call.member();
            long from = Math.max(now(), m == null ? 0 : state(m).getLongValue("expire"));
            JSONArray out = new JSONArray();
            for (Object o : store.list("saving_cards")) {
                JSONObject card = new JSONObject((JSONObject) o);
                card.put("end_time", from + card.getIntValue("day_num") * 86400L);
                out.add(card);
            }
            return out;
        });
        backend.on("saving/member_saving", call -> {
            JSONObject s = state(call.login());
            long expire = s.getLongValue("expire");
            return JSONObject.of("is_first", s.containsKey("card_id") ? 1 : 0, "expire", expire > now() ? expire : 0,
                    "total_coin", s.getIntValue("total_coin"), "rule_content", store.seed.getString("saving_rule"));
        });
        backend.on("saving/saving_pay", call -> {
            JSONObject m = call.login();
            JSONObject card = store.get("saving_cards", "id", call.need("detail_id", "请选择省钱卡"));
            return order(m, call, "saving", card, "开通" + card.getString("name"));
        });
        backend.on("saving/daily_reward", call -> {
            JSONObject s = state(call.login());
            JSONArray out = new JSONArray();
            for (Object o : openCard(s).getJSONArray("reward_list")) {
                JSONObject r = new JSONObject((JSONObject) o);
                boolean done = r.getIntValue("type") == 1 ? s.getJSONArray("gifts").contains(r.get("id")) : today().equals(s.getJSONObject("claims").getString(r.getString("id")));
                r.put("reward_status", done ? 1 : 0);
                out.add(r);
            }
            return out;
        });
        backend.on("saving/draw_daily_reward", call -> {
            JSONObject m = call.login();
            JSONObject s = state(m);
            JSONObject reward = null;
            for (Object o : openCard(s).getJSONArray("reward_list")) {
                JSONObject r = (JSONObject) o;
                if (r.getString("id").equals(call.str("id"))) reward = r;
            }
            if (reward == null) throw new Fail(404, "奖励不存在");
            // type 1: the card gift, once per purchase; type 2: once a day
            if (reward.getIntValue("type") == 1) {
                if (s.getJSONArray("gifts").contains(reward.get("id"))) throw new Fail(400, "开卡礼已领取");
                s.getJSONArray("gifts").add(reward.get("id"));
                cardCoins(m, s, reward, "省钱卡开卡礼");
                return null;
            }
            if (today().equals(s.getJSONObject("claims").getString(reward.getString("id")))) throw new Fail(400, "今日已领取");
            s.getJSONObject("claims").put(reward.getString("id"), today());
            cardCoins(m, s, reward, "省钱卡每日奖励");
            return null;
        });

        backend.on("withdraw/index", call -> {
            JSONObject m = call.login();
            JSONObject s = state(m);
            String codeKey = m.getString("uid") + "/wechat_bind";
            // the 口令 the official account would send; a test reads it like an SMS code
            if (!s.getBooleanValue("wx_bound") && !store.smsCodes.containsKey(codeKey)) store.smsCodes.put(codeKey, String.format("%06d", random.nextInt(1000000)));
            return JSONObject.of("balance", m.getString("balance"), "remark", withdraw().getString("remark"),
                    "wx_bind_status", s.getBooleanValue("wx_bound") ? 1 : 0, "withdraw_gear", gears(s));
        });
        backend.on("withdraw/tax", call -> {
            call.login();
            return JSONObject.of("tax", tax(call.num("amount", 0)).toPlainString());
        });
        backend.on("withdraw/bind_account", call -> {
            JSONObject m = call.login();
            String code = store.smsCodes.get(m.getString("uid") + "/wechat_bind");
            if (code == null || !code.equals(call.str("check_code").trim())) throw new Fail(400, "口令错误，请在公众号“享玩手游”获取");
            store.smsCodes.remove(m.getString("uid") + "/wechat_bind");
            state(m).put("wx_bound", true);
            call.say("绑定成功");
            return new JSONArray();
        });
        backend.on("withdraw/bind_wechat", call -> {
            JSONObject m = call.login();
            call.need("openid", "微信授权失败");
            state(m).put("wx_bound", true);
            call.say("绑定成功");
            return new JSONArray();
        });
        backend.on("withdraw/apply", call -> {
            JSONObject m = call.login();
            JSONObject s = state(m);
            int amount = call.num("amount", 0);
            if (!s.getBooleanValue("wx_bound")) throw new Fail(400, "请先绑定微信");
            if (gears(s).stream().noneMatch(g -> ((JSONObject) g).getIntValue("amount") == amount)) throw new Fail(400, "该提现档位不可用");
            BigDecimal balance = new BigDecimal(m.getString("balance"));
            if (balance.compareTo(BigDecimal.valueOf(amount)) < 0) throw new Fail(400, "余额不足");
            m.put("balance", balance.subtract(BigDecimal.valueOf(amount)).setScale(2).toPlainString());
            s.put("withdrawn", true);
            BigDecimal tax = tax(amount);
            log(m, "balance_log").add(0, JSONObject.of("title", "提现", "subtitle", "手续费" + tax + "元，到账" + BigDecimal.valueOf(amount).subtract(tax) + "元",
                    "scene_type", 1, "scene_icon", "", "change_num", -amount).fluentPut("timestamp", now()));
            call.say("提现申请已提交");
            // data {}: the app reads it as a list of java.util.Objects, which fastjson can't build on a desktop JVM
            return null;
        });
        backend.on("withdraw/list", call -> JSONObject.of("list", log(call.login(), "balance_log")));

        backend.on("feedback/submit", call -> {
            JSONObject m = call.login();
            String content = call.need("content", "请输入反馈内容");
            JSONArray images = call.str("images").isEmpty() ? new JSONArray() : JSON.parseArray(call.str("images"));
            store.list("feedbacks").add(JSONObject.of("id", store.nextId(), "uid", m.get("uid"), "type", call.num("type", 1) == 1 ? "功能异常" : "产品建议",
                    "content", content, "mobile", call.str("mobile")).fluentPut("images", images)
                    .fluentPut("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).fluentPut("status", 0));
            call.say("提交成功");
            return null;
        });
        backend.on("feedback/records", call -> {
            String uid = call.login().getString("uid");
            JSONArray out = new JSONArray();
            for (Object o : store.list("feedbacks")) {
                if (((JSONObject) o).getString("uid").equals(uid)) out.add(0, o);
            }
            return out;
        });
        backend.on("feedback/detail", call -> {
            JSONObject f = store.get("feedbacks", "id", call.str("id"));
            if (!f.getString("uid").equals(call.login().getString("uid"))) throw new Fail(404, "数据不存在");
            return f;
        });

        // Each of the three credential fields is a fresh random hex string from token(), made on
        // every call, not a key issued by Alibaba Cloud STS. So Alibaba Cloud OSS would reject
        // uploads signed with them, and only a host that skips authentication, like the bucket
        // handler here, accepts them.
        backend.onRaw("common/oss_access_android", (ex, body) -> send(ex, 200, "application/json",
                JSONObject.of("StatusCode", 200, "AccessKeyId", "STS." + token(), "AccessKeySecret", token(), "SecurityToken", token(),
                        "Expiration", Instant.now().plusSeconds(3600).toString().replaceFirst("\\.\\d+Z$", "Z")).toJSONString()));
        backend.on("common/oss_access_policy", call -> {
            String dir = OssHelper.BUCKET_TASK_IMG + "/";
            long expire = now() + 3600;
            String policy = Base64.getEncoder().encodeToString(JSONObject.of("expiration", Instant.ofEpochSecond(expire).toString(),
                    "conditions", JSONArray.of(JSONArray.of("starts-with", "$key", dir))).toJSONString().getBytes(StandardCharsets.UTF_8));
            return JSONObject.of("accessid", "XW" + policySecret.substring(0, 8), "host", OssHelper.OSS_UPLOAD_URL, "policy", policy,
                    "signature", sign(policy), "dir", dir).fluentPut("expire", expire).fluentPut("key", dir + "_" + UUID.randomUUID() + "." + call.str("ext"));
        });
        // the bucket host: the JVM's http proxy (set by AppCase and StartApp) brings its requests here, named by the Host header
        backend.onRaw("upload-host.example", (ex, body) -> {
            String key = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            // A PUT stores any body under its key without checking a signature, policy,
            // credentials or the starts-with condition in the policy. This is unlike Alibaba Cloud
            // OSS, which refuses a request it cannot authenticate. A GET of a stored key returns
            // the saved Content-Type and bytes, and a GET of an unknown key gives the NoSuchKey
            // XML with status 404.
            if (ex.getRequestMethod().equals("PUT")) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                objects.put(key, new StoredObject(type == null ? "application/octet-stream" : type, body));
                ex.getResponseHeaders().set("ETag", "\"" + HexFormat.of().formatHex(md5(body)) + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", token());
                Backend.send(ex, 200, "text/plain", new byte[0]);
            } else if (ex.getRequestMethod().equals("DELETE")) {
                objects.remove(key);
                Backend.send(ex, 204, "text/plain", new byte[0]);
            } else if (objects.containsKey(key)) {
                Backend.send(ex, 200, objects.get(key).type(), objects.get(key).data());
            } else {
                send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code><Key>" + key + "</Key></Error>");
            }
        });

        backend.on("enjoy_play/device", call -> {
            String id = call.str("server_device_id");
            if (!devices.containsKey(id)) {
                id = "XWD" + store.nextId();
                for (Map.Entry<String, JSONObject> e : devices.entrySet()) {
                    if (!call.str("androidid").isEmpty() && call.str("androidid").equals(e.getValue().getString("androidid"))) id = e.getKey();
                }
            }
            devices.put(id, call.params);
            return JSONObject.of("server_device_id", id);
        });
        backend.on("enjoy_play/init", call -> new JSONObject(store.seed.getJSONObject("app_config")));
        backend.on("check_version", call -> {
            JSONObject v = store.seed.getJSONObject("app_version");
            return JSONObject.of("version_name", v.get("version_name"), "update_content", v.get("update_content"),
                    "update_status", current(call) ? 0 : v.getIntValue("update_status"),
                    "file_url", backend.url() + "download/xiangwan" + v.getString("version_name") + ".apk");
        });
        backend.on("enjoy_play/update_app", call -> {
            String latest = store.seed.getJSONObject("app_version").getString("version_name");
            call.say(current(call) ? "当前已是最新版本" : "发现新版本" + latest);
            return latest;
        });
        backend.on("home/pop_up", call -> {
            String device = call.need("device_id", "缺少设备标识");
            // shown once a day per device
            if (today().equals(popups.get(device))) return new JSONObject();
            popups.put(device, today());
            JSONObject popup = store.seed.getJSONObject("home_popup");
            return JSONObject.of("first_recharge", JSONObject.of("img", backend.url() + "h5/" + popup.getString("img"), "jump_url", popup.getString("jump_url")));
        });
        backend.on("home/mark", call -> {
            String value = store.seed.getJSONObject("rule_marks").getString(call.str("mark"));
            if (value == null) throw new Fail(404, "规则不存在");
            return JSONObject.of("mark", call.str("mark"), "value", value);
        });
        backend.on("information", call -> store.get("information", "id", call.str("id")));
        // the usage-statistics host (XWStat): a plain form POST, kept in "user_actions"
        backend.onRaw("user_action/", (ex, body) -> {
            JSONObject event = new JSONObject();
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) event.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            synchronized (store) {
                store.list("user_actions").add(event);
            }
            send(ex, 200, "application/json", JSONObject.of("code", 200, "msg", "ok").toJSONString());
        });

        backend.onRaw("h5/", (ex, body) -> {
            String name = ex.getRequestURI().getPath().replaceFirst("^/+h5/", "");
            if (name.endsWith(".png")) {
                Backend.send(ex, 200, "image/png", PNG);
                return;
            }
            JSONObject page = store.seed.getJSONObject("h5_pages").getJSONObject(name);
            if (page == null) send(ex, 404, "text/html; charset=utf-8", html("页面不存在", "<p>" + name + "</p>"));
            else send(ex, 200, "text/html; charset=utf-8", html(page.getString("title"), page.getString("body")));
        });
        backend.onRaw("download/", (ex, body) -> {
            String name = ex.getRequestURI().getPath().replaceFirst("^/+download/", "");
            // The body is the file name plus a newline, repeated to just under 64 KB. For example,
            // a name of 15 characters gives 16-byte lines, 4096 repeats and 65536 bytes. It is not
            // an APK, so an installer given it would fail.
            byte[] file = (name + "\n").repeat(65536 / (name.length() + 1)).getBytes(StandardCharsets.UTF_8);
            String range = ex.getRequestHeaders().getFirst("Range");
            // Only the start of a Range header is read. An end bound or a list of ranges is
            // ignored, and the reply always runs from that start to the last byte. A standard HTTP
            // server honours the end bound. A start at or past the file length, or a non-numeric
            // start, is not checked against the file size.
            int from = range == null || !range.startsWith("bytes=") ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
            store.list("downloads").add(JSONObject.of("file", name, "from", from));
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(from > 0 ? 206 : 200, file.length - from);
            // a slow link (4 KB every 100 ms), so that a download can be paused midway
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = from; i < file.length; i += 4096) {
                    out.write(file, i, Math.min(4096, file.length - i));
                    out.flush();
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        });
    }

    /** Tests only: the order is paid, so it credits the coins or opens/extends the card. */
    public void markPaid(String orderNo) {
        JSONObject o = orders.get(orderNo);
        if (o == null || o.getBooleanValue("paid")) throw new IllegalStateException("无待支付订单：" + orderNo);
        o.put("paid", true);
        JSONObject m = store.get("members", "uid", o.get("uid"));
        if (o.getString("scene").equals("coin")) {
            JSONObject plan = store.get("coin_plans", "id", o.get("item_id"));
            JSONArray rule = plan.getJSONArray("gear_rule");
            int vip = m.getIntValue("vip_level");
            int bonus = vip < rule.size() ? rule.getIntValue(vip) : 0;
            coins(m, plan.getIntValue("coin_num") + bonus, "平台币充值", "充值" + o.getString("amount") + "元" + (bonus > 0 ? "，会员赠送" + bonus : ""));
            return;
        }
        JSONObject card = store.get("saving_cards", "id", o.get("item_id"));
        JSONObject s = state(m);
        s.put("card_id", card.get("id"));
        s.put("expire", Math.max(now(), s.getLongValue("expire")) + card.getIntValue("day_num") * 86400L);
        // each purchase brings its card gift anew, to be claimed on the opened-card page
        s.put("gifts", new JSONArray());
    }

    private JSONObject order(JSONObject member, Call call, String scene, JSONObject item, String subject) {
        String no = "XW" + System.currentTimeMillis() + store.nextId();
        orders.put(no, JSONObject.of("order_no", no, "uid", member.get("uid"), "scene", scene, "item_id", item.get("id"), "amount", item.getString("pay_amount"))
                .fluentPut("subject", subject).fluentPut("pay_type", call.str("pay_type")).fluentPut("paid", false));
        // the pay app's link (no billing here): the order stays unpaid until a test calls markPaid
        String app = call.str("pay_type").equals("1") ? "alipays://platformapi/startapp?appId=20000067&order_no=" : "weixin://wap/pay?prepayid=";
        return JSONObject.of("order_no", no, "url", app + no);
    }

    private JSONObject state(JSONObject member) {
        return states.computeIfAbsent(member.getString("uid"), k -> JSONObject.of("gifts", new JSONArray(), "claims", new JSONObject()));
    }

    /** The member's card, while it has not expired. */
    private JSONObject openCard(JSONObject state) {
        if (state.getLongValue("expire") <= now()) throw new Fail(400, "省钱卡未开通或已到期");
        return store.get("saving_cards", "id", state.get("card_id"));
    }

    private void cardCoins(JSONObject member, JSONObject state, JSONObject reward, String title) {
        state.put("total_coin", state.getIntValue("total_coin") + reward.getIntValue("coins"));
        coins(member, reward.getIntValue("coins"), title, reward.getString("reward_name"));
    }

    private void coins(JSONObject member, int n, String title, String subtitle) {
        member.put("coins", member.getIntValue("coins") + n);
        log(member, "coin_log").add(0, JSONObject.of("title", title, "subtitle", subtitle, "change_num", String.valueOf(n), "created", now(), "is_add", n > 0 ? 1 : 0));
    }

    /** A ledger kept on the member (coin_log = 平台币明细, balance_log = 余额明细), newest first. */
    private static JSONArray log(JSONObject member, String key) {
        if (member.getJSONArray(key) == null) member.put(key, new JSONArray());
        return member.getJSONArray(key);
    }

    private JSONObject withdraw() {
        return store.seed.getJSONObject("withdraw");
    }

    /** The gears a member may pick: is_new ones only before the first withdrawal. */
    private JSONArray gears(JSONObject state) {
        JSONArray out = new JSONArray();
        for (Object g : withdraw().getJSONArray("gears")) {
            if (((JSONObject) g).getIntValue("is_new") == 0 || !state.getBooleanValue("withdrawn")) out.add(new JSONObject((JSONObject) g));
        }
        return out;
    }

    private BigDecimal tax(int amount) {
        return withdraw().getBigDecimal("tax_rate").multiply(BigDecimal.valueOf(amount)).setScale(2, RoundingMode.HALF_UP);
    }

    private boolean current(Call call) {
        return store.seed.getJSONObject("app_version").getString("version_name").equals(call.str("app_version"));
    }

    private String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(policySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        Backend.send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    /** A 1x1 PNG for the images the pages name (popup, VIP icon). */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
}
