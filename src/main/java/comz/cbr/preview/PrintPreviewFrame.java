/*
 * Shows a window that paints the controller's Pageable into page images and lays them out as
 * zoomable thumbnails. On show or refresh, renderPages prints each page, using the format from the
 * PageSetupDialog singleton, into a white BufferedImage. It wraps each image in a ScaledPagePanel
 * at ten times the zoom bar's value and adds it to a WrapPagePanel inside a scroll pane. The
 * static dispatchZoomChanged hands adjustment events to onZoomChanged, which rescales the existing
 * page panels instead of printing them again. Several methods read the shared static
 * PageSetupDialog.pageCounter, and a nonzero value cuts rendering to at most one page and skips
 * rescaling.
 */
package comz.cbr.preview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import comz.cbr.print.PrintJob;

public class PrintPreviewFrame extends JFrame {
  JPanel toolbar = new JPanel();
  Border toolbarBorder;
  FlowLayout toolbarLayout = new FlowLayout();
  JButton printButton = new JButton();
  JButton refreshButton = new JButton();
  JScrollBar zoomBar = new JScrollBar();
  JScrollPane pageScroll = new JScrollPane();
  private Pageable pageable;
  WrapPagePanel pagesPanel;
  JLabel pageCountLabel = new JLabel();
  JLabel zoomLabel = new JLabel();
  private PrintJob controller;
  JLabel iconLabel = new JLabel();
  JButton closeButton = new JButton();

