/*
 * Loads the current user's marks for PersonInfoActivity. onPreExecute reads the locally stored
 * InfoPersonalBO into the activity. doInBackground uses its phone number to query UserDAO, or,
 * when SysConfig.isDBdata() is true, copies a few fields of the local record into a UserBO.
 * onPostExecute fills the current, total and difference mark texts and, for queried data only,
 * saves a new record of those values locally.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.home.UserDAO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.infopersonal.PersonInfoActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.util.ArrayList;
import java.util.List;

public final class PersonInfoLoadTask extends AsyncTask<Object, Integer, Object>
{
  final PersonInfoActivity activity;
  
  public PersonInfoLoadTask(PersonInfoActivity activity)
  {
  	this.activity = activity;
  }
	
  @Override
  protected Object doInBackground(Object... params)
  {
  	Object result = null;
  	// With no local record, or a null or empty phone number, result stays null and the views keep
  	// their previous text.
  	if (PersonInfoActivity.getInfo(this.activity)!=null&&PersonInfoActivity.getInfo(this.activity).getTelPhone()!=null&&!PersonInfoActivity.getInfo(this.activity).getTelPhone().equals(""))
  	{
  		// When isDBdata is true, the data comes from the local record and no query is made.
  		if (!SysConfig.isDBdata())
  	  	result = new UserDAO().getUserListData(null, 0, 0, PersonInfoActivity.getInfo(this.activity).getTelPhone());
  		else {
  			// Only the name, phone, ranking, mark and curMark are copied, wrapped in a one-element
  			// list like the query result.
  			List<Object> objects = new ArrayList<Object>();
  			UserBO user = new UserBO();
  			InfoPersonalBO _InfoPersonalBO = new InfoPersonalDAO().queryCurinfoPersonal();
  			if (_InfoPersonalBO != null){
  				user.setUserName(_InfoPersonalBO.getName());
  				user.setCellPhone(_InfoPersonalBO.getTelPhone());
  				user.setPos(_InfoPersonalBO.getRanking());
  				user.setMark(_InfoPersonalBO.getMark());
  				user.setCurMark(_InfoPersonalBO.getCurMark());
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
    // Results apply only while the query task is registered and not cancelled, and only when at
    // least one user came back.
    if (PersonInfoActivity.getQueryTask(this.activity) != null && !PersonInfoActivity.getQueryTask(this.activity).isCancelled()&&objectList!= null && objectList.size() > 0)
    {
    	PersonInfoActivity.setUser(this.activity,(UserBO)objectList.get(0));
    	
    	PersonInfoActivity.getCurMarkText(this.activity).setText(String.valueOf(PersonInfoActivity.getUser(this.activity).getCurMark()));
    	PersonInfoActivity.getMarkText(this.activity).setText(String.valueOf(PersonInfoActivity.getUser(this.activity).getMark()));
    	// The third text is the mark minus the curMark; for example, 120 and 80 give 40.
    	PersonInfoActivity.getExcMarkText(this.activity).setText(String.valueOf(PersonInfoActivity.getUser(this.activity).getMark()-PersonInfoActivity.getUser(this.activity).getCurMark()));
    	
    	if (!SysConfig.isDBdata()) {
    		// A new record is saved, holding only the fields set below; unlike the other load
    		// tasks, no id or district fields are set here.
    		InfoPersonalBO _InfoPersonalBO = new InfoPersonalBO();
  				
  				_InfoPersonalBO.setName(PersonInfoActivity.getUser(this.activity).getUserName());
  				_InfoPersonalBO.setTelPhone(PersonInfoActivity.getUser(this.activity).getCellPhone());
  				_InfoPersonalBO.setRanking(PersonInfoActivity.getUser(this.activity).getPos());
  				_InfoPersonalBO.setMark(PersonInfoActivity.getUser(this.activity).getMark());
  				_InfoPersonalBO.setCurMark(PersonInfoActivity.getUser(this.activity).getCurMark());
  				_InfoPersonalBO.setExcMark(PersonInfoActivity.getUser(this.activity).getMark()-PersonInfoActivity.getUser(this.activity).getCurMark());
  				_InfoPersonalBO.setVolInfoStr(PersonInfoActivity.getUser(this.activity).getVolInfoStr());
  				new InfoPersonalDAO().saveInfoPerson(_InfoPersonalBO);
    	  
      	}
    	
    }
    
  }

  @Override
  protected void onPreExecute()
  {
  // Runs on the UI thread before doInBackground, which reads the record stored here.
  PersonInfoActivity.setInfo(this.activity, new InfoPersonalDAO().queryCurinfoPersonal());
  }
}
