/*
 * Shared view helpers for text, the status bar, WebView, animation and list-item styling. doAnim
 * pairs with the nested ViewWrapper: ObjectAnimator resolves the property name to the wrapper's
 * getter and setter, so the wrapper exposes only "height", and each frame writes
 * LayoutParams.height. The other methods are independent setters applied to the view passed in.
 */
package com.app.xiangwan.common.utils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.text.HtmlCompat;

import com.app.xiangwan.R;

import java.util.List;

/**
 * 界面相关的公共方法
 */
public class UIUtils {

    /**
     * 把html文本转成带样式的文本，null按空串处理
     */
    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * 状态栏文字颜色：dark为true时黑色文字，false时白色文字。保留已有的其它系统栏标志。
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // The current flags are read first and only one bit is changed, so flags set elsewhere are
        // kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 页面需要js（支付页的window.android）、dom存储，以及加载本地temp.htm的文件访问
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setWebViewSettings(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Compatibility mode lets an https page load some http content, such as images.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * 把view的某个尺寸属性（如"height"）从当前值动画到value（px）
     */
    public static void doAnim(View view, String property, int value) {
        // The wrapper lets "height" animate from the current measured height to value over 200 ms.
        // Layout height can only be changed through LayoutParams, which the wrapper handles.
        ObjectAnimator.ofInt(new ViewWrapper(view), property, value).setDuration(200).start();
    }

    /**
     * 给富文本片段套上完整的html页面，图片按屏宽缩放
     */
    public static String getHtmlWithContent(String content) {
        // The viewport meta fixes the scale at 1 with zoom disabled; max-width:100% shrinks wide
        // images, and height:auto keeps their ratio.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=no\">"
                + "<style>body{margin:0;padding:0;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + content + "</body></html>";
    }

    /**
     * 领奖成功后提示奖励去向的文字，未知类型返回空串
     */
    public static String getTargetTextByAwardType(int awardType) {
        switch (awardType) {
            case 1525: //平台币
                return "已发放至【我的平台币】账户";
            case 1528: //玩豆
                return "已发放至【我的玩豆】账户";
            case 1529: //现金红包
                return "已发放至【我的余额】账户";
            case 1530: //代金券
                return "在【我的代金券】账户查看使用";
            case 1531: //游戏礼包
                return "复制兑换码后在游戏内使用";
            default:
                return "";
        }
    }

    /**
     * 展开/收起按钮：unFold为true时内容已展开，按钮显示"收起"
     */
    public static void setFoldTv(TextView textView, boolean unFold) {
        textView.setText(unFold ? "收起" : "展开");
        // The expanded state shows the fold icon and the collapsed state shows the unfold icon,
        // matching the button text.
        setTextViewRightDrawable(textView, unFold ? R.mipmap.game_detail_fold_icon : R.mipmap.game_detail_unfold_icon);
    }

    /**
     * 游戏业务标签，每个标签一个game_flag_view
     */
    public static void setGameFlagLayout(LinearLayout flagLayout, List<String> labels) {
        // Old labels are cleared first so that repeated calls do not stack views, and a null list
        // leaves the layout empty.
        flagLayout.removeAllViews();
        if (labels == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(flagLayout.getContext());
        for (String label : labels) {
            // Inflating with the parent but attachToRoot false applies LayoutParams suited to the
            // parent without adding the view twice.
            TextView flagTv = (TextView) inflater.inflate(R.layout.game_flag_view, flagLayout, false);
            flagTv.setText(label);
            flagLayout.addView(flagTv);
        }
    }

    /**
     * 领取按钮样式：1已领取（置灰、不可点），其它可领取
     */
    public static void setTaskGetTvByStatus(TextView textView, int status) {
        // Only status 1 disables the button; every other value, including 0, is clickable and
        // shows black text.
        if (status == 1) {
            textView.setEnabled(false);
            textView.setTextColor(Color.parseColor("#FFCEC7A7"));
            textView.setBackgroundResource(R.drawable.yellow_c15_d5_bg);
        } else {
            textView.setEnabled(true);
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.drawable.yellow_c15_bg);
        }
    }

    public static void setTextViewRightDrawable(TextView textView, @DrawableRes int resId) {
        // Passing 0 for the other sides clears any left, top or bottom drawable set earlier.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    /**
     * 供属性动画读写view的布局高度
     */
    public static class ViewWrapper {
        private final View view;

        ViewWrapper(View view) {
            this.view = view;
        }

        public int getHeight() {
            return view.getHeight();
        }

        /**
         * The height is written into LayoutParams and reapplied with setLayoutParams so the parent
         * lays out again. getHeight reports the measured height, which lags until that layout
         * runs.
         */
        public void setHeight(int height) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }
}
