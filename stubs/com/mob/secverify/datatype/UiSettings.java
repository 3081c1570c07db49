/*
 * The builder copies its four values into an immutable UiSettings; this stub has no getters and
 * only these options, while SecVerify's has many more page settings.
 */
package com.mob.secverify.datatype;

/**
 * Stand-in for MobTech SecVerify's UiSettings (not served): how the authorization page is shown
 * (as a bottom dialog, its mask colour resource, the slide-in animation).
 */
public class UiSettings {
    private final boolean bottomTranslateAnim;
    private final boolean dialogTheme;
    private final boolean dialogAlignBottom;
    private final int dialogMaskBackground;

    private UiSettings(Builder builder) {
        bottomTranslateAnim = builder.bottomTranslateAnim;
        dialogTheme = builder.dialogTheme;
        dialogAlignBottom = builder.dialogAlignBottom;
        dialogMaskBackground = builder.dialogMaskBackground;
    }

    public static class Builder {
        private boolean bottomTranslateAnim;
        private boolean dialogTheme;
        private boolean dialogAlignBottom;
        private int dialogMaskBackground;

        public Builder setBottomTranslateAnim(boolean bottomTranslateAnim) {
            this.bottomTranslateAnim = bottomTranslateAnim;
            return this;
        }

        public Builder setDialogTheme(boolean dialogTheme) {
            this.dialogTheme = dialogTheme;
            return this;
        }

        public Builder setDialogAlignBottom(boolean dialogAlignBottom) {
            this.dialogAlignBottom = dialogAlignBottom;
            return this;
        }

        public Builder setDialogMaskBackground(int colorRes) {
            this.dialogMaskBackground = colorRes;
            return this;
        }

        public UiSettings build() {
            return new UiSettings(this);
        }
    }
}
