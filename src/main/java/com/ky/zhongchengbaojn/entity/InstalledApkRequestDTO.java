/*
 * Holds two String parameters for an installed-application query, with plain accessors and no
 * checks.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 获取已安装的应用的请求属性 1）手机服务 2）充值中心
public class InstalledApkRequestDTO implements Serializable {
    /**
     * java.beans keeps PROVIDERID and TYPE unchanged as property names, because their first two
     * letters are both capitals.
     */
    private String PROVIDERID; // 用户id
    private String TYPE;    // 请求类型

    public String getPROVIDERID() {
        return PROVIDERID;
    }

    public void setPROVIDERID(String PROVIDERID) {
        this.PROVIDERID = PROVIDERID;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
