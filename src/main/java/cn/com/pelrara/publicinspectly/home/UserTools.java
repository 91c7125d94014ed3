/*
 * Gates features behind a bound phone number and volunteer membership, both read from the current
 * personal record. When no phone is set, both checks show a toast and open the login screen. The
 * IDone callback runs only when the check passes, so callers put the protected action in that
 * callback.
 */
package cn.com.pelrara.publicinspectly.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalLoginActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.itf.IDone;

public class UserTools
{
    /**
     * Reads the current record itself; the overload below does the checking.
     */
    public static void isShowLogin(Activity activity, IDone done)
    {
        InfoPersonalBO infoPerson = InfoPersonalDAO.queryCurinfoPersonal();
        isShowLogin(infoPerson, activity, done);
    }

    /**
     * 检验是否登录
     * 
     * @param infoPerson
     * @param activity
     * @param done
     *            已登录时触发的回调
     */
    public static void isShowLogin(InfoPersonalBO infoPerson, Activity activity, IDone done)
    {
        // infoPerson must be non-null. Login is opened for a result with request code 3. The
        // calling screen is closed unless it is HomeActivity, so the home screen stays underneath.
        if (infoPerson.getTelPhone() == null || "".equalsIgnoreCase(infoPerson.getTelPhone()))
        {
            Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
            activity.startActivityForResult(new Intent(activity, InfoPersonalLoginActivity.class), 3);
            if (!(activity instanceof HomeActivity))
            {
                activity.finish();
            }
        }
        else
        {
            if (done != null)
            {
                done.doCallBack();
            }
        }
    }

    /**
     * 判断是否匹配为该类型志愿者
     * 
     * @param volType
     * @param activity
     * @param done
     *            是该类型志愿者时触发的回调
     */
    public static void isVolunteer(String volType, Activity activity, IDone done)
    {
        InfoPersonalDAO infoDao = new InfoPersonalDAO();
        InfoPersonalBO infoPerson = InfoPersonalDAO.queryCurinfoPersonal();
        // Unlike isShowLogin, this opens login without a result and always closes the caller.
        if (infoPerson.getTelPhone() == null || "".equalsIgnoreCase(infoPerson.getTelPhone()))
        {
            Toast.makeText(activity, "请先登录！", Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, InfoPersonalLoginActivity.class));
            activity.finish();
        }
        else
        {
            boolean isVol = false;
            // Membership is checked only for the city manager and women's federation types; any
            // other volType is never treated as a member.
            if (((InfoPersonalBO.VOLTYPE_CITYMANAGER.equals(volType) && infoPerson.isCityManagerVol())
                    || (InfoPersonalBO.VOLTYPE_WOMENFEDERATION.equals(volType) && infoPerson.isWomenFederationVol())))
            {
                isVol = true;
            }
            if (isVol)
            {
                if (done != null)
                {
                    done.doCallBack();
                }
            }
            else
            {
                // Not a member: a pending application only shows a toast. A rejected or missing
                // application shows a toast and opens RegisterConfirmActivity with pagetype 1 so
                // the user can apply again.
                String volStatus = infoPerson.getVolStatus(volType);
                if (volStatus != null && InfoPersonalBO.STATUS_APPLY.equals(volStatus))
                {
                    Toast.makeText(activity, "已申请，正在审核中，请稍后~", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (volStatus != null && InfoPersonalBO.STATUS_NOPASS.equals(volStatus))
                    {
                        Toast.makeText(activity, "审核不通过，请重新提交信息~", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(activity, "请先注册成为该类型志愿者！", Toast.LENGTH_SHORT).show();
                    }
                    Intent intent = new Intent(activity, RegisterConfirmActivity.class);
                    intent.putExtra("pagetype", 1);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
