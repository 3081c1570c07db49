package com.mob.secverify.datatype;

/**
 * Stand-in for MobTech SecVerify's VerifyResult (not served): the carrier tokens that the app's
 * server exchanges for an account.
 */
public class VerifyResult {
    private final String opToken;
    private final String operator;
    private final String token;

    public VerifyResult(String opToken, String operator, String token) {
        this.opToken = opToken;
        this.operator = operator;
        this.token = token;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }

    public String getToken() {
        return token;
    }
}
