/*
 * Routes every action event from its registered component to MainPanel.onStopClicked, passing the
 * event along without inspecting it.
 */
package comz.cbr.gui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrimaryActionListener implements ActionListener {

  private final MainPanel target;

  PrimaryActionListener(final MainPanel target) {

    this.target = target;
  }

  public void actionPerformed(final ActionEvent e) {

    this.target.onStopClicked(e);
  }

}
