/*
 * Map processor that returns its argument unchanged but cast to Map, throwing ClassCastException
 * for any other type.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.itf.IMapProcessor;

import java.util.Map;

public final class MapProcessor implements IMapProcessor
{
    @Override
    public final Object convert(Object obj)
    {
        return (Map)obj;
    }

}
