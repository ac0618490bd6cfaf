/*
 * Response bean whose data holds three boolean flags, wx_thridkey, qq_thridkey and wb_thridkey.
 * Each flag is false when its key is missing.
 */
package com.example.kottlinbaselib.beans;

public class TrendBindBean extends BaseResult {
    private DataBean data;

    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private boolean wx_thridkey;
        private boolean qq_thridkey;
        private boolean wb_thridkey;

        /**
         * The getters use the is prefix because the fields are boolean.
         */
        public boolean isWx_thridkey() { return wx_thridkey; }
        public void setWx_thridkey(boolean wx_thridkey) { this.wx_thridkey = wx_thridkey; }
        public boolean isQq_thridkey() { return qq_thridkey; }
        public void setQq_thridkey(boolean qq_thridkey) { this.qq_thridkey = qq_thridkey; }
        public boolean isWb_thridkey() { return wb_thridkey; }
        public void setWb_thridkey(boolean wb_thridkey) { this.wb_thridkey = wb_thridkey; }
    }
}
