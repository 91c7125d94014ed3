/*
 * Base for any collection of testors that hands out a TestorIterator.
 */
package cn.com.pelrara.publicinspectly.selftest;

public abstract class Aggregate {
	public abstract TestorIterator createTestorIterator();
}
