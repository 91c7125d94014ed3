/*
 * Serializable grid item for the home screen, holding a display name, an icon resource, a feature
 * type ID, and index and count fields. The static TYPE_ constants are the IDs that
 * XGridViewAdapter's click switch routes on. The static drawables map pairs most type IDs with a
 * default home icon resource.
 */
package cn.com.pelrara.publicinspectly.home;

import android.annotation.SuppressLint;

import cn.com.pelrara.publicinspectly.R;

import java.io.Serializable;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class XGridViewBO implements Serializable
{
    private static final long serialVersionUID = -8858529804546368051L;
    public static final int TYPE_REPORT = 1;// 我要上报
    public static final int TYPE_SUGGEST = 2;// 我要留言
    public static final int TYPE_ADVICE = 3;// 您有话说
    public static final int TYPE_SERVICE = 4;// 为民服务热线
    public static final int TYPE_VOLUNTEER = 5;// 志愿者招募
    public static final int TYPE_WOMENVOL = 6;// 女子话事
    public static final int TYPE_SIGN = 7;// 我要签到
    public static final int TYPE_MORE = 8;
    public static final int TYPE_CONVENIENCE = 9;// 便民导读
    /**
     * Shared by every instance and filled once in the static block; TYPE_ADVICE has no entry, so a
     * lookup for it yields null.
     */
    private static HashMap<Integer, Integer> drawables = new HashMap<Integer, Integer>();

    static
    {
        drawables.put(TYPE_REPORT, R.drawable.home_grid_item_1);
        drawables.put(TYPE_SUGGEST, R.drawable.home_grid_item_2);
        drawables.put(TYPE_SERVICE, R.drawable.home_grid_item_03);
        drawables.put(TYPE_VOLUNTEER, R.drawable.home_grid_item_chengguan);
        drawables.put(TYPE_WOMENVOL, R.drawable.home_grid_item_li);
        drawables.put(TYPE_SIGN, R.drawable.home_grid_item_sign);
        drawables.put(TYPE_MORE, R.drawable.home_grid_item_more);
        drawables.put(TYPE_CONVENIENCE, R.drawable.home_grid_item_search);
    }

    /**
     * Stays 0 until setItemDrawable is called; it is not taken from the drawables map.
     */
    private int itemDrawable;
    private String itemName;
    private int itemTypeID;
    /**
     * Defaults to -1, and num to 0, until set.
     */
    private int index = -1;
    private int num = 0;

    public int getItemDrawable()
    {
        return this.itemDrawable;
    }

    public void setItemDrawable(int itemDrawable)
    {
        this.itemDrawable = itemDrawable;
    }

    public String getItemName()
    {
        return this.itemName;
    }

    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getIndex()
    {
        return this.index;
    }

    public void setNum(int num)
    {
        this.num = num;
    }

    public int getNum()
    {
        return this.num;
    }

    public int getItemTypeID()
    {
        return this.itemTypeID;
    }

    public void setItemTypeID(int itemTypeID)
    {
        this.itemTypeID = itemTypeID;
    }

    /**
     * Returns the shared static map itself, so a change made by one caller is seen by every later
     * caller.
     */
    public static HashMap<Integer, Integer> getItemDrawables()
    {
        drawables.size();
        return drawables;
    }

}
