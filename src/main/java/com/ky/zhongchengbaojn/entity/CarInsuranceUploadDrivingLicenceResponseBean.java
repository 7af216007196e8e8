package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 行驶证识别返回，也作行驶证信息提交请求
public class CarInsuranceUploadDrivingLicenceResponseBean implements Serializable {
    private String id;
    private String cardno;
    private String vehicleType;
    private String name;
    private String address;
    private String useCharacte;
    private String vin;
    private String enginePN;
    private String model;
    private String registerDate;
    private String issueDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUseCharacte() {
        return useCharacte;
    }

    public void setUseCharacte(String useCharacte) {
        this.useCharacte = useCharacte;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEnginePN() {
        return enginePN;
    }

    public void setEnginePN(String enginePN) {
        this.enginePN = enginePN;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }
}
