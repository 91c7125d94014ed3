package cn.com.pelrara.publicinspectly.law;

/**
 * Only STATE_NORMAL lets checkVersion start a new check.
 */
public enum LawActivity$LawUpdateState{
		STATE_NORMAL, STATE_DOWNING, STATE_UPDATING
	}
