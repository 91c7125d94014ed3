/*
 * Holds one step of a record's processing with no logic of its own. String fields start as empty
 * strings and recID starts at 0. Each field has a plain getter and setter with no checks.
 * ProcessesListAdapter reads the human name, action name, detail and action time to fill a row.
 */
package cn.com.pelrara.publicinspectly.report;

public class RecordProcessBO {

	/**
	 * Stays 0 until set.
	 */
	private int recID;

	private String actionName = "";

	private String actionDefName = "";

	private String humanName = "";

	/**
	 * 环节办理时间
	 */
	private String actionTime = "";

	/**
	 * Shown in the address column of ProcessesListAdapter rows, which map null to an empty string.
	 */
	private String detail = "";

	private String title = "";

	private String nextRolePartName = "";

	private String nextActDefName = "";

	public int getRecID() {
		return recID;
	}

	public void setRecID(int recID) {
		this.recID = recID;
	}

	public String getHumanName() {
		return humanName;
	}

	public void setHumanName(String humanName) {
		this.humanName = humanName;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getActionDefName() {
		return actionDefName;
	}

	public void setActionDefName(String actionDefName) {
		this.actionDefName = actionDefName;
	}

	public String getActionTime() {
		return actionTime;
	}

	public void setActionTime(String actionTime) {
		this.actionTime = actionTime;
	}

	public String getDetail() {
		return detail;
	}

	/**
	 * Setters store null as given, so the empty-string defaults hold only until a null is set.
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNextRolePartName() {
		return nextRolePartName;
	}

	public void setNextRolePartName(String nextRolePartName) {
		this.nextRolePartName = nextRolePartName;
	}

	public String getNextActDefName() {
		return nextActDefName;
	}

	public void setNextActDefName(String nextActDefName) {
		this.nextActDefName = nextActDefName;
	}
}
