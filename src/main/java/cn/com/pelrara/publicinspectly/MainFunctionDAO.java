/*
 * Builds the main navigation buttons, either from a fixed built-in set or from a per-city
 * configuration. Each button is a MainFunctionBtnBO, and its sub-functions are FuncBo entries.
 * getPelraraBtns reads the DES-encrypted cached config for a city and sends the cached function
 * version to the server. It then keeps the cached buttons when the versions match, or takes the
 * server's list and writes it back to the cache file. buildCityConfigJson and parseCityConfig are
 * the two halves of that cache format, and getPelraraBtns and getCachedCityConfig decrypt it with
 * the same DES setup. Along the way the chosen server address is pushed into SysConfig, and
 * GetCityConfigAsyTask runs the whole network path off the UI thread.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.util.DES;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class MainFunctionDAO {

    public MainFunctionDAO() {
    }

    /**
     * Display names for the built-in buttons; getDefaultBtns passes each as the visible name
     * alongside the matching MainFunctionBtnBO id constant.
     */
    public static final String SHOUYE = "首页";
    public static final String FENLEI = "分类";
    public static final String MYCASE = "我的案件";
    public static final String GERENXINXI = "个人信息";
    public static final String QUICKDIAL = "快速拨号";
    public static final String WEIBO = "官方微博";
    public static final String XITONGSHEZHI = "系统设置";

    /**
     * Returns a new list on each call, in display order: home, category, my cases, personal info,
     * quick dial, Weibo, settings, share. Only the first four carry sub-function lists; the rest
     * pass null funcs and true as the last constructor argument. Function ids run from 0 to 9
     * across all buttons, while position restarts at 0 within each button.
     */
    public static ArrayList<MainFunctionBtnBO> getDefaultBtns() {
        ArrayList<MainFunctionBtnBO> rtnbtns = new ArrayList<MainFunctionBtnBO>();
        /** 添加“首页”的按钮功能 **/
        ArrayList<FuncBo> funcs0 = new ArrayList<FuncBo>();
        funcs0.add(new FuncBo(0, "",MainFunctionBtnBO.SHOUYE, 0, "home_news"));
        funcs0.add(new FuncBo(1, "",MainFunctionBtnBO.SHOUYE, 1, "home_report"));
        funcs0.add(new FuncBo(2, "",MainFunctionBtnBO.SHOUYE, 2, "home_nearby"));
        funcs0.add(new FuncBo(3, "",MainFunctionBtnBO.SHOUYE, 3, "home_board"));
        // This button and "我的案件" pass a single drawable and use the shorter constructor; the
        // others also pass a second "_more" drawable. Class names such as "home.HomeFragment" are
        // given relative to the app package.
        rtnbtns.add(new MainFunctionBtnBO(MainFunctionBtnBO.SHOUYE,
                SHOUYE,
                R.drawable.mainbtn_shouye, MainActivity.TYPE_FUN.FRAGMENT, "home.HomeFragment", funcs0,false));

        /** 添加“分类”的按钮功能 **/
        ArrayList<FuncBo> funcs1 = new ArrayList<FuncBo>();
        funcs1.add(new FuncBo(4,"", MainFunctionBtnBO.FENLEI,0, "show_news"));
        funcs1.add(new FuncBo(5,"", MainFunctionBtnBO.FENLEI,1, "show_report"));
        funcs1.add(new FuncBo(6,"", MainFunctionBtnBO.FENLEI,2, "show_nearby"));
        funcs1.add(new FuncBo(7,"", MainFunctionBtnBO.FENLEI,3, "show_law"));
        rtnbtns.add(new MainFunctionBtnBO(MainFunctionBtnBO.FENLEI,
                FENLEI, R.drawable.mainbtn_fenlei,
                R.drawable.mainbtn_fenlei_more, MainActivity.TYPE_FUN.FRAGMENT, "generalsearch.GeneralSearchFragment", funcs1,false));

        /** 添加“我的案件”的按钮功能 **/
        ArrayList<FuncBo> funcs2 = new ArrayList<FuncBo>();
        funcs2.add(new FuncBo(8,"", MainFunctionBtnBO.MYCASE,0,"mycase"));
        rtnbtns.add(new MainFunctionBtnBO(MainFunctionBtnBO.MYCASE,
                MYCASE, R.drawable.mainbtn_mycase, MainActivity.TYPE_FUN.FRAGMENT, "mycase.MycaseFragment",
                funcs2,false));

        /** 添加“个人信息”的按钮功能 **/
        ArrayList<FuncBo> funcs4 = new ArrayList<FuncBo>();
        funcs4.add(new FuncBo(9,"", MainFunctionBtnBO.GERENXINXI,0,"markconvert"));
        rtnbtns.add(new MainFunctionBtnBO(MainFunctionBtnBO.GERENXINXI,
                GERENXINXI, R.drawable.mainbtn_gerenxinxi,
                R.drawable.mainbtn_gerenxinxi_more, MainActivity.TYPE_FUN.FRAGMENT, "infopersonal.InfoPersonalFragment", funcs4,false));

        rtnbtns.add(new MainFunctionBtnBO(MainFunctionBtnBO.QUICKDIAL,
                QUICKDIAL, R.drawable.mainbtn_dial, R.drawable.mainbtn_dial_more,
                MainActivity.TYPE_FUN.FRAGMENT, "dial.DialFragment", null,true));
        /** 添加“官方微博”的按钮功能 **/
        rtnbtns.add(new MainFunctionBtnBO(MainFunctionBtnBO.WEIBO, WEIBO,
                R.drawable.mainbtn_weibo, R.drawable.mainbtn_weibo_more,
                MainActivity.TYPE_FUN.FRAGMENT, "weibo.WeiboFragment", null,true));
        /** 添加“系统设置”的按钮功能 **/
        rtnbtns.add(new MainFunctionBtnBO(MainFunctionBtnBO.XITONGSHEZHI,
                XITONGSHEZHI, R.drawable.mainbtn_xitongshezhi,
                R.drawable.mainbtn_xitongshezhi_more, MainActivity.TYPE_FUN.FRAGMENT, "util.config.ConfigFragment", null,true));
        /** 添加“分享”的按钮功能 **/
        rtnbtns.add(new MainFunctionBtnBO(MainFunctionBtnBO.FENXIANG,
                "分享", R.drawable.mainbtn_fenxiang, R.drawable.mainbtn_fenxiang,
                MainActivity.TYPE_FUN.FUNCTION, "share", null,true));
        return rtnbtns;
    }

    /**
     * Returns the button list for cityCode. It returns null when the server call fails, returns a
     * non-zero error code, or lacks "CityConfig", even if a usable cache exists. It blocks on
     * network I/O and thread joins, so it must run off the main thread, as GetCityConfigAsyTask
     * does.
     */
    public static List<MainFunctionBtnBO> getPelraraBtns(String cityCode) {
        // The content-config and string-config fetches run on their own threads, in parallel with
        // the city request below. Both threads are joined before the server result is examined.
        Thread thread1 = new ContentConfigFetcher(" getContentConfig",cityCode);
        thread1.start();
        Thread thread2 = new StringConfigFetcher(" getStringConfig",cityCode);
        thread2.start();

        DES des = new DES(1);
        //读取缓存文件
        String cacheFuncVer = "0";
        // Stays null when the file is missing or empty, or when decryption or parsing fails. In
        // that case cacheFuncVer also stays "0" for the request.
        List<Object> cacheCityConfig = null;
        try {
            String str = FileUtil.readFileContent(
                    Directory.FILE_CITY_CONFIG + cityCode + ".config");
            if (str != null && !str.equals("")) {
                String original = des.decrypt(str);
                cacheCityConfig = parseCityConfig(original);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.warn("[MainFunctionDAO]", "读取功能配置文件失败，城市编码为"+cityCode+", " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn("[MainFunctionDAO]", "读取功能配置失败，城市编码为" + cityCode + " ," + e.getMessage());
        }

        // 先保存起来
        SysConfig.serverCache = SysConfig.serverURL;
        // 仅当缓存文件存在能解析出信息后才记录服务器地址
        if (cacheCityConfig != null) {
            // Index layout produced by parseCityConfig: 0 is the server array, 1 the function
            // version, 2 the button list.
            cacheFuncVer = (String) cacheCityConfig.get(1);
            // 首先尝试缓存的服务器地址
            String[] cacheServers = (String[]) cacheCityConfig.get(0);
            // Only the first cached server is used, and the request below goes out while it is
            // set.
            SysConfig.setServerURL(cacheServers[0]);
        }

        // Example: city "A1" with cached version "5" gives <city>A1</city><funcVer>5</funcVer>.
        // With no readable cache, funcVer is "0".
        String packetIN = "<?xml version='1.0' encoding='gb2312'?><request><function name='getCityInfo'/>"
                + "<params><city>" + cityCode
                + "</city><funcVer>" + cacheFuncVer
                + "</funcVer></params></request>";

        CommonResult result = DataAccessFacade.getInstance().requestServer(packetIN);
        try {
            thread1.join();
            thread2.join();
        } catch (InterruptedException e) {
            Logger.error("[MainFunctionDAO]", "获取内容配置异常", e);
        }

        if (result == null || result.getErrorCode() != 0) {
            Logger.error("[MainFunctionDAO]", "获取服务器配置信息失败");
        } else {
            // The server's CityConfig differs from the cache layout at index 0: here it is one
            // comma-separated string rather than an array.
            List<?> serverCityConfig = result.getBoList("CityConfig");
            if (serverCityConfig == null) return null;
            String serverFuncVer = (String) serverCityConfig.get(1);
            // 比较缓存配置和服务器配置的 对应的功能版本信息是否一致
            if (cacheCityConfig != null) {
                // The cached server is set again before the version check, so when the versions
                // match the app keeps the cached address.
                String[] cacheServers = (String[]) cacheCityConfig.get(0);
                SysConfig.setServerURL(cacheServers[0]);
                // Example: cached "5" and server "5" return the cached buttons and leave the file
                // untouched. Cached "5" and server "6" fall through to the server list. The
                // comparison ignores case.
                if (cacheFuncVer.equalsIgnoreCase(serverFuncVer))
                    return (List<MainFunctionBtnBO>) cacheCityConfig.get(2);
            }

            List<MainFunctionBtnBO> rtn = (List<MainFunctionBtnBO>) serverCityConfig.get(2);
            //保存配置文件并记住服务器地址
            String firstServer = ((String) serverCityConfig.get(0)).split(",")[0];
            SysConfig.setServerURL(firstServer);
            String cityStr = buildCityConfigJson(serverCityConfig);
            String enStr;
            try {
                // A null here means buildCityConfigJson hit a JSONException. The server list is
                // still returned, just not cached.
                if (cityStr == null) {
                    Logger.warn("[MainFunctionDAO]", "配置信息加密失败，配置信息未保存，城市编码为"+cityCode);
                    return rtn;
                }
                enStr = des.encrypt(cityStr);
            } catch (Exception e) {
                Logger.warn("[MainFunctionDAO]", "配置信息加密失败，配置信息未保存，城市编码为"+cityCode);
                return rtn;
            }

            // Written to the same path the read at the top uses, so the next call sends this
            // function version to the server.
            boolean isSuccess = FileUtil.saveStrToFile(enStr,
                    Directory.FILE_CITY_CONFIG.toString() + cityCode + ".config");
            if (!isSuccess) {
                Logger.warn("[MainFunctionDAO]", "配置信息保存失败，城市编码为"+cityCode);
            }

            return rtn;
        }

        // Reached only when the server call failed or returned a non-zero error code.
        return null;
    }

    // 将城市配置（服务器列表、功能版本、按钮列表）序列化为json
    private static String buildCityConfigJson(List<?> cityconfig) {
        String serverurls = (String) cityconfig.get(0);
        String[] servers = serverurls.split(",");
        String funcver = (String) cityconfig.get(1);
        List<MainFunctionBtnBO> btns = (List<MainFunctionBtnBO>) cityconfig.get(2);
        JSONStringer jsonStringer = new JSONStringer();
        try {
            JSONStringer stringer = jsonStringer.object().key("cityConfig");
            stringer.object();
            stringer.key("funcVer").value(funcver);
            stringer.key("servers");
            stringer.array();
            for (int k = 0; k < servers.length; k++) {
                stringer.value(servers[k]);
            }
            stringer.endArray();
            stringer.key("navis");
            stringer.array();
            for (int i = 0; i < btns.size(); i++) {
                stringer.object();
                MainFunctionBtnBO mainbtn = btns.get(i);
                stringer.key("navid").value(mainbtn.getID());
                stringer.key("navname").value(mainbtn.getName());
                stringer.key("classname").value(mainbtn.getClassName());
                stringer.key("drawablename").value(
                        mainbtn.getDrawableName());
                stringer.key("navtype").value(mainbtn.getType_fun());
                List<FuncBo> funcs = mainbtn.getFuncs();
                stringer.key("funcs");
                stringer.array();
                // The null check inside the loop condition writes an empty "funcs" array for
                // buttons without sub-functions. This keeps the key present for parseCityConfig's
                // getJSONArray("funcs").
                for (int j = 0; funcs != null && j < funcs.size(); j++) {
                    stringer.object();
                    FuncBo func = funcs.get(j);
                    stringer.key("funcid").value(func.getID());
                    stringer.key("funcname").value(func.getFuncName());
                    stringer.key("position").value(func.getPosition());
                    stringer.key("layoutName").value(func.getLayoutName());
                    stringer.endObject();
                }
                stringer.endArray();
                stringer.endObject();
            }
            stringer.endArray();

            stringer.endObject();
            stringer.endObject();
            return stringer.toString();
        } catch (JSONException e) {
            Logger.error("[MainFunctionDAO]", "构造配置json失败", e);
            return null;
        }
    }

    /**
     * Reverses buildCityConfigJson into the three-element list that getPelraraBtns reads by index.
     * A missing key or wrong type raises JSONException, which is logged together with the full
     * JSON and turned into a null return.
     */
    private static List<Object> parseCityConfig(String cityjson) {
        try {
            JSONObject mainobj = new JSONObject(cityjson);
            JSONObject parseobj = mainobj.getJSONObject("cityConfig");
            String funcVer = parseobj.getString("funcVer");
            JSONArray serverArr = parseobj.getJSONArray("servers");
            String[] servers = new String[serverArr.length()];
            for (int k = 0; k < serverArr.length(); k++) {
                servers[k] = serverArr.getString(k);
            }
            JSONArray navs = parseobj.getJSONArray("navis");
            List<MainFunctionBtnBO> btns = new ArrayList<MainFunctionBtnBO>();
            for (int i = 0; i < navs.length(); i++) {
                JSONObject obj = navs.getJSONObject(i);
                MainFunctionBtnBO b = new MainFunctionBtnBO();
                b.setID(obj.getInt("navid"));
                b.setName(obj.getString("navname"));
                b.setClassName(obj.getString("classname"));
                b.setDrawableName(obj.getString("drawablename"));
                // Resource ids are resolved by name at parse time. Resources.getIdentifier returns
                // 0 when no drawable of that name exists in the package.
                b.setDrawableID(
                        PublicInspectApp.getInstance()
                                .getResources()
                                .getIdentifier(obj.getString("drawablename"), "drawable",
                                        "cn.com.pelrara.publicinspectly"));
                // The second drawable is found by appending "_more", e.g. "mainbtn_dial" gives
                // "mainbtn_dial_more".
                b.setDrawableIDmore(
                        PublicInspectApp.getInstance()
                                .getResources()
                                .getIdentifier(obj.getString("drawablename") + "_more", "drawable",
                                        "cn.com.pelrara.publicinspectly"));
                // Only the text "FUNCTION", in any case, maps to FUNCTION; any other value becomes
                // FRAGMENT.
                b.setType_fun(obj.getString("navtype").equalsIgnoreCase(
                        "FUNCTION") ? MainActivity.TYPE_FUN.FUNCTION
                        : MainActivity.TYPE_FUN.FRAGMENT);
                JSONArray funcs = obj.getJSONArray("funcs");
                List<FuncBo> fs = new ArrayList<FuncBo>();
                for (int j = 0; j < funcs.length(); j++) {
                    JSONObject funcobj = funcs.getJSONObject(j);
                    FuncBo f = new FuncBo();
                    f.setID(funcobj.getInt("funcid"));
                    f.setFuncName(funcobj.getString("funcname"));
                    f.setPosition(funcobj.getInt("position"));
                    f.setLayoutName(funcobj.getString("layoutName"));
                    // The same by-name lookup for layouts, so an unknown layoutName leaves the id
                    // at 0.
                    f.setLayoutID(PublicInspectApp.getInstance().getResources()
                            .getIdentifier(f.getLayoutName(), "layout", "cn.com.pelrara.publicinspectly"));
                    fs.add(f);
                }
                b.setFuncs(fs);
                btns.add(b);
            }
            List<Object> rtn = new ArrayList<Object>();
            rtn.add(servers);
            rtn.add(funcVer);
            rtn.add(btns);
            return rtn;
        } catch (JSONException e) {
            Logger.error("[MainFunctionDAO]", "解析城市配置失败" + cityjson, e);
        }
        return null;
    }

    // 获取缓存的城市配置信息
    public static List<MainFunctionBtnBO> getCachedCityConfig(
            String cityCode) {
        // Uses the same DES setup as getPelraraBtns, so it reads files that method wrote.
        DES des = new DES(1);
        List<MainFunctionBtnBO> cachedMainFunction = null;
        try {
            String str = FileUtil.readFileContent(
                    Directory.FILE_CITY_CONFIG + cityCode + ".config");
            if (str != null && !str.equals("")) {
                String original = des.decrypt(str);
                List<Object> cacheCityConfig = parseCityConfig(original);
                // If parseCityConfig returned null, this get throws, and the catch below makes the
                // result null. A missing or empty file also returns null.
                cachedMainFunction = (List<MainFunctionBtnBO>) cacheCityConfig.get(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("[MainFunctionDAO]", "读取功能配置失败，城市编码为" + cityCode, e);
        }
        return cachedMainFunction;
    }

    /**
     * 异步获取功能列表
     */
    public static class GetCityConfigAsyTask extends
            AsyncTask<String, String, String> {
        /**
         * Filled on the background thread and read in onPostExecute, which AsyncTask runs on the
         * UI thread after doInBackground finishes.
         */
        private List<MainFunctionBtnBO> cityBtns;
        private MainFunctionDAO.IGetPelraraBtnList callback;

        @Override
        protected String doInBackground(String... cityCodes) {
            // Only the first argument is used as the city code, so execute needs at least one.
            cityBtns = MainFunctionDAO.getPelraraBtns(cityCodes[0]);
            return null;
        }

        /**
         * Must be set before the task finishes; without a caller the loaded list is dropped.
         */
        public void setCaller(MainFunctionDAO.IGetPelraraBtnList _callback) {
            this.callback = _callback;
        }

        @Override
        protected void onPostExecute(String arg0) {
            // btns may be null, because getPelraraBtns returns null on server failure.
            if (callback != null)
                callback.onFinish(cityBtns);
            super.onPostExecute(arg0);
        }
    }

    /**
     * 获取列表完成后需要做的工作
     */
    public interface IGetPelraraBtnList {
        /**
         * Called on the UI thread with the loaded list, or null.
         */
        public void onFinish(List<MainFunctionBtnBO> btns);
    }
}
