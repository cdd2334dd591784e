/*
 * Plain holder for one location record: a Long id and sixteen strings, among them the same kind of
 * reading fields City has, with no behavior beyond constructors and accessors. DaoSession
 * registers this class with a CityLocationDao. Unlike City it does not implement Parcelable, so it
 * cannot be written to a Parcel as it stands.
 */
package com.work.citydb;

public class CityLocation {
    /**
     * Boxed Long so an instance can carry no id; besides the full constructor, only the id-only
     * constructor and setId assign it.
     */
    private Long id;
    private String cityLocationId;
    private String cityLocationCity;
    private String cityLocationArea;
    /**
     * cityLocationLongtitude and cityLocationLangtitude are plain strings, so this class checks no
     * format or range on them.
     */
    private String cityLocationLongtitude;
    private String cityLocationLangtitude;
    private String cityLocationAqi ;
    private String cityLocationco ;
    private String cityLocationno ;
    private String cityLocationo ;
    private String cityLocationpms ;
    private String cityLocationpm ;
    private String cityLocationso ;
    private String cityLocationweather;
    /**
     * Differs from cityLocationArea only in the case of one letter; the two are separate fields
     * with separate accessors, so setting one leaves the other unchanged.
     */
    private String cityLocationarea;
    private String cityLocationquality ;
    private String cityLocationrank ;
    /**
     * Assigns all seventeen values positionally in field order; sixteen parameters are Strings, so
     * swapping two still compiles and stores each in the wrong field.
     */
    public CityLocation(Long id, String cityLocationId, String cityLocationCity,
            String cityLocationArea, String cityLocationLongtitude,
            String cityLocationLangtitude, String cityLocationAqi,
            String cityLocationco, String cityLocationno, String cityLocationo,
            String cityLocationpms, String cityLocationpm, String cityLocationso,
            String cityLocationweather, String cityLocationarea,
            String cityLocationquality, String cityLocationrank) {
        this.id = id;
        this.cityLocationId = cityLocationId;
        this.cityLocationCity = cityLocationCity;
        this.cityLocationArea = cityLocationArea;
        this.cityLocationLongtitude = cityLocationLongtitude;
        this.cityLocationLangtitude = cityLocationLangtitude;
        this.cityLocationAqi = cityLocationAqi;
        this.cityLocationco = cityLocationco;
        this.cityLocationno = cityLocationno;
        this.cityLocationo = cityLocationo;
        this.cityLocationpms = cityLocationpms;
        this.cityLocationpm = cityLocationpm;
        this.cityLocationso = cityLocationso;
        this.cityLocationweather = cityLocationweather;
        this.cityLocationarea = cityLocationarea;
        this.cityLocationquality = cityLocationquality;
        this.cityLocationrank = cityLocationrank;
    }
    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public CityLocation() {
    }
    /**
     * Sets only the id, leaving the sixteen string fields null.
     */
    public CityLocation(Long id) {
        this.id = id;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getCityLocationId() {
        return this.cityLocationId;
    }
    public void setCityLocationId(String cityLocationId) {
        this.cityLocationId = cityLocationId;
    }
    public String getCityLocationCity() {
        return this.cityLocationCity;
    }
    public void setCityLocationCity(String cityLocationCity) {
        this.cityLocationCity = cityLocationCity;
    }
    /**
     * Returns the capital-A field, not cityLocationarea.
     */
    public String getCityLocationArea() {
        return this.cityLocationArea;
    }
    public void setCityLocationArea(String cityLocationArea) {
        this.cityLocationArea = cityLocationArea;
    }
    public String getCityLocationLongtitude() {
        return this.cityLocationLongtitude;
    }
    public void setCityLocationLongtitude(String cityLocationLongtitude) {
        this.cityLocationLongtitude = cityLocationLongtitude;
    }
    public String getCityLocationLangtitude() {
        return this.cityLocationLangtitude;
    }
    public void setCityLocationLangtitude(String cityLocationLangtitude) {
        this.cityLocationLangtitude = cityLocationLangtitude;
    }
    public String getCityLocationAqi() {
        return this.cityLocationAqi;
    }
    public void setCityLocationAqi(String cityLocationAqi) {
        this.cityLocationAqi = cityLocationAqi;
    }
    public String getCityLocationco() {
        return this.cityLocationco;
    }
    public void setCityLocationco(String cityLocationco) {
        this.cityLocationco = cityLocationco;
    }
    public String getCityLocationno() {
        return this.cityLocationno;
    }
    public void setCityLocationno(String cityLocationno) {
        this.cityLocationno = cityLocationno;
    }
    public String getCityLocationo() {
        return this.cityLocationo;
    }
    public void setCityLocationo(String cityLocationo) {
        this.cityLocationo = cityLocationo;
    }
    public String getCityLocationpms() {
        return this.cityLocationpms;
    }
    public void setCityLocationpms(String cityLocationpms) {
        this.cityLocationpms = cityLocationpms;
    }
    public String getCityLocationpm() {
        return this.cityLocationpm;
    }
    public void setCityLocationpm(String cityLocationpm) {
        this.cityLocationpm = cityLocationpm;
    }
    public String getCityLocationso() {
        return this.cityLocationso;
    }
    public void setCityLocationso(String cityLocationso) {
        this.cityLocationso = cityLocationso;
    }
    public String getCityLocationweather() {
        return this.cityLocationweather;
    }
    public void setCityLocationweather(String cityLocationweather) {
        this.cityLocationweather = cityLocationweather;
    }
    /**
     * Returns the lower-case cityLocationarea, which is a different value from
     * getCityLocationArea.
     */
    public String getCityLocationarea() {
        return this.cityLocationarea;
    }
    public void setCityLocationarea(String cityLocationarea) {
        this.cityLocationarea = cityLocationarea;
    }
    public String getCityLocationquality() {
        return this.cityLocationquality;
    }
    public void setCityLocationquality(String cityLocationquality) {
        this.cityLocationquality = cityLocationquality;
    }
    public String getCityLocationrank() {
        return this.cityLocationrank;
    }
    /**
     * Like every setter here, it stores the given reference with no null or format check.
     */
    public void setCityLocationrank(String cityLocationrank) {
        this.cityLocationrank = cityLocationrank;
    }
}
