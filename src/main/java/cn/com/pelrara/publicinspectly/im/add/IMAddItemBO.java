/*
 * Plain holder for one addable item: an ID that stays -1 until setID is called, a display name,
 * and an icon resource ID that IMAddAdapter shows.
 */
package cn.com.pelrara.publicinspectly.im.add;

public class IMAddItemBO {
	private final String tag = "[IMAddItemBO]";
	private int id = -1;
	private String name;
	private int iconId;
	
	public void setID(int id) {
		this.id = id;
	}
	public int getID() {
		return this.id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return this.name;
	}
	public void setIconID(int iconId) {
		this.iconId = iconId;
	}
	public int getIconID() {
		return this.iconId;
	}
}
