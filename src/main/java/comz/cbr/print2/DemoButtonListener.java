/*
 * Each instance holds a button index fixed at construction and, on a click, calls the shared
 * PrintController: 0 cancels, 1 resumes, and any other index stops.
 */
package comz.cbr.print2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a click on one of the demo's buttons: page setup, preview, print.
 */
class DemoButtonListener implements ActionListener {
    private final PrintController controller;
    private final int button;

    DemoButtonListener(PrintController controller, int button) {
        this.controller = controller;
        this.button = button;
    }

    public void actionPerformed(ActionEvent e) {
        switch (button) {
            case 0: controller.cancel(); break;
            case 1: controller.resume(); break;
            default: controller.stop();
        }
    }
}
