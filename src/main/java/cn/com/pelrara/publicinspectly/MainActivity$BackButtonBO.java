package cn.com.pelrara.publicinspectly;

/**
 * One entry in backButtonList. A null onBack means the entry is only removed.
 */
public class MainActivity$BackButtonBO{
	public String name;
	public MainActivity$OnBackListener onBack;
	public MainActivity$BackButtonBO(String name, MainActivity$OnBackListener onBack){
		this.name = name;
		this.onBack = onBack;
	}
}
