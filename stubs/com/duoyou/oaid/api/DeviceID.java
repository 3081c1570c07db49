package com.duoyou.oaid.api;

import android.content.Context;

/**
 * Stand-in for DuoYou's OAID DeviceID (not served): the OAID comes from vendor services (MSA,
 * HMS and the like) that this build does not include, so there is no OAID on this device and
 * getOAID always reports onOAIDGetError.
 */
public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
    }
}
