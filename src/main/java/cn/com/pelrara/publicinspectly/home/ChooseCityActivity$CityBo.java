package cn.com.pelrara.publicinspectly.home;

import java.io.Serializable;

/**
 * 城市Bo
 *
 */
public class ChooseCityActivity$CityBo implements Serializable {
    /**
     * Serializable so it can travel as the "city" extra of the GET_CITY_END broadcast.
     */
    private static final long serialVersionUID = 8925593929241330698L;

    private String cityCode;

    private String cityName;

    /**
     * 中级城市码
     */
    private String seniorCode = "";

    /**
     * 县市区级别
     */
    private String areaGrade = "";

    /**
     * 额外信息
     */
    private String extraInfo = "";

    /**
     * 定位区域名称
     */
    private String locateName = "";

    /**
     * First pinyin letter, used to group cities under letter headers; it stays 0 until set.
     */
    private char tag;

    // 是否热门城市
    boolean hot = false;

    // 是否分类项
    boolean flag = false;

    /**
     * 城市区域是否支持公众巡查
     */
    private boolean supportPI;

    /**
     * 对应区域的服务地址
     */
    private String serverAddr = "";

    public ChooseCityActivity$CityBo() {

    }

    /**
     * Header rows use an empty code and carry the title as their name.
     */
    public ChooseCityActivity$CityBo(String cityCode, String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }


    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSeniorCode() {
        return seniorCode;
    }

    public void setSeniorCode(String seniorCode) {
        this.seniorCode = seniorCode;
    }

    public String getAreaGrade() {
        return areaGrade;
    }

    public void setAreaGrade(String areaGrade) {
        this.areaGrade = areaGrade;
    }

    /**
     * 判断当前区域地级别，如果是区县级区域，则定位编号要使用上级区域的编号
     */
    public String getLocateCode() {
        // A district with grade "3" returns its parent's senior code; every other grade, including
        // an empty one, returns its own code.
        if (areaGrade != null && areaGrade.equals("3")) {
            return seniorCode;
        }

        return cityCode;
    }

    public String getLocateName() {
        return locateName;
    }

    public void setLocateName(String locateName) {
        this.locateName = locateName;
    }

    public char getTag() {
        return tag;
    }

    public void setTag(char tag) {
        this.tag = tag;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isSupportPI() {
        return supportPI;
    }

    public void setSupportPI(boolean supportPI) {
        this.supportPI = supportPI;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    /**
     * 取得城市名字
     */
    public static String cityNameOf(ChooseCityActivity$CityBo cityBo) {
        return cityBo.cityName;
    }

    @Override
    public int hashCode() {
        // Hash and equality use cityCode only, so two entries with the same code count as the same
        // city for List.contains, whatever their names.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cityCode == null) ? 0 : cityCode.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ChooseCityActivity$CityBo other = (ChooseCityActivity$CityBo) obj;
        // A null code is equal only to another null code.
        if (cityCode == null) {
            if (other.cityCode != null) {
                return false;
            }
        } else if (!cityCode.equals(other.cityCode)) {
            return false;
        }
        return true;
    }
}
