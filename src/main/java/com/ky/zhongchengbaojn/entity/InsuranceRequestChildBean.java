/*
 * Gathers the inputs for an insurance request: vehicle identity and registration details, holder
 * details, chosen coverage selectors, and company data for the logistics line section. Every field
 * is a String, and no getter or setter checks, converts or trims anything. Allowed formats and
 * values are therefore whatever sender and receiver agree on, and unset fields stay null.
 * Accessors follow get/set naming, so bean tools take property names from the accessor names.
 */
package com.ky.zhongchengbaojn.entity;

import java.io.Serializable;

/**
 * Implements Serializable and holds only String fields, so Java serialization of an instance needs
 * no other class.
 */
public class InsuranceRequestChildBean implements Serializable {
    // 请求的参数
    private String bstype;
    /**
     * user, id and idNumber are separate fields; setting one never changes another.
     */
    private String user;
    private String id;
    private String manual;
    /**
     * Dates such as registerTime and dateIssue are plain Strings; no format is applied or checked,
     * so the expected layout lives with the callers.
     */
    private String registerTime;
    private String mailingAddress;
    /**
     * Vehicle identifiers are stored exactly as given: no trimming, case change or length check.
     */
    private String licenseNumber;
    private String engineNumber;
    private String insureCompany;
    /**
     * The coverage selectors from here down are Strings, not booleans; the class gives their
     * values no meaning, so null, empty or any other text reaches the receiver unchanged.
     */
    private String forceRisk;   // 是否需要保证交强险
    private String vehicleDamaged;  // 车损险
    private String stealRisk;       // 车辆盗窃险
    private String glassRisk;       // 玻璃单独破碎险
    private String scratchRisk;     // 车身划痕险
    private String facilityRisk;    // 指定修理厂险
    private String damageRisk;      // 车上人员座位险
    private String repairRisk;      // 免赔额特约条款
    private String compensationRisk;   // 不计免赔特约险
    private String comfortRisk;     // 车上人员人身伤亡责任险
    private String cargoRisk;       // 货物运送险

