/*
 * Pairs a request code with an InstalledApkRequestDTO; both implement Serializable, so Java
 * serialization of this envelope also writes the nested request.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 获取已安装应用信息的请求实体
public class InstalledApkRequestCodeDTO implements Serializable {
    private String code;
    private InstalledApkRequestDTO request;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InstalledApkRequestDTO getRequest() {
        return request;
    }

    public void setRequest(InstalledApkRequestDTO request) {
        this.request = request;
    }
}
