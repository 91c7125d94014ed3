/*
 * Base for self-test checks: doTest returns a label-to-value map, and these constants are the
 * shared keys and status values.
 */
package cn.com.pelrara.publicinspectly.selftest;

import java.util.HashMap;

public abstract class Testor {
	public static final String OBJECT = "检测对象";
	public static final String STATUS = "状态";
	public static final String SERVER_ADDRESS = "服务器地址";
	public static final String OK = "正常";
	public static final String FAIL = "异常";

	public abstract HashMap<String, String> doTest();
}
