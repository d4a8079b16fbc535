/*
 * Runnable that calls GraphView.refresh on its owner, so a refresh can be passed along as a task.
 */
package com.ixravik.gui.tree.node;

class RefreshTask implements Runnable {
	private final GraphView owner;
	
	RefreshTask (final GraphView owner) {
		this.owner = owner;
	}
	
	public void run () {
		GraphView.refresh (owner);
	}
}
