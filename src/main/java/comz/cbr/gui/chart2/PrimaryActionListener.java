/*
 * Adapter that passes every action event it receives, unchanged, to onRun of the MainPanel fixed
 * at construction.
 */
package comz.cbr.gui.chart2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    /**
     * Forwards action events to the panel's run handler.
     */
    class PrimaryActionListener implements ActionListener {
        private final MainPanel handler;
        PrimaryActionListener(MainPanel handler) {
            this.handler = handler;
        }
        public void actionPerformed(ActionEvent ae) {
            handler.onRun(ae);
        }
    }
