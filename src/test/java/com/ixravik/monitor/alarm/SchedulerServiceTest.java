/*
 * Drives the monitor service end to end. A local TCP server accepts and closes connections, the
 * service singleton starts Quartz, and a connect probe is scheduled as a one-shot Quartz job. An
 * observer registered under the test's name then receives the probe's result. The observer hands
 * that result to the test thread through a one-element array used as its own monitor. The
 * scheduler is shut down last.
 */
package com.ixravik.monitor.alarm;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.junit.Test;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;

import com.ixravik.m.probe.ConnectJob;
import com.ixravik.m.probe.ObserverRegistry;
import com.ixravik.m.probe.SnmpConfig;

import scheduler.SchedulerManager;

/** The monitor service: the scheduler starts, runs a probe as a Quartz job, notifies its views, stops. */
public class SchedulerServiceTest {

	@Test
	public void serviceRunsAScheduledProbeNotifiesItsObserverAndStops() throws Exception {
		// Set before the service is first made, so its database work goes to a private in-memory
		// H2 database; DB_CLOSE_DELAY=-1 keeps that database alive between connections.
		System.setProperty("rp.database.url", "jdbc:h2:mem:schedulerservice;DB_CLOSE_DELAY=-1");
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread() {
			public void run() {
				try {
					// Accepting and closing at once is enough for a connect probe to succeed;
					// closing the server socket later makes accept throw, which ends the loop.
					while (true) {
						Socket c = server.accept();
						c.close();
					}
				} catch (Exception e) {
				}
			}
		};
		// As a daemon, the thread cannot keep the JVM alive if the loop never ends.
		t.setDaemon(true);
		t.start();

		// the service: starts Quartz and loads the stored tests (none: their SQL is hidden)
		TestScheduler service = TestScheduler.getInstance();
		Scheduler quartz = SchedulerManager.getScheduler2();
		assertFalse(quartz.isPaused() || quartz.isShutdown());
		assertEquals(0, service.getAllTests().size());

		final SnmpConfig[] seen = new SnmpConfig[1];
		Vector views = new Vector();
		views.addElement(new Observer() {
			public void update(Observable o, Object arg) {
				// update runs on a Quartz worker thread, so the result is stored, and the waiting
				// test thread woken, under the array's monitor.
				synchronized (seen) {
					seen[0] = (SnmpConfig) arg;
					seen.notifyAll();
				}
			}
		});
		ObserverRegistry.getInstance().register("web port", views);

		JobDetail job = new JobDetail("web port", "tests", ConnectJob.class);
		job.getJobDataMap().put("testName", "web port");
		job.getJobDataMap().put("targetAddress", "127.0.0.1");
		job.getJobDataMap().put("timeout", "3");
		job.getJobDataMap().put("", String.valueOf(server.getLocalPort())); // ConnectJob's port key is a hidden string
		// A SimpleTrigger with only a start time of now fires once.
		quartz.scheduleJob(job, new SimpleTrigger("now", "tests", new Date()));
		synchronized (seen) {
			// The null check covers an update that arrived before the wait; the 8-second bound
			// fails the test instead of hanging it.
			if (seen[0] == null)
				seen.wait(8000);
		}
		server.close();
		assertNotNull("the probe did not run", seen[0]);
		assertEquals("web port", seen[0].getHost());
		assertEquals("127.0.0.1", seen[0].getPort());
		// If the flag is false, the result's label is shown as the failure message.
		assertTrue(seen[0].getContext().getLabel(), seen[0].getContext().getFlag());

		SchedulerManager.getInstance().shutdown();
		assertTrue(quartz.isShutdown());
	}
}
