package cn.com.pelrara.publicinspectly.law;

import java.io.Serializable;

/**
 * 法律法规数据的更新项: 名称(rule)、文件类型、版本号、下载路径(installPath)和说明
 */
public class UpdateRuleItemBO implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String name;
	private String type;
	private String version;
	private String installPath;
	private String remark;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getInstallPath()
	{
		return installPath;
	}

	public void setInstallPath(String installPath)
	{
		this.installPath = installPath;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}
}
