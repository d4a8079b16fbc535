/*
 * Click handler that passes each action event on to the print preview frame's onPrintClicked.
 */
package comz.cbr.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviewActionListener implements ActionListener {
  private final PrintPreviewFrame frame;

  PreviewActionListener(PrintPreviewFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    frame.onPrintClicked(e);
  }
}
