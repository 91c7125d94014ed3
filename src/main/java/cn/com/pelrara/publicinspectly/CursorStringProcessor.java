/*
 * Cursor converter that returns the first column of the cursor's current row as a string, so the
 * cursor must already sit on a row.
 */
package cn.com.pelrara.publicinspectly;

import android.database.Cursor;

import cn.com.pelrara.publicinspectly.itf.ICursorProcessor;

public final class CursorStringProcessor implements ICursorProcessor {
    @Override
    public final Object convert(Object obj){
        return ((Cursor)obj).getString(0);
    }
}
