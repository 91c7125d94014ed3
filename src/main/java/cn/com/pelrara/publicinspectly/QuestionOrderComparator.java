/*
 * Orders survey questions by ascending question order number; the stored activity reference plays
 * no part in the comparison.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.survey.SurveyQuestionBO;
import cn.com.pelrara.publicinspectly.vote.VoteActivity;

import java.util.Comparator;

/**
 * 按服务器返回的问卷问题的序号进行排序的比较器。
 */
public final class QuestionOrderComparator implements Comparator {
	/**
	 * 外层的问卷活动对象。
	 */
	final VoteActivity	activity;

	/**
	 * 构造新实例。
	 */
	public QuestionOrderComparator( VoteActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public final int compare( Object o1, Object o2 ) {
		// As a raw Comparator it casts both arguments, so anything other than a SurveyQuestionBO
		// throws ClassCastException; equal orders such as 3 and 3 return 0 and leave their
		// relative place to the sort.
		SurveyQuestionBO p1 = ( SurveyQuestionBO ) o1;
		SurveyQuestionBO p2 = ( SurveyQuestionBO ) o2;
		if ( p1.getQuestionOrder() < p2.getQuestionOrder() ) {
			return -1;
		} else if ( p1.getQuestionOrder() > p2.getQuestionOrder() ) {
			return 1;
		} else {
			return 0;
		}
	}
}
