/*
 * Splits rich-text HTML into plain text and image URLs. parseRichText strips img tags with
 * IMG_TAG, then lets HtmlCompat drop the remaining markup. getImgTags collects the tag strings
 * with the same pattern, and getSrc takes its output and pulls out each quoted src value.
 */
package com.app.xiangwan.common.utils;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把富文本拆成纯文本和图片地址
 */
public class HtmlFilter {

    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 captures the opening quote and \1 requires the same quote to close the value, so a
     * double quote inside single quotes is kept; group 2 holds the URL.
     */
    private static final Pattern SRC_ATTR = Pattern.compile("\\bsrc\\s*=\\s*(['\"])(.*?)\\1", Pattern.CASE_INSENSITIVE);

    /**
     * 去掉图片和标签后的纯文本，保留换行
     */
    public static String parseRichText(String html) {
        String noImg = IMG_TAG.matcher(html).replaceAll("");
        return HtmlCompat.fromHtml(noImg, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /**
     * 按出现顺序取出所有img标签
     */
    public static List<String> getImgTags(String html) {
        List<String> tags = new ArrayList<>();
        Matcher matcher = IMG_TAG.matcher(html);
        while (matcher.find()) {
            tags.add(matcher.group());
        }
        return tags;
    }

    /**
     * 取出每个img标签的src值
     */
    public static List<String> getSrc(List<String> imgTags) {
        List<String> srcList = new ArrayList<>();
        for (String tag : imgTags) {
            Matcher matcher = SRC_ATTR.matcher(tag);
            if (matcher.find()) {
                // fromHtml turns entities such as &amp; back into characters. Tags without a
                // quoted src are skipped, so this list can be shorter than imgTags.
                srcList.add(HtmlCompat.fromHtml(matcher.group(2), HtmlCompat.FROM_HTML_MODE_LEGACY).toString());
            }
        }
        return srcList;
    }
}
