/*
 * MutiList backed by a map from keys to raw lists. getDataList takes the list stored under a key,
 * converts it with the processor's map processor for that same key, and copies the result into a
 * new list.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.netaccess.IMutiMapIProcessor;
import cn.com.pelrara.publicinspectly.util.netaccess.MutiList;
import cn.com.pelrara.publicinspectly.util.netaccess.ProcedureResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapBackedMutiList
    implements MutiList
{

    private final Map map;
    private final IMutiMapIProcessor processor;

    public MapBackedMutiList(Map map1, IMutiMapIProcessor imultimapiprocessor)
    {
        map = map1;
        processor = imultimapiprocessor;
    }

    @Override
    public final <T> List<T> getDataList(String s)
    {
    	List converted = ProcedureResult.convert((List)map.get(s), processor
                .getMapProcessor(s));
    	// The casts to T are unchecked, so a wrong element type only fails where the caller reads
    	// that element.
    	List<T> list = new ArrayList<T>(converted.size());
        for(Object item : converted){
        	list.add((T)item);
        }
        return list;
    }
}
