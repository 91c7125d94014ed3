/*
 * Declares a single callback method, afterClik, that takes no arguments and returns nothing, for
 * implementers to supply.
 */
package cn.com.pelrara.publicinspectly.radar;

public interface MapRadarPoint$callBackAfterClick{
	
	public void afterClik();
}
