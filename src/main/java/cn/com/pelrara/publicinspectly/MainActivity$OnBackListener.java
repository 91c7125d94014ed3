/*
 * Callback that MainActivity.popBackStack calls newest first; returning true consumes the back
 * press.
 */
package cn.com.pelrara.publicinspectly;

public interface MainActivity$OnBackListener{
	boolean onBack();
}
