package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

/**
 * Stand-in for MobTech SecVerify's PreVerifyCallback (not served): result of SecVerify.preVerify.
 */
public interface PreVerifyCallback {
    void onComplete(Void data);

    void onFailure(VerifyException e);
}
