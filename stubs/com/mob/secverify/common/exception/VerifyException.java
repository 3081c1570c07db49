package com.mob.secverify.common.exception;

/**
 * Stand-in for MobTech SecVerify's VerifyException (not served): a failed verification with a
 * code, a message and an extra description.
 */
public class VerifyException extends Exception {
    private final int code;
    private final String extraDesc;

    public VerifyException(int code, String message, String extraDesc) {
        super(message);
        this.code = code;
        this.extraDesc = extraDesc;
    }

    public int getCode() {
        return code;
    }

    public String getExtraDesc() {
        return extraDesc;
    }
}
