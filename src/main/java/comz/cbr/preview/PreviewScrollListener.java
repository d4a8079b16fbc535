/*
 * Scrollbar listener that hands each adjustment, together with its frame, to the static
 * PrintPreviewFrame.dispatchZoomChanged.
 */
package comz.cbr.preview;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class PreviewScrollListener implements AdjustmentListener {
  private final PrintPreviewFrame frame;

  PreviewScrollListener(PrintPreviewFrame frame) {
    this.frame = frame;
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    PrintPreviewFrame.dispatchZoomChanged(frame, e);
  }
}
