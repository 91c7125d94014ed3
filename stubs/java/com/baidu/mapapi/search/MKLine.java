/* Stand-in for the Baidu map SDK's MKLine: one bus or subway ride of a transit plan. */
package com.baidu.mapapi.search;

public class MKLine {
	String tip;

	public String getTip() {
		return tip;
	}
}
