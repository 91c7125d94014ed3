package cn.com.pelrara.publicinspectly.widget.listrefresh;

/**
 * 刷新拦截器接口
 */
public interface IInterceptor {

	/**
	 * @param runnable 刷新任务
	 * @return 为true时刷新任务不会被直接执行
	 */
	boolean isIntercept(Runnable runnable);

}
