/*
 * Walks a ConcreteAggregate by position, starting at index 0 and reading the live list on each
 * call.
 */
package cn.com.pelrara.publicinspectly.selftest;

public class ConcreteIterator extends TestorIterator {
	private ConcreteAggregate aggregate;
	private int index = 0;

	public ConcreteIterator(ConcreteAggregate aggregate) {
		this.aggregate = aggregate;
	}

	public Testor currentItem() {
		return aggregate.get(index);
	}

	public Testor first() {
		return aggregate.get(0);
	}

	public boolean isDone() {
		return index >= aggregate.count();
	}

	/**
	 * Advances before reading, so past the last testor it returns null and isDone turns true.
	 */
	public Testor next() {
		++index;
		return index < aggregate.count() ? aggregate.get(index) : null;
	}

}
