/*
 * Four strings describing one loan application, with plain accessors. loadState holds a code as
 * text, e.g. "3", and nothing here maps it to a label. loadMoney and applicationTime are likewise
 * kept raw, without parsing.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class DaikuanResponseDTO implements Serializable{
    private String applicationTime;//string	日期
    private String loadMoney;//string	申请贷款金额
    private String id;//				主键
    private String loadState;//string	申请状态(1:导入贷款资料 2:待审核 3:审核通过 4:审核失败 5:支付订单生成 6:待放款中 99:已完成)

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public String getLoadMoney() {
        return loadMoney;
    }

    public void setLoadMoney(String loadMoney) {
        this.loadMoney = loadMoney;
    }

    public String getLoadState() {
        return loadState;
    }

    public void setLoadState(String loadState) {
        this.loadState = loadState;
    }
}
