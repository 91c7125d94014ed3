/*
 * Refreshes the current user's details for InfoPersonalDetailActivity. onPreExecute loads the
 * locally stored InfoPersonalBO into the activity. doInBackground uses its phone number to get the
 * user, either from UserDAO or, when SysConfig.isDBdata() is true, by copying that local record
 * into a new UserBO. onPostExecute stores the first UserBO on the activity. When the data came
 * from UserDAO, the same fields are then written back into the local record through
 * saveInfoPerson.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.home.UserDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDetailActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.ArrayList;
import java.util.List;

public final class InfoPersonalDetailLoadTask extends AsyncTask<Object, Integer, Object>
{
  final InfoPersonalDetailActivity activity;
  
  public InfoPersonalDetailLoadTask(InfoPersonalDetailActivity activity)
  {
  	this.activity = activity;
  }
	
  @Override
  protected Object doInBackground(Object... params)
  {
  	Object result = null;
  	// With no local record, or a null or empty phone number, result stays null and onPostExecute
  	// does nothing.
  	if (InfoPersonalDetailActivity.getInfoPersonal(this.activity)!=null&&InfoPersonalDetailActivity.getInfoPersonal(this.activity).getTelPhone()!=null&&!InfoPersonalDetailActivity.getInfoPersonal(this.activity).getTelPhone().equals(""))
  	{
  		// When isDBdata is true, the user is built from the local record and no query is made.
  		if (!SysConfig.isDBdata())
  	  	result = new UserDAO().getUserListData(null, 0, 0, InfoPersonalDetailActivity.getInfoPersonal(this.activity).getTelPhone());
  		else {
  			// The local branch also wraps the user in a one-element list, so onPostExecute handles
  			// both branches the same way.
  			List<Object> objects = new ArrayList<Object>();
  			UserBO user = new UserBO();
  			InfoPersonalBO _InfoPersonalBO = new InfoPersonalDAO().queryCurinfoPersonal();
  			// If no local record is found, result stays null.
  			if (_InfoPersonalBO != null){
  				user.setUserName(_InfoPersonalBO.getName());
  				user.setCellPhone(_InfoPersonalBO.getTelPhone());
  				user.setDistrictID(_InfoPersonalBO.getDistrictID());
  				user.setStreetID( _InfoPersonalBO.getStreetID());
  				user.setCommunityID(_InfoPersonalBO.getCommunityID());
  				user.setPos(_InfoPersonalBO.getRanking());
  				user.setMark(_InfoPersonalBO.getMark());
  				user.setCurMark(_InfoPersonalBO.getCurMark());
  				user.setVolInfoStr(_InfoPersonalBO.getVolInfoStr());
  				objects.add(user);
  				result = objects;
  			}
  		}
  	  	
  	}
  	
  	return result;
  }
    
  @Override
  protected void onPostExecute(Object result)
  {
    @SuppressWarnings("unchecked")
    List<Object> objectList = (List<Object>)result;
    // All four conditions must hold: the task is still registered, it is not cancelled, and the
    // list is non-null and non-empty.
    if (InfoPersonalDetailActivity.getLoadTask(this.activity) != null && !InfoPersonalDetailActivity.getLoadTask(this.activity).isCancelled()&&objectList!= null && objectList.size() > 0)
    {
    	// Only the first element is used; any other users in the list are ignored.
    	InfoPersonalDetailActivity.setUser(this.activity, (UserBO)objectList.get(0));
    	
    	// The write-back runs only for queried data, since in the other branch the local record
    	// was the source.
    	if (!SysConfig.isDBdata()) {
    		InfoPersonalBO _InfoPersonalBO = new InfoPersonalDAO().queryCurinfoPersonal();
     			_InfoPersonalBO.setId(InfoPersonalDetailActivity.getUser(this.activity).getUserID());
  				_InfoPersonalBO.setName(InfoPersonalDetailActivity.getUser(this.activity).getUserName());
  				_InfoPersonalBO.setTelPhone(InfoPersonalDetailActivity.getUser(this.activity).getCellPhone());
  				_InfoPersonalBO.setDistrictID(InfoPersonalDetailActivity.getUser(this.activity).getDistrictID());
  				_InfoPersonalBO.setStreetID( InfoPersonalDetailActivity.getUser(this.activity).getStreetID());
  				_InfoPersonalBO.setCommunityID(InfoPersonalDetailActivity.getUser(this.activity).getCommunityID());
  				_InfoPersonalBO.setRanking(InfoPersonalDetailActivity.getUser(this.activity).getPos());
  				_InfoPersonalBO.setMark(InfoPersonalDetailActivity.getUser(this.activity).getMark());
  				_InfoPersonalBO.setCurMark(InfoPersonalDetailActivity.getUser(this.activity).getCurMark());
  				// The excMark is the mark minus the curMark; for example, a mark of 120 and a
  				// curMark of 80 give 40.
  				_InfoPersonalBO.setExcMark(InfoPersonalDetailActivity.getUser(this.activity).getMark()-InfoPersonalDetailActivity.getUser(this.activity).getCurMark());
  				_InfoPersonalBO.setVolInfoStr(InfoPersonalDetailActivity.getUser(this.activity).getVolInfoStr());
  				_InfoPersonalBO.setId(InfoPersonalDetailActivity.getUser(this.activity).getUserID());
  				// The local record is updated in place and saved back.
  				new InfoPersonalDAO().saveInfoPerson(_InfoPersonalBO);
    	}
    	
    }  
  }

  @Override
  protected void onPreExecute()
  {
    // Runs on the UI thread before doInBackground, which reads the record stored here.
    InfoPersonalDetailActivity.setInfoPersonal(this.activity, new InfoPersonalDAO().queryCurinfoPersonal());
  }
}
