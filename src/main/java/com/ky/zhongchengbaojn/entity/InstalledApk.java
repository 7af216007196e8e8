/*
 * Holds one app store entry: an int id, text fields for the app name, package, version, content
 * and download count, the url, and an int finished value.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 应用商店条目
public class InstalledApk implements Serializable {
    private int id;
    private String appName;
    private String packageName;
    private String version;
    private String content;
    /**
     * downCount is a string, so sorting by it compares text, placing "9" after "10", unless it is
     * parsed first.
     */
    private String downCount;
    // 安装包下载地址
    private String url;
    /**
     * finished is an int that defaults to 0; only its setter changes it, and this class gives no
     * meaning to particular values.
     */
    private int finished;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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

    public String getDownCount() {
        return downCount;
    }

    public void setDownCount(String downCount) {
        this.downCount = downCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
