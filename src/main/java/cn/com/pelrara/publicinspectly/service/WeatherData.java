/*
 * Holds one forecast day as strings, exactly as WeatherSAXHandler reads them from the feed. Each
 * field has a plain getter and setter, and no value is checked or converted, so fields that are
 * never set stay null. The handler creates an instance on a date element and adds it to its list
 * when the temperature element closes. WeatherActivity shows the first one.
 */
package cn.com.pelrara.publicinspectly.service;

/**
 * 每天的天气预测数据
 * 
 */
public class WeatherData {
    /**
     * 日期
     */
    private String date;

    /**
     * 白天气象图象URL
     */
    private String dayPictureUrl;

    /**
     * 夜间气象图象URL
     */
    private String nightPictureUrl;

    /**
     * 天气
     */
    private String weather;

    /**
     * 风向
     */
    private String wind;

    /**
     * 温度
     */
    private String temperature;

    public String getDayPictureUrl() {
        return dayPictureUrl;
    }

    public void setDayPictureUrl(String dayPictureUrl) {
        this.dayPictureUrl = dayPictureUrl;
    }

    public String getNightPictureUrl() {
        return nightPictureUrl;
    }

    public void setNightPictureUrl(String nightPictureUrl) {
        this.nightPictureUrl = nightPictureUrl;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }
}
