/*
 * Orders FuncBo items ascending by their position value, for use with any Comparator-based sort.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.home.HomeFragment;

import java.util.Comparator;

public final class FuncPositionComparator implements Comparator {
	final HomeFragment fragment;

	public FuncPositionComparator(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public int compare(Object first, Object second) {
		FuncBo t0 = (FuncBo)first;
		FuncBo t1 = (FuncBo)second;
		Integer k0 =t0.getPosition();
        Integer k1 =t1.getPosition();
        // Equal positions return 0, and because compareTo runs on the boxed Integer, a null
        // position throws.
        return k0.compareTo(k1);
	}

}
