package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import java.util.List;

/**
 * 异步获取功能列表
 */
public class MainFunctionDAO$GetCityConfigAsyTask extends
        AsyncTask<String, String, String> {
    private List<MainFunctionBtnBO> cityBtns;
    private MainFunctionDAO$IGetPelraraBtnList callback;

    @Override
    protected String doInBackground(String... cityCodes) {
        cityBtns = MainFunctionDAO.getPelraraBtns(cityCodes[0]);
        return null;
    }

    public void setCaller(MainFunctionDAO$IGetPelraraBtnList _callback) {
        this.callback = _callback;
    }

    @Override
    protected void onPostExecute(String arg0) {
        if (callback != null)
            callback.onFinish(cityBtns);
        super.onPostExecute(arg0);
    }
}
