/*
 * Groups one tab's title, icon and badge views as public fields.
 */
package com.app.xiangwan.entity;

import android.widget.ImageView;
import android.widget.TextView;

public class TabInfoView {
    public TextView titleTv;
    public ImageView iconIv;
    public TextView badgeTv;
}
