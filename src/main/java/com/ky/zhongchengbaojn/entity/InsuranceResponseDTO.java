/*
 * Holds the result of an insurance purchase: quoted prices, vehicle and owner details, and
 * order-tracking fields such as state and timestamps. Every field is a String with a plain get/set
 * pair, and no method computes, parses or validates anything. Derived values must therefore be
 * kept consistent by whoever fills the object. For example, setting businessMoney to a new value
 * leaves carMoney as it was.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

// 购买保险的返回实体
public class InsuranceResponseDTO implements Serializable {

    /**
     * The three price fields are text; turning them into numbers, for instance with BigDecimal, is
     * up to the caller, and each is null if never set.
     */
    private String businessMoney;   // 商业保险优惠后价格
    private String insuranceMoney;  // 交强优惠后价格
    private String carMoney;        // 商业+交强优惠之和的价格
    /**
     * mailingAddress and address are separate fields; filling one does not fill the other.
     */
    private String mailingAddress;
    private String address;
    private String carNum;
    private String carType;
    private String carUser;
    private String carUseType;
    private String carBrand;
    /**
     * Vehicle identifiers are stored as given, with no length or character check.
     */
    private String carIdcode;
    private String engineNum;
    /**
     * registerTime and certificateTime are Strings with no enforced date format.
     */
    private String registerTime;
    private String certificateTime;
    /**
     * Has the same name as types in the home DTOs, but nothing here ties their values together.
     */
    private String types;
    private String licenseUrl;
    private String insuranceCompany;
    /**
     * Independent of carMoney; nothing in the class relates the order amount to the quoted prices.
     */
    private String orderMoney;

    /**
     * From here the fields describe the order record; they are set and read separately from the
     * quote and vehicle fields above.
     */
    private String id;
    private String intentionNum; //意向时间
    private String createTime; //创建时间
    private String intentionCompany;  //推荐保险公司
    /**
     * Plain String; the class defines no list of states and accepts any value.
     */
    private String state;    //状态
    private String orderNum;
    /**
     * recommendCompany and intentionCompany are two fields; setting one leaves the other
     * untouched.
     */
    private String recommendCompany;
    private String insuranceType;
    private String completeTime;//完成时间
    private String name;    //名字
    /**
     * name and idCard are stored as given and are returned the same way.
     */
    private String idCard;//身份证

    /**
     * Returns the stored value as it is; it is not recomputed from businessMoney and
     * insuranceMoney.
     */
    public String getCarMoney() {
        return carMoney;
    }

    public void setCarMoney(String carMoney) {
        this.carMoney = carMoney;
    }

    public String getInsuranceMoney() {
        return insuranceMoney;
    }

    public void setInsuranceMoney(String insuranceMoney) {
        this.insuranceMoney = insuranceMoney;
    }

    public String getBusinessMoney() {
        return businessMoney;
    }

    public void setBusinessMoney(String businessMoney) {
        this.businessMoney = businessMoney;
    }

    public String getMailingAddress() {
        return mailingAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarUser() {
        return carUser;
    }

    public void setCarUser(String carUser) {
        this.carUser = carUser;
    }

    public String getCarUseType() {
        return carUseType;
    }

    public void setCarUseType(String carUseType) {
        this.carUseType = carUseType;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarIdcode() {
        return carIdcode;
    }

    public void setCarIdcode(String carIdcode) {
        this.carIdcode = carIdcode;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getCertificateTime() {
        return certificateTime;
    }

    public void setCertificateTime(String certificateTime) {
        this.certificateTime = certificateTime;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntentionNum() {
        return intentionNum;
    }

    public void setIntentionNum(String intentionNum) {
        this.intentionNum = intentionNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIntentionCompany() {
        return intentionCompany;
    }

    public void setIntentionCompany(String intentionCompany) {
        this.intentionCompany = intentionCompany;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getRecommendCompany() {
        return recommendCompany;
    }

    public void setRecommendCompany(String recommendCompany) {
        this.recommendCompany = recommendCompany;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }
}
