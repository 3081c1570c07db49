package com.app.xiangwan.ui.home.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.app.xiangwan.base.BaseViewHolder;
import com.app.xiangwan.entity.ModuleInfo;

/**
 * Binds nothing, not even the base holder's fields, so the row keeps only its inflated layout.
 */
public class NullViewHolder extends BaseViewHolder<ModuleInfo> {
    public NullViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(ModuleInfo moduleInfo) {

    }
}
