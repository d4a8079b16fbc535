/*
 * Runnable that calls process on its handler with a stored event, so that
 * ChartDialogHandler.evaluate can run process on a new thread.
 */
package comz.cbr.gui.chart2;

class ResultDispatchTask implements Runnable {

    private final ChartDialogHandler owner;
    private final IndexedSeriesEvent result;

    ResultDispatchTask(ChartDialogHandler owner, IndexedSeriesEvent result) {
        this.owner = owner;
        this.result = result;
    }

    public void run() {
        this.owner.process( result );
    }
}
