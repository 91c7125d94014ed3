package cn.com.pelrara.publicinspectly.util.netflow;

import android.content.ContentValues;

import cn.com.pelrara.publicinspectly.NetFlowCursorProcessor;
import cn.com.pelrara.publicinspectly.NetFlowSaveThread;
import cn.com.pelrara.publicinspectly.util.DateUtil;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBHelper;

import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 网络流量统计: 每次访问的流量先入队列，由保存线程(NetFlowSaveThread)按天、按访问方法累加到本地NetFlow表
 */
public class NetFlowUtil
{
	private static final String TABLE_NAME = "NetFlow";
	private static final String[] COLS = new String[] { "NetDay", "Method", "NetFlowCount", "NetCount", "CreateTime" };
	private static final Object queueLock = new Object();
	private static final Queue<NetFlowBO> queue = new ConcurrentLinkedQueue<NetFlowBO>();
	private static boolean running;
	private static boolean tableCreated;

	public static Object getQueueLock()
	{
		return queueLock;
	}

	public static Queue<NetFlowBO> getQueue()
	{
		return queue;
	}

	public static boolean isRunning()
	{
		return running;
	}

	/**
	 * 记录一次访问的流量，保存线程没有运行时启动它
	 */
	public static void addNetFlow(String method, long netFlowCount)
	{
		NetFlowBO netFlowBO = new NetFlowBO();
		netFlowBO.setMethod(method);
		netFlowBO.setNetFlowCount(netFlowCount);
		queue.add(netFlowBO);
		synchronized (queueLock)
		{
			if (!running)
			{
				running = true;
				Thread thread = new NetFlowSaveThread("NetFlowSaveThread");
				thread.setDaemon(true);
				thread.start();
			}
			queueLock.notifyAll();
		}
	}

	/**
	 * 累加到当天该方法的记录上(NetCount为访问次数)，没有记录时新建一条
	 */
	public static void saveNetFlow(String method, long netFlowCount)
	{
		if (!tableCreated)
		{
			DBHelper.update("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
					+ " (NetDay VARCHAR, Method VARCHAR, NetFlowCount INTEGER, NetCount INTEGER, CreateTime VARCHAR)");
			tableCreated = true;
		}
		Date now = new Date();
		String netDay = DateUtil.format(now, DateUtil.FORMAT_YMD);
		String[] args = new String[] { netDay, method };
		List list = DBHelper.query(TABLE_NAME, COLS, "NetDay = ? and Method = ?", args, new NetFlowCursorProcessor());
		ContentValues values = new ContentValues();
		if (list != null && list.size() > 0)
		{
			NetFlowBO saved = (NetFlowBO) list.get(0);
			values.put("NetFlowCount", saved.getNetFlowCount() + netFlowCount);
			values.put("NetCount", saved.getNetCount() + 1);
			DBHelper.update(TABLE_NAME, values, "NetDay = ? and Method = ?", args);
		}
		else
		{
			values.put("NetDay", netDay);
			values.put("Method", method);
			values.put("NetFlowCount", netFlowCount);
			values.put("NetCount", 1);
			values.put("CreateTime", DateUtil.format(now, DateUtil.FORMAT_YMDHMS));
			DBHelper.insert(TABLE_NAME, values);
		}
	}
}
