/*
 * Runs Application.main on its own thread with System.out captured, finds the live WorkerThread
 * and waits for it to finish. It then compares the output with 0 to 99, one number per line.
 */
package app;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The background dispatcher: Application.main posts 100 messages that its worker prints in order. */
public class ApplicationTest {

    @Test
    public void workerPrintsEveryPostedMessageInOrderAndEnds() throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        // A one-element array lets the lambda hand back the worker it finds.
        Thread[] worker = new Thread[1];
        try {
            Thread main = new Thread(() -> {
                Application.main(new String[0]);
                // getAllStackTraces lists only live threads, so the worker must still be running
                // when main returns; otherwise worker[0] stays null and the next assertion fails.
                for (Thread t : Thread.getAllStackTraces().keySet())
                    if (t instanceof WorkerThread) worker[0] = t;
            });
            main.start();
            main.join(5000);
            assertNotNull(worker[0]);
            worker[0].join(5000);
            assertFalse("the worker ends once main has ended and the queue is empty", worker[0].isAlive());
        } finally {
            // Restored in finally so that a failed assertion does not leave later tests writing
            // into the buffer.
            System.setOut(saved);
        }
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < 100; i++) expected.append(i).append(System.lineSeparator());
        assertEquals(expected.toString(), out.toString());
        assertFalse(Dispatcher.stopped);
    }
}
