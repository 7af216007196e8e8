package com.ky.zhongchengbaojn.entity;

// 行驶证识别返回，也作行驶证信息提交请求：与车险投保人信息返回的字段相同
public class CarInsuranceUploadDrivingLicenceResponseBean extends CarInsuranceForInfoResponseBean {
}
