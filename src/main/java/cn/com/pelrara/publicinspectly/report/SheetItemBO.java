/*
 * Holds one report-kind row for the report home screen: type ID, icon resource, name, hint and
 * page type.
 */
package cn.com.pelrara.publicinspectly.report;

public class SheetItemBO {
	int iconRes;
	String name;
	String hint;
	int typeId;
	int pageType;
	/**
	 * Note the argument order: the type ID comes before the icon resource.
	 */
	public SheetItemBO(int typeID,int icon, String name, String hint, int pageType) {
		this.typeId=typeID;
		this.iconRes = icon;
		this.name = name;
		this.hint = hint;
		this.pageType = pageType;
	}

	public int getIcon() {
		return iconRes;
	}

	public String getName() {
		return name;
	}

	public String getHint() {
		return hint;
	}

	public int getTypeID() {
		return typeId;
	}

	public int getPageType() {
		return pageType;
	}

}
