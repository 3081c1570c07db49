/*
 * Replaces the SecVerify one-tap login page with a custom layout. onCreate hides the stock body
 * and title, inflates its own view into the stock container and makes the status bar transparent,
 * and onResume binds that view. The custom phone label copies the stock masked-number text, and
 * the custom login button and check icon drive the stock login button and agreement checkbox. The
 * agreement line links to carrier terms, the user agreement and the privacy policy. A dim fades in
 * behind the page shortly after it resumes; close, "more" and onDestroy reset it, and close and
 * "more" also finish the SecVerify page, with "more" then opening LoginCodeDialog.
 */
package com.app.xiangwan.ui.dialog.login;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.http.HttpUrl;
import com.app.xiangwan.common.utils.OperatorUtils;
import com.app.xiangwan.ui.webview.WebViewActivity;
import com.mob.secverify.SecVerify;
import com.mob.secverify.ui.component.LoginAdapter;

public class LoginOneAdapter extends LoginAdapter {
    private ViewGroup vgBody;
    private LinearLayout vgContainer;
    private RelativeLayout rlTitle;
    private Activity activity;
    private Button btnLogin;
    private TextView tvSecurityPhone;
    private CheckBox cbAgreement;
    private String operator;
    private Handler handler = new Handler();
    private View contentView;
    private ImageView closeIv;
    private TextView loginOneTv;
    private TextView loginMoreTv;
    private TextView privateContentTv;
    private ImageView checkIv;
    private TextView phoneTv;


    @Override
    public void onCreate() {
        // init must run first, because setImmTheme uses the activity and vgContainer set there.
        super.onCreate();
        //Set content view of body
        init();
        setImmTheme();
    }
    private boolean isChecked;

