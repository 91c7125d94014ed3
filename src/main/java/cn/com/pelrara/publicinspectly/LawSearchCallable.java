/*
 * Searches the children of one law category for a keyword and appends matches to a list supplied
 * by the caller. call fetches the children from the server, adds the parent just before its first
 * match, then adds each matching child and records the match count on the parent.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.law.LawItemBO;
import cn.com.pelrara.publicinspectly.law.LawLocalDAO;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * <pre>
 * 法律法规搜索条件的计算任务
 * 
 * 
 * </pre>
 * 
 */
public final class LawSearchCallable implements Callable
{
	final LawLocalDAO		dao;
	private final LawItemBO		parentBO;
	private final String		keyword;
	private final List	results;
	
	public LawSearchCallable(LawLocalDAO dao, LawItemBO parentBO, String keyword, List results)
	{
		this.dao = dao;
		this.parentBO = parentBO;
		this.keyword = keyword;
		this.results = results;
	}

	@Override
	public final Object call()
	{
		List<LawItemBO> childs = dao.getLawDicItemListFromServer(this.parentBO);
		Boolean masterStored = false;

		int childCount = 0;
		for (LawItemBO item : childs)
		{
			// Case-sensitive substring test on the child name.
			if (item.getName().contains(keyword))
			{
				// The parent goes in once and only if something matched, so a category with no
				// hits leaves the results untouched.
				if (!masterStored)
				{
					results.add(parentBO);
					masterStored = true;
				}
				results.add(item);
				childCount++;
			}
		}
		parentBO.setSearchChildCount(childCount);

		// The return value carries nothing; results reach the caller through the shared list and
		// the parent's count.
		return "";
	}
}
