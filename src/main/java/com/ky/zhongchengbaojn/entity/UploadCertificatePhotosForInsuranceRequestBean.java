/*
 * Serializable request body for uploading one certificate photo for an insurance order: business
 * type, order number, a file extension, the image as Base64 text and the image name.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 车险证件照片上传请求参数
public class UploadCertificatePhotosForInsuranceRequestBean implements Serializable {
    private String businessType;
    private String orderNum;
    private String ext;
    /**
     * Holds the whole image as one Base64 string, so an instance grows with the photo size.
     */
    private String base64;
    private String imageName;

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
