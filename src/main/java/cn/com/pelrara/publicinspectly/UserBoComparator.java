/*
 * Comparator that orders UserBO objects by the position of their index char in
 * VolunteerUtil.indexChars, which must be sorted ascending for binarySearch.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.volunteer.VolunteerUtil;

import java.util.Arrays;
import java.util.Comparator;

public final class UserBoComparator implements Comparator {
	public UserBoComparator(){}
	@Override
	public int compare(Object lhs, Object rhs) {
		UserBO bo = (UserBO)lhs;
		int key1 = Arrays.binarySearch(VolunteerUtil.indexChars, VolunteerUtil.getIndexChar(bo));
		bo = (UserBO)rhs;
		int key2 = Arrays.binarySearch(VolunteerUtil.indexChars, VolunteerUtil.getIndexChar(bo));		
		// For example, positions 3 and 1 give 2, so lhs sorts after rhs; a char missing from the
		// array yields a negative key and sorts before every found one.
		return key1 - key2;
	}
}
