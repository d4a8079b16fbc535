/*
 * Holds one page image together with a smoothly scaled copy at a given percentage, and reports the
 * copy's size plus border insets as its fixed size so the wrapping panel can place it in a grid.
 * setZoom always scales from the original, so repeated zooms do not add up quality loss. When
 * Settings.enabled is set, each new panel increments the shared PageSetupDialog.pageCounter.
 */
package comz.cbr.preview;

import com.ixravik.m.probe.Settings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class ScaledPagePanel extends JPanel {
  protected int scaledWidth;
  protected int scaledHeight;
  protected Image sourceImage;
  protected Image scaledImage;

  public ScaledPagePanel(int percents, Image sourceImage) {
    super();
    int counter = PageSetupDialog.pageCounter;
    this.sourceImage = sourceImage;
    // Multiplying before dividing keeps integer precision: 612 * 80 / 100 = 489.
    this.scaledWidth = sourceImage.getWidth(this) * percents / 100;
    this.scaledHeight = sourceImage.getHeight(this) * percents / 100;
    this.scaledImage = this.sourceImage.getScaledInstance(scaledWidth, scaledHeight, Image.SCALE_SMOOTH);
    scaledImage.flush();
    this.setBackground(Color.white);
    this.setBorder(new MatteBorder(2, 2, 4, 4, Color.black));
    if (Settings.enabled) {
      counter++;
      PageSetupDialog.pageCounter = counter;
    }

  }

  public void setZoom(int percents) {
    this.scaledWidth = sourceImage.getWidth(this) * percents / 100;
    this.scaledHeight = sourceImage.getHeight(this) * percents / 100;
    this.scaledImage = sourceImage.getScaledInstance(scaledWidth, scaledHeight, Image.SCALE_SMOOTH);
    scaledImage.flush();
    this.repaint();
  }

  public Dimension getPreferredSize() {
    Insets ins = getInsets();
    return new Dimension(scaledWidth + ins.left + ins.right, scaledHeight + ins.top + ins.bottom);
  }

  public Dimension getMaximumSize() {
    return getPreferredSize();
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /**
   * Clears to the background, draws the scaled image at the origin and then paints the border over
   * its edges; children are not painted.
   */
  public void paint(Graphics g) {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    g.drawImage(this.scaledImage, 0, 0, this);
    paintBorder(g);
  }
}
