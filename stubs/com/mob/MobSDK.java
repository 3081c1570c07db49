package com.mob;

import android.content.Context;

/**
 * Stand-in for MobTech's MobSDK (not served): keeps the application context and the user's
 * privacy-policy answer, which SecVerify checks before it tries anything.
 */
public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
