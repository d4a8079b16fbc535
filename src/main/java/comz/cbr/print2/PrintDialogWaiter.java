package comz.cbr.print2;

import javax.swing.JOptionPane;

/**
 * This thread shows the progress dialog and cancels the printer job
 * when the dialog closes without a chosen value.
 */
class PrintDialogWaiter extends Thread {
    private final PrintController controller;
    
    PrintDialogWaiter(PrintController pc) {
        controller = pc; 
    }
    
    public void run() {
        PrintController.getDialog(controller).show();
        if(PrintController.instanceCount==0){
            if (PrintController.getMessageBox(controller).getValue() == 
                                JOptionPane.UNINITIALIZED_VALUE) {
                controller.start2();
            }
        }
        else controller.start2();
    }
}
