/*
 * Click handler that passes each action event on to the print preview frame's onRefreshClicked.
 */
package comz.cbr.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviewButtonListener implements ActionListener {
  private final PrintPreviewFrame frame;

  PreviewButtonListener(PrintPreviewFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    frame.onRefreshClicked(e);
  }
}
