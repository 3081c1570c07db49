package com.mob.secverify.ui.component;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for MobTech SecVerify's LoginAdapter (not served): the hook a custom authorization page
 * subclasses. The page host calls attach(Activity), which builds the stock views (a root
 * RelativeLayout holding the container: title bar, then a body with the masked number, the
 * agreement checkbox and the login button) as the activity's content, then onCreate/onResume/
 * onDestroy. SecVerify here never opens the page (no carrier), so the stock login button has no
 * action.
 */
public class LoginAdapter {
    private Activity activity;
    private LinearLayout containerView;
    private RelativeLayout titleLayout;
    private LinearLayout bodyView;
    private TextView securityPhoneText;
    private CheckBox agreementCheckbox;
    private Button loginBtn;
    private String operatorName;

    public void attach(Activity activity) {
        this.activity = activity;
        RelativeLayout root = new RelativeLayout(activity);
        containerView = new LinearLayout(activity);
        containerView.setOrientation(LinearLayout.VERTICAL);
        titleLayout = new RelativeLayout(activity);
        containerView.addView(titleLayout);
        bodyView = new LinearLayout(activity);
        bodyView.setOrientation(LinearLayout.VERTICAL);
        securityPhoneText = new TextView(activity);
        agreementCheckbox = new CheckBox(activity);
        loginBtn = new Button(activity);
        bodyView.addView(securityPhoneText);
        bodyView.addView(agreementCheckbox);
        bodyView.addView(loginBtn);
        containerView.addView(bodyView);
        root.addView(containerView);
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        operatorName = tm == null ? "" : tm.getSimOperatorName();
        activity.setContentView(root);
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return activity;
    }

    public View getContainerView() {
        return containerView;
    }

    public RelativeLayout getTitlelayout() {
        return titleLayout;
    }

    public View getBodyView() {
        return bodyView;
    }

    public TextView getSecurityPhoneText() {
        return securityPhoneText;
    }

    public CheckBox getAgreementCheckbox() {
        return agreementCheckbox;
    }

    public Button getLoginBtn() {
        return loginBtn;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
