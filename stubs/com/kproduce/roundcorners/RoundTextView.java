package com.kproduce.roundcorners;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for kproduce RoundCorners' RoundTextView (not served): a TextView usable from XML. It
 * declares none of the library's r* corner attributes and draws square corners.
 */
public class RoundTextView extends AppCompatTextView {
    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
