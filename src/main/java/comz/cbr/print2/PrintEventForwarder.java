package comz.cbr.print2;

/**
 * This class receives PrintEvents and forwards them on to
 * a PrintController.
 */
class PrintEventForwarder implements PrintEventListener {
    private PrintController controller;

	   private final PrintController owner;

	   public PrintEventForwarder(final PrintController owner, PrintController controller) {
	      this.owner = owner;
	  this.controller = controller;
	   }
    public void onPrintEvent(PrintEvent event) {
        controller.onPrintEvent(event);
    }

}
