/*
 * Holds testors in insertion order and creates iterators bound to itself.
 */
package cn.com.pelrara.publicinspectly.selftest;

import java.util.ArrayList;

public class ConcreteAggregate extends Aggregate {
	private ArrayList<Testor> testors = new ArrayList<Testor>();

	public TestorIterator createTestorIterator() {
		return new ConcreteIterator(this);
	}

	public int count() {
		return testors.size();
	}

	public Testor get(int index) {
		return testors.get(index);
	}

	public void set(Testor testor) {
		testors.add(testor);
	}

	/**
	 * Inserts at index and shifts later testors right instead of replacing; an index equal to
	 * count appends.
	 */
	public void set(int index, Testor testor) {
		testors.add(index, testor);
	}
}
