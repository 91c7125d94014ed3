package cn.com.pelrara.publicinspectly.itf;

/**
 * 将游标(Cursor)当前行转换为对象
 */
public interface ICursorProcessor
{
	Object convert(Object cursor);
}
