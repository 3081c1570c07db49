/*
 * Wraps a server JSON reply as a status code, a message and a typed data payload, and offers
 * static parsers that return a non-null result. Invalid JSON, a parse exception or a null parse
 * result gives status -1 with a fixed error message rather than throwing. isResponseOk and
 * isSuccessful are true only for status 200.
 */
package com.app.xiangwan.entity;

import com.alibaba.fastjson2.JSONValidator;
import com.alibaba.fastjson2.annotation.JSONField;
import com.app.xiangwan.common.utils.FastJsonUtil;
import com.app.xiangwan.common.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

public class DataResult<T> {

    private T data;

    private String message;

    /**
     * Read from the JSON key status_code.
     */
    @JSONField(name = "status_code")
    private int statusCode;

    public DataResult() {

    }

    public T getData() {
        return data;
    }

    /**
     * True when data is null, is not a List, or is an empty List, so a non-list payload counts as
     * empty.
     */
    public boolean isDataListEmpty() {
        return (data == null || !(data instanceof List) || ((List) data).size() <= 0);
    }

    /**
     * Always the opposite of isDataListEmpty for the same data.
     */
    public boolean isDataListExists() {
        return data != null && data instanceof List && ((List) data).size() > 0;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isResponseOk() {
        return 200 == statusCode;
    }

    public boolean isSuccessful() {
        return isResponseOk();
    }

    public boolean hasData() {
        return data != null;
    }

    public boolean isDataEmpty() {
        return data == null;
    }

    /**
     * Validates the text, then delegates to FastJsonUtil.parseListResult. Unlike the other two
     * parsers, this one leaves data null when parsing fails.
     */
    public static <T> DataResult<List<T>> jsonToList(String json, Class<T> clazz) {
        DataResult<List<T>> dataResult = null;
        try {
            boolean valid = JSONValidator.from(json).validate();
            if (valid) {
                dataResult = FastJsonUtil.parseListResult(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataResult == null) {
            dataResult = new DataResult<>();
            dataResult.statusCode = -1;
            dataResult.message = "json解析错误";
        }
        return dataResult;
    }

    /**
     * 从json中取出rootNodeName节点的内容并解析为列表
     */
    public static <T> DataResult<List<T>> jsonToList(String json, String rootNodeName, Class<T> clazz) {
        // Reads the rootNodeName value as a string, validates the whole json, then parses that
        // string into a list with status 200; the message stays null on success. An exception from
        // any step, including the node lookup, ends in status -1.
        DataResult<List<T>> dataResult = null;
        try {
            String jsonArrayData = JSONUtils.formatJSONObjectWithData(json).optString(rootNodeName);
            boolean valid = JSONValidator.from(json).validate();
            if (valid) {
                List<T> list = FastJsonUtil.getJsonToList(jsonArrayData, clazz);
                dataResult = new DataResult<>();
                dataResult.setStatusCode(200);
                dataResult.setData(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataResult == null) {
            dataResult = new DataResult<>();
            dataResult.statusCode = -1;
            dataResult.message = "json解析错误";
        }
        // Data becomes an empty ArrayList whenever it is still null, including the error case, so
        // callers can iterate without a null check.
        if (dataResult.data == null) {
            try {
                dataResult.data = new ArrayList<T>();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataResult;
    }

    /**
     * Parses a bean payload. Whenever data is still null, including on error, a new instance of
     * clazz is put in its place.
     */
    public static <T> DataResult<T> jsonToBean(String json, Class<T> clazz) {
        DataResult<T> dataResult = null;
        try {
            boolean valid = JSONValidator.from(json).validate();
            if (valid) {
                dataResult = FastJsonUtil.parseResult(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dataResult == null) {
            dataResult = new DataResult<>();
            dataResult.statusCode = -1;
            dataResult.message = "json解析错误";
        }
        if (dataResult.data == null) {
            try {
                // Reflection needs an accessible no-argument constructor; if creating the instance
                // fails, the exception is only printed and data stays null.
                dataResult.data = (T) Class.forName(clazz.getName()).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataResult;
    }
}
