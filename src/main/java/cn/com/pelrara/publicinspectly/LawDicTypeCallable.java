/*
 * Wraps the server fetch of law categories as a Callable so it can run on an executor; call passes
 * an empty string to LawLocalDAO and returns its list as is.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawLocalDAO;

import java.util.concurrent.Callable;

/**
 * <pre>
 * 获取法律法规大类的计算任务
 * 
 * 
 * </pre>
 * 
 */
public final class LawDicTypeCallable implements Callable
{
	final LawActivity				activity;
	
	public LawDicTypeCallable(LawActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final Object call()
	{
		return LawLocalDAO.getLawDicTypeListFromServer("");
	}
}
