package cn.com.pelrara.publicinspectly;

/**
 * States of the radar screen. An item update sets SUCCESS or NO_DATA once every item has finished.
 */
public enum MapRadarStatus {
	/**
	 * 等待，初始化
	 */
	MAP_RADAR_STATU_WAITING,
	/**
	 * 定位中
	 */
	MAP_RADAR_STATU_LOCATING,
	/**
	 * 扫描周边资源中
	 */
	MAP_RADAR_STATU_SCANNING,
	/**
	 * 扫描成功
	 */
	MAP_RADAR_STATU_SUCCESS,
	/**
	 * 定位失败
	 */
	MAP_RADAR_STATU_LOCATE_ERROR,
	/**
	 * 网络断开
	 */
	MAP_RADAR_STATU_NET_FAIL,
	/**
	 * 查询失败
	 */
	MAP_RADAR_STATU_SEARCH_FAIL,
	/**
	 * 快速点击
	 */
	MAP_RADAR_STATU_FAST_CLICK,

	/**
	 * 正在打开地图
	 */
	MAP_RADAR_STATU_OPENING_MAP,

	/**
	 * 暂无数据
	 */
	MAP_RADAR_STATU_NO_DATA;
}
