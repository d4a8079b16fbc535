/*
 * Bridges Observable notifications to the Swing event thread: update wraps each notification's
 * argument in a fresh ResultObserver and queues it, and run then hands that argument to
 * AppContext.markResult.
 */
package com.ixravik.gui.forms;

import java.util.Observable;
import java.util.Observer;

import javax.swing.SwingUtilities;

/** The hub's result observer: marks each result on the event thread. */
class ResultObserver implements Observer, Runnable
{

public void update(Observable observable, Object arg) {
        // A new instance per call keeps each argument separate even when several notifications are
        // queued before any runs.
        SwingUtilities.invokeLater(new ResultObserver(target, arg));
    }

public void run() {
        target.markResult(result);
    }

    ResultObserver(AppContext appContext, Object result)
    {
        target = appContext;
        this.result = result;
    }

    AppContext target;
    Object result;
}
