/*
 * Returns the process's exit code, or -1 when the process cannot start or the wait is interrupted.
 */
package com.ixravik.exec2;

import java.io.IOException;

/** Runs a command line as a process of its own and waits for it (no command, nothing to run). */
public class ProcessRunner {
	public int execute(String command) {
		if (command == null) return 0;
		try {
			return Runtime.getRuntime().exec(command).waitFor();
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers further up still see the interruption.
			Thread.currentThread().interrupt();
			return -1;
		}
	}
}
