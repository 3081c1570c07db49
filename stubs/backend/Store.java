package backend;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The backend stand-in's state: the seed (seed.json: games, categories, gifts, ...) plus what the run
 * changes, in memory. Members are JSON objects in the seed's "members" list.
 */
public class Store {
    public final JSONObject seed;
    private final Map<String, JSONObject> tokens = new HashMap<>();
    /** SMS codes "sent", by mobile + "/" + type; a test reads them, the start command prints them. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private int lastId = 100000;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(Backend.readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized int nextId() {
        return ++lastId;
    }

    /** A list of the seed by name (created empty when absent). */
    public JSONArray list(String name) {
        JSONArray list = seed.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            seed.put(name, list);
        }
        return list;
    }

    /** The object of a seed list whose key equals value, or null. */
    public JSONObject find(String listName, String key, Object value) {
        for (int i = 0; i < list(listName).size(); i++) {
            JSONObject item = list(listName).getJSONObject(i);
            if (String.valueOf(item.get(key)).equals(String.valueOf(value))) return item;
        }
        return null;
    }

    /** As find, but a missing object is a 404 reply. */
    public JSONObject get(String listName, String key, Object value) {
        JSONObject item = find(listName, key, value);
        if (item == null) throw new Fail(404, "数据不存在");
        return item;
    }

    public synchronized String newToken(JSONObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, member);
        return token;
    }

    public synchronized JSONObject memberByToken(String token) {
        return tokens.get(token);
    }

    public synchronized void endToken(String token) {
        tokens.remove(token);
    }

    /** Items of page (from 1) of size, as a new list. */
    public static JSONArray page(JSONArray all, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(0, (page - 1) * size); i < all.size() && i < page * size; i++) out.add(all.get(i));
        return out;
    }
}
