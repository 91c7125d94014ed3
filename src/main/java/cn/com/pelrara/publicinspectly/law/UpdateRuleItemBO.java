package cn.com.pelrara.publicinspectly.law;

import java.io.Serializable;

/**
 * 法律法规数据的更新项
 */
public class UpdateRuleItemBO implements Serializable
{
	private static final long serialVersionUID = 1L;
}
