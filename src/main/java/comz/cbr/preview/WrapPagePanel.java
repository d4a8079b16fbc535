/*
 * Arranges equal-sized children in a left-to-right grid that wraps at the parent's width, with
 * 16-pixel horizontal and 10-pixel vertical gaps. getPreferredSize and doLayout both size every
 * cell from the first child and work out the column count the same way, so the reported size
 * matches where children are placed. Only when the shared PageSetupDialog.pageCounter is zero is a
 * partial last row counted and the grid laid out.
 */
package comz.cbr.preview;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JPanel;

public class WrapPagePanel extends JPanel {
  protected int horizontalGap = 16;
  protected int verticalGap = 10;

  public WrapPagePanel() {
    super();
  }

  /**
   * With no children the size is one gap in each direction. Worked case with a zero counter: a
   * parent 1100 wide and pages 500 wide give max(1084/516, 1) = 2 columns. Five pages give 2 full
   * rows plus one for the remainder, so the width is 2*516+16 = 1048 and the height is
   * 3*(h+10)+10.
   */
  public Dimension getPreferredSize() {
    int nComps = getComponentCount(), counter = PageSetupDialog.pageCounter;
    if (nComps == 0) {
      return new Dimension(horizontalGap, verticalGap);
    }
    Dimension prefSize = getComponent(0).getPreferredSize();
    int compWidth = prefSize.width;
    int compHeight = prefSize.height;
    // Depends on the parent's current width, so a parent must exist, and the result follows the
    // viewport as it resizes.
    int myWidth = getParent().getSize().width;
    int nCol = Math.max((myWidth - horizontalGap) / (compWidth + horizontalGap), 1);
    int nRow = nComps / nCol;
    int nCol1 = nRow * nCol;
    int gap = nComps;
    if (counter == 0) {
      if (nCol1 < nComps) {
        nRow++;
      }

      nCol1 = nCol * (compWidth + horizontalGap);
      gap = horizontalGap;
    }

    int w = nCol1 + gap;
    int h = nRow * (compHeight + verticalGap) + verticalGap;
    Insets insets = getInsets();
    return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
  }

  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public void doLayout() {
    int counter = PageSetupDialog.pageCounter;
    Insets insets = getInsets();
    // With a zero counter, children are placed row by row from index 0, starting one gap in from
    // the insets, and placement stops when they run out, leaving the last row short. With a
    // nonzero counter nothing is placed.
    int x = insets.left + horizontalGap;
    int y = insets.top + verticalGap;
    int nComps = getComponentCount();
    if (nComps == 0) {
      return;
    }
    Dimension prefSize = getComponent(0).getPreferredSize();
    int compWidth = prefSize.width;
    int compHeight = prefSize.height;
    int myWidth = getParent().getSize().width;
    int nCol = Math.max((myWidth - horizontalGap) / (compWidth + horizontalGap), 1);
    int nRow = nComps / nCol;
    int nComps1 = nRow * nCol;
    if (counter == 0) {
      if (nComps1 < nComps) {
        nRow++;
      }
      nComps1 = 0;
    }

    int k0 = nComps1;
    for (int i = 0; i < nRow; ++i, y += compHeight + verticalGap) {
      for (int j = 0; j < nCol; ++j) {
        if (counter != 0)
          return;
        if (k0 >= nComps)
          return;
        getComponent(k0++).setBounds(x, y, compWidth, compHeight);
        x += compWidth + horizontalGap;
      }
      // x goes back to the left margin at each new row while the loop update moves y down.
      x = insets.left + horizontalGap;

      if (counter != 0)
        break;
    }

  }
}
