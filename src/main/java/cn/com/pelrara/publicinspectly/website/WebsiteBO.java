/*
 * Serializable holder for one list entry: a numeric id and row index plus a display name and an
 * address that the list screens open as a URI when tapped. WebsiteDAO fills one from each XML row
 * element.
 */
package cn.com.pelrara.publicinspectly.website;

import java.io.Serializable;

public class WebsiteBO implements Serializable {

	private int id;
	private String name;
	private String address;
	private int rowIndex;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	private static final long serialVersionUID = -8871959666238015397L;

}