    /**
     * These mailingAddress accessors sit between field groups; Java allows members in any order,
     * so the placement changes nothing at run time.
     */
    public String getMailingAddress() {
        return mailingAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    /**
     * Shares its name with businessType in other DTOs here, but nothing in this class links or
     * copies between them.
     */
    private String businessType;
    /**
     * The field starts with a capital letter, but bean tools derive the property name travelTax
     * from getTravelTax and setTravelTax, while field-based tools see TravelTax.
     */
    private String TravelTax;
    private String trademark;
    private String vehicleDiscern;   // 车行识别代码
    private String vehicleType;
    private String vehicleHolder;
    private String vehicleForm;

    // 物流专线险
    private String companyName;     // 公司名称
    private String institutional;
    private String dateIssue;
    private String companyAddress;

    /**
     * These liability and disaster selectors pass through unchanged, like the coverage fields
     * above.
     */
    private String fareLiability;
    private String driverLiability;
    private String disastersRisk;
    private String businessLiability;
    private String idNumber;
    private String familyAddress;

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getFamilyAddress() {
        return familyAddress;
    }

    public void setFamilyAddress(String familyAddress) {
        this.familyAddress = familyAddress;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleHolder() {
        return vehicleHolder;
    }

    public void setVehicleHolder(String vehicleHolder) {
        this.vehicleHolder = vehicleHolder;
    }

    public String getVehicleForm() {
        return vehicleForm;
    }

    public void setVehicleForm(String vehicleForm) {
        this.vehicleForm = vehicleForm;
    }

    public String getTrademark() {
        return trademark;
    }

    public void setTrademark(String trademark) {
        this.trademark = trademark;
    }

    public String getVehicleDiscern() {
        return vehicleDiscern;
    }

    public void setVehicleDiscern(String vehicleDiscern) {
        this.vehicleDiscern = vehicleDiscern;
    }

    public String getInsureCompany() {
        return insureCompany;
    }

    public void setInsureCompany(String insureCompany) {
        this.insureCompany = insureCompany;
    }

    public String getFareLiability() {
        return fareLiability;
    }

    public void setFareLiability(String fareLiability) {
        this.fareLiability = fareLiability;
    }

    public String getForceRisk() {
        return forceRisk;
    }

    public void setForceRisk(String forceRisk) {
        this.forceRisk = forceRisk;
    }

    public String getTravelTax() {
        return TravelTax;
    }

    /**
     * Assigns without this. because the parameter travelTax differs in case from the field
     * TravelTax, so the field is not shadowed.
     */
    public void setTravelTax(String travelTax) {
        TravelTax = travelTax;
    }

    public String getVehicleDamaged() {
        return vehicleDamaged;
    }

    public void setVehicleDamaged(String vehicleDamaged) {
        this.vehicleDamaged = vehicleDamaged;
    }

    public String getBusinessLiability() {
        return businessLiability;
    }

    public void setBusinessLiability(String businessLiability) {
        this.businessLiability = businessLiability;
    }

    public String getStealRisk() {
        return stealRisk;
    }

    public void setStealRisk(String stealRisk) {
        this.stealRisk = stealRisk;
    }

    public String getDriverLiability() {
        return driverLiability;
    }

    public void setDriverLiability(String driverLiability) {
        this.driverLiability = driverLiability;
    }

    public String getGlassRisk() {
        return glassRisk;
    }

    public void setGlassRisk(String glassRisk) {
        this.glassRisk = glassRisk;
    }

    public String getDisastersRisk() {
        return disastersRisk;
    }

    public void setDisastersRisk(String disastersRisk) {
        this.disastersRisk = disastersRisk;
    }

    public String getScratchRisk() {
        return scratchRisk;
    }

    public void setScratchRisk(String scratchRisk) {
        this.scratchRisk = scratchRisk;
    }

    public String getWadeRisk() {
        return wadeRisk;
    }

    public void setWadeRisk(String wadeRisk) {
        this.wadeRisk = wadeRisk;
    }

    /**
     * Declared after its accessors, which Java allows; like every field here it stays null until
     * setWadeRisk is called.
     */
    private String wadeRisk;        // 可涉水险险种

    public String getFacilityRisk() {
        return facilityRisk;
    }

    public void setFacilityRisk(String facilityRisk) {
        this.facilityRisk = facilityRisk;
    }

    public String getDamageRisk() {
        return damageRisk;
    }

    public void setDamageRisk(String damageRisk) {
        this.damageRisk = damageRisk;
    }

    public String getRepairRisk() {
        return repairRisk;
    }

    public void setRepairRisk(String repairRisk) {
        this.repairRisk = repairRisk;
    }

    public String getCompensationRisk() {
        return compensationRisk;
    }

    public void setCompensationRisk(String compensationRisk) {
        this.compensationRisk = compensationRisk;
    }

    public String getComfortRisk() {
        return comfortRisk;
    }

    public void setComfortRisk(String comfortRisk) {
        this.comfortRisk = comfortRisk;
    }

    public String getCargoRisk() {
        return cargoRisk;
    }

    public void setCargoRisk(String cargoRisk) {
        this.cargoRisk = cargoRisk;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * Returns only id; idNumber is read through getIdNumber.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManual() {
        return manual;
    }

    public void setManual(String manual) {
        this.manual = manual;
    }

    public String getBstype() {
        return bstype;
    }

    public void setBstype(String bstype) {
        this.bstype = bstype;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getInstitutional() {
        return institutional;
    }

    public void setInstitutional(String institutional) {
        this.institutional = institutional;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getDateIssue() {
        return dateIssue;
    }

    public void setDateIssue(String dateIssue) {
        this.dateIssue = dateIssue;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
