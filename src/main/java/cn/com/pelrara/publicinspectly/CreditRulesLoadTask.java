/*
 * Loads the credit rule entries from the dlsys.tcDicPublicUserMarkSource table on a background
 * thread and fills the CreditRulesActivity list with them. onPreExecute shows the progress bar.
 * doInBackground runs the SQL through ExecSqlDAO and turns each row into a NameValueBO of source
 * name and mark. onPostExecute, back on the UI thread, hands a copy of that list to the activity,
 * sets the total count and builds a CreditRulesAdapter. Rows whose sourceid is not positive become
 * the description text shown in the total view, not list items; all results are read and stored
 * through the activity's static accessors.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.infopersonal.CreditRulesActivity;
import cn.com.pelrara.publicinspectly.infopersonal.CreditRulesAdapter;
import cn.com.pelrara.publicinspectly.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspectly.util.TypeConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CreditRulesLoadTask extends AsyncTask<Object, Integer, Object>
{
  /**
   * Every callback reads and writes the list, adapter, views, description text and current task
   * only through this activity's static accessors.
   */
  final CreditRulesActivity activity;
  
  public CreditRulesLoadTask(CreditRulesActivity activity)
  {
  	this.activity = activity;
  }
	
  @Override
  protected Object doInBackground(Object... params)
  {
		// Only sources with mark above zero come back, in ascending mark order, so the list shows
		// rules from the smallest mark up.
		String sql = "select sourceid,sourcename,mark,remark from  dlsys.tcDicPublicUserMarkSource where mark>0 order by mark";
		List<Map<String, String>> list = ExecSqlDAO.instance().execSql(sql) ;
  	
  	ArrayList<Object> arrayList = new ArrayList<Object>();
  	NameValueBO nameValue;
	// A null or empty query result leaves arrayList empty, and onPostExecute then shows the
	// no-data tip.
	if(list!=null && list.size()>0){
		for(int i=0; i<list.size();i++){
			// rows without a positive source id carry the rules description
			if (TypeConvert.parseInt(list.get(i).get("sourceid"), Integer.MAX_VALUE) <= 0) {
				CreditRulesActivity.setName(activity, list.get(i).get("remark")) ;
				continue;
			}
			// The mark goes through parseInt, with 0 as the second argument, before it is stored
			// back as text in the NameValueBO.
			nameValue = new NameValueBO( list.get(i).get("sourcename"),String.valueOf( TypeConvert.parseInt(list.get(i).get("mark"), 0)));
			
			arrayList.add(nameValue);
		}
	}
  	
  	return arrayList;
  }
    
  @Override
  protected void onPostExecute(Object result)
  {
    @SuppressWarnings("unchecked")
    ArrayList<Object> objectList = (ArrayList<Object>)result;
    // Results are applied only while the activity still holds a load task and that task has not
    // been cancelled.
    if (CreditRulesActivity.getLoadTask(this.activity) != null && !CreditRulesActivity.getLoadTask(this.activity).isCancelled())
    {
    	if (objectList!= null && objectList.size() > 0)
      {
    		// ArrayList.clone is shallow, so the activity gets its own list object holding the
    		// same NameValueBO instances.
    		CreditRulesActivity.setRules(activity, (ArrayList<Object>) objectList.clone());
    	
      	CreditRulesActivity.getProgressBar(activity).setVisibility(View.GONE);
        // This check reads back the list that setRules just stored.
        if (CreditRulesActivity.getRules(this.activity) != null && CreditRulesActivity.getRules(this.activity).size() > 0)
        {
        	// The list view's total count is set before its adapter is attached.
        	CreditRulesActivity.getListView(this.activity).setTotalNum(CreditRulesActivity.getRules(this.activity).size());
        	CreditRulesActivity.setAdapter(activity, new CreditRulesAdapter(this.activity, CreditRulesActivity.getRules(this.activity)));
        	CreditRulesActivity.getListView(this.activity).getListView().setAdapter(CreditRulesActivity.getAdapter(activity));
        }
      }  
      else if (objectList == null)
      {
      	CreditRulesActivity.getTipView(this.activity).setText("数据加载失败");
      	CreditRulesActivity.getTipView(this.activity).setVisibility(View.VISIBLE);
      }
      else if (objectList.size() <= 0)
      {
      	// An empty list hides the spinner and shows a "no data yet" tip.
      	CreditRulesActivity.getProgressBar(activity).setVisibility(View.GONE);
      	CreditRulesActivity.getTipView(this.activity).setText("当前还没有数据");
      	CreditRulesActivity.getTipView(this.activity).setVisibility(View.VISIBLE);
      }  
      else
      {
      	CreditRulesActivity.getTipView(this.activity).setVisibility(View.GONE);
      }
    	
    	// The description text is shown after the list is handled, whichever branch ran, and is
    	// indented by two tab characters.
    	if (CreditRulesActivity.getName(activity)!=null && !"".equals(CreditRulesActivity.getName(activity))) {
    		CreditRulesActivity.getTotalView(activity).setVisibility(View.VISIBLE);
    		CreditRulesActivity.getTotalView(activity).setText("\t\t"+CreditRulesActivity.getName(activity));
		}
    }
  }

  @Override
  protected void onPreExecute()
  {
    // Runs on the UI thread before the query starts; only the non-empty and empty branches of
    // onPostExecute hide the bar again.
    CreditRulesActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);
  }
}
