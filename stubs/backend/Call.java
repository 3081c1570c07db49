package backend;

import com.alibaba.fastjson2.JSONObject;

/** One request to the backend stand-in: its path, decrypted params and the member its token names. */
public class Call {
    public final Backend backend;
    public final String path;
    public final JSONObject params;
    public final String token;
    /** The reply's message; handlers may change it. */
    public String message = "success";

    Call(Backend backend, String path, JSONObject params, String token) {
        this.backend = backend;
        this.path = path;
        this.params = params;
        this.token = token;
    }

    /** The logged-in member, or null. */
    public JSONObject member() {
        return token == null ? null : backend.store.memberByToken(token);
    }

    /** The logged-in member; 403 (the app logs out) when the token is missing or ended. */
    public JSONObject login() {
        JSONObject member = member();
        if (member == null) throw new Fail(403, "请先登录");
        return member;
    }

    public String str(String key) {
        String value = params.getString(key);
        return value == null ? "" : value;
    }

    /** A required param: 400 when missing or empty. */
    public String need(String key, String what) {
        String value = str(key);
        if (value.isEmpty()) throw new Fail(400, what);
        return value;
    }

    public int num(String key, int def) {
        String value = str(key);
        try {
            return value.isEmpty() ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Call say(String message) {
        this.message = message;
        return this;
    }
}
