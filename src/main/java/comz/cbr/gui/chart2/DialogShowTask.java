/*
 * Runnable that hands its stored event to PropertyDialogAction.process; evaluate starts it on a
 * new thread so the modal dialog does not hold up evaluate.
 */
package comz.cbr.gui.chart2;

    class DialogShowTask implements Runnable {
        private final PropertyDialogAction owner;
        private final IndexedSeriesEvent request;
        DialogShowTask(PropertyDialogAction o, IndexedSeriesEvent r) {
            owner = o;
            request = r;
        }
        public void run() {
            owner.process(request);
        }
    }
