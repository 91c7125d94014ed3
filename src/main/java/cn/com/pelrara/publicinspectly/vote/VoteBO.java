package cn.com.pelrara.publicinspectly.vote;

/**
 * Plain name and count pair; the constructor replaces the empty-name default, even with null.
 */
public class VoteBO {
	private String itemName = "";
	private int count = 0;
	
	public VoteBO(String itemName, int count){
		this.itemName = itemName;
		this.count = count;
	}
	
	
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
}
