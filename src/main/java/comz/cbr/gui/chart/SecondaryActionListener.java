/*
 * Routes every action event from its registered component to MainPanel.onStartClicked, handing
 * over the original event without inspecting it.
 */
package comz.cbr.gui.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionListener implements ActionListener {

  private final MainPanel target;

  SecondaryActionListener(final MainPanel target) {

    this.target = target;
  }

  public void actionPerformed(final ActionEvent e) {

    this.target.onStartClicked(e);
  }

}
