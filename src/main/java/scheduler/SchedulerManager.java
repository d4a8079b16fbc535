/*
 * Synchronized lazy singleton whose methods all go through TestScheduler. shutdown asks it to stop
 * the scheduler, and getScheduler2 returns its static Quartz scheduler.
 */
package scheduler;

import org.quartz.Scheduler;

import com.ixravik.monitor.alarm.TestScheduler;

/**
 * Front of the monitor's scheduler for the control commands and dialogs.
 */
public class SchedulerManager {

	private static SchedulerManager instance = null;

	public static synchronized SchedulerManager getInstance() {
		if (instance == null)
			instance = new SchedulerManager();
		return instance;
	}

	/** Stops the scheduler and its running tests. */
	public void shutdown() {
		TestScheduler.getInstance().shutdownScheduler();
	}

	/** The Quartz scheduler that runs the tests. */
	public static Scheduler getScheduler2() {
		// The result is dropped; the call only makes sure TestScheduler's instance exists before
		// its static scheduler is read.
		TestScheduler.getInstance();
		return TestScheduler.getQuartzScheduler();
	}
}
