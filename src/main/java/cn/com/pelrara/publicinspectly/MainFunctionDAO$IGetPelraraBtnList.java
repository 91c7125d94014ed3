package cn.com.pelrara.publicinspectly;

import java.util.List;

/**
 * 获取列表完成后需要做的工作
 */
public interface MainFunctionDAO$IGetPelraraBtnList {
    public void onFinish(List<MainFunctionBtnBO> btns);
}
