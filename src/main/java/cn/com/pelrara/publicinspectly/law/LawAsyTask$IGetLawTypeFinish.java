/*
 * Callback that receives a law task's results and source flag.
 */
package cn.com.pelrara.publicinspectly.law;

import java.util.List;

public interface LawAsyTask$IGetLawTypeFinish
	{
		public void onFinish(List<LawItemBO> results, int sourceFlag);
	}
