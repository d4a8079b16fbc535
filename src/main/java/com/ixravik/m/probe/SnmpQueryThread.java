/*
 * Queries a target over SNMP with SnmpTableReader on a separate thread for a ThresholdTestJob. It
 * keeps the first row of the answer in the job's values field and times the call. The outcome goes
 * back through ThresholdTestJob.recordResultFor, with the stored response time on success and -1
 * on each failure report.
 */
package com.ixravik.m.probe;

import java.util.Vector;

import snmp3.SnmpTableReader;

/**
 * Runs an SNMP query for a threshold test on its own thread and records the
 * outcome.
 * 
 */
class SnmpQueryThread extends Thread {
	private final ThresholdTestJob test;

	public void run() {
		int bypassFlag = RunConfig.skipFlag;
		long startTm = System.currentTimeMillis();
		try {
			SnmpTableReader snmp = new SnmpTableReader();
			// The port comes from getSmtpPort, while the fixed literal and the 2 are passed
			// unchanged to configure.
			snmp.configure(test.getTargetAddress(), test.getCommunity(), test
					.getSmtpPort(), decode(""), 2);
			// Only element 0 of the returned vector is kept, and it must itself be a Vector. An
			// empty answer makes elementAt throw ArrayIndexOutOfBoundsException, which the
			// RuntimeException clause reports as code 1.
			test.values = (Vector) snmp.queryOne(decode(""))
					.elementAt(0);
			System.out
					.println(decode("") + test.values);
			try {
				long elapsedTm = System.currentTimeMillis() - startTm;
				ThresholdTestJob.setResponseTime(test, elapsedTm);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An empty first row overwrites the response time just stored with -1 before
			// reporting. When the skip flag is nonzero, this check is bypassed and the empty row
			// is reported like a success.
			if (bypassFlag == 0 && test.values.size() <= 0) {
				// an empty result counts as a failure
				ThresholdTestJob.setResponseTime(test, -1L);
				ThresholdTestJob.recordResultFor(test, decode(""), 1, -1, true);
				if (bypassFlag == 0) {
					return;
				}
			}
			// The stored time is narrowed to int for the report.
			ThresholdTestJob.recordResultFor(test, decode(""), 2, (int) ThresholdTestJob
					.getResponseTime(test), true);
		} catch (IllegalArgumentException e) {
			ThresholdTestJob.recordResultFor(test, e.getMessage(), 3, -1, true);
		} catch (RuntimeException e) {
			ThresholdTestJob.recordResultFor(test, e.getMessage(), 1, -1, true);
		} catch (Exception e) {
			String errMsg = e.getMessage();
			if (bypassFlag == 0 && errMsg == null) {
				ThresholdTestJob.recordResultFor(test, decode(""), 1, -1, true);
				return;
			}
			ThresholdTestJob.recordResultFor(test, decode("") + errMsg, 1, -1, true) ;
		}
	}

	SnmpQueryThread(ThresholdTestJob test) {
		this.test = test;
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
				key = 18;
				break;
			case 1:
				key = 72;
				break;
			case 2:
				key = 53;
				break;
			case 3:
				key = 97;
				break;
			default:
				key = 78;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
