package cn.com.pelrara.publicinspectly.law;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.HideViewAnimationListener;
import cn.com.pelrara.publicinspectly.MenuAdapterRunnable;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.ShowViewAnimationListener;
import cn.com.pelrara.publicinspectly.widget.MenuListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律法规浏览: 目录菜单列出法律法规的大类, 选中一类后收起菜单并列出其下级, 逐级进入, 没有下级时打开其内容(LawViewActivity);
 * 目录按钮重新展开菜单
 */
public class LawBrowserActivity extends BaseActivity
{
	private LawLocalDAO lawDAO = new LawLocalDAO();
	private ViewGroup menuView;
	private MenuListAdapter menuAdapter;
	private ArrayList<LawItemBO> typeList = new ArrayList<LawItemBO>();
	private ArrayList<LawItemBO> itemList = new ArrayList<LawItemBO>();
	private ArrayAdapter<String> contentAdapter;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.law_browser);
		ViewGroup topView = (ViewGroup) findViewById(R.id.law_browser_top);
		buildTitle("法律法规", true, topView, R.id.law_browser_title, R.id.law_browser_back);
		titleView = (TextView) findViewById(R.id.law_browser_title);
		menuView = (ViewGroup) findViewById(R.id.law_browser_menu);

		menuAdapter = new MenuListAdapter(this);
		ListView menuList = (ListView) findViewById(R.id.law_browser_menu_list);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				showChildren(typeList.get(position));
				hideMenu();
			}
		});

		contentAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView contentList = (ListView) findViewById(R.id.law_browser_content);
		contentList.setAdapter(contentAdapter);
		contentList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				LawItemBO item = itemList.get(position);
				if (!showChildren(item))
				{
					Intent intent = new Intent(LawBrowserActivity.this, LawViewActivity.class);
					intent.putExtra(LawActivity.LAW_NAME, item.getName());
					startActivity(intent);
				}
			}
		});

		findViewById(R.id.law_browser_menu_btn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (menuView.getVisibility() == View.VISIBLE)
				{
					hideMenu();
				} else
				{
					showMenu();
				}
			}
		});

		// 大类在后台读取, 读完在UI线程刷新菜单
		new Thread()
		{
			@Override
			public void run()
			{
				ArrayList<LawItemBO> types = lawDAO.getLawDicTypeList("LawLevelID = 1");
				List<String> names = new ArrayList<String>();
				for (LawItemBO type : types)
				{
					names.add(type.getName());
				}
				typeList = types;
				menuAdapter.setMenu(names);
				runOnUiThread(new MenuAdapterRunnable(menuAdapter));
			}
		}.start();
	}

	/**
	 * 列出下级, 没有下级时返回false
	 */
	private boolean showChildren(LawItemBO item)
	{
		ArrayList<LawItemBO> children = new ArrayList<LawItemBO>();
		lawDAO.getChildListFromDicType(item, children);
		if (children.isEmpty())
		{
			return false;
		}
		itemList = children;
		titleView.setText(item.getName());
		contentAdapter.clear();
		for (LawItemBO child : children)
		{
			contentAdapter.add(child.getName());
		}
		return true;
	}

	private void hideMenu()
	{
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_panel_hide);
		animation.setAnimationListener(new HideViewAnimationListener(this, menuView));
		menuView.startAnimation(animation);
	}

	private void showMenu()
	{
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.menu_panel_show);
		animation.setAnimationListener(new ShowViewAnimationListener(this, menuView));
		menuView.startAnimation(animation);
	}
}
