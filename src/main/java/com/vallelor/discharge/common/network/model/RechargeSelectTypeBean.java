/*
 * Wraps a list of options, each with a checked flag and two whole-number amounts; the list is null
 * rather than empty when absent.
 */
package com.vallelor.discharge.common.network.model;

import java.util.List;

/**
 * 余额充值模板列表
 */
public class RechargeSelectTypeBean {

    private List<ChargeTypeListBean> chargeTypeList;

    public List<ChargeTypeListBean> getChargeTypeList() {
        return chargeTypeList;
    }

    public void setChargeTypeList(List<ChargeTypeListBean> chargeTypeList) {
        this.chargeTypeList = chargeTypeList;
    }

    public static class ChargeTypeListBean {

        /**
         * Defaults to false and has a setter, so it can be toggled locally after parsing.
         */
        private boolean checked;
        /**
         * Both amounts are ints, so fractional values cannot be stored here.
         */
        private int payBalance;
        private int giveBalance;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getPayBalance() {
            return payBalance;
        }

        public void setPayBalance(int payBalance) {
            this.payBalance = payBalance;
        }

        public int getGiveBalance() {
            return giveBalance;
        }

        public void setGiveBalance(int giveBalance) {
            this.giveBalance = giveBalance;
        }
    }
}
