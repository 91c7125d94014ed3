/*
 * A serializable value object for one service category, passed between screens as an intent extra.
 * It carries both the main and the sub type id and name, and typeID (MAINTYPE 0 or SUBTYPE 1)
 * selects which of the two names the list adapter displays.
 */
package cn.com.pelrara.publicinspectly.serverprovider;

import java.io.Serializable;

public class ServerTypeBO implements Serializable {

	private static final long serialVersionUID = -5314929412657381364L;
    private int mainTypeID;
    private String mainTypeName;
    private int subTypeID;
    private String subTypeName;
    public static final int MAINTYPE = 0;
    public static final int SUBTYPE = 1;
    /**
     * Defaults to MAINTYPE, so an object whose type was never set shows its main type name in the
     * list.
     */
    private int typeID=MAINTYPE;

  	public int getMainTypeID() {
  		return mainTypeID;
  	}
  	public void setMainTypeID(int mainTypeID) {
  		this.mainTypeID = mainTypeID;
  	}
  	public String getMainTypeName() {
  		return mainTypeName;
  	}
  	public void setMainTypeName(String mainTypeName) {
  		this.mainTypeName = mainTypeName;
  	}
  	public int getSubTypeID() {
  		return subTypeID;
  	}
  	public void setSubTypeID(int subTypeID) {
  		this.subTypeID = subTypeID;
  	}
  	public String getSubTypeName() {
  		return subTypeName;
  	}
  	public void setSubTypeName(String subTypeName) {
  		this.subTypeName = subTypeName;
  	}
  	public int getTypeID() {
  		return typeID;
  	}
  	public void setTypeID(int typeID) {
  		this.typeID = typeID;
  	}
  	
    
}
