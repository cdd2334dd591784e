package com.work;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

/**
 * Generates entities and DAOs for the city database.
 * <p/>
 * Run it as a Java application (not Android).
 */
public class ExampleDaoGenerator {

    /**
     * Run on a plain JVM; the output path is relative to the working directory.
     */
    public static void main(String[] args) throws Exception {
        // Schema version 2; greenDAO uses this version to tell existing databases apart from this
        // schema.
        Schema schema = new Schema(2, "com.work.citydb");

        addCity(schema);
        addCityLocation(schema);
        addMac(schema);
        // A generation failure, such as a missing output folder, ends the run with its error.
        new DaoGenerator().generateAll(schema,"../EasyyAirs/app/src-gen");

    }

    /**
     * City rows hold air quality values as strings; the only required column is cityId.
     */
    private static void addCity(Schema schema) {
        Entity city = schema.addEntity("City");
        city.addIdProperty();
        // 城市ID，不可为空
        city.addStringProperty("cityId").notNull();
        // 当前city的Aqi（质量指数）
        city.addStringProperty("cityAqi");
        // 当前city的co
        city.addStringProperty("cityco");
        // 当前city的no
        city.addStringProperty("cityno");
        // 当前city的o
        city.addStringProperty("cityo");
        // 当前city的pms
        city.addStringProperty("citypms");
        // 当前city的pm
        city.addStringProperty("citypm");
        // 当前city的so
        city.addStringProperty("cityso");
        // 当前city的城市天气
        city.addStringProperty("cityweather");
        // 当前city的城市名
        city.addStringProperty("cityarea");
        // 当前city的城市质量指数
        city.addStringProperty("cityquality");
        // 当前city的城市排名比值
        city.addStringProperty("cityrank");
        //当前city的气温
        city.addStringProperty("cityTemperture");
        //当前city的风速
        city.addStringProperty("cityWind");
        // 当前city的更新时间
        city.addStringProperty("cityTime");
        // 是否属于定位城市
        city.addBooleanProperty("citylocation");
        // 是否属于选择城市
        city.addBooleanProperty("citychoose");
    }


/**
 * Location entity mirrors the City air fields for a located area; only cityLocationId is required.
 */
private static void addCityLocation(Schema schema) {
    Entity cityLocation = schema.addEntity("CityLocation");
    cityLocation.addIdProperty();
    //唯一定位ID
    cityLocation.addStringProperty("cityLocationId").notNull();
    // 城市名
    cityLocation.addStringProperty("cityLocationCity");
    //城市区域名
    cityLocation.addStringProperty("cityLocationArea");
    // 城市区域名的经度信息
    cityLocation.addStringProperty("cityLocationLongtitude");
    // 城市区域名的纬度信息
    cityLocation.addStringProperty("cityLocationLangtitude");
    // 城市区域名的aqi
    cityLocation.addStringProperty("cityLocationAqi");
    // 城市区域名的co
    cityLocation.addStringProperty("cityLocationco");
    // 城市区域名的no
    cityLocation.addStringProperty("cityLocationno");
    // 城市区域名的o
    cityLocation.addStringProperty("cityLocationo");
    // 城市区域名的pms
    cityLocation.addStringProperty("cityLocationpms");
    // 城市区域名的pm
    cityLocation.addStringProperty("cityLocationpm");
    // 城市区域名的so
    cityLocation.addStringProperty("cityLocationso");
    // 城市区域名的weather
    cityLocation.addStringProperty("cityLocationweather");
    // 城市区域名的area
    cityLocation.addStringProperty("cityLocationarea");
    // 城市区域名的quality
    cityLocation.addStringProperty("cityLocationquality");
    // 城市区域名的rank
    cityLocation.addStringProperty("cityLocationrank");
}

/**
 * Device entity; macBeanId is required and is compared against the selected id in DeviceAdapter.
 */
private static void addMac(Schema schema) {
    Entity macBean = schema.addEntity("MacBean");
    macBean.addIdProperty();
    // 机器ID
    macBean.addStringProperty("macBeanId").notNull();
    // 机器地址
    macBean.addStringProperty("macUId");
    // 机器经度
    macBean.addStringProperty("macLongtitude");
    // 机器纬度
    macBean.addStringProperty("macLangtitude");
    // 机器所在城市
    macBean.addStringProperty("macCity");
    // 机器所在城市区域
    macBean.addStringProperty("macArea");
    // 机器用户命名
    macBean.addStringProperty("macName");
    // 用户是否已选中
    macBean.addBooleanProperty("macChoose");
}

}
