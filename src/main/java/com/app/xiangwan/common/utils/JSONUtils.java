/*
 * Reads the response envelope with org.json, and each helper reparses the string from scratch.
 * formatJSONObject turns any unparseable input into an empty object, so the code and data helpers
 * never throw and fall back to "", 0 or an empty object. getMessage and getMessageWithCode instead
 * return their input unchanged when it is not JSON. isResponseOK compares the int code with 200.
 */
package com.app.xiangwan.common.utils;

import org.json.JSONObject;

import java.util.List;

/**
 * 读取接口返回的外层结构 {"status_code": int, "message": String, "data": ...}，200 为成功。
 */
public class JSONUtils {

    /**
     * 不是 JSON 对象(或为 null)时返回空 JSONObject，从不返回 null。
     */
    public static JSONObject formatJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * data 节点；没有 data 或 data 不是对象时返回空 JSONObject。
     */
    public static JSONObject formatJSONObjectWithData(String json) {
        JSONObject data = formatJSONObject(json).optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    /**
     * status_code 的文本；没有时为 ""。
     */
    public static String getCode(String json) {
        return formatJSONObject(json).optString("status_code");
    }

    public static int getCodeInt(String json) {
        // optInt returns 0 when the field is missing or not numeric, and it also converts numeric
        // strings, so "200" reads as 200.
        return formatJSONObject(json).optInt("status_code");
    }

    /**
     * 返回体的 message。onFailure 传来的已是纯文本消息(不是 JSON)，此时原样返回。
     */
    public static String getMessage(String json) {
        try {
            return new JSONObject(json).optString("message");
        } catch (Exception e) {
            return json;
        }
    }

    /**
     * 与 ToastUtils.showResult 相同的格式，如 "(404)Not found"；纯文本原样返回。
     */
    public static String getMessageWithCode(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return String.format("(%d)%s", object.optInt("status_code"), object.optString("message"));
        } catch (Exception e) {
            return json;
        }
    }

    public static boolean isResponseOK(String json) {
        return getCodeInt(json) == 200;
    }

    public static boolean isListEmpty(List list) {
        // null counts as empty.
        return list == null || list.size() <= 0;
    }

    public static boolean isListExists(List list) {
        return !isListEmpty(list);
    }
}
