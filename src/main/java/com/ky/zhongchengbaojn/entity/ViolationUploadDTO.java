/*
 * One document entry for a violation upload, pairing a flag and a name with the picture both as a
 * Bitmap and as Base64 text.
 */
package com.ky.zhongchengbaojn.entity;

import android.graphics.Bitmap;

// 违章资料上传的一项证件
public class ViolationUploadDTO {
    private String flag;
    private String name;
    private String base64;
    /**
     * The class is not Serializable, so an instance cannot be put into an Intent as a Serializable
     * extra.
     */
    private Bitmap bitmap;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