    private void setImmTheme() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // This call replaces the flags set two lines above, so the page ends up laid out under the
        // status bar with dark status-bar icons. The transparent status bar relies on the
        // translucent flag being cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS being added.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        vgContainer.setFitsSystemWindows(false);
        // From Android P on, the window also draws into short-edge display cutouts, so the
        // full-screen layout reaches the top of screens with a cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }

    }

    private void init() {
        // The stock body and title are hidden rather than removed, so the login button and
        // agreement checkbox fetched below stay usable for the custom controls to click and check.
        vgBody = (ViewGroup) getBodyView();

        vgContainer = (LinearLayout) getContainerView();
        // Stretches the container to fill its RelativeLayout parent, so the inflated layout and
        // the dim cover the whole page.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vgContainer.setLayoutParams(lp);
        activity = getActivity();
        rlTitle = getTitlelayout();
        btnLogin = getLoginBtn();
        tvSecurityPhone = getSecurityPhoneText();
        cbAgreement = getAgreementCheckbox();
        operator = getOperatorName();
        vgBody.setVisibility(View.GONE);
        rlTitle.setVisibility(View.GONE);
        contentView = View.inflate(activity, R.layout.login_one_adpter, null);
        vgContainer.addView(contentView);
        // Starts fully transparent; onResume later fades it to the dim.
        vgContainer.setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Clickable span that opens its URL in WebViewActivity and draws its text in the given color
     * over the default link style.
     */
    private class TextClick extends ClickableSpan {
        private String webUrl;
        private String color;

        public TextClick(String web, String color) {
            this.webUrl = web;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            WebViewActivity.launch(activity, webUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor(color));
        }
    }

    /**
     * Terms URL used for the first link and for the privacy dialog; it is recomputed on each
     * onResume.
     */
    private String url;

    @Override
    public void onResume() {
        super.onResume();
        // Views are looked up and all listeners below are set again on every resume, replacing the
        // earlier listeners.
        closeIv = contentView.findViewById(R.id.login_code_close_Iv);
        loginOneTv = contentView.findViewById(R.id.login_one_phone_tv);
        loginMoreTv = contentView.findViewById(R.id.login_one_more_tv);
        privateContentTv = contentView.findViewById(R.id.private_content_tv);
        checkIv = contentView.findViewById(R.id.login_one_sel_Iv);
        phoneTv = contentView.findViewById(R.id.telephone_tv);
        // Shows the masked number that SecVerify put in its hidden stock text view.
        phoneTv.setText(tvSecurityPhone.getText());

        String msg = "";
        url = HttpUrl.getUserProtocolUrl();
        // Operator types 1 to 3 each get their own terms URL and title. Any other value keeps the
        // user-protocol URL and a generic title, so the first link then opens the same page as the
        // user agreement.
        if (OperatorUtils.getCellularOperatorType() == 1) {
            url = "https://wap.cmpassport.com/resources/html/contract.html";
            msg = "《中国移动认证服务条款》";
        } else if (OperatorUtils.getCellularOperatorType() == 2) {
            url = "https://ms.zzx9.cn/html/oauth/protocol2.html";
            msg = "《中国联通认证服务条款》";
        } else if (OperatorUtils.getCellularOperatorType() == 3) {
            url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=";
            msg = "《中国电信认证服务条款》";
        } else {
            msg = "《中国认证服务条款》";
        }
        // msg is reassigned below, so the title is kept in an effectively final copy that the
        // anonymous click listener can capture.
        String mobText = msg;
        msg = "登录即同意" + msg + "及《用户协议》和《隐私政策》并授权秒验使用本机号码登录";
        try {
            // Every title starts with 《中, and after the 5-character prefix start1 is 5. For the
            // generic 10-character title, 款 sits at 13, so end1 is 14 and the exclusive end leaves
            // the closing bracket at 14 unstyled. The other two links are bounded the same way.
            int start1 = msg.indexOf("《中");
            int end1 = msg.indexOf("款》") + 1;


            int start2 = msg.indexOf("《用");
            int end2 = msg.indexOf("议》") + 1;

            int start3 = msg.indexOf("《隐");
            int end3 = msg.indexOf("策》") + 1;

            SpannableStringBuilder sb = new SpannableStringBuilder(msg);
            sb.setSpan(new TextClick(url, "#FFC29D00"), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.setSpan(new TextClick(HttpUrl.getUserProtocolUrl(), "#FFC29D00"), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.setSpan(new TextClick(HttpUrl.getPrivateProtocolUrl(), "#FFC29D00"), start3, end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the ClickableSpans receive taps.
            privateContentTv.setMovementMethod(LinkMovementMethod.getInstance());
            privateContentTv.setText(sb);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After 400 ms, the container background fades over 200 ms from transparent to half-opaque
        // black, with each frame setting the interpolated color.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#00000000"), Color.parseColor("#80000000"));
                valueAnimator.setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int color = (int) valueAnimator.getAnimatedValue();
                        vgContainer.setBackgroundColor(color);
                    }
                });
                valueAnimator.start();
            }
        }, 400);


        loginOneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the stock checkbox is unchecked, the privacy dialog is shown instead.
                // Accepting it checks both the icon and the stock checkbox before clicking the
                // stock login button, so the login runs with the agreement accepted.
                if (!cbAgreement.isChecked()) {
                    new LoginPrivacyDialog(activity, mobText, url, new LoginPrivacyCallback() {

                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onSuccess() {
                            isChecked = true;
                            checkIv.setImageResource(isChecked ? R.mipmap.login_select_icon_sel : R.mipmap.login_select_icon_nor);
                            cbAgreement.setChecked(true);
                            btnLogin.performClick();
                            vgContainer.setBackgroundColor(Color.parseColor("#00000000"));
                        }
                    }).show();
                    return;
                }
                btnLogin.performClick();
            }
        });


        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vgContainer.setBackgroundColor(Color.parseColor("#00000000"));
                SecVerify.finishOAuthPage();
            }
        });
        loginMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vgContainer.setBackgroundColor(Color.parseColor("#00000000"));
                SecVerify.finishOAuthPage();
                // The SecVerify page is finished first, then the code-login dialog opens on the
                // same activity.
                LoginCodeDialog.showDialog(getActivity());
            }
        });
        checkIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stock checkbox follows the icon both ways.
                isChecked = !isChecked;
                checkIv.setImageResource(isChecked ? R.mipmap.login_select_icon_sel : R.mipmap.login_select_icon_nor);
                cbAgreement.setChecked(isChecked);

            }
        });
    }

    @Override
    public void onDestroy() {
        // Resets the dim before the SDK tears the page down, as the close and more-login paths do.
        vgContainer.setBackgroundColor(Color.parseColor("#00000000"));
        super.onDestroy();
    }


}
