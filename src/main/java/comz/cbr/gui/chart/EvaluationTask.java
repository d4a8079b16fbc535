/*
 * Runnable that ChartDialogController.evaluate starts on a new thread, so that the blocking modal
 * dialog from execute leaves evaluate free to return.
 */
package comz.cbr.gui.chart;

class EvaluationTask implements Runnable {

  private final ChartDialogController owner;
  private final SeriesEvent request;

  EvaluationTask(final ChartDialogController owner, final SeriesEvent request) {

    this.owner = owner;
    this.request = request;
  }

  public void run() {

    this.owner.execute(this.request);
  }
}
