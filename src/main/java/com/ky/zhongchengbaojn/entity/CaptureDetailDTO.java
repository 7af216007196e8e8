/*
 * Pairs a file-type code with an image path. filetype is a string, so the codes in its comment are
 * stored as text, e.g. "7" rather than 7.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

public class CaptureDetailDTO implements Serializable{
    private String filetype;//文件类型 6：车牌 7：行驶证 8：身份证正反面 9：其他证件

    private String imageUrl;//证件路径

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
