package cn.com.pelrara.publicinspectly.infopersonal;

import java.io.Serializable;

/**
 * 积分兑换记录
 */
public class CreditDelBO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int recordId;
	// 兑换的手机号
	private String telPhone = "";
	// 使用的积分
	private int useCredit;
	// 兑换数量
	private String exchangedCount = "";
	// 兑换单位
	private String exchangedUnit = "";
	// 兑换类型
	private String exchangedTypeName = "";
	// 兑换时间
	private String exchangedTime = "";
	// 处理状态
	private String state = "";

	public int getRecordId()
	{
		return recordId;
	}

	public void setRecordId(int recordId)
	{
		this.recordId = recordId;
	}

	public String getTelPhone()
	{
		return telPhone;
	}

	public void setTelPhone(String telPhone)
	{
		this.telPhone = telPhone;
	}

	public int getUseCredit()
	{
		return useCredit;
	}

	public void setUseCredit(int useCredit)
	{
		this.useCredit = useCredit;
	}

	public String getExchangedCount()
	{
		return exchangedCount;
	}

	public void setExchangedCount(String exchangedCount)
	{
		this.exchangedCount = exchangedCount;
	}

	public String getExchangedUnit()
	{
		return exchangedUnit;
	}

	public void setExchangedUnit(String exchangedUnit)
	{
		this.exchangedUnit = exchangedUnit;
	}

	public String getExchangedTypeName()
	{
		return exchangedTypeName;
	}

	public void setExchangedTypeName(String exchangedTypeName)
	{
		this.exchangedTypeName = exchangedTypeName;
	}

	public String getExchangedTime()
	{
		return exchangedTime;
	}

	public void setExchangedTime(String exchangedTime)
	{
		this.exchangedTime = exchangedTime;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}
}
