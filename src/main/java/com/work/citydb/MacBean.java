/*
 * Plain holder for one record: a Long id, seven strings and a Boolean macChoose, with no behavior
 * beyond constructors and accessors. DaoSession registers this class with a MacBeanDao. Unlike
 * City it does not implement Parcelable.
 */
package com.work.citydb;

public class MacBean {
    /**
     * Boxed so an instance built with the no-argument constructor has a null id.
     */
    private Long id;
    private String macBeanId;
    private String macUId;
    private String macLongtitude;
    private String macLangtitude;
    private String macCity;
    private String macArea;
    private String macName;
    /**
     * A boxed Boolean, so it reads as null rather than false until set; code that unboxes it must
     * handle that case.
     */
    private Boolean macChoose;
    /**
     * Values are assigned positionally in field order; seven of the nine parameters are Strings,
     * so a swapped pair still compiles and fills the wrong fields.
     */
    public MacBean(Long id, String macBeanId, String macUId, String macLongtitude,
            String macLangtitude, String macCity, String macArea, String macName,
            Boolean macChoose) {
        this.id = id;
        this.macBeanId = macBeanId;
        this.macUId = macUId;
        this.macLongtitude = macLongtitude;
        this.macLangtitude = macLangtitude;
        this.macCity = macCity;
        this.macArea = macArea;
        this.macName = macName;
        this.macChoose = macChoose;
    }
    public MacBean() {
    }
    public MacBean(Long id) {
        this.id = id;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getMacBeanId() {
        return this.macBeanId;
    }
    public void setMacBeanId(String macBeanId) {
        this.macBeanId = macBeanId;
    }
    public String getMacUId() {
        return this.macUId;
    }
    public void setMacUId(String macUId) {
        this.macUId = macUId;
    }
    public String getMacLongtitude() {
        return this.macLongtitude;
    }
    public void setMacLongtitude(String macLongtitude) {
        this.macLongtitude = macLongtitude;
    }
    public String getMacLangtitude() {
        return this.macLangtitude;
    }
    public void setMacLangtitude(String macLangtitude) {
        this.macLangtitude = macLangtitude;
    }
    public String getMacCity() {
        return this.macCity;
    }
    public void setMacCity(String macCity) {
        this.macCity = macCity;
    }
    public String getMacArea() {
        return this.macArea;
    }
    public void setMacArea(String macArea) {
        this.macArea = macArea;
    }
    public String getMacName() {
        return this.macName;
    }
    public void setMacName(String macName) {
        this.macName = macName;
    }
    /**
     * Returns the boxed value as stored, which is null on an instance from either short
     * constructor until setMacChoose runs.
     */
    public Boolean getMacChoose() {
        return this.macChoose;
    }
    public void setMacChoose(Boolean macChoose) {
        this.macChoose = macChoose;
    }

    
}
