/*
 * Steps through testors one at a time, with isDone marking the end.
 */
package cn.com.pelrara.publicinspectly.selftest;

public abstract class TestorIterator {
	public abstract Testor first();

	public abstract Testor next();

	public abstract boolean isDone();

	public abstract Testor currentItem();
}
