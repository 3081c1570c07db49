package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;

/**
 * Stand-in for MobTech SecVerify's GetTokenCallback (not served): result of a verify call that
 * only fetches the carrier token, without the authorization page.
 */
public interface GetTokenCallback {
    void onComplete(VerifyResult data);

    void onFailure(VerifyException e);
}
