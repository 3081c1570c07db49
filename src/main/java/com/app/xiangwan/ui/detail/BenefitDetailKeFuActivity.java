/*
 * An activity with no members of its own; everything comes from BaseActivity.
 */
package com.app.xiangwan.ui.detail;

import com.app.xiangwan.base.BaseActivity;

public class BenefitDetailKeFuActivity extends BaseActivity {





}
