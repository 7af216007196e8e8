/*
 * Saved state of one download thread: the byte range it owns in a file, how far it has got, and
 * the file length the range was cut from.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 下载线程信息
public class ThreadInfo implements Serializable {
    private int id;
    private String url;
    /**
     * start and end are both inclusive offsets, so a range covers end - start + 1 bytes, and
     * finished counts bytes from start.
     */
    private int start;
    private int end;
    private int finished;
    private int total;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
