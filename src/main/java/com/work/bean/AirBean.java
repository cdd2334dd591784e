/*
 * Plain holder for one air-quality reading: twelve String fields with matching getters and setters
 * and no checks, so numeric readings stay text and any field never set stays null.
 */
package com.work.bean;

/**
 * 首页空气数据,由 Utility.getAirBean 填充
 */
public class AirBean {

	private String aqi;
	private String area;
	private String co;
	private String no2;
	private String o3;
	private String pm;
	private String pms;
	/**
	 * Underscored field names keep their underscores in the accessors, e.g. getPosition_name and
	 * setPrimary_pollutant.
	 */
	private String position_name;
	private String so2;
	private String quality;
	private String primary_pollutant;
	private String weather;

	/**
	 * The no-argument constructor sets nothing; a bean is filled field by field through the
	 * setters.
	 */
	public AirBean() {
	}

	public String getAqi() {
		return aqi;
	}

	public void setAqi(String aqi) {
		this.aqi = aqi;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCo() {
		return co;
	}

	public void setCo(String co) {
		this.co = co;
	}

	public String getNo2() {
		return no2;
	}

	public void setNo2(String no2) {
		this.no2 = no2;
	}

	public String getO3() {
		return o3;
	}

	public void setO3(String o3) {
		this.o3 = o3;
	}

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}

	public String getPms() {
		return pms;
	}

	public void setPms(String pms) {
		this.pms = pms;
	}

	public String getPosition_name() {
		return position_name;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}

	public String getSo2() {
		return so2;
	}

	public void setSo2(String so2) {
		this.so2 = so2;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String getPrimary_pollutant() {
		return primary_pollutant;
	}

	public void setPrimary_pollutant(String primary_pollutant) {
		this.primary_pollutant = primary_pollutant;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}
}
