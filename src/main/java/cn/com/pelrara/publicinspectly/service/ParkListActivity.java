/*
 * Lists parking lots fetched from a fixed server address. ParkLoadTask runs in the background and
 * is given this activity, and the static accessors let it reach the views and install the parks
 * list and adapter. getParkList calls the private loadParks, which reads the JSON reply and takes
 * the array at data.list. Gson turns that array into ParkDetailBO objects. Any download or parse
 * failure gives null, and onDestroy cancels the task.
 */
package cn.com.pelrara.publicinspectly.service;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.ParkDetailListTypeToken;
import cn.com.pelrara.publicinspectly.ParkLoadTask;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.ReadPageByURL;
import cn.com.pelrara.publicinspectly.widget.ProgressBarWithText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

public class ParkListActivity  extends Activity{

	private Button backButton;
	private ViewGroup container;// 主容器
	public  static ViewGroup getContainer(ParkListActivity pl){
		return pl.container;
	}
	private AsyncTask<Object, Void, Object> loadTask;
	public  static ProgressBarWithText getProgressBar(ParkListActivity pl){
		return pl.progressBar;
	}
	private ProgressBarWithText progressBar;
	public  static TextView getTitleText(ParkListActivity pl){
		return pl.titleText;
	}
	private TextView titleText;// 显示标题
	public static ListView getListView(ParkListActivity pl)
	{return pl.listView;}
	
	private ListView listView;
	/**
	 * The raw List parameter lets the task pass in a list without a generic type check; callers
	 * must supply ParkDetailBO elements.
	 */
	public static void setParks(ParkListActivity pl,List parks)
	{pl.parks=parks;}
	public static List getParks(ParkListActivity pl)
	{return pl.parks;}
	private List<ParkDetailBO> parks;
	
	public static void setAdapter(ParkListActivity pl,ParkListAdapter adapter)
	{pl.adapter=adapter;}
	public static ParkListAdapter getAdapter(ParkListActivity pl)
	{return pl.adapter;}
	private ParkListAdapter adapter;
	
    /**
     * The query parameters are fixed in this string, and no code in this class changes it.
     */
    private String url="http://203.0.113.10/MobileServer/public/getParks?minX=116&minY=39.2&maxX=117&maxY=39.9&userID=1";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.park_list);
		container = (ViewGroup) this.findViewById(R.id.park_list_container);
		backButton = (Button) this.findViewById(R.id.park_list_backButton);
		progressBar= (ProgressBarWithText) this.findViewById(R.id.park_list_progressBar);
		titleText = (TextView) this.findViewById(R.id.park_list_title);
		listView= (ListView) this.findViewById(R.id.park_list_listView);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					finish();
			}
		});
		loadTask = new ParkLoadTask(this);
		loadTask.execute();
	}
	/**
	 * 加载停车场列表
	 * @param activity	ParkListActivity
	 * @return List<ParkDetailBO>	停车场明细列表
	 */
	public static List  getParkList(ParkListActivity activity) {
		// A static bridge so the load task can reach the private loadParks.
		return activity.loadParks();
	}

	/**
	 * 功能：从服务器加载停车场列表，解析data节点下的list
	 */
	private List<ParkDetailBO> loadParks() {
		String page = null;
		// Stays null unless the reply has a "data" object with a non-null "list" member.
		List result = null;
		try {
			page = ReadPageByURL.getPage(url);
			Logger.debug("[ParkListActivity]", "从服务器获取到停车场列表信息:"+page);
			JsonParser p=new JsonParser();
			// A null page or a root that is not a JSON object throws here, and the catch below
			// turns that into a null result.
			JsonObject root=p.parse(page).getAsJsonObject();
			JsonElement ele_data = root.get("data");
			if(ele_data != null && !ele_data.isJsonNull() && ele_data.isJsonObject()){
				// Object keys are unique, so this loop finds at most one "list" entry; all other
				// members of data are ignored.
				for(Map.Entry<String,JsonElement> entry : ele_data.getAsJsonObject().entrySet()){
					String _parentNodeName = (String)entry.getKey();
					if(_parentNodeName.equals("list"))
					{
						JsonElement ele_childnode = entry.getValue();
						if(ele_childnode != null && !ele_childnode.isJsonNull()){			
						    // The type token supplies the full generic type List<ParkDetailBO>,
						    // which Gson needs because a class literal alone loses the element
						    // type.
						    result =gson.fromJson(entry.getValue(),new ParkDetailListTypeToken(this).getType());
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures are only logged, and the caller receives null rather than an empty list.
			Logger.warn("[ParkListActivity]", e.toString());
			result = null;
		}
		return result;
	}
	/**
	 * One static Gson instance is shared by all calls; it is built when the class loads, so it
	 * exists before loadParks first runs even though it is declared below it.
	 */
	private static final Gson gson= new GsonBuilder()
    .enableComplexMapKeySerialization()
    .setDateFormat("yyyy-MM-dd HH:mm:ss")
    .create();
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(loadTask!= null ){
			// Cancelling with interruption stops a load still in progress once the screen is
			// destroyed.
			loadTask.cancel(true);
			loadTask= null;
			}
	}
}
