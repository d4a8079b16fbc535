/*
 * Fetches the threshold list of a ThresholdTestJob2 on a separate thread, writes it into the job's
 * thresholdList and times the fetch. The outcome goes back to the same job through
 * updateTestStatus, carrying the measured time on success and -1 otherwise.
 */
package com.ixravik.m.probe;

/**
 * Fetches the threshold list of a ThresholdTestJob2 on its own thread, stores
 * the response time and records the result.
 * 
 * @see ThresholdTestJob2
 * 
 */
class ConnectThread extends Thread {
	private final ThresholdTestJob2 task;

	public void run() {
		// The skip flag is read once, so a change during the fetch does not affect this run. When
		// it is nonzero, a null list is not reported as a failure and the run goes on to the
		// success report.
		int stopFlag = RunConfig.skipFlag;
		long startTm = System.currentTimeMillis();
		long responseTime;
		try {
			task.thresholdList = task.fetchResults(task.getTargetAddress(),
					task.serverName);
			if (stopFlag == 0 && task.thresholdList == null) {
				task.updateTestStatus(task, decode(""), 1, -1, true);
				if (stopFlag == 0) {
					return;
				}
			}
			try {
				// Elapsed time covers only the fetch: a start at 1000 ms and an end at 1250 ms
				// give 250.
				responseTime = System.currentTimeMillis() - startTm;
				task.setResponseTime(task, responseTime);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			task.updateTestStatus(this.task, decode(""), 2, (int) task
					.getResponseTime(task), true);
		} catch (IllegalArgumentException e) {
			// This clause must come before the RuntimeException clause because it catches a
			// subclass, and only this case reports code 3.
			task.updateTestStatus(this.task, e.getMessage(), 3, -1, true);
		} catch (RuntimeException e) {
			task.updateTestStatus(this.task, e.getMessage(), 2, -1, true);
		} catch (Exception e) {
			String errMsg = e.getMessage();
			// A checked exception without a message gets a fixed text in place of a concatenated
			// null.
			if (stopFlag == 0 && errMsg == null) {
				task
						.updateTestStatus(this.task, decode(""), 1,
								-1, true);
				return;
			}
			task.updateTestStatus(this.task, decode("") + errMsg, 1, -1, true);
		}
	}

	ConnectThread(ThresholdTestJob2 task) {
		this.task = task;
	}

	// XORs each character with a key that repeats every five positions
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 48;
				break;
			case 1:
				key = 113;
				break;
			case 2:
				key = 7;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 66;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
