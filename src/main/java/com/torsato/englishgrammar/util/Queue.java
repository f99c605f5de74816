/*
 * A minimal FIFO over a LinkedList. dequeue returns null instead of blocking, so a consumer has to
 * poll.
 */
package com.torsato.englishgrammar.util;

import java.util.LinkedList;

/**
 * First-in first-out queue shared by JobRequestQueue's worker thread and the UI thread, so every
 * method is synchronized.
 */
public class Queue<T> {

	private LinkedList<T> items = new LinkedList<T>();

	public synchronized void enqueue(T item) {
		items.addLast(item);
	}

	/**
	 * Returns null when the queue is empty.
	 */
	public synchronized T dequeue() {
		// The check and the removal sit in one synchronized call, so two threads cannot both take
		// the last item.
		return items.isEmpty() ? null : items.removeFirst();
	}

	public synchronized boolean isEmpty() {
		return items.isEmpty();
	}

	public synchronized void clear() {
		items.clear();
	}
}
