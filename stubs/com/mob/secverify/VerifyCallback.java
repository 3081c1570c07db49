package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

/**
 * Stand-in for MobTech SecVerify's VerifyCallback (not served): result of a verify call that goes
 * through the authorization page.
 */
public interface VerifyCallback {
    void onOtherLogin();

    void onUserCanceled();

    void onComplete(VerifyResult data);

    void onFailure(VerifyException e);
}
