package com.app.xiangwan.entity;

import java.util.List;

/**
 * Withdraw page (withdraw/index). Public fields with no accessors; remark is HTML.
 */
public class WithdrawInfo {
    public String balance;
    public String remark;
    public int wx_bind_status;
    public List<WithdrawGear> withdraw_gear;

    /**
     * Withdraw amount in yuan. isSelect is set locally; is_new 1 shows the new badge.
     */
    public static class WithdrawGear {
        public int amount;
        public int is_new;
        public boolean isSelect;

        public int getAmount() {
            return amount;
        }
    }
}
