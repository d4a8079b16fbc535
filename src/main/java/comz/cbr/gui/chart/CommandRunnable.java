/*
 * Runnable that calls execute on a DialogChartCommand with a fixed SeriesEvent, so evaluate can
 * open the dialog off its caller's thread.
 */
package comz.cbr.gui.chart;

class CommandRunnable implements Runnable {
    private final DialogChartCommand command;
    private final SeriesEvent event;

    CommandRunnable(DialogChartCommand dialogChartCommand, SeriesEvent eventA) {
        command = dialogChartCommand;
        event = eventA;
    }

    public void run() {
        command.execute(event);
    }
}
