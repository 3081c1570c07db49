/*
 * Placeholder panel for empty or failed content. Each constructor inflates empty_layout into this
 * layout, caches its image, message, description and refresh views, and hides the panel. Callers
 * fill the texts, attach a refresh listener and make the panel visible themselves.
 */
package com.app.xiangwan.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xiangwan.R;
import com.app.xiangwan.common.utils.UIUtils;

public class EmptyView extends RelativeLayout {
    private ImageView emptyIv;
    private TextView noDataTv;

    private TextView refreshTv;
    private TextView descTv;
    private boolean isNetworkError;

    public EmptyView(Context context) {
        super(context);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView(){
        // Every instance gets the same fixed id.
        setId(R.id.empty_view);
        isNetworkError=false;
        // Inflating against this parent with attachToRoot false gives the layout params from this
        // RelativeLayout, and addView below attaches the result.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, this, false);
        emptyIv=(ImageView)inflate.findViewById(R.id.empty_iv);
        noDataTv=(TextView)inflate.findViewById(R.id.no_data_tv);
        descTv=(TextView)inflate.findViewById(R.id.desc_tv);
        refreshTv=(TextView)inflate.findViewById(R.id.refresh_tv);
        // A clickable panel consumes touches, so views beneath it do not receive them.
        setClickable(true);
        // The panel starts hidden until a caller changes its visibility.
        setVisibility(GONE);
        addView(inflate);
    }

    public void setOnRefreshListener(OnClickListener onClickListener) {
        refreshTv.setOnClickListener(onClickListener);
    }

    public void setEmptyText(String emptyText) {
        // The message passes through UIUtils.fromHtml, while setDescText sets its text unchanged.
        noDataTv.setText(UIUtils.fromHtml(emptyText));
    }
    public TextView getNoDataTv() {
        return noDataTv;
    }
    public void setDescText(String desc) {
        descTv.setText(desc);
    }
    public void showRefreshVisible() {
        refreshTv.setVisibility(VISIBLE);

    }



    public TextView getDescTv() {
        return descTv;
    }

    public void setRefreshText(String text) {
        refreshTv.setText(text);
    }
}
