package cn.com.pelrara.publicinspectly.widget.listrefresh;

/**
 * 自定义的ListView加载属性的枚举类
 * 
 */
public enum LoadState {
	/** 正常状态 */
	NORMAL,
	/** 即将释放的状态 */
	WILL_RELEASE,
	/** 加载数据中 */
	LOADING,
	/** 没有数据 */
	NODATA,
}
