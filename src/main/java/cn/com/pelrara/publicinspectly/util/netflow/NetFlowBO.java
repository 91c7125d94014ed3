package cn.com.pelrara.publicinspectly.util.netflow;

/**
 * 一天内一个访问方法的网络流量记录(NetFlow表的一行)
 */
public class NetFlowBO
{
	private String netDay;
	private String method;
	private long netFlowCount;
	private int netCount;
	private String createTime;

	public String getNetDay()
	{
		return netDay;
	}

	public void setNetDay(String netDay)
	{
		this.netDay = netDay;
	}

	public String getMethod()
	{
		return method;
	}

	public void setMethod(String method)
	{
		this.method = method;
	}

	public long getNetFlowCount()
	{
		return netFlowCount;
	}

	public void setNetFlowCount(long netFlowCount)
	{
		this.netFlowCount = netFlowCount;
	}

	public int getNetCount()
	{
		return netCount;
	}

	public void setNetCount(int netCount)
	{
		this.netCount = netCount;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}
}
