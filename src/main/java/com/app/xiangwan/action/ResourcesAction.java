/*
 * Lets any implementer that supplies getContext() fetch strings, drawables, colors, Resources and
 * system services through default methods. Each of them delegates to that single Context, and
 * ContextCompat covers API-level differences for drawables, colors and services.
 */
package com.app.xiangwan.action;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public interface ResourcesAction {

    Context getContext();

    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    /**
     * The formatArgs are substituted into the string resource's format placeholders by
     * Resources.getString.
     */
    default String getString(@StringRes int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    default Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    default Resources getResources() {
        return getContext().getResources();
    }

    default <S> S getSystemService(@NonNull Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }
}
