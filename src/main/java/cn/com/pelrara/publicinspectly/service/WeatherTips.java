/*
 * Holds one weather tip as four strings that WeatherSAXHandler fills from the title, zs, tipt and
 * des elements. A tip starts on title and is added to the handler's list when des closes.
 */
package cn.com.pelrara.publicinspectly.service;

/**
 * 每天的天气建议数据
 * 
 */
public class WeatherTips {
    private String title;

    private String zs;

    private String tipt;

    private String des;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZs() {
        return zs;
    }

    public void setZs(String zs) {
        this.zs = zs;
    }

    public String getTipt() {
        return tipt;
    }

    public void setTipt(String tipt) {
        this.tipt = tipt;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