  /**
   * The Pageable is captured once here, so refresh asks it for a new page count but never fetches
   * another Pageable from the controller. Exceptions from building the components are printed and
   * swallowed, so the frame is still created.
   */
  public PrintPreviewFrame(PrintJob controller) {
    this.controller = controller;
    this.pageable = controller.getPageable();
    try {
      initComponents();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Pages are rendered only after super.show(), so the window appears before any page is painted;
   * the label shows the page count followed by decoded text.
   */
  public void show() {
    super.show();
    int nPages = pageable.getNumberOfPages();
    renderPages(nPages);
    String str = nPages + decodeString("");
    pageCountLabel.setText(str);
  }

  /**
   * Every page panel is removed before rendering again so that repeated refreshes do not stack
   * duplicate pages; validate lets the container settle before the new panels are added.
   */
  public void refresh() {
    pagesPanel.removeAll();
    this.validate();
    int nPages = pageable.getNumberOfPages();
    renderPages(nPages);
    String str = nPages + decodeString("");
    pageCountLabel.setText(str);
  }

  /**
   * Images use the page format's size in points cut to int, so a 612.0 x 792.0 format gives a 612
   * x 792 image. With a zero counter, rendering starts at page 0 and covers every page, returning
   * early when either side is not positive because BufferedImage rejects such sizes.
   */
  private void renderPages(int nPages) {
    int counter = PageSetupDialog.pageCounter;
    PageFormat pf = PageSetupDialog.getInstance().getPageFormat();
    int w = (int) pf.getWidth();
    int h = (int) pf.getHeight();
    int firstPage = h;
    if (counter == 0) {
      if (h <= 0 || w <= 0) {
        return;
      }
      firstPage = 0;
    }

    try {
      for (int pageIndex = firstPage; pageIndex < nPages; pageIndex++) {
        // Each page gets a fresh image that is filled white first, so areas the Printable leaves
        // alone show as paper rather than the black of an unfilled RGB image.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, w, h);
        Printable pr = pageable.getPrintable(pageIndex);
        pr.print(g, pf, pageIndex);
        // The zoom bar counts in tens of percent, so its starting value of 8 gives an 80%
        // thumbnail.
        ScaledPagePanel pp = new ScaledPagePanel(zoomBar.getValue() * 10, img);
        pagesPanel.add(pp);
        if (counter != 0)
          break;
      }
    } catch (PrinterException pe) {
      // A PrinterException stops the remaining pages, and the pages already added stay in the
      // panel.
      pe.printStackTrace();
      System.err.println(decodeString("") + pe.toString());
    }
  }

  /**
   * Page images are resized without printing them again, and the panel's layout is then redone so
   * columns and rows fit the new page size. Components that are not ScaledPagePanel are passed
   * over. With a nonzero counter and at least one component, the method returns at once and never
   * reaches the layout call.
   */
  private void rescalePages(int percents) {
    int counter = PageSetupDialog.pageCounter;
    Component[] pages = pagesPanel.getComponents();
    for (int i = 0; i < pages.length; i++) {
      if (counter != 0)
        return;
      Component c = pages[i];
      if (counter == 0) {
        if (c instanceof ScaledPagePanel) {
          c = pages[i];
          ((ScaledPagePanel) c).setZoom(percents);
        }

      } else {
        ((ScaledPagePanel) c).setZoom(percents);
      }
      if (counter != 0) {
        break;
      }
    }
    pagesPanel.doLayout();
    zoomBar.validate();
  }

  /**
   * Builds a toolbar holding the icon, the zoom label, the zoom bar and the three buttons in
   * FlowLayout order, with a scroll pane for the pages and the page count label. The content
   * pane's BorderLayout constraint strings are decoded at run time.
   */
  private void initComponents() throws Exception {
    Border toolbarBorder1 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(142, 142, 142));
    toolbarBorder = toolbarBorder1;
    WrapPagePanel wp1 = new WrapPagePanel();
    pagesPanel = wp1;
    toolbar.setLayout(toolbarLayout);
    toolbar.setBorder(toolbarBorder);
    toolbar.setPreferredSize(new Dimension(0, 33));
    toolbarLayout.setHgap(2);
    toolbarLayout.setVgap(2);
    printButton.setNextFocusableComponent(refreshButton);
    printButton.setPreferredSize(new Dimension(90, 25));
    // The resource class is loaded on first use and cached in the static field, and later icon
    // lookups reuse it; a missing class comes out of loadClass as NoClassDefFoundError.
    printButton.setIcon(
        new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString("")))
            : resourceClass).getResource(decodeString(""))));
    printButton.setMnemonic('Y');
    printButton.setText(decodeString(""));
    printButton.addActionListener(new PreviewActionListener(this));
    refreshButton.setPreferredSize(new Dimension(127, 25));
    refreshButton.setIcon(
        new ImageIcon((resourceClass == null ? (resourceClass = loadClass(decodeString("")))
            : resourceClass).getResource(decodeString(""))));
    refreshButton.setMnemonic('S');
    refreshButton.setText(decodeString(""));
    refreshButton.addActionListener(new PreviewButtonListener(this));
    zoomBar.setBlockIncrement(1);
    zoomBar.setUnitIncrement(-2);
    zoomBar.setValue(8);
    zoomBar.setPreferredSize(new Dimension(17, 25));
    zoomBar.setToolTipText("");
    zoomBar.addAdjustmentListener(new PreviewScrollListener(this));
    // No layout manager is set because WrapPagePanel overrides doLayout and places the pages
    // itself.
    pagesPanel.setLayout(null);
    pagesPanel.setBackground(new Color(116, 116, 116));
    pageScroll.setBorder(toolbarBorder);
    pageScroll.getVerticalScrollBar().setBlockIncrement(40);
    pageScroll.getVerticalScrollBar().setUnitIncrement(20);
    pageCountLabel.setBorder(toolbarBorder);
    pageCountLabel.setPreferredSize(new Dimension(4, 21));
    this.setTitle(decodeString(""));
    zoomLabel.setText(decodeString(""));
    iconLabel.setPreferredSize(new Dimension(20, 16));
    iconLabel.setIcon(new ImageIcon(
        (resourceClass == null ? (resourceClass = loadClass(decodeString(""))) : resourceClass)
            .getResource(decodeString(""))));
    closeButton.setPreferredSize(new Dimension(81, 25));
    closeButton.setMnemonic('K');
    closeButton.setText(decodeString(""));
    closeButton.addActionListener(new PreviewCloseListener(this));
    toolbar.add(iconLabel, null);
    toolbar.add(zoomLabel, null);
    toolbar.add(zoomBar, null);
    this.getContentPane().add(toolbar, decodeString(""));
    toolbar.add(printButton, null);
    toolbar.add(refreshButton, null);
    toolbar.add(closeButton, null);
    this.getContentPane().add(pageScroll, decodeString(""));
    pageScroll.getViewport().add(pagesPanel, null);
    this.getContentPane().add(pageCountLabel, decodeString(""));
  }

  /**
   * Turns the bar value into a percentage. With a zero counter, a value below 2 is set back to 2
   * and the method returns, since that setValue fires a new adjustment event which redoes the
   * work; a value of 1 thus ends as 20%. Otherwise the percentage is value times 10, so 12 gives
   * 120%. With a nonzero counter the factor stays 2.
   */
  private void onZoomChanged(AdjustmentEvent ev) {
    int counter = PageSetupDialog.pageCounter;
    int value = ev.getValue();
    int min = 2;
    if (counter == 0) {
      if (value < min) {
        zoomBar.setValue(min);
        if (counter == 0) {
          return;
        }
      }

      value = ev.getValue();
      min = 10;
    }

    int percents = min * value;
    zoomLabel.setText(percents + decodeString(""));
    rescalePages(percents);
  }

  /**
   * The print button only calls the controller's stop method, and nothing is rendered here.
   */
  void onPrintClicked(ActionEvent e) {
    this.controller.stop();
  }

  /**
   * Rendering again reads the current page count and page format, so changes to the page setup
   * show up.
   */
  void onRefreshClicked(ActionEvent e) {
    this.controller.isPrinting();
    this.refresh();
  }

  /**
   * This static entry point lets code outside the frame pass zoom events to the private handler.
   */
  static void dispatchZoomChanged(PrintPreviewFrame frame, AdjustmentEvent ev) {
    frame.onZoomChanged(ev);
  }

  static class PreviewCloseListener implements ActionListener {
    private final PrintPreviewFrame frame;

    PreviewCloseListener(PrintPreviewFrame frame) {
      this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
      // The frame is disposed rather than hidden.
      frame.dispose();
    }
  }

  /** Field for Class.forName() */
  static Class resourceClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked error so the call can sit inside
   * the icon expressions.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  // XOR-decodes an embedded string with a five-value rotating key
  private static String decodeString(String str) {
    // XOR undoes itself, so running the same routine twice gives back its input; the key values
    // are all below 128 and change only the low bits of each 16-bit char.
    char[] chars = str.toCharArray();
    int len = chars.length;
    int i = 0;
    while (i < len) {
      int xor;
      switch (i % 5) {
        case 0:
          xor = 96;
          break;
        case 1:
          xor = 9;
          break;
        case 2:
          xor = 96;
          break;
        case 3:
          xor = 91;
          break;
        default:
          xor = 78;
          break;
      }

      chars[i] ^= xor;
      i++;
    }

    return new String(chars);
  }
}
