/*
 * Forwards every action event, unchanged, to the owning CrosshairChartPanel's handleMenuAction,
 * which decides from the event what to do.
 */
package comz.cbr.gui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyActionListener implements ActionListener {

  private final CrosshairChartPanel owner;

  ApplyActionListener(final CrosshairChartPanel owner) {

    this.owner = owner;
  }

  public void actionPerformed(final ActionEvent ae) {

    this.owner.handleMenuAction(ae);
  }
}
