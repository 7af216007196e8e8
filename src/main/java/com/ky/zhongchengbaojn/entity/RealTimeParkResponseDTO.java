/*
 * Holds one real-time parking-lot entry with six string fields: CCMC, CCFL, CCDZ, KCW, ZCW and
 * mine. Each is stored and returned unchanged.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 实时停车场返回实体
public class RealTimeParkResponseDTO implements Serializable {
    /**
     * The field names are used as they stand. Because their first two letters are upper-case,
     * JavaBeans introspection keeps the property names upper-case too, for example CCMC from
     * getCCMC.
     */
    private String CCMC;
    private String CCFL;
    private String CCDZ;
    /**
     * KCW and ZCW are strings, so any arithmetic between them needs parsing first.
     */
    private String KCW;
    private String ZCW;
    private String mine;

    public String getCCMC() {
        return CCMC;
    }

    public void setCCMC(String CCMC) {
        this.CCMC = CCMC;
    }

    public String getCCFL() {
        return CCFL;
    }

    public void setCCFL(String CCFL) {
        this.CCFL = CCFL;
    }

    public String getCCDZ() {
        return CCDZ;
    }

    public void setCCDZ(String CCDZ) {
        this.CCDZ = CCDZ;
    }

    public String getKCW() {
        return KCW;
    }

    public void setKCW(String KCW) {
        this.KCW = KCW;
    }

    public String getZCW() {
        return ZCW;
    }

    public void setZCW(String ZCW) {
        this.ZCW = ZCW;
    }

    public String getMine() {
        return mine;
    }

    public void setMine(String mine) {
        this.mine = mine;
    }
}
