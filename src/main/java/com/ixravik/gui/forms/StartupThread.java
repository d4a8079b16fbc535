/*
 * Shuts down the shared TestScheduler's scheduler, then runs a ProcessRunner with a null argument.
 * Any exception from either step is silently swallowed.
 */
package com.ixravik.gui.forms;

import com.ixravik.exec2.ProcessRunner;
import com.ixravik.monitor.alarm.TestScheduler;

class StartupThread extends Thread {
    public void run() {
        try {
            execute();
        } catch (Exception ex) {
        }
    }

    public void execute() {
        TestScheduler.getInstance().shutdownScheduler();
        new ProcessRunner().execute(null);
    }
}
