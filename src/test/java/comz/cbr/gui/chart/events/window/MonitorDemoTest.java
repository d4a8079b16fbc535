/*
 * Building the monitor demo's MainFrame is expected to throw IllegalArgumentException.
 */
package comz.cbr.gui.chart.events.window;

import org.junit.Test;

public class MonitorDemoTest {

    @Test(expected = IllegalArgumentException.class)
    public void monitorDemoStopsAtTheHiddenLayoutPositionOfItsDesktop() {
        new MainFrame();
    }
}
