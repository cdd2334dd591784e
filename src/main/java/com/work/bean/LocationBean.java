/*
 * A plain Parcelable holder for one location's weather summary, made of five String fields. It
 * makes no network calls: instances start empty, are filled through the setters, and move between
 * Android components through writeToParcel and CREATOR.
 */
package com.work.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationBean implements Parcelable {

    private String LocationProvice;
    private String LocationWheather;
    private String LocationTempture;
    private String LocationWind;
    private String LocationDate;

    public LocationBean() {

    }

    public String getLocationProvice() {
        return LocationProvice;
    }

    public void setLocationProvice(String locationProvice) {
        LocationProvice = locationProvice;
    }

    public String getLocationWheather() {
        return LocationWheather;
    }

    public void setLocationWheather(String locationWheather) {
        LocationWheather = locationWheather;
    }

    public String getLocationTempture() {
        return LocationTempture;
    }

    public void setLocationTempture(String locationTempture) {
        LocationTempture = locationTempture;
    }

    public String getLocationWind() {
        return LocationWind;
    }

    public void setLocationWind(String locationWind) {
        LocationWind = locationWind;
    }

    public String getLocationDate() {
        return LocationDate;
    }

    public void setLocationDate(String locationDate) {
        LocationDate = locationDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.LocationProvice);
        dest.writeString(this.LocationWheather);
        dest.writeString(this.LocationTempture);
        dest.writeString(this.LocationWind);
        dest.writeString(this.LocationDate);
    }

    /**
     * Only CREATOR calls this constructor, and it mirrors writeToParcel field for field.
     */
    private LocationBean(Parcel in) {
        this.LocationProvice = in.readString();
        this.LocationWheather = in.readString();
        this.LocationTempture = in.readString();
        this.LocationWind = in.readString();
        this.LocationDate = in.readString();
    }

    /**
     * Android finds this static field by name when unparcelling, and newArray sizes typed arrays
     * for bulk reads.
     */
    public static final Parcelable.Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }

        @Override
        public LocationBean createFromParcel(Parcel source) {
            return new LocationBean(source);
        }
    };
}
