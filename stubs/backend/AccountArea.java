package backend;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * account/* and me/*: SMS codes, log-in, register, password, profile, and what a member holds. Other
 * areas fill the member's "gifts" (claimed packs with code), "coupons" (vouchers as listed here) and
 * "played" (game ids); game accounts are the store's "sub_accounts".
 */
class AccountArea {
    private final Backend backend;
    private final Store store;
    private final Random random = new Random();
    /** code_token of a checked SMS code → mobile + "/" + scene. */
    private final Map<String, String> codeTokens = new HashMap<>();

    AccountArea(Backend backend) {
        this.backend = backend;
        store = backend.store;
        backend.on("account/send_verification", this::sendVerification);
        backend.on("account/verify_code", call -> {
            String mobile = mobile(call), scene = call.str("scene");
            if (scene.equals("unBindPhone") && !mobile.equals(call.login().getString("mobile"))) throw new Fail(400, "与绑定的手机号不一致");
            useCode(mobile, scene, call.str("code"));
            String token = UUID.randomUUID().toString().replace("-", "");
            codeTokens.put(token, mobile + "/" + scene);
            return JSONObject.of("code_token", token);
        });
        backend.on("account/mobile_login", call -> {
            String mobile = mobile(call);
            useCode(mobile, "smsLogin", call.str("login_captcha"));
            JSONObject m = store.find("members", "mobile", mobile);
            return login(call, m != null ? m : newMember(call, null, "", mobile), "登录成功");
        });
        // 运营商网关替身：opToken 即本机号码；SecVerify 替身不给号码时一键登录失败
        backend.on("account/second_login", call -> {
            String mobile = call.str("opToken");
            if (!mobile.matches("1\\d{10}")) throw new Fail(400, "一键登录失败，请使用其他方式登录");
            JSONObject m = store.find("members", "mobile", mobile);
            return login(call, m != null ? m : newMember(call, null, "", mobile), "登录成功");
        });
        backend.on("account/account_login", call -> {
            JSONObject m = store.find("members", "account", call.str("account"));
            if (m == null || !has(m, "password") || !call.str("password").equals(m.getString("password"))) throw new Fail(400, "账号或密码错误");
            return login(call, m, "登录成功");
        });
        backend.on("account/register", call -> {
            String account = call.str("account");
            if (!account.matches("[A-Za-z0-9_]{4,16}")) throw new Fail(400, "账号需为4-16位字母、数字或下划线");
            String password = password(call);
            if (store.find("members", "account", account) != null) throw new Fail(400, "该账号已被注册");
            return login(call, newMember(call, account, password, ""), "注册成功");
        });
        backend.on("account/reset_pass", call -> {
            String target = codeTokens.get(call.str("code_token"));
            if (target == null || !target.endsWith("/resetPass")) throw new Fail(400, "验证已失效，请重新获取验证码");
            String password = password(call);
            store.get("members", "mobile", target.split("/")[0]).put("password", password);
            codeTokens.remove(call.str("code_token"));
            call.say("密码重置成功");
            return new JSONArray();
        });

        backend.on("me/member_info", call -> {
            JSONObject m = call.login();
            JSONObject pendant = store.find("vip_pendants", "vip", m.get("vip_pendant"));
            return new JSONObject().fluentPut("account", m.get("account")).fluentPut("nickname", m.get("nickname"))
                    .fluentPut("avatar", m.get("avatar")).fluentPut("real", has(m, "real_name") ? 1 : 0)
                    .fluentPut("level_icon", image("img/vip" + m.getIntValue("vip_level") + ".png"))
                    .fluentPut("vip", m.getIntValue("vip_level")).fluentPut("vip_pendant", m.getIntValue("vip_pendant"))
                    .fluentPut("vip_pendant_icon", pendant == null ? "" : image(pendant.getString("avatar")))
                    .fluentPut("rest_coins", String.valueOf(m.getIntValue("coins")))
                    .fluentPut("balance", m.getDoubleValue("balance")).fluentPut("rest_amount", m.getString("balance"))
                    .fluentPut("real_name", m.get("real_name")).fluentPut("real_code", m.get("id_card"))
                    .fluentPut("birthday", m.get("birthday")).fluentPut("growth_value", m.getIntValue("growth_value"))
                    .fluentPut("coupon_num", coupons(m, 1).size()).fluentPut("mobile", m.get("mobile"))
                    .fluentPut("is_password", has(m, "password") ? 1 : 0)
                    .fluentPut("customer_service", store.seed.get("customer_service"));
        });
        backend.on("me/member_asset", call -> {
            JSONObject m = call.login();
            return JSONObject.of("balance", String.valueOf(m.getIntValue("score")), "rest_coins", m.getIntValue("coins"),
                    "growth_value", m.getIntValue("growth_value"));
        });
        backend.on("me/reset_nickname", call -> {
            JSONObject m = call.login();
            String nickname = call.str("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 10) throw new Fail(400, "昵称需为1-10个字符");
            m.put("nickname", nickname);
            call.say("修改成功");
            return new JSONArray();
        });
        backend.on("me/reset_info", call -> {
            JSONObject m = call.login();
            String info = call.str("info");
            switch (call.str("up_type")) {
                case "avatar" -> {
                    if (info.isEmpty()) throw new Fail(400, "头像地址为空");
                    m.put("avatar", info);
                }
                case "birthday" -> {
                    try {
                        if (LocalDate.parse(info).isAfter(LocalDate.now())) throw new Fail(400, "生日不能晚于今天");
                    } catch (DateTimeParseException e) {
                        throw new Fail(400, "生日格式错误");
                    }
                    m.put("birthday", info);
                }
                case "vip_pendant" -> {
                    if (store.find("vip_pendants", "vip", info) == null) throw new Fail(400, "头像框不存在");
                    if (Integer.parseInt(info) > m.getIntValue("vip_level")) throw new Fail(400, "VIP等级不足，无法使用该头像框");
                    m.put("vip_pendant", Integer.parseInt(info));
                }
                default -> throw new Fail(400, "不支持的修改项");
            }
            call.say("保存成功");
            return new JSONArray();
        });
        backend.on("me/reset_pass", call -> {
            JSONObject m = call.login();
            boolean change = call.params.containsKey("password_past");
            if (change && !call.str("password_past").equals(m.getString("password"))) throw new Fail(400, "原密码错误");
            if (!change && has(m, "password")) throw new Fail(400, "已设置过密码，请使用修改密码");
            m.put("password", password(call));
            if (change) store.endToken(call.token);
            call.say(change ? "密码修改成功，请重新登录" : "密码设置成功");
            return new JSONArray();
        });
        backend.on("me/binding_mobile", call -> {
            JSONObject m = call.login();
            String mobile = mobile(call);
            if (has(m, "mobile") && !(m.getString("mobile") + "/unBindPhone").equals(codeTokens.get(call.str("code_token")))) throw new Fail(400, "请先验证原手机号");
            if (store.find("members", "mobile", mobile) != null) throw new Fail(400, "该手机号已被绑定");
            useCode(mobile, call.str("scene"), call.str("code"));
            codeTokens.remove(call.str("code_token"));
            m.put("mobile", mobile);
            call.say("绑定成功");
            return new JSONArray();
        });
        backend.on("me/authentication", call -> {
            JSONObject m = call.login();
            if (has(m, "real_name")) throw new Fail(400, "已完成实名认证");
            String name = call.str("real_name").trim(), code = call.str("real_code").trim().toUpperCase();
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) throw new Fail(400, "请输入真实姓名");
            if (!code.matches("\\d{17}[\\dX]")) throw new Fail(400, "身份证号格式错误");
            m.put("real_name", name);
            m.put("id_card", code);
            call.say("认证成功");
            return new JSONArray();
        });
        backend.on("me/vip_pendant", call -> {
            call.login();
            JSONArray out = new JSONArray();
            for (Object o : store.list("vip_pendants")) {
                JSONObject p = (JSONObject) o;
                out.add(p.clone().fluentPut("icon", image(p.getString("icon"))).fluentPut("avatar", image(p.getString("avatar"))));
            }
            return out;
        });

        backend.on("me/member_game", call -> {
            JSONObject m = call.login();
            JSONArray ids = new JSONArray();
            JSONArray played = list(m, "played");
            for (int i = played.size() - 1; i >= 0; i--) {
                if (!ids.contains(String.valueOf(played.get(i)))) ids.add(String.valueOf(played.get(i)));
            }
            // 有游戏账号的游戏也算玩过
            for (JSONObject a : accounts(m)) {
                if (!ids.contains(String.valueOf(a.get("game_id")))) ids.add(String.valueOf(a.get("game_id")));
            }
            JSONArray out = new JSONArray();
            for (Object id : Store.page(ids, call.num("page", 1), call.num("size", 10))) {
                JSONObject game = store.find("games", "id", id), role = null;
                for (JSONObject a : accounts(m)) {
                    if (role == null && id.equals(String.valueOf(a.get("game_id")))) role = a;
                }
                out.add(new JSONObject().fluentPut("game_id", Integer.valueOf((String) id))
                        .fluentPut("game_name", game == null ? "" : game.get("name")).fluentPut("game_icon", game == null ? "" : game.get("icon"))
                        .fluentPut("role_name", role == null ? "" : role.get("role_name")).fluentPut("role_level", role == null ? "" : role.get("role_level"))
                        .fluentPut("game_status", game == null ? 0 : 1));
            }
            return out;
        });
        backend.on("me/member_account", call -> {
            Map<String, JSONObject> rows = new LinkedHashMap<>();
            for (JSONObject a : accounts(call.login())) {
                JSONObject game = store.get("games", "id", a.get("game_id"));
                JSONObject row = rows.computeIfAbsent(String.valueOf(a.get("game_id")), k -> JSONObject.of("id", game.get("id"),
                        "game_id", game.get("id"), "game_name", game.get("name"), "game_icon", game.get("icon"), "account_num", 0));
                row.put("account_num", row.getIntValue("account_num") + 1);
            }
            return new JSONArray(new ArrayList<>(rows.values()));
        });
        backend.on("me/account_role", call -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : accounts(call.login())) {
                if (String.valueOf(a.get("game_id")).equals(call.str("game_id"))) {
                    JSONObject role = JSONObject.of("role_name", a.get("role_name"), "zone_name", a.get("zone_name"), "created", a.getLongValue("created"),
                            "pay_amount", String.valueOf(a.getIntValue("pay_amount")), "power", a.getString("power")).fluentPut("role_level", a.get("role_level"));
                    out.add(JSONObject.of("nickname", a.get("account_nickname"), "created", a.getLongValue("created"), "role_info", JSONArray.of(role)));
                }
            }
            return out;
        });

        backend.on("me/member_coupons", call -> Store.page(coupons(call.login(), call.num("status", 1)), call.num("page", 1), call.num("size", 20)));
        backend.on("me/member_coupon_detail", call -> {
            JSONObject c = find(list(call.login(), "coupons"), call.str("id"), "代金券不存在");
            return new JSONObject().fluentPut("coupon_name", c.get("name")).fluentPut("valid_end", c.getLongValue("end_time"))
                    .fluentPut("coupon_mini_recharge", c.getIntValue("mini_recharge")).fluentPut("draw_status", couponStatus(c))
                    .fluentPut("game_id", c.getIntValue("game_id")).fluentPut("game_name", c.get("game_name"))
                    .fluentPut("coupon_use_rule", c.get("use_rule"));
        });
        backend.on("me/member_gifts", call -> {
            JSONArray out = new JSONArray();
            for (Object o : list(call.login(), "gifts")) {
                JSONObject g = (JSONObject) o, game = store.find("games", "id", g.get("game_id"));
                out.add(new JSONObject().fluentPut("id", g.get("id")).fluentPut("game_id", g.get("game_id"))
                        .fluentPut("game_name", game == null ? "" : game.get("name")).fluentPut("game_icon", game == null ? "" : game.get("icon"))
                        .fluentPut("packname", g.get("pack_name")).fluentPut("packcontent", g.get("pack_content")).fluentPut("code", g.get("code")));
            }
            return out;
        });
        backend.on("me/member_gift_detail", call -> {
            JSONObject g = find(list(call.login(), "gifts"), call.str("id"), "礼包不存在");
            JSONObject game = store.find("games", "id", g.get("game_id"));
            long end = g.getLongValue("valid_end");
            return new JSONObject().fluentPut("pack_name", g.get("pack_name")).fluentPut("pack_content", g.get("pack_content"))
                    .fluentPut("instructions", g.get("instructions")).fluentPut("valid_start", g.getLongValue("valid_start"))
                    .fluentPut("valid_end", end).fluentPut("pack_code", g.getString("code"))
                    .fluentPut("game_name", game == null ? "" : game.get("name"))
                    .fluentPut("draw_status", end > 0 && end < now() ? 3 : 1);
        });

        backend.on("me/invite_conf", call -> {
            JSONObject m = call.login();
            JSONObject conf = store.seed.getJSONObject("invite_conf").clone();
            JSONArray images = new JSONArray();
            for (Object o : conf.getJSONArray("images")) images.add(image((String) o));
            return conf.fluentPut("images", images).fluentPut("invitation_url", conf.getString("invitation_url") + m.get("uid"));
        });
        backend.on("me/member_invite", call -> {
            JSONObject m = call.login();
            String search = call.str("search");
            JSONArray rules = store.seed.getJSONObject("invite_conf").getJSONArray("draw_rule"), out = new JSONArray();
            for (Object o : store.list("members")) {
                JSONObject f = (JSONObject) o;
                if (!String.valueOf(m.get("uid")).equals(String.valueOf(f.get("inviter")))) continue;
                if (!String.valueOf(f.get("uid")).contains(search) && !f.getString("account").contains(search)) continue;
                JSONArray reward = new JSONArray();
                for (int i = 0; i < rules.size(); i++) {
                    JSONObject rule = rules.getJSONObject(i);
                    reward.add(JSONObject.of("condition", rule.get("name"), "reward_name", rule.getString("grant_num") + rule.getString("type_name"),
                            "status", inviteStatus(m, f, i + 1), "reward_number", i + 1));
                }
                out.add(JSONObject.of("id", f.get("uid"), "avatar", f.get("avatar"), "invitee_member_id", f.get("uid"),
                        "member_account", f.get("account"), "reward", reward));
            }
            return out;
        });
        backend.on("me/draw_invite", call -> {
            JSONObject m = call.login();
            JSONObject f = store.find("members", "uid", call.str("id"));
            JSONArray rules = store.seed.getJSONObject("invite_conf").getJSONArray("draw_rule");
            int n = call.num("reward_number", 0);
            if (f == null || !String.valueOf(m.get("uid")).equals(String.valueOf(f.get("inviter"))) || n < 1 || n > rules.size()) throw new Fail(404, "邀请记录不存在");
            int status = inviteStatus(m, f, n);
            if (status != 1) throw new Fail(400, status == 0 ? "奖励未解锁" : "奖励已领取");
            JSONObject rule = rules.getJSONObject(n - 1);
            int grant = rule.getIntValue("grant_num");
            m.put(rule.getString("asset"), m.getIntValue(rule.getString("asset")) + grant);
            // 记入会员的平台币明细 coin_log 或玩豆明细 score_log，同其他区域
            if (rule.getString("asset").equals("coins")) list(m, "coin_log").add(0, JSONObject.of("title", "邀请奖励", "subtitle", rule.get("name"),
                    "change_num", String.valueOf(grant), "created", now(), "is_add", 1));
            else list(m, "score_log").add(0, JSONObject.of("id", store.nextId(), "member_id", m.get("uid"), "title", "邀请奖励",
                    "subtitle", rule.get("name"), "change_num", grant).fluentPut("created", now()));
            list(m, "invite_drawn").add(f.get("uid") + "/" + n);
            call.say("领取成功，" + rule.getString("grant_num") + rule.getString("type_name") + "已到账");
            return new JSONArray();
        });
    }

    private Object sendVerification(Call call) {
        String scene = call.str("scene"), mobile;
        if (!scene.matches("smsLogin|resetPass|unBindPhone")) throw new Fail(400, "不支持的验证码类型");
        if (call.params.containsKey("mobile")) {
            mobile = mobile(call);
            JSONObject owner = store.find("members", "mobile", mobile);
            if (scene.equals("resetPass") && owner == null) throw new Fail(400, "该手机号未注册");
            if (scene.equals("unBindPhone")) {
                call.login();
                if (owner != null) throw new Fail(400, "该手机号已被绑定");
            }
        } else {
            // 无 mobile：发到登录会员已绑定的手机
            mobile = call.login().getString("mobile");
            if (mobile == null || mobile.isEmpty()) throw new Fail(400, "未绑定手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(mobile + "/" + scene, code);
        // The code is only printed to this process's console, so a test reads it from there; no
        // text message is sent, whereas the real service delivers the code to the phone by SMS.
        System.out.println("[backend] SMS to " + mobile + ": " + code);
        call.say("验证码已发送");
        return null;
    }

    private static String mobile(Call call) {
        String mobile = call.str("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail(400, "手机号格式错误");
        return mobile;
    }

    private void useCode(String mobile, String scene, String code) {
        if (code.isEmpty() || !code.equals(store.smsCodes.get(mobile + "/" + scene))) throw new Fail(400, "验证码错误");
        store.smsCodes.remove(mobile + "/" + scene);
    }

    /** password and password_again, by the app's rule: 8-16 characters of at least two kinds. */
    private static String password(Call call) {
        String p = call.str("password");
        int kinds = (p.matches(".*[0-9].*") ? 1 : 0) + (p.matches(".*[a-zA-Z].*") ? 1 : 0) + (p.matches(".*[@#$%^&+=].*") ? 1 : 0);
        if (p.length() < 8 || p.length() > 16 || kinds < 2) throw new Fail(400, "密码需为8-16位，且包含数字、字母、符号中的两种");
        if (!p.equals(call.str("password_again"))) throw new Fail(400, "两次密码输入不一致");
        return p;
    }

    private JSONObject newMember(Call call, String account, String password, String mobile) {
        int uid = store.nextId();
        JSONObject inviter = store.find("members", "uid", call.str("invite_uid"));
        JSONObject m = new JSONObject().fluentPut("uid", uid).fluentPut("account", account == null ? "xw" + uid : account)
                .fluentPut("password", password).fluentPut("mobile", mobile).fluentPut("nickname", "玩家" + uid)
                .fluentPut("avatar", "").fluentPut("vip_level", 0).fluentPut("vip_pendant", 0).fluentPut("real_name", "")
                .fluentPut("id_card", "").fluentPut("coins", 0).fluentPut("score", 0).fluentPut("balance", "0.00")
                .fluentPut("birthday", "").fluentPut("inviter", inviter == null ? null : inviter.get("uid"));
        store.list("members").add(m);
        return m;
    }

    /** The log-in reply: what UserInfo keeps (playCoin = 玩豆). */
    private Object login(Call call, JSONObject m, String message) {
        call.say(message);
        return JSONObject.of("uid", String.valueOf(m.get("uid")), "token", store.newToken(m), "nickname", m.getString("nickname"),
                "playCoin", String.valueOf(m.getIntValue("score")));
    }

    private static boolean has(JSONObject m, String key) {
        return m.getString(key) != null && !m.getString(key).isEmpty();
    }

    private static JSONArray list(JSONObject m, String key) {
        JSONArray list = m.getJSONArray(key);
        if (list == null) m.put(key, list = new JSONArray());
        return list;
    }

    private static JSONObject find(JSONArray list, String id, String missing) {
        for (Object o : list) {
            if (String.valueOf(((JSONObject) o).get("id")).equals(id)) return (JSONObject) o;
        }
        throw new Fail(404, missing);
    }

    private List<JSONObject> accounts(JSONObject m) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.list("sub_accounts")) {
            if (String.valueOf(((JSONObject) o).get("uid")).equals(String.valueOf(m.get("uid")))) out.add((JSONObject) o);
        }
        return out;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A picture the stand-in serves (h5/ answers every .png). */
    private String image(String path) {
        return backend.url() + "h5/" + path;
    }

    /** 1 待使用, 2 已使用, 3 已过期 (an unused voucher past end_time). */
    private static int couponStatus(JSONObject c) {
        return c.getIntValue("status") == 1 && c.getLongValue("end_time") < now() ? 3 : c.getIntValue("status");
    }

    private static JSONArray coupons(JSONObject m, int status) {
        JSONArray out = new JSONArray();
        for (Object o : list(m, "coupons")) {
            JSONObject c = (JSONObject) o;
            if (couponStatus(c) == status) out.add(c.clone().fluentPut("status", status));
        }
        return out;
    }

    /** Invite reward n for invitee f: 0 locked (f's recharge, over its sub-accounts, below the rule), 1 claimable, 2 claimed. */
    private int inviteStatus(JSONObject m, JSONObject f, int n) {
        if (list(m, "invite_drawn").contains(f.get("uid") + "/" + n)) return 2;
        int recharge = 0;
        for (JSONObject a : accounts(f)) recharge += a.getIntValue("pay_amount");
        return recharge >= store.seed.getJSONObject("invite_conf").getJSONArray("draw_rule").getJSONObject(n - 1).getIntValue("condition") ? 1 : 0;
    }
}
