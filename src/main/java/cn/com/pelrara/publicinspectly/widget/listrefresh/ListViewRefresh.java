/*
 * Extends ListView with a pull-down HeaderView and, once load-more events are set, a pull-up
 * FooterView. onTouchEvent resizes the header or footer by 70% of each move past the touch slop.
 * It switches them between NORMAL and WILL_RELEASE against trigger heights captured after the
 * first layout. On release it sets LOADING and starts the refresh runnable or a RefreshLoadTask. A
 * Scroller eases heights back through computeScroll. Callers report counts through setTotalNum,
 * which decides footer visibility, and end work with stopRefreshOrLoad or stopLoad, which reset
 * state, store the refresh time and scroll back.
 */
package cn.com.pelrara.publicinspectly.widget.listrefresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.com.pelrara.publicinspectly.ListRefreshRunnable;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.RefreshLoadTask;
import cn.com.pelrara.publicinspectly.RefreshOrLoadTask;

/**
 * 自定义的ListView视图封装了包括上拉加载更多与下拉刷新的相应操作
 * 
 */
public class ListViewRefresh extends ListView {

	/**
	 * 用户手动设置滚回的view标记，取值为0或1，0表示头部view，1表示底部view
	 */
	private int scrollTarget = 0;
	/**
	 * 头部的view
	 */
	private HeaderView headerView = null;
	/**
	 * 头部最外层的RelativeLayout控件
	 */
	RelativeLayout headerContainer = null;
	/**
	 * 头部view触发滚回到初始位置的高度值
	 */
	int headerTriggerHeight = 0;
	/**
	 * 底部的view
	 */
	private FooterView footerView = null;
	/**
	 * 底部最外层的RelativeLayout控件
	 */
	RelativeLayout footerContainer = null;
	/**
	 * 底部view触发滚回到初始位置的高度值
	 */
	int footerTriggerHeight = 0;
	/**
	 * 滚动器
	 */
	private Scroller scroller = null;
	/**
	 * 上一次触屏handler事件时的y坐标值
	 */
	private float downY = 0;
	/**
	 * 是否已经加载的条数
	 */
	private int hasLoadNum = 0;
	/**
	 * 需要加载的总备数
	 */
	private int totalNum = 0;
	/**
	 * 刷新回调事件监听
	 */
	private ILoadEvents refreshEvents = null;
	/**
	 * 刷新异步执行任务
	 */
	private RefreshOrLoadTask refreshTask = null;
	/**
	 * 加载更多回调事件监听
	 */
	private ILoadEvents loadMoreEvents = null;
	/**
	 * 刷新拦截器
	 */
	private IInterceptor interceptor = null;
	/**
	 * 加载异步执行任务
	 */
	private RefreshLoadTask loadMoreTask = null;
	/**
	 * 在SharedPreferences中存放下拉刷新时间的标志后缀字符串，便于区分哪个listview的刷新时间
	 */
	private String keySuffix = "-1";
	/**
	 * 在SharedPreferences中存放下拉刷新时间的标志前缀字符串
	 */
	private final String prefKeyPrefix = "updated_time";

	/**
	 * 共享存储属性配置类
	 */
	private SharedPreferences prefs;
	/**
	 * 当前ListView实际滑动的坐标值
	 */
	private int touchSlop;

	/**
	 * 是否启用下拉刷新功能
	 */
	private boolean refreshEnabled = true;

	/**
	 * 最后一次更新的时间
	 */
	private long lastUpdatedMillis;
	/**
	 * 未使用的标志
	 */
	private boolean pendingFlag = false;

	/**
	 * ListView自定义类的构造函数，初始化UI，参数设置，监听回调等。
	 * 
	 * @param context
	 *            系统的参数
	 */
	public ListViewRefresh(final Context context) {
		this(context, null);
	}

	/**
	 * ListView自定义类的构造函数，初始化UI，参数设置，监听回调等。
	 * 
	 * @param context
	 *            系统的参数
	 * @param attrs
	 *            系统的解析好的attrs类
	 */

