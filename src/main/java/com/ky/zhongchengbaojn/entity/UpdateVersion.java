/*
 * Serializable result of a version check: the download url of the new package, its version string
 * and the text describing the update, all plain strings.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 版本升级返回实体
public class UpdateVersion implements Serializable {
    private String url;
    private String version;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
