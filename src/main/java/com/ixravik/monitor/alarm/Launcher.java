/*
 * Starts the program by fetching the TestScheduler singleton and loading its configuration.
 */
package com.ixravik.monitor.alarm;

public class Launcher {
	public static void main(String[] args) {
		TestScheduler scheduler=TestScheduler.getInstance();
		scheduler.loadConfig();	
	}
}
