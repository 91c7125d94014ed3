/*
 * Loads the current user's marks into InfoPersonalFragment. onPreExecute reads the locally stored
 * InfoPersonalBO. doInBackground uses its phone number to fetch the user from UserDAO, or, when
 * SysConfig.isDBdata() is true, copies the local record into a UserBO. onPostExecute fills the
 * current, total and difference mark texts, saves queried data back to local storage, and labels
 * the switch button by whether a user was found. The fragment's static accessors carry the record,
 * the user and the views between these steps.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.home.UserDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalFragment;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.ArrayList;
import java.util.List;

public final class InfoPersonalFragmentLoadTask extends AsyncTask<Object, Integer, Object>
{
  final InfoPersonalFragment fragment;
  
  public InfoPersonalFragmentLoadTask(InfoPersonalFragment fragment)
  {
  	this.fragment = fragment;
  }
	
  @Override
  protected Object doInBackground(Object... params)
  {
  	Object result = null;
  	// With no local record, or a null or empty phone number, result stays null, which later shows
  	// the login label.
  	if (InfoPersonalFragment.getPersonalInfo(this.fragment)!=null&&InfoPersonalFragment.getPersonalInfo(this.fragment).getTelPhone()!=null&&!InfoPersonalFragment.getPersonalInfo(this.fragment).getTelPhone().equals(""))
  	{
  		// When isDBdata is false, the user comes from the query; when true, it is copied from the
  		// local record.
  		if (!SysConfig.isDBdata())
  	  	result = new UserDAO().getUserListData(null, 0, 0, InfoPersonalFragment.getPersonalInfo(this.fragment).getTelPhone());
  		else {
  			// The one-element list matches the shape of the query result, so onPostExecute reads
  			// element 0 either way.
  			List<Object> objects = new ArrayList<Object>();
  			UserBO user = new UserBO();
  			InfoPersonalBO _InfoPersonalBO = new InfoPersonalDAO().queryCurinfoPersonal();
  			if (_InfoPersonalBO != null){
  				user.setUserName(_InfoPersonalBO.getName());
  				user.setCellPhone(_InfoPersonalBO.getTelPhone());
  				user.setDistrictID(_InfoPersonalBO.getDistrictID());
  				user.setStreetID( _InfoPersonalBO.getStreetID());
  				user.setCommunityID(_InfoPersonalBO.getCommunityID());
  				user.setPos(_InfoPersonalBO.getRanking());
  				user.setMark(_InfoPersonalBO.getMark());
  				user.setCurMark(_InfoPersonalBO.getCurMark());
  				// Unlike the detail screen's copy, this copy also takes age and sex, mapped to the
  				// user's gender.
  				user.setAge(_InfoPersonalBO.getAge());
  				user.setGender(_InfoPersonalBO.getSex());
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
    // Nothing, including the button, is touched once the task is cancelled or no longer
    // registered.
    if (InfoPersonalFragment.getLoadTask(this.fragment) != null && !InfoPersonalFragment.getLoadTask(this.fragment).isCancelled())
    {
    	if (objectList!= null && objectList.size() > 0)
    	{
      	// Only the first user in the list is used.
      	InfoPersonalFragment.setUser(this.fragment, (UserBO)objectList.get(0));
    	
      	InfoPersonalFragment.getCurMarkText(this.fragment).setText(String.valueOf(InfoPersonalFragment.getUser(this.fragment).getCurMark()));
      	InfoPersonalFragment.getMarkText(this.fragment).setText(String.valueOf(InfoPersonalFragment.getUser(this.fragment).getMark()));
      	// The third text is the mark minus the curMark; for example, 120 and 80 show 40.
      	InfoPersonalFragment.getExcMarkText(this.fragment).setText(String.valueOf(InfoPersonalFragment.getUser(this.fragment).getMark()-InfoPersonalFragment.getUser(this.fragment).getCurMark()));
      	
      	// Only queried data is written back to the local store.
      	if (!SysConfig.isDBdata()) {
    		// A new record is built, not the stored one, so only the fields set below are carried
    		// into saveInfoPerson.
    		InfoPersonalBO _InfoPersonalBO = new InfoPersonalBO();
  				
  				_InfoPersonalBO.setName(InfoPersonalFragment.getUser(this.fragment).getUserName());
  				_InfoPersonalBO.setTelPhone(InfoPersonalFragment.getUser(this.fragment).getCellPhone());
  				_InfoPersonalBO.setDistrictID(InfoPersonalFragment.getUser(this.fragment).getDistrictID());
  				_InfoPersonalBO.setStreetID( InfoPersonalFragment.getUser(this.fragment).getStreetID());
  				_InfoPersonalBO.setCommunityID(InfoPersonalFragment.getUser(this.fragment).getCommunityID());
  				_InfoPersonalBO.setRanking(InfoPersonalFragment.getUser(this.fragment).getPos());
  				_InfoPersonalBO.setMark(InfoPersonalFragment.getUser(this.fragment).getMark());
  				_InfoPersonalBO.setCurMark(InfoPersonalFragment.getUser(this.fragment).getCurMark());
  				_InfoPersonalBO.setExcMark(InfoPersonalFragment.getUser(this.fragment).getMark()-InfoPersonalFragment.getUser(this.fragment).getCurMark());
  				_InfoPersonalBO.setHeadImgPath(InfoPersonalFragment.getUser(this.fragment).getHeadImgPath());
  				_InfoPersonalBO.setAge(InfoPersonalFragment.getUser(this.fragment).getAge());
  				_InfoPersonalBO.setSex(InfoPersonalFragment.getUser(this.fragment).getGender());
  				_InfoPersonalBO.setVolInfoStr(InfoPersonalFragment.getUser(this.fragment).getVolInfoStr());
  				// The id is copied from the queried user, along with the head image path, age and
  				// sex.
  				_InfoPersonalBO.setId(InfoPersonalFragment.getUser(this.fragment).getUserID());
  				new InfoPersonalDAO().saveInfoPerson(_InfoPersonalBO);
    	  
      	}
    	
    	// With a user loaded, the button reads "切换" (switch); with none, it reads "登录" (log in).
    	InfoPersonalFragment.getSwitchButton(this.fragment).setText("切换");
      }
    	else
    	{
			InfoPersonalFragment.getSwitchButton(this.fragment).setText("登录");
      }
    	
    	// The button is made visible in both cases, and only after the load has finished.
    	InfoPersonalFragment.getSwitchButton(this.fragment).setVisibility(View.VISIBLE);
    }
    
  }

  @Override
  protected void onPreExecute()
  {
    // Runs on the UI thread before doInBackground, which reads the record stored here.
    InfoPersonalFragment.setPersonalInfo(this.fragment, new InfoPersonalDAO().queryCurinfoPersonal());
  }
}
