/*
 * Adapter that passes every action event it receives, unchanged, to onExit of the MainPanel fixed
 * at construction.
 */
package comz.cbr.gui.chart2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

    /**
     * Forwards action events to the panel's exit handler.
     */
    class SecondaryActionListener implements ActionListener {
        private final MainPanel handler;
        SecondaryActionListener(MainPanel handler) {
            this.handler = handler;
        }
        public void actionPerformed(ActionEvent ae) {
            handler.onExit(ae);
        }
    }
