/*
 * Process-wide holder for session values such as the login name, last known coordinates, violation
 * totals and a link with its title, all stored as strings. A single instance is created when the
 * class loads and returned by getInstance. Values are plain fields with no synchronization, so
 * they live only as long as the process.
 */
package com.ky.zhongchengbaojn.config;

/**
 * 应用运行中保存的数据
 */
public class AppHolder {
	/**
	 * Created eagerly, so getInstance never returns null and needs no locking.
	 */
	private static AppHolder instance = new AppHolder();

	private String username;//登录用户名
	private String latitude;//纬度
	private String longitude;//经度
	private String province;
	private String city;
	/**
	 * The count is kept as text, so callers parse it themselves if they need a number.
	 */
	private String length;//违章条数
	private String totalMoney;//违章罚款
	private String totalFen;//违章扣分
	private String qingchunDaiUrl;
	private String qcdTitle;

	public static AppHolder getInstance() {
		return instance;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getTotalFen() {
		return totalFen;
	}

	public void setTotalFen(String totalFen) {
		this.totalFen = totalFen;
	}

	public String getQingchunDaiUrl() {
		return qingchunDaiUrl;
	}

	public void setQingchunDaiUrl(String qingchunDaiUrl) {
		this.qingchunDaiUrl = qingchunDaiUrl;
	}

	public String getQcdTitle() {
		return qcdTitle;
	}

	public void setQcdTitle(String qcdTitle) {
		this.qcdTitle = qcdTitle;
	}
}
