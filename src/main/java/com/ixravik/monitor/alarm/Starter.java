/*
 * Shuts down the SchedulerManager singleton when started from main, and start wraps run and
 * discards any exception it throws.
 */
package com.ixravik.monitor.alarm;

import scheduler.SchedulerManager;

class Starter {
	public void start() {
		try {
			run();
		} catch (Exception ex) {
		}
	}

	public void run() {
		SchedulerManager.getInstance().shutdown();
	}

	public static void main(String[] args) {
		Starter st = new Starter();
		st.start();
	}

}
