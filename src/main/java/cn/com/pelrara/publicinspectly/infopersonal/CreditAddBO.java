package cn.com.pelrara.publicinspectly.infopersonal;

import java.io.Serializable;

/**
 * 积分获得记录
 */
public class CreditAddBO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private long recordId;
	// 获得积分的活动
	private String activInfo = "";
	// 参与时间
	private String partInTime = "";
	// 积分变化
	private int creditChanged;

	public long getRecordId()
	{
		return recordId;
	}

	public void setRecordId(long recordId)
	{
		this.recordId = recordId;
	}

	public String getActivInfo()
	{
		return activInfo;
	}

	public void setActivInfo(String activInfo)
	{
		this.activInfo = activInfo;
	}

	public String getPartInTime()
	{
		return partInTime;
	}

	public void setPartInTime(String partInTime)
	{
		this.partInTime = partInTime;
	}

	public int getCreditChanged()
	{
		return creditChanged;
	}

	public void setCreditChanged(int creditChanged)
	{
		this.creditChanged = creditChanged;
	}
}
