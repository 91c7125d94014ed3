package cn.com.pelrara.publicinspectly.widget.listrefresh;

/**
 * 自定义的加载更多回调接口
 * 
 * @param <T>
 *            加载后的数据流类型泛型类
 */
public interface ILoadEvents<T> {
	/**
	 * 执行加载数据IO操作
	 * @param _loadNum 每页多少条数据
	 * @param _loadedNum 起始页面
	 * @return 加载后的数据流
	 */
	T LoadAction(int _loadNum, int _loadedNum);

	/**
	 * 将加载到的数据应用到listview中去
	 * @param _data 加载的结果
	 * @return 是否设置成功
	 */
	boolean DealLoadResult(T _data);
}
