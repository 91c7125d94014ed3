/*
 * Cursor converter that builds one NetFlowBO from the current row, reading NetDay, Method,
 * NetFlowCount, NetCount and CreateTime by column name.
 */
package cn.com.pelrara.publicinspectly;

import android.database.Cursor;

import cn.com.pelrara.publicinspectly.itf.ICursorProcessor;
import cn.com.pelrara.publicinspectly.util.netflow.NetFlowBO;

public final class NetFlowCursorProcessor
    implements ICursorProcessor
{

    @Override
    public final Object convert(Object obj)
    {
        // The query must select all five columns, because getColumnIndex gives -1 for a missing
        // one; NetFlowCount is read as a long and NetCount as an int.
        Cursor cursor = (Cursor)obj;
        // obj is reused to hold the new bean, which is what gets returned.
        obj = new NetFlowBO();
        ((NetFlowBO) (obj)).setNetDay(cursor.getString(cursor.getColumnIndex("NetDay")));
        ((NetFlowBO) (obj)).setMethod(cursor.getString(cursor.getColumnIndex("Method")));
        ((NetFlowBO) (obj)).setNetFlowCount(cursor.getLong(cursor.getColumnIndex("NetFlowCount")));
        ((NetFlowBO) (obj)).setNetCount(cursor.getInt(cursor.getColumnIndex("NetCount")));
        ((NetFlowBO) (obj)).setCreateTime(cursor.getString(cursor.getColumnIndex("CreateTime")));
        return obj;
    }

}
