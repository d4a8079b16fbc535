/*
 * Action listener that binds a fixed argument and a KeyedSeriesCollection at construction. Each
 * event, whatever its content, calls the ChartSettingsPanel's selectSeries with those two stored
 * values and nothing from the event itself.
 */
package comz.cbr.gui.chart2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArgActionListener implements ActionListener {

    private final ChartSettingsPanel target;
    private final Object argument;
    private final KeyedSeriesCollection handler;

    ArgActionListener(ChartSettingsPanel target, Object argument, KeyedSeriesCollection handler) {
        this.target = target;
        this.argument = argument;
        this.handler = handler;
    }

    public void actionPerformed(ActionEvent ev) {
        target.selectSeries(argument, handler);
    }

}
