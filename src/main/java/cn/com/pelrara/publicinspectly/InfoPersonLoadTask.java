/*
 * Loads the current user's profile for the personal-info screen and fills its views. onPreExecute
 * first reads the local personal record into the activity. doInBackground then runs only if that
 * record has a phone number. When SysConfig.isDBdata() is false, it asks UserDAO for users
 * matching that phone. Otherwise it builds a one-element list from the local record. onPostExecute
 * shows the unread-message badge, puts the first user's fields into the views, and in the UserDAO
 * case writes those fields back into the local record.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.home.UserDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspectly.msg.MsgManager;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.ArrayList;
import java.util.List;

public final class InfoPersonLoadTask extends
		AsyncTask<Object, Object, Object> {
	final InfoPersonActivity activity;

	public InfoPersonLoadTask(InfoPersonActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * 后台方法
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		// 查询用户信息表
		List<UserBO> userList = null;// 存储用户列表
		// A missing record, a null phone or an empty phone leaves userList null, so onPostExecute
		// changes nothing.
		if (InfoPersonActivity.getInfoPersonal(this.activity) != null && InfoPersonActivity.getInfoPersonal(this.activity).getTelPhone() != null && !InfoPersonActivity.getInfoPersonal(this.activity).getTelPhone().equals("")) {
			if (!SysConfig.isDBdata()) {
				UserDAO userDAO = new UserDAO();
				userList = userDAO.getUserListData(null, 0, 0,
						InfoPersonActivity.getInfoPersonal(this.activity).getTelPhone());
			} else {
				// In this branch the list holds at most one user, copied field by field from the
				// stored record. If there is no stored record, the result stays null.
				List<UserBO> localList = new ArrayList<UserBO>();
				UserBO U = new UserBO();
				InfoPersonalBO info = InfoPersonalDAO.queryCurinfoPersonal();
				if (info != null) {
					U.setUserName(info.getName());
					U.setCellPhone(info.getTelPhone());
					U.setDistrictID(info.getDistrictID());
					U.setStreetID(info.getStreetID());
					U.setCommunityID(info.getCommunityID());
					U.setPos(info.getRanking());
					U.setMark(info.getMark());
					U.setCurMark(info.getCurMark());
					U.setAge(info.getAge());
					U.setGender(info.getSex());
					U.setLevel(info.getLevel());
					localList.add(U);
					userList = localList;
				}
			}
		}
		return userList;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		// 更新信息界面
		List<UserBO> userList = (List<UserBO>) result;
		// The guard checks the activity's stored load task rather than this instance. A cancelled
		// task, a null list or an empty list leaves the screen untouched.
		if ((InfoPersonActivity.getLoadUserTask(this.activity) != null)
				&& (!InfoPersonActivity.getLoadUserTask(this.activity).isCancelled())
				&& (userList != null) && (userList.size() > 0)) {
			// 获取未读消息数值
			int count = MsgManager.getInstance().getMsgUnreadCount(
					activity);
			// The badge shows only for a positive count: 3 displays "3", while 0 hides the view.
			if (count > 0) {
				InfoPersonActivity.getCreditText(this.activity).setVisibility(View.VISIBLE);
				InfoPersonActivity.getCreditText(this.activity).setText("" + count + "");
			} else {
				InfoPersonActivity.getCreditText(this.activity).setVisibility(View.GONE);
			}
			// Only the first user returned is used. The activity keeps it, and the views below
			// read from it.
			InfoPersonActivity.setUser(this.activity, (UserBO) userList.get(0));

			// The view named for the message count receives the user's current mark, not the
			// unread count.
			InfoPersonActivity.getMessageCountText(this.activity).setText(
					InfoPersonActivity.getUser(this.activity).getCurMark() + "");
			InfoPersonActivity.getNameText(this.activity).setText(
					InfoPersonActivity.getUser(this.activity).getUserName());
			InfoPersonActivity.getInfoText(this.activity).setText(
					InfoPersonActivity.getUser(this.activity).getCellPhone());

			// The star rating takes the user's level value directly.
			InfoPersonActivity.getStarRatingView(this.activity).setRating(InfoPersonActivity.getUser(this.activity).getLevel());
			InfoPersonActivity.getSignInText(this.activity).setText(
					InfoPersonActivity.getUser(this.activity).getContinueDate() + "");

			/*
			 * 将获取的用户信息保存到本地个人信息表
			 */
			if (!SysConfig.isDBdata()) {
				// This write-back runs only when the data came from UserDAO. In the local branch
				// the user was built from the same record, so there is nothing new to save.
				InfoPersonalDAO personDB = new InfoPersonalDAO();

				// The existing current record is updated in place, so any field not set below
				// keeps its stored value.
				InfoPersonalBO InfoPerson = InfoPersonalDAO
						.queryCurinfoPersonal();
				InfoPerson.setName(InfoPersonActivity.getUser(this.activity).getUserName());
				InfoPerson.setTelPhone((InfoPersonActivity.getUser(this.activity).getCellPhone()));
				InfoPerson.setDistrictID(InfoPersonActivity.getUser(this.activity).getDistrictID());
				InfoPerson.setStreetID(InfoPersonActivity.getUser(this.activity).getStreetID());
				InfoPerson.setCommunityID((InfoPersonActivity.getUser(this.activity).getCommunityID()));
				InfoPerson.setRanking(InfoPersonActivity.getUser(this.activity).getPos());
				InfoPerson.setMark(InfoPersonActivity.getUser(this.activity).getMark());
				InfoPerson.setCurMark(InfoPersonActivity.getUser(this.activity).getCurMark());
				// The exchanged mark is the total mark minus the current mark. For example, a mark
				// of 120 and a current mark of 80 store 40.
				InfoPerson.setExcMark(InfoPersonActivity.getUser(this.activity).getMark()
						- InfoPersonActivity.getUser(this.activity).getCurMark());
				InfoPerson.setHeadImgPath(InfoPersonActivity.getUser(this.activity)
						.getHeadImgPath());
				InfoPerson.setAge(InfoPersonActivity.getUser(this.activity).getAge());
				InfoPerson.setSex((InfoPersonActivity.getUser(this.activity).getGender()));
				InfoPerson.setVolInfoStr(InfoPersonActivity.getUser(this.activity)
						.getVolInfoStr());
				InfoPerson.setId(InfoPersonActivity.getUser(this.activity).getUserID());

				InfoPerson.setLevel(InfoPersonActivity.getUser(this.activity).getLevel());
				InfoPerson.setContinueDate(InfoPersonActivity.getUser(this.activity)
						.getContinueDate());
				InfoPerson.setIsSigned(InfoPersonActivity.getUser(this.activity).getIsSigned());
				
				InfoPersonalDAO infoDB = new InfoPersonalDAO();
				infoDB.saveInfoPerson(InfoPerson);
			}

		}

	}

	/*
	 * 前台方法
	 */
	@Override
	protected final void onPreExecute() {
		// This runs on the main thread before doInBackground, which reads the record loaded here
		// to get the phone number.
		InfoPersonActivity.setInfoPersonal(this.activity, InfoPersonalDAO.queryCurinfoPersonal());
	}
}
