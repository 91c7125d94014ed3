/*
 * Shows law-provision search results, from a background search in online mode or a synchronous
 * local DAO query otherwise. The results form one flat list in which level-4 entries are articles,
 * each followed by its deeper clause entries. Clause rows stay hidden until their article is
 * expanded, and the adapter filters by that visibility on every call. Row views carry their
 * LawItemBO as a tag, so every row click comes back to onClick. A new search starts another
 * instance of this activity, and the keyword widget is shown or hidden through messages to
 * SoftInputHander.
 */
package cn.com.pelrara.publicinspectly.law;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.LawSearchCancelListener;
import cn.com.pelrara.publicinspectly.LawSearchFinishListener;
import cn.com.pelrara.publicinspectly.LawSearchResizeListener;
import cn.com.pelrara.publicinspectly.LawSearchViewHolder;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Description: 执法依据搜索列表的Activity<p>
 */
public class LawSearchActivity extends BaseActivity
implements View.OnClickListener{

	/**布局的根节点*/
	public LawResizeLayout mRootLayout=null;
	/**消息处理者*/
	private SoftInputHander softInputHandler=new SoftInputHander();
	
	/**当前界面的显示主布局*/
	private ViewGroup contentView=null;
	/**搜索结果的ListView*/
	private ListView resultListView=null;
	/**搜索列表适配器*/
	private LawSearchAdapter searchAdapter=null;
	/**搜索的法律法规项目列表*/
	private ArrayList<LawItemBO> lawItems=new ArrayList<LawItemBO>();
	/**执法依据的DAO*/
	private LawLocalDAO lawDao=null;
	/**没有可显示的数据时时显示提示信息*/
	private TextView tipView=null;
	/**左上角的返回按钮*/
	private Button backButton=null;
	/**搜索的关键字*/
	String searchContent=null;
	/**搜索框*/
	private EditText searchEdit=null;
	/**搜索按钮*/
	private Button searchButton=null;
	/**搜索界面的附加按钮(在此界面不显示)*/
	private Button extraButton=null;
	/**没有可显示的数据时时显示提示信息*/
	private TextView emptyTipView=null;
	/**搜索结果的数量提示*/
	private TextView resultCountView=null;
	/**关键字列表控件*/
	LawSearchKeyWordWidget keyWordWidget=null;
	/**搜索结果列表的容器*/
	FrameLayout container=null;
	/**结果列表右侧的快速定位工具条*/
	public RulerRelativeLayout rulerLayout=null;
	/**
	 * The value 1 matches the case handled in SoftInputHander.handleMessage; VIEW_BIGGER and
	 * VIEW_SMALLER are the arg1 values that hide or show the keyword widget.
	 */
	public static final int MSG_RESIZE=1;
	public static final int VIEW_BIGGER=1;
	public static final int VIEW_SMALLER=2;
	/**
	 * Only created in online mode, so in local mode it stays null and getProgressDialog returns
	 * null.
	 */
	private ProgressDialog progressDialog=null;
	
	/**
	 * Static accessors for the search-finish and resize listeners, which live outside this class.
	 */
	public static TextView getEmptyTipView(LawSearchActivity activity) {
		return activity.emptyTipView;
	}

	/**
	 * Returns the live list that the adapter also wraps, so any change made through it shows after
	 * notifyDataSetChanged.
	 */
	public static ArrayList<LawItemBO> getLawItems(LawSearchActivity activity) {
		return activity.lawItems;
	}

	public static ProgressDialog getProgressDialog(LawSearchActivity activity) {
		return activity.progressDialog;
	}

	public static TextView getResultCountView(LawSearchActivity activity) {
		return activity.resultCountView;
	}

	public static ListView getResultListView(LawSearchActivity activity) {
		return activity.resultListView;
	}

	public static LawSearchAdapter getSearchAdapter(LawSearchActivity activity) {
		return activity.searchAdapter;
	}

	/**
	 * In online mode onCreate creates no adapter, so searchAdapter stays null until it is set
	 * through here.
	 */
	public static void setSearchAdapter(LawSearchActivity activity, LawSearchAdapter adapter) {
		activity.searchAdapter = adapter;
	}

	public static Handler getSoftInputHandler(LawSearchActivity activity) {
		return activity.softInputHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent and attached only by setContentView at the end, after every
		// child view has been wired.
		contentView=(ViewGroup)LayoutInflater.from(this).inflate(R.layout.standard_normal_search, null);
		lawDao=new LawLocalDAO();
		resultListView=(ListView)contentView.findViewById(R.id.searchListView);
		backButton=(Button)contentView.findViewById(R.id.searchBackBtn);
		backButton.setOnClickListener(this);
		RelativeLayout.LayoutParams param=null;
		mRootLayout=(LawResizeLayout)contentView.findViewById(R.id.rootLayout);
		mRootLayout.setOnResizeListener(new LawSearchResizeListener(LawSearchActivity.this));
		searchButton=(Button)contentView.findViewById(R.id.searchBtn);
		searchEdit=(EditText)contentView.findViewById(R.id.searchTextId);
		searchButton.setOnClickListener(this);
		extraButton=(Button)contentView.findViewById(R.id.specialBtn);
		extraButton.setVisibility(android.view.View.GONE);//空按钮，不显示
		// Replaces the search button's layout params: right-aligned, vertically centred, with a
		// 3dp right margin converted to pixels.
		param=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.rightMargin=PublicInspectApp.dip2px(3);
		searchButton.setLayoutParams(param);
		emptyTipView=(TextView)contentView.findViewById(R.id.emptyTipId);
		resultCountView=(TextView)contentView.findViewById(R.id.resultCountId);
		container=(FrameLayout)contentView.findViewById(R.id.searchFrameId);
		// The quick-locate ruler sits in the same frame as the list and starts hidden; loadResults
		// later gives it its display strings.
		rulerLayout=new RulerRelativeLayout(LawSearchActivity.this);
		rulerLayout.setContentListView(resultListView);
		rulerLayout.setVisibility(android.view.View.GONE);
		rulerLayout.setTopStretchHeight(80);
		container.addView(rulerLayout);
		//初始化关键字列表
		LawKeyWord keyInstance=LawKeyWord.getInstance();
		ArrayList<String> keyWordList=keyInstance.getKeyWordList();
		//关键字列表控件，点击关键字时重新搜索
		keyWordWidget=new LawSearchKeyWordWidget(LawSearchActivity.this,keyWordList){
			@Override
			public void doSearch(String keyWord) {
				Intent it=new Intent(LawSearchActivity.this,LawSearchActivity.class);
				it.putExtra("searchContent", keyWord);
				startActivity(it);
				finish();
			}
		};
		// Hidden until SoftInputHander receives a resize message whose arg1 is not VIEW_BIGGER.
		keyWordWidget.setVisibility(android.view.View.GONE);
		container.addView(keyWordWidget);
		//加载执法依据的相关搜索结果
		if(LawActivity.isOnLineData){
			//在线
			resultCountView.setVisibility(View.GONE);
			if(progressDialog==null){
				progressDialog=new ProgressDialog(this);
				progressDialog.setTitle("提示");
				progressDialog.setMessage("正在加载中，请稍候...");
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new LawSearchCancelListener(LawSearchActivity.this));
			}
			progressDialog.show();
			Intent it=getIntent();
			searchContent=it.getStringExtra("searchContent");
			searchEdit.setText(searchContent);
			// A null or empty keyword only shows a toast, and no search task is started.
			if(searchContent!=null&&!searchContent.equals("")){
				String selectedLawId=it.getStringExtra("lawName");
				LawAsyTask.LawSearchAsyTask task=new LawAsyTask.LawSearchAsyTask(searchContent, selectedLawId);
				task.setCaller(new LawSearchFinishListener(LawSearchActivity.this));
				// The task gets its keyword and law id through its constructor; the execute
				// argument carries neither.
				task.execute("");
			}else{
				Toast.makeText(LawSearchActivity.this, "对不起，搜索关键词不能为空", Toast.LENGTH_SHORT).show();
			}
		}else{
			// The local query runs before the adapter is built, so lawItems is already filled when
			// the list is first bound.
			loadResults();
			//结果列表适配器
			searchAdapter=new LawSearchAdapter(LawSearchActivity.this, R.layout.standard_search_item, lawItems);
			resultListView.setAdapter(searchAdapter);
		}
		setContentView(contentView);
	}
	
	/**
	 * Keeps only items at level 4 (articles) or deeper (clauses), resets them to hidden and
	 * collapsed, and counts articles in itemCount and clauses in iLevel. It also builds one ruler
	 * string per kept item: an article gives "【name】 ", and a clause gives its preceding article's
	 * title plus its own name, cut so the whole string is at most 40 characters. For example,
	 * article "第一条" gives a 6-character title, which leaves 34 characters of clause name.
	 */
	private void loadResults(){
		Intent it=getIntent();
		if(it!=null){
			searchContent=it.getStringExtra("searchContent");
			searchEdit.setText(searchContent);
			String selectedLawId=it.getStringExtra("lawName");
			ArrayList<LawItemBO> searchedItems=lawDao.searchByKeyWord(searchContent, selectedLawId);
			ArrayList<String> displayStrs=new ArrayList<String>();
			int level=4;
			// Carries over from the last article seen, so a clause is prefixed by the article
			// before it; a clause before any article gets no prefix and up to 40 characters.
			String nodeTitle="";
			int itemCount=0;
			int iLevel=0;
			for(LawItemBO item:searchedItems){
				if(item.getLevel()>=level){
					//只有最底层的结点及上层结点需要处理
					item.setVisible(false);
					item.setExpanded(false);
					lawItems.add(item);
					if(item.getLevel()==level){
						nodeTitle="【"+item.getName()+"】"+" ";
						itemCount++;
					}else{
						iLevel++;
					}
					int maxCount=40;
					int restCount=0;
					restCount=maxCount-(nodeTitle.length());
					// Takes the smaller of the remaining room and the name length, so a short name
					// is kept whole rather than over-indexed.
					restCount=restCount>item.getName().length()?item.getName().length():restCount;
					//将没有父条款的，写入非条款的名称
					if(item.getLevel()==level){
						displayStrs.add(nodeTitle);
					}else{
						displayStrs.add(nodeTitle+item.getName().substring(0, restCount));
					}
				}
			}
			rulerLayout.setDisplayList(displayStrs);
			// An empty result shows the empty tip and hides the count line.
			if(lawItems==null||lawItems.size()==0){
				emptyTipView.setVisibility(android.view.View.VISIBLE);
				resultCountView.setVisibility(android.view.View.GONE);
			}else{
				resultCountView.setVisibility(android.view.View.VISIBLE);
				String str1="";
				String str2="";
				
				//规则,按级别显示不同内容的颜色
				str1="满足搜索条件的结果：条例"+itemCount+"个，款项"+iLevel+"项";
				SpannableString styledText2=new SpannableString(str1);
				str2="满足搜索条件的结果：条例";
				int bi=str2.length();
				int ei=(str2+""+itemCount).length();
				styledText2.setSpan(new ForegroundColorSpan(Color.RED), bi, ei, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				str2="满足搜索条件的结果：条例"+itemCount+"个，款项";
				bi=str2.length();
				ei=(str2+""+iLevel).length();
				styledText2.setSpan(new ForegroundColorSpan(Color.RED), bi, ei, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				resultCountView.setText(styledText2);
			}
		}
	}
	
	/**
	 * Handler：处理界面传送过来的消息
	 */
	public class SoftInputHander extends Handler{ 
		@Override
		public void handleMessage(Message msg) {
			// Case 1 is MSG_RESIZE: VIEW_BIGGER hides the keyword widget, and any other arg1 shows
			// it.
			switch(msg.what){
				case 1:
					if(msg.arg1==VIEW_BIGGER){
						keyWordWidget.setVisibility(android.view.View.GONE);
					}else{
						keyWordWidget.setVisibility(android.view.View.VISIBLE);
					}
					break;
				// Other message codes are ignored.
				default:
			}
	    }
	 }; 
	
	@Override
	public void onClick(View v) {
		// Row views carry their LawItemBO as a tag, set in LawSearchAdapter.getView, which is how
		// each case finds the item.
		switch(v.getId()){
		case R.id.searchBackBtn:
			finish();
			break;
		case R.id.itemNameId:
			LawItemBO item=(LawItemBO)v.getTag();
			// Only clauses open the viewer. The viewer gets the parent's name and the clause's
			// index in the DAO's item list, and getListPositon falls back to 0 when the clause is
			// missing.
			if(item.getLevel()>4){
				LawItemBO lawItem=lawDao.getParent(item);
				ArrayList<LawItemBO> list=lawDao.getLawDicItemList(item);
				int selectedPos=getListPositon(list, item); 
				Intent it=new Intent(LawSearchActivity.this,LawViewActivity.class);
				it.putExtra("lawName", lawItem.getName());
				it.putExtra("lawPosition", selectedPos);
				startActivity(it);
			}
			break;
		case R.id.searchBtn:
			// Starts a new search screen without finishing this one, so Back returns to the
			// previous results.
			String keyWord=searchEdit.getText().toString();
			Intent it=new Intent(LawSearchActivity.this,LawSearchActivity.class);
			it.putExtra("searchContent", keyWord);
			startActivity(it);
			break;
		case R.id.rightSearchBtnId:
			item=(LawItemBO)v.getTag();
			ImageView iconImage=(ImageView)v.findViewById(R.id.iconView);
			// Only article rows toggle; clause rows still reach the refresh below.
			if(item.getLevel()==4){
				//当前为条文时
				if(item.isExpanded()){
					item.setExpanded(false);
					iconImage.setBackgroundResource(R.drawable.content_not_unfold_icon);
					setChildExpanded(false, item);
				}else{
					item.setExpanded(true);
					iconImage.setBackgroundResource(R.drawable.content_unfold_icon);
					setChildExpanded(true, item);
				}
			}
			// Makes the adapter rebuild its visible list from the visibility flags just changed.
			searchAdapter.notifyDataSetChanged();
			break;
		// The info text opens the viewer with the item's own name and no position extra.
		case R.id.itemInfoId:
			item=(LawItemBO)v.getTag();
			it=new Intent(LawSearchActivity.this,LawViewActivity.class);
			it.putExtra("lawName", item.getName());
			startActivity(it);
			break;
	}
	}
	
	/**
	 * 设置当前Item的子节点的展开和闭合
	 * @param expanded boolean
	 * @param item lawItem
	 */
	public void setChildExpanded(boolean expanded,LawItemBO item){
		// Walks lawItems in order. After the item with a matching id, each following item deeper
		// than level 4 gets the new visibility, until the next level-4 article ends the run. The
		// reset is checked before the id match, so the clicked article does not end its own run.
		// Example: for [A1(4), c1(5), c2(6), A2(4), c3(5)] and item A1, only c1 and c2 change.
		// This relies on clauses directly following their article.
		boolean isFindChild=false;
		for(int i=0;i<lawItems.size();i++){
			LawItemBO temp=lawItems.get(i);
			if(isFindChild){
				if(temp.getLevel()==4){
					isFindChild=false;
				}
			}
			if(temp.getId().equals(item.getId())){
				isFindChild=true;
			}
			if(isFindChild&&temp.getLevel()>4){
				temp.setVisible(expanded);
			}
		}
	}
	
	/**
	 * Finds the position of the item in the list by its id
	 * @param list ArrayList<LawItemBO>
	 * @param item LawItemBO
	 * @return int the position, or 0 if the item is not in the list
	 */
	public int getListPositon(ArrayList<LawItemBO> list,LawItemBO item){
		// Linear scan comparing ids with equals; a missing item returns 0, the same as the first
		// position.
		for(int i=0;i<list.size();i++){
			if(list.get(i).getId().equals(item.getId())){
				return i;
			}
		}
		return 0;
	}
	
	@SuppressWarnings("rawtypes")
	public class LawSearchAdapter extends ArrayAdapter<LawItemBO>{
		private LayoutInflater inflater=null;
		private List<LawItemBO> items = null;
		private int layoutResId=0;
		
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public LawSearchAdapter(Context context, int textViewResourceId, List objects) {
			super(context, textViewResourceId, objects);
			inflater=LayoutInflater.from(context);
	    	items = objects;
	    	layoutResId = textViewResourceId;
		}
		
		/**
		 * 获得当前的可见Item
		 * @return ArrayList<LawItemBO>
		 */
		public ArrayList<LawItemBO> getVisibleList(){
			// Articles are always included; clauses only when their visible flag is set. Order
			// follows the backing list.
			ArrayList<LawItemBO> items=new ArrayList<LawItemBO>();
			for(LawItemBO item:this.items){
				if(item.getLevel()>4){
					//当为条款子项时判断是否可见
					if(item.isVisible()){
						items.add(item);
					}
				}else{
					//当为条款主项时始终可见
					items.add(item);
				}
			}
			return items;
		}
		
		@Override
		public int getCount() {
			return getVisibleList().size();
		}
	
		@Override
		public LawItemBO getItem(int position) {
			return getVisibleList().get(position);
		}
	
		@Override
		public long getItemId(int position) {
			// Ids must be decimal strings, because Long.parseLong throws NumberFormatException
			// otherwise.
			return Long.parseLong(getVisibleList().get(position).getId());
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LawSearchViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(layoutResId, null);
				holder = new LawSearchViewHolder(this);
				holder.titleView=(TextView)convertView.findViewById(R.id.itemNameId);
				holder.iconView=(ImageView)convertView.findViewById(R.id.iconView);
				holder.contentView=(TextView)convertView.findViewById(R.id.itemInfoId);
				holder.itemLayout=(LinearLayout)convertView.findViewById(R.id.layLevelId);
				holder.rootLayout=(RelativeLayout)convertView.findViewById(R.id.rightSearchBtnId);
				convertView.setTag(holder);
				// Refreshes the ruler's strings each time a new row view is inflated, but not when
				// a view is recycled.
				rulerLayout.refreshDisplayList(rulerLayout.getDisplayList());
			} else {
				holder = (LawSearchViewHolder) convertView.getTag();
			}
			LawItemBO item=getVisibleList().get(position);
			// Sets the ruler to the position of every row as it is bound.
			rulerLayout.setRulerStretchPos(position);
			if(item.getLevel()>4){
				//当为条款子项时设置为标题 
				if(item.isVisible()){
					holder.titleView.setVisibility(android.view.View.VISIBLE);
					holder.itemLayout.setVisibility(android.view.View.GONE);
					String name=item.getName();
					//设置搜索词的相关颜色
					SpannableString styledText=new SpannableString(name);
					// Pattern.quote makes the keyword match literally, with regex characters not
					// treated as special. Each occurrence is coloured red; for example, keyword
					// "经" in "未经许可经营" colours characters 1–2 and 4–5.
					if(searchContent!=null){
						Pattern p=Pattern.compile(Pattern.quote(searchContent));
						Matcher m=p.matcher(styledText);
						while(m.find()){
							int bi=m.start();
							int ei=m.end();
							styledText.setSpan(new ForegroundColorSpan(Color.RED), bi, ei, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						holder.titleView.setBackgroundResource(R.drawable.search_title);
						holder.titleView.setTextSize(18);
						holder.titleView.setGravity(Gravity.LEFT);
						holder.titleView.setText(styledText);
					}
				}else{
					holder.itemLayout.setVisibility(android.view.View.GONE);
					holder.titleView.setVisibility(android.view.View.GONE);
				}
			}else{
				// Article rows show the expand icon that matches their state, plus the name
				// followed by the child count in parentheses.
				holder.itemLayout.setVisibility(android.view.View.VISIBLE);
				holder.titleView.setVisibility(android.view.View.GONE);
				//当为子项体系时设置为带展开按钮的项
				//当为条款主项时显示相关内容
				if(item.isExpanded()){
					holder.iconView.setBackgroundResource(R.drawable.content_unfold_icon);
				}else{
					holder.iconView.setBackgroundResource(R.drawable.content_not_unfold_icon);
				}
				holder.contentView.setText(item.getName()+" ("+item.getSearchChildCount()+")");
			}
			// Tags and listeners are set again on every bind because recycled views may have held
			// another item.
			holder.rootLayout.setTag(item);
			holder.rootLayout.setOnClickListener(LawSearchActivity.this);
			holder.contentView.setTag(item);
			holder.contentView.setOnClickListener(LawSearchActivity.this);
			holder.titleView.setTag(item);
			holder.titleView.setOnClickListener(LawSearchActivity.this);
			return convertView;
		}
	}
}
