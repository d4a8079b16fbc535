/*
 * Performs one SNMP get for the OID of a ConnectionProperties object on a separate thread and
 * stores the answer in its queryResult field. The outcome is reported through
 * ConnectionProperties.recordResultFor.
 */
package com.ixravik.m.probe;

/**
 * Runs an SNMP get for a single OID on its own thread and records the
 * outcome.
 * 
 */
class SnmpGetThread extends Thread {
	private final ConnectionProperties properties;

	public void run() {
		// The skip flag is read once, and it only changes how a checked exception without a
		// message is reported.
		int bypassFlag = RunConfig.skipFlag;
		long startTm = System.currentTimeMillis();
		try {
			ProbeRunner snmp = new ProbeRunner(properties.getTargetAddress(),
							properties.getCommunity());
			properties.queryResult = snmp
					.decodeResults(properties.getOID());
			try {
				// The measured time includes creating the ProbeRunner as well as the get itself.
				long elapsedTm = System.currentTimeMillis() - startTm;
				ConnectionProperties.setResponseTime(properties, elapsedTm);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The success report carries -1 as its time, so the elapsed time reaches the object
			// only through setResponseTime.
			ConnectionProperties.recordResultFor(properties, 
					decode(""), 2, -1, true);
		} catch (IllegalArgumentException e) {
			// This clause comes before the RuntimeException clause because it catches a subclass,
			// and only this case reports code 3.
			ConnectionProperties.recordResultFor(properties, e.getMessage(),
					3, -1, true);
		} catch (RuntimeException e) {
			ConnectionProperties.recordResultFor(properties, e.getMessage(),
					2, -1, true);
		} catch (Exception e) {
			String errMsg = e.getMessage();
			// With the flag at zero, an exception without a message gets a fixed text. Otherwise
			// the message, which may be null, is appended to another fixed text.
			if (bypassFlag == 0 && errMsg == null) {
				ConnectionProperties.recordResultFor(properties, 
						decode(""), 1, -1, true);
				return;
			}
			ConnectionProperties.recordResultFor(properties,  
					decode("") + errMsg, 1, -1, true);
		}
	}

	SnmpGetThread(ConnectionProperties props) {
		properties = props;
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
				key = 10;
				break;
			case 1:
				key = 93;
				break;
			case 2:
				key = 106;
				break;
			case 3:
				key = 87;
				break;
			default:
				key = 20;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
