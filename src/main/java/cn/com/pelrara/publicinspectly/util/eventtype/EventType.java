/*
 * Holds one type record: its display name, its unique code, the primary key of its row, and an
 * optional list of nested EventType children that lets records form a tree. EventTypeDAO fills the
 * first three fields from query rows and leaves children null.
 */
package cn.com.pelrara.publicinspectly.util.eventtype;

import java.util.ArrayList;

public class EventType {
    private String eventName;
    private String uniqueCode;
    //这个ID代表对应数据表的主键ID
    private String id;
    private ArrayList<EventType> children;

    public String getEventName(){
        return this.eventName;
    }
    public void setEventName(String eventName){
        this.eventName = eventName;
    }
    public String getUniquecode(){ return this.uniqueCode; }
    public void setUniquecode(String uniquecode){ this.uniqueCode = uniquecode; }
    public String getID(){ return this.id; }
    public void setID(String id){ this.id = id;}
    public ArrayList<EventType> getChildren(){
        return this.children;
    }
    public void setChildren(ArrayList<EventType> children){
        this.children = children;
    }
}
