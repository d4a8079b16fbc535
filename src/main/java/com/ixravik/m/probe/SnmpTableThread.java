/*
 * Sends the OID properties of an SnmpTestJob through a PropertyDispatcher on a separate thread and
 * keeps the reply in the job's resultProperties field. The outcome is reported through
 * SnmpTestJob.recordResultFor.
 */
package com.ixravik.m.probe;

/**
 * Sends the OID properties of an SNMP test on its own thread and stores the
 * response time, or records the failure.
 * 
 */
class SnmpTableThread extends Thread {
	private final SnmpTestJob test;

	public void run() {
		int bypassFlag = RunConfig.skipFlag;
		// Resetting to -1 first means every path except the timed one leaves the response time at
		// -1.
		SnmpTestJob.setResponseTime(test, -1L);
		long startTm = System.currentTimeMillis();
		try {
			PropertyDispatcher snmp = new PropertyDispatcher(test
					.getTargetAddress(), test.getCommunity());
			test.resultProperties = snmp.sendProperties(test
					.getOIDProperties());
			// Only a non-null reply with the skip flag at zero is timed. For example, a start at
			// 1000 ms and an end at 1340 ms store and report 340.
			if (bypassFlag == 0 && test.resultProperties != null) {
				try {
					long elapsedTm = System.currentTimeMillis() - startTm;
					SnmpTestJob.setResponseTime(test, elapsedTm);
					SnmpTestJob.recordResultFor(test, decode(""), 2, (int) elapsedTm, true);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					SnmpTestJob.recordResultFor(test, e.getMessage(), 2, -1, true);
					SnmpTestJob.recordResultFor(test, decode(""), 2, -1, true);
					return;
				}
			}
			// This line is reached for a null reply or a nonzero skip flag. It reports code 2 with
			// -1, and the response time stays at -1.
			SnmpTestJob.recordResultFor(test, decode(""), 2, -1, true);
		} catch (IllegalArgumentException e) {
			SnmpTestJob.recordResultFor(test, e.getMessage(), 3, -1, true);
		} catch (RuntimeException e) {
			// Unchecked exceptions report code 1, while IllegalArgumentException, caught first as
			// the subclass, reports code 3.
			SnmpTestJob.recordResultFor(test, e.getMessage(), 1, -1,  true);
		} catch (Exception e) {
			String errMsg = e.getMessage();
			if (bypassFlag == 0 && errMsg == null) {
				SnmpTestJob.recordResultFor(test, decode(""), 1, -1, true);
				return;
			}
			SnmpTestJob.recordResultFor(test, decode("") + errMsg, 1, -1, true);
		}
	}

	SnmpTableThread(SnmpTestJob test) {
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
				key = 100;
				break;
			case 1:
				key = 45;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 86;
				break;
			default:
				key = 125;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}

}
