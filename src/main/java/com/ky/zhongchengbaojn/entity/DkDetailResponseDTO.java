/*
 * Holds one loan detail as six strings: the applicant's name, telephone and identityCard, the
 * application time, loadState and loadMoney, each set independently with no validation.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 贷款详情返回
public class DkDetailResponseDTO implements Serializable {
    private String name;
    private String telephone;
    private String identityCard;
    /**
     * applicationTime is text and is not parsed or checked here.
     */
    private String applicationTime;
    private String loadState;
    /**
     * loadMoney is text as well, so any arithmetic on it needs parsing first, with null and
     * malformed values handled by the caller.
     */
    private String loadMoney;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public String getLoadState() {
        return loadState;
    }

    public void setLoadState(String loadState) {
        this.loadState = loadState;
    }

    public String getLoadMoney() {
        return loadMoney;
    }

    public void setLoadMoney(String loadMoney) {
        this.loadMoney = loadMoney;
    }
}
