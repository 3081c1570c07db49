/*
 * Greys out or desaturates a whole view by drawing it through a hardware layer whose paint carries
 * a saturation color matrix. The shared singleton holds no state.
 */
package com.app.xiangwan.common.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * 调整整个view的饱和度：0为黑白（置灰），1为原色
 */
public class SaturationView {

    private static final SaturationView INSTANCE = new SaturationView();

    public static SaturationView getInstance() {
        return INSTANCE;
    }

    private SaturationView() {
    }

    public void saturationView(View view, float saturation) {
        // Exactly 1 removes the layer instead of applying an identity matrix, so restoring full
        // color also releases the hardware layer.
        if (saturation == 1f) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
