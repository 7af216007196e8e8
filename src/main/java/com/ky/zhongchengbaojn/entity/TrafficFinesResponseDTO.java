/*
 * Serializable record for one traffic-fine order in a list response, with an id, the car number,
 * the configtime value, a total and a state code; every field is a string, so any numeric or date
 * handling is left to the caller.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 交通违章订单返回实体
public class TrafficFinesResponseDTO implements Serializable {
    private String id;
    private String carno;
    private String configtime;
    private String total;
    private String statecode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getConfigtime() {
        return configtime;
    }

    public void setConfigtime(String configtime) {
        this.configtime = configtime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getStatecode() {
        return statecode;
    }

    public void setStatecode(String statecode) {
        this.statecode = statecode;
    }
}
