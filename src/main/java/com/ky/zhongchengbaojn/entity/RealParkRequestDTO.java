/*
 * Bundles a longitude and latitude with five more String parameters as one request body. Each
 * field has a plain getter and setter, and nothing is checked or defaulted.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * Coordinates are Strings, so any numeric range check must be done after parsing.
 */
public class RealParkRequestDTO implements Serializable {

    /**
     * Longitude is declared before latitude. Both are plain text, so swapping them when filling
     * the bean raises no error.
     */
    private String longitude;
    private String latitude;
    /**
     * The accessor names keep the upper-case field names. Under the JavaBeans rule for names whose
     * first two letters are capitals, getSDXX maps to the bean property SDXX.
     */
    private String SDXX;
    private String TCCFL;
    private String TCCLX;
    private String JLCX;
    private String JLPX;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getSDXX() {
        return SDXX;
    }

    public void setSDXX(String SDXX) {
        this.SDXX = SDXX;
    }

    public String getTCCFL() {
        return TCCFL;
    }

    public void setTCCFL(String TCCFL) {
        this.TCCFL = TCCFL;
    }

    public String getTCCLX() {
        return TCCLX;
    }

    public void setTCCLX(String TCCLX) {
        this.TCCLX = TCCLX;
    }

    public String getJLCX() {
        return JLCX;
    }

    public void setJLCX(String JLCX) {
        this.JLCX = JLCX;
    }

    public String getJLPX() {
        return JLPX;
    }

    public void setJLPX(String JLPX) {
        this.JLPX = JLPX;
    }
}
