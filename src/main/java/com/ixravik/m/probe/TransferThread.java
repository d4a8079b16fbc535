/*
 * Runs one FTP test of an FtpTestTask on its own thread: it logs in with an FtpClient, runs the
 * task's command and disconnects. Failures are reported through setError, and on success the
 * elapsed time goes to FtpTestTask.setTransferSize. The client's connect and transfer times are
 * copied into fields and a summary text, which are read afterwards through the static or instance
 * accessors.
 */
package com.ixravik.m.probe;

import java.io.InterruptedIOException;

class TransferThread extends Thread {
	private String summary;

	private int status;

	/**
	 * Holds the sum of the connect and transfer times and is returned by getTotalBytes.
	 */
	private long transferSize;

	private long commandResult;

	/**
	 * Filled from client.connectTime and returned by getBytesIn.
	 */
	private long gwLatency;

	/**
	 * Filled from client.transferTime and returned by getBytesOut.
	 */
	private long svcLatency;

	/**
	 * A fresh client is created in each run, and the field stays null until then.
	 */
	private transient FtpClient client;

	private final FtpTestTask request;

	/**
	 * Logs in to the server, runs the command of the request, records the
	 * timings or the error and disconnects again.
	 */
	public void run() {
		int inhibitFlag = RunConfig.skipFlag;
		request.getSrcFileName();
		request.getBinaryMode();
		request.getDestFileName();
		String cmd = request.getCommand();
		client = new FtpClient();
		client.setPort(FtpTestTask.portOf(request));
		long startTm = System.currentTimeMillis();
		// When the skip flag is nonzero, short-circuiting skips the login and records the client's
		// current message and status. Otherwise a negative login result counts as failure. The
		// timeout is given in seconds and converted to milliseconds, so 30 becomes 30000.
		if (inhibitFlag != 0
				|| client.login(request.getTargetAddress(), request.getUserName(), request.getPassWord(),
						request.getTimeout()*1000) < 0) {
			request.setError(client.message, client.status, false);
		} else {
			try {
				// Timings are copied only when the client holds a message. For example, a connect
				// time of 120 ms and a transfer time of 480 ms give a total of 600.
				if (client.message != null) {
					gwLatency = client.connectTime;
					svcLatency = client.transferTime;
					summary = decode("")
							+ (new Long(client.connectTime)).toString() + decode("")
							+ decode("")
							+ (new Long(client.transferTime)).toString() + decode("");
					transferSize = client.connectTime + client.transferTime;
				}
				commandResult = request.processCommand(client, cmd);
				// A status of -1 after the command is the success case here, and it stores the
				// time since just before the login. Any other status goes to setError.
				if (client.status == -1) {
					long elapsedTm = System.currentTimeMillis() - startTm;
					FtpTestTask.setTransferSize(request, elapsedTm);
				} else {
					request.setError(client.message, client.status, false);
				}
			} catch (Exception e) {
				request.setError(e.toString(), 1, false);
			} catch (Error e) {
				request.setError(e.toString(), 1, false);
			}
		}

		// The disconnect runs on every path, including a failed or skipped login, and its own
		// failure is recorded with code 1.
		try {
			client.disconnect();
		} catch (Exception e) {
			request.setError(e.toString(), 1, false);
		}
	}

	/**
	 * Closes the TCP connection to the server.
	 */
	public void closeConnection() {
	        // Before run has created the client, the call on null throws NullPointerException,
	        // which the general clause catches and prints like any other error.
	        long currentT;
		try {
			client.disconnect();
		} catch (InterruptedIOException e) {
			currentT = System.currentTimeMillis();
			System.out.println(decode("")
					+ (new Long(currentT)).toString() + request.getTargetAddress()
					+ e);
		} catch (Exception e) {
			currentT = System.currentTimeMillis();
			e.toString();
			System.out
					.println(decode("") + (new Long(currentT)).toString()
							+ request.getTargetAddress() + e);
		}
	}

	TransferThread(FtpTestTask inRequest) {
		request = inRequest;
		summary = null;
		status = 0;
		transferSize = 0L;
		commandResult = 0L;
		gwLatency = 0L;
		svcLatency = 0L;
		client = null;
		this.summary = null;
		this.status = 0;
		this.transferSize = 0L;
		this.commandResult = 0L;
		this.gwLatency = 0L;
		this.svcLatency = 0L;
	}

	static String getSummary(TransferThread th) {
		return th.summary;
	}

	static long getBytesIn(TransferThread th) {
		return th.gwLatency;
	}

	static long getBytesOut(TransferThread th) {
		return th.svcLatency;
	}

	static long getCommandResult(TransferThread th) {
		return th.commandResult;
	}

	/**
	 * Returns the connect-plus-transfer sum, not the elapsed time that run passes to
	 * setTransferSize.
	 */
	static long getTotalBytes(TransferThread th) {
		return th.transferSize;
	}

	// XORs each character with a key that repeats every five positions
	private static String decode(String s) {
		// Applying the same transform twice restores the input, and the length never changes.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 50;
				break;
			case 1:
				key = 17;
				break;
			case 2:
				key = 123;
				break;
			case 3:
				key = 91;
				break;
			default:
				key = 95;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}

	// the same values, called on the instance by FtpTestTask
	String getSummary() { return summary; }
	long getBytesIn() { return gwLatency; }
	long getBytesOut() { return svcLatency; }
	long getCommandResult() { return commandResult; }
	long getTotalBytes() { return transferSize; }
}
