/*
 * Carries a phone-recharge order with phoneno, proid, cardnum, productType and channel_code, all
 * strings.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 话费充值下单请求参数
public class RechargeChildRequestBean implements Serializable {
    private String phoneno;
    private String proid;
    private String cardnum;
    private String productType;
    private String channel_code;

    /**
     * Only setters are exposed. None of the five fields has a getter in this class, so once set
     * they cannot be read back through a method.
     */
    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }
}
