/*
 * Converts between JSON text and objects with fastjson2, and parses the server's
 * status_code/message/data envelope into DataResult. parseResult and parseListResult each parse
 * the outer object once and let newResult copy status_code and message. They then fill data
 * differently: a single bean via getObject, or a list only when data is a JSON array. The list
 * helpers swallow parse errors and return null, while the envelope parsers let any fastjson
 * exception propagate to the caller.
 */
package com.app.xiangwan.common.utils;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.TypeReference;
import com.app.xiangwan.entity.DataResult;

import java.util.List;
import java.util.Map;

/**
 * fastjson2 的 JSON 与对象/列表互转。
 */
public class FastJsonUtil {

    public static String getBeanToJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T getJsonToBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * 空串或无法解析时返回 null。
     */
    public static <T> List<T> getJsonToList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 空串或无法解析时返回 null。
     */
    public static List<Map<String, Object>> getJsonToListMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析外层结构，data 转为 clazz。
     */
    public static <T> DataResult<T> parseResult(String json, Class<T> clazz) {
        JSONObject object = JSON.parseObject(json);
        DataResult<T> result = newResult(object);
        result.setData(object.getObject("data", clazz));
        return result;
    }

    /**
     * 解析外层结构，data 转为 List<clazz>；data 不是数组(如 {} 或缺失)时 data 为 null，不抛异常。
     */
    public static <T> DataResult<List<T>> parseListResult(String json, Class<T> clazz) {
        JSONObject object = JSON.parseObject(json);
        DataResult<List<T>> result = newResult(object);
        // data is read raw, so a non-array value such as an object, a string or a missing key
        // leaves data null instead of failing a type conversion.
        Object data = object.get("data");
        if (data instanceof JSONArray) {
            result.setData(((JSONArray) data).toList(clazz));
        }
        return result;
    }

    private static <T> DataResult<T> newResult(JSONObject object) {
        DataResult<T> result = new DataResult<>();
        // getIntValue yields 0 when status_code is absent or null.
        result.setStatusCode(object.getIntValue("status_code"));
        result.setMessage(object.getString("message"));
        return result;
    }
}
