package cn.com.pelrara.publicinspectly.util.netaccess.resultresolve;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;

import java.util.List;

/**
 * 任务列表的解析: 任务即待核查的报料，行的格式与报料列表相同(见CaseBasicDataSAXHandler)。
 */
public class TaskListDataSAXHandler extends CaseBasicDataSAXHandler
{
	public TaskListDataSAXHandler(List<PublicReportBO> taskList)
	{
		super(taskList);
	}
}
