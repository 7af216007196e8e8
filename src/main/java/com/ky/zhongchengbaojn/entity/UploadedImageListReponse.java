/*
 * Serializable holder for uploaded image information as a string-to-string map; the setter keeps
 * the given map reference and the getter returns that same map.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 已上传的图片信息列表
 */
public class UploadedImageListReponse implements Serializable{



    private Map<String, String> imageInformation;



    public Map<String, String> getImageInformation() {
        return imageInformation;
    }

    public void setImageInformation(Map<String, String> imageInformation) {
        this.imageInformation = imageInformation;
    }
}
