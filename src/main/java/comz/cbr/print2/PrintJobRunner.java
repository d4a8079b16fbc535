package comz.cbr.print2;

import java.awt.print.PrinterException;

/**
 * This thread performs the print job and then hides the progress dialog.
 */
class PrintJobRunner extends Thread {
    private final PrintController controller;
    
    PrintJobRunner(PrintController pc) {
        controller = pc; 
    }
    
    public void run() {
        try {
            PrintController.getPrinterJob(controller).print();
            PrintController.getDialog(controller).hide();
        } catch (PrinterException pe) {
            pe.printStackTrace();
        }
    }
}
