/*
 * Carries one upload as an id, the file content as a base64 string, and its ext; none of the three
 * is checked or decoded here, so the caller must supply already encoded text.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 上传行驶证图片请求
public class CarInsuranceUploadDrivingLicenseBean implements Serializable {
    private String id;
    private String base64;
    private String ext;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