	public ListViewRefresh(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * ListView自定义类的构造函数，初始化UI，参数设置，监听回调等。
	 * 
	 * @param context
	 *            系统的参数
	 * @param attrs
	 *            系统的解析好的attrs类
	 * @param defStyle
	 *            xml的样式文件
	 */
	public ListViewRefresh(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		// Decelerating interpolation makes the scroll-back animations slow down as they near their
		// target height.
		scroller = new Scroller(context, new DecelerateInterpolator());
		// 获取ListView存放的SharedPreferences的属性参数
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// 如果启用下拉刷新，则获取在本地存放的上次刷新的时间
		if (refreshEnabled) {
			// The check always passes here, because the field starts true. The key uses the
			// default suffix at this point, and -1 comes back when nothing was stored, which
			// HeaderView shows as never updated.
			lastUpdatedMillis = prefs.getLong(getPrfKey(), -1);
		}
		// 获取的实际的滑动值
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 设置子View不获取焦点
		this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		// 初始化头部的HeaderView，添加其监听事件，获取头部的布局高度这一参数值
		Context ctx = this.getContext();
		headerView = new HeaderView(ctx);
		headerContainer = (RelativeLayout) headerView.findViewById(R.id.listview_header_container);
		// Added as a non-selectable header, the header takes list position 0, so data rows start
		// at 1; canPullFooter relies on that offset.
		this.addHeaderView(headerView, null, false);
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The container height after the first layout becomes the height a drag must
				// exceed to arm a refresh. The listener removes itself so the value is captured
				// once.
				headerTriggerHeight = headerContainer.getHeight();
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	/**
	 * 供外部任务读取已经加载的条数
	 */
	public static int hasLoadNumOf(ListViewRefresh refresh) {
		// These static accessors let the task and runnable classes in another package read and set
		// private fields.
		return refresh.hasLoadNum;
	}

	/**
	 * 供外部任务读取刷新回调事件监听
	 */
	public static ILoadEvents refreshEventsOf(ListViewRefresh refresh) {
		return refresh.refreshEvents;
	}

	/**
	 * 供外部任务设置刷新异步执行任务
	 */
	public static void setRefreshTaskOf(ListViewRefresh refresh, RefreshOrLoadTask task) {
		refresh.refreshTask = task;
	}

	/**
	 * 供外部任务读取刷新异步执行任务
	 */
	public static RefreshOrLoadTask refreshTaskOf(ListViewRefresh refresh) {
		return refresh.refreshTask;
	}

	/**
	 * 供外部任务读取加载更多回调事件监听
	 */
	public static ILoadEvents loadMoreEventsOf(ListViewRefresh refresh) {
		return refresh.loadMoreEvents;
	}

	/**
	 * 供外部任务重置底部View
	 */
	public static void resetFooterOf(ListViewRefresh refresh) {
		refresh.resetFooter();
	}

	/**
	 * 用于执行刷新的回调事件，用于外部对其进行设置，并且设置刷新后存入本地时间用于显示的标识
	 * 
	 * @param _events
	 *            回调事件监听实例
	 * @param _suffix
	 *            刷新后存入本地时间用于显示的标识字符串
	 */
	public void setRefreshEvents(ILoadEvents _events, String _suffix) {
		refreshEvents = _events;
		keySuffix = _suffix;
	}

	/**
	 * 设置下拉加载更多的回调事件监听，并设置是否启用下拉刷新的属性为否。
	 * 
	 * @param _events
	 *            回调事件监听实例
	 */
	public void setPullDownLoadMoreEvents(ILoadEvents _events) {
		// The refresh slot is reused for pull-down loading. With refreshEnabled false,
		// canPullHeader allows a pull only while the footer is not hidden, and any visible header
		// height arms loading on release.
		refreshEvents = _events;
		refreshEnabled = false;
		headerView.setIsPullDownRefresh(refreshEnabled);
	}

	/**
	 * 设置上拉更多需要加载的事件监听，当加载的事件监听不为空时，显示底部的FooterView。
	 * 
	 * @param _events
	 *            回调事件监听实例
	 */
	public void setLoadMoreEvents(ILoadEvents _events) {
		loadMoreEvents = _events;
		if (loadMoreEvents != null) {
			Context ctx = this.getContext();
			footerView = new FooterView(ctx);
			footerContainer = (RelativeLayout) footerView.findViewById(R.id.listview_footer_container);
			this.addFooterView(footerView, null, false);
			footerView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					footerTriggerHeight = footerContainer.getHeight();
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});
			// The footer stays hidden until setTotalNum decides whether more rows remain.
			footerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 要显示的总条数，通过此方法显示出底部的FooterView
	 * 
	 * @param _totalNum
	 *            要显示的总条数
	 */
	public void setTotalNum(int _totalNum) {
		// Keeps the current loaded count and reruns the clamping and footer visibility in the
		// two-argument form.
		setTotalNum(_totalNum, hasLoadNum);
	}

	/**
	 * 设置已经加载的条数，同时显示出FooterView
	 * 
	 * @param _hasLoadedNum
	 *            已经加载好的条数
	 */
	public void setHasLoadNum(int _hasLoadedNum) {
		setTotalNum(totalNum, _hasLoadedNum);
	}

	/**
	 * 同时设置加载的总条数以及已经加载的条数
	 * 
	 * @param _totalNum
	 *            要显示的总条数
	 * @param _hasLoadedNum
	 *            已经加载好的条数
	 */
	public void setTotalNum(int _totalNum, int _hasLoadedNum) {
		totalNum = _totalNum;
		hasLoadNum = _hasLoadedNum;
		// The counts are clamped. setTotalNum(5, 8) becomes total 8 and loaded 8, which hides the
		// footer. setTotalNum(0, -3) becomes 0 and 0, an empty list whose footer shows NODATA.
		if (hasLoadNum < 0) {
			hasLoadNum = 0;
		}
		if (totalNum < hasLoadNum) {
			totalNum = hasLoadNum;
		}
		if (footerView != null) {
			// 如果需要隐藏底部的View
			if (shouldHideFooter()) {
				footerView.setVisibility(View.GONE);
			}
			// 如果不需要隐藏底部的View
			else {
				footerView.setVisibility(View.VISIBLE);
			}
			// 如果ListView当前为空
			if (isListEmpty()) {
				// An empty list keeps the footer visible with the no-data text, and canPullFooter
				// refuses to pull while the state is NODATA.
				footerView.setFooterState(LoadState.NODATA);
			}
		}
	}

	/**
	 * 获取总条数
	 * 
	 * @return 总条数
	 */
	public int getTotalNum() {
		return totalNum;
	}

	/**
	 * 获取已经加载好的条数
	 * 
	 * @return 已经加载的条数
	 */
	public int getHasLoadNum() {
		return hasLoadNum;
	}

	/**
	 * 判定是否应该隐藏底部View
	 * 
	 * @return 当前ListView的底部View是否隐藏
	 */
	private boolean shouldHideFooter() {
		// 当前已加载的条数大于等于要加载的总条数，则默认list不为空且需要隐藏底部View
		return !isListEmpty() && totalNum <= hasLoadNum;
	}

	/**
	 * 判定加载的数据流是否已经全部加载
	 * 
	 * @return 是否加载完
	 */
	public boolean isHasLoadedAll() {
		// Unlike shouldHideFooter, this also counts a total of 0 or less as fully loaded.
		return (totalNum <= 0 || totalNum <= hasLoadNum);
	}

	/**
	 * 判定当前页面是否为空
	 * 
	 * @return 当前ListView的数据是否为空
	 */
	private boolean isListEmpty() {
		// Emptiness is judged only from totalNum, not from the adapter's row count.
		return totalNum <= 0;
	}

	/**
	 * 触屏事件回调接口，实现上拉滚动、下拉滚动等功能实现。
	 * 
	 * @return 是否事件是否被消耗派发
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		boolean ret = false;
		// 当用户点击时记录downY
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only the start point is recorded here; the list's own handling still runs
				// through super at the end.
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				// 如果是向下滚
				if (this.canPullHeader(0)) {
					// 获取当前头部的状态并判定滚动后是否进行刷新
					if (headerView.getCurrentState() != LoadState.LOADING &&
						(headerView.getHeaderHeight() > headerTriggerHeight || !refreshEnabled)) {
						// A release arms work when the header is taller than its trigger height,
						// or at any visible height in load-more mode. A header already LOADING is
						// not restarted.
						headerView.setHeaderState(LoadState.LOADING);
						// 刷新
						Runnable runRefresh = new ListRefreshRunnable(this);
						// An interceptor that returns true takes the runnable and the list does
						// not run it; otherwise it runs at once here.
						if (interceptor == null || !interceptor.isIntercept(runRefresh)) {
							runRefresh.run();
						}
					}
					// 滚回到原来的位置
					scrollHeaderBack();

				}
				// 如果向上滚
				else if (this.canPullFooter(0)) {
					// 获取当前底部页面状态并判定滚动后是否进行加载
					if (footerView != null && footerView.getCurrentState() != LoadState.LOADING &&
						footerView.getFooterHeight() > footerTriggerHeight) {
						footerView.setFooterState(LoadState.LOADING);
						loadMoreTask = new RefreshLoadTask(this, (byte) 0);
						loadMoreTask.execute();
					}
					// 滚回到原来的位置
					scrollFooterBack();

				}
				break;
			case MotionEvent.ACTION_MOVE:
				// 计算手滑动的间距
				float moveY = (ev.getY() - downY);
				// 如果滑动间距小于滑屏距离，则不需要滚动
				if (Math.abs(moveY) < touchSlop) {
					// Moves shorter than the slop return without reaching super or updating downY,
					// so they add up. With a slop of 8 px, a 5 px move is ignored, and the next 5
					// px gives 10 px, which is then applied.
					return ret;
				}
				// 将这次的滚动ev坐标值记录到downY中
				downY = ev.getY();
				// 如果向下滚
				if (this.canPullHeader(moveY)) {
					// 判断页面是否顶端试图还露出的比较多，相应的滚动慢一点
					moveY *= 0.7f;
					// Only 70% of the finger distance is applied, so a 10 px move grows the header
					// by 7 px.
					headerView.setHeaderHeight((int) (headerView.getHeaderHeight() + moveY));

					// 判断头部试图是否是在加载，然后设定其状态
					if (headerView.getCurrentState() != LoadState.LOADING) {
						// 如果启用下拉刷新
						if (refreshEnabled) {
							// 判定头部View露出来的高度是否超过了滚动的最高值，用于设置其头部的状态
							if (headerView.getHeaderHeight() > headerTriggerHeight) {
								headerView.setHeaderState(LoadState.WILL_RELEASE);
							}
							else {
								headerView.setHeaderState(LoadState.NORMAL);
							}

						}
						// 如果没有启用下拉刷新
						else {
							// In load-more mode any visible height shows WILL_RELEASE, matching
							// the release rule above.
							if (headerView.getHeaderHeight() > 0) {
								headerView.setHeaderState(LoadState.WILL_RELEASE);
							}
							else {
								headerView.setHeaderState(LoadState.NORMAL);
							}
						}
					}
					// 如果滚动出了屏幕之外，相应的底部的ListView自适应进行滚动显示
					this.setSelection(0);

				}
				// 如果向上滚
				else if (this.canPullFooter(moveY)) {
					// Upward moves have negative moveY, so negating it gives growth: a move of -20
					// px adds 14 px to the footer.
					float moveYabs = -moveY * 0.7f;
					// 判断底部view是否存在，设置相应的高度
					if (footerView != null) {
						footerView.setFooterHeight((int) (footerView.getFooterHeight() + moveYabs));
						// 设置相应的底部View的状态
						if (footerView.getCurrentState() != LoadState.LOADING) {
							if (footerView.getFooterHeight() > footerTriggerHeight) {
								footerView.setFooterState(LoadState.WILL_RELEASE);
							}
							else {
								footerView.setFooterState(LoadState.NORMAL);
							}
						}
					}

				}

				break;
			default:
				break;
		}
		// Every event that passes the slop check still goes to ListView, so normal scrolling
		// continues alongside the resizing.
		ret = super.onTouchEvent(ev);
		return ret;
	}


	/**
	 * 根据Scroller的当前位置更新头部或底部View的高度
	 */
	@Override
	public void computeScroll() {
		// This is true while a scroll-back is running. Each applied height sets new layout params,
		// which leads to another layout and draw and so to the next call here, until the scroller
		// finishes.
		final boolean keepScrolling = scroller.computeScrollOffset();
		if (keepScrolling) {
			// scrollTarget is set just before each startScroll, so values go to the view that
			// started it: 0 for the header, 1 for the footer.
			if (scrollTarget == 0) {
				headerView.setHeaderHeight(scroller.getCurrY());
			}
			else if (scrollTarget == 1) {
				if (footerView != null) {
					footerView.setFooterHeight(scroller.getCurrY());
				}
			}
		}

		super.computeScroll();
	}

	/**
	 * 判断头部View是否可以下拉
	 * 
	 * @return 是否可以下拉
	 */
	private boolean canPullHeader(float _moveY) {
		// 判定底部是否显示中，如果显示则，不响应下拉刷新事件
		boolean falg_footer_normal = false;
		// 如果底部的View状态为加载完毕，则根据loadevens判定是否显示，如果loadevens为null，则不显示

		if (footerView == null || (footerView.getCurrentState() == LoadState.NORMAL ||
			footerView.getCurrentState() == LoadState.NODATA)) {
			// The header can be pulled only when there is no footer or the footer is idle, so the
			// two areas are not dragged at once.
			falg_footer_normal = true;
		}
		// 整体判定是否响应刷新事件，如果底部View不显示刷新事件为true，而且刷新事件回调事件不为空
		boolean flag_ref = falg_footer_normal && refreshEvents != null && ((!shouldHideFooter() &&
			!refreshEnabled) || refreshEnabled);

		// Refresh events must be set. The condition reduces to refreshEnabled ||
		// !shouldHideFooter(), so load-more mode needs an empty list or rows still to load.
		if (!flag_ref) {
			// 如果刷新回调事件为空，则将隐藏头部的View
			if (refreshEvents == null) {
				headerView.setVisibility(View.GONE);
			}
			return false;
		}
		// 再次判定是否可以刷新
		// 如果头部的view以完全显露，并且Y值向下，则为可刷新
		else if (getFirstVisiblePosition() == 0 && ((_moveY > 0) || headerView.getHeaderHeight() > 0)) {
			// The first row must be visible, and the finger must move down or the header must
			// already be partly open. ACTION_UP passes 0, so only the second case applies on
			// release.
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * 判断底部View是否可以上拉加载
	 * 
	 * @return 是否可以上拉加载
	 */
	private boolean canPullFooter(float _moveY) {
		// There is no footer to pull, or the footer shows the no-data text.
		if (footerView == null || footerView.getCurrentState() == LoadState.NODATA) {
			return false;
		}
		// 头部View不在显示中，并且加载事件已经不为空
		boolean flag_load = false;
		// 如果FooterView不为空，并且当前FooterView不隐藏,
		// 包括.1、实例已经不为空;2、是否还有未加载完的数量.3、是否正在显示头部View，并且此View正常显示4、加载事件回调对象是否为空
		if (footerView != null && !isListEmpty()) {
			// A pull needs rows still to load, an idle header and load-more events.
			flag_load = !shouldHideFooter() && headerView.getCurrentState() == LoadState.NORMAL &&
				loadMoreEvents != null;
			// 隐藏Footer
			if (!flag_load && loadMoreEvents == null) {
				footerView.setVisibility(View.GONE);
			}
		}

		if (!flag_load) {
			return false;
		}
		// 再次确认判定
		// 底部view全部显露(跟ListView容器的底部相等为全部显露)，并且滚动Y的值向上
		else if (this.getLastVisiblePosition() == this.hasLoadNum + 1 &&
			((_moveY < 0 || footerView.getFooterHeight() > 0))) {
			// Position 0 is the header, so with 20 loaded rows the rows are 1 to 20 and the footer
			// is 21. The footer must be the last visible item, with the finger moving up or the
			// footer already stretched.
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * 在刷新失败或成功后清空相应数据
	 */
	public void stopRefreshOrLoad() {
		// 取消刷新顶部刷新的Task任务
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		// 重新设置上次更新的时间
		lastUpdatedMillis = System.currentTimeMillis();
		// 判断是否处于加载动画状态
		if (headerView.getCurrentState() == LoadState.LOADING) {
			// The state becomes NORMAL before scrollHeaderBack runs; otherwise a LOADING header
			// would be held at its trigger height or left where it is.
			headerView.setHeaderState(LoadState.NORMAL);
			// 本地更新最近时间
			if (refreshEnabled) {
				// Only refresh mode stores the time, under this list's own key, and commit writes
				// synchronously.
				prefs.edit().putLong(getPrfKey(), lastUpdatedMillis).commit();
			}
			// 刷新下拉控件上面的时间显示
			scrollHeaderBack();
		}
	}
	
	/**
	 * 获取上次更新的标识key值，保证每一个HeaderView的时间分别是保存的
	 * @return 时间key值
	 */
	private String getPrfKey() {
		// With suffix news the key is updated_time_news, so each list keeps its own time.
		return prefKeyPrefix + "_" + keySuffix;
	}
	
	/**
	 * 设置滚动到临界状态，恢复原状或者滚回到显示状态
	 */
	private void scrollHeaderBack() {
		// 刷新最后一次时间显示
		headerView.refreshUpdatedAtValue(lastUpdatedMillis);
		// 判定头部View的高度
		int headerHeight = headerView.getHeaderHeight();
		// 如果头部View高度为0，直接忽略滚动的过程
		if (headerHeight != 0) {
			// By default the header collapses to 0. A header above its trigger that is
			// WILL_RELEASE or LOADING settles at the trigger height instead, keeping its content
			// fully visible.
			int finalHeight = 0;
			// 判定头部View的唯一状态决定是否滚动回原位
			if (headerHeight > headerTriggerHeight && (headerView.getCurrentState() != LoadState.NORMAL)) {
				finalHeight = headerTriggerHeight;
			}
			else if (headerView.getCurrentState() == LoadState.LOADING) {
				// A LOADING header at or below its trigger height stays where it is.
				return;
			}
			// 设置滚动对象的标记属性0，说明是滚动顶部HeaderView；1，定是滚动底部FooterView
			scrollTarget = 0;
			// For example, with trigger 120, height 200 and LOADING, the scroller moves from 200
			// by -80 to 120 over 250 ms. invalidate then starts the computeScroll cycle.
			scroller.startScroll(0, headerHeight, 0, finalHeight - headerHeight, 250);
			invalidate();
		}
	}

	/**
	 * 在加载失败或成功后，设置相应状态
	 */
	public void stopLoad() {
		if (loadMoreTask != null) {
			loadMoreTask.cancel(true);
		}
		// resetFooter acts only on a LOADING footer, so otherwise this only cancels the task, if
		// there is one.
		resetFooter();
	}

	/**
	 * 重置底部页面试图状态，重置加载状态为正常，并且执行回滚到初始位置的动画
	 */
	private void resetFooter() {
		// Setting NORMAL first makes scrollFooterBack collapse the footer to 0 instead of holding
		// it open.
		if (footerView != null && footerView.getCurrentState() == LoadState.LOADING) {
			footerView.setFooterState(LoadState.NORMAL);
			scrollFooterBack();
		}
	}

	/**
	 * 设置拦截器
	 * @param _interceptor 拦截器
	 */
	public void setInterceptor(IInterceptor _interceptor) {
		this.interceptor = _interceptor;
	}

	/**
	 * 设置相应滚动到底部隐藏或者滚回到显示状态
	 */
	private void scrollFooterBack() {
		if (footerView != null) {
			int footerHeight = footerView.getFooterHeight();
			if (footerHeight != 0) {
				int finalHeight = 0;
				// The rule matches the header's. A footer above the trigger that is not NORMAL
				// settles at the trigger height, a LOADING footer at or below it stays, and
				// anything else collapses to 0.
				if (footerHeight > footerTriggerHeight && (footerView.getCurrentState() != LoadState.NORMAL)) {
					finalHeight = footerTriggerHeight;
				}
				else if (footerView.getCurrentState() == LoadState.LOADING) {
					return;
				}
				scrollTarget = 1;
				scroller.startScroll(0, footerHeight, 0, finalHeight - footerHeight, 250);

				invalidate();
			}
		}
	}

}
