/*
 * Draws a ColorStatePanel as a clickable tile. paintComponent keeps an off-screen buffer sized to
 * the panel. It paints either the label text over the background color when inactive, or the
 * buffered image when active, and then sets a bevel border chosen by the pressed flag. Each
 * constructor installs a mouse listener that is handed the panel, and setPressedState is the
 * static hook that writes the pressed flag from outside the instance.
 */
package com.ixravik.gui.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;

/**
 * A Panel that is pressable
 */
public class PressablePanel extends ColorStatePanel
{
  private boolean pressed = false;

  /**
   * Constructor
   */
  public PressablePanel()
  {
    pressed = false;
    // Setting the path loads the image and, through showImage, sets the preferred size; no buffer
    // exists yet, so showImage returns before drawing into it and the drawing waits for the first
    // paint.
    setImagePath(depleteNative(""));
    installPressListener();
  }

  public PressablePanel(Applet applet)
  {
    super(applet);
    pressed = false;
    setImagePath(depleteNative(""));
    installPressListener();
  }

  /**
   * Paints the buffered image or the label text and a bevel border
   * that reflects the press state
   *
   * @param g context
   */
  public void paintComponent(Graphics g)
  {
    boolean flag = ColorStatePanel.guard;

    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    g2.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
    g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
    if (!flag)
    {
      // rebuild the buffer only when the size changed
      if (width != getSize().width || height != getSize().height)
      {
        width = getSize().width;
        height = getSize().height;
        // A new buffer is made only on a size change, and the current image is stretched to
        // width-1 by height-1 into it.
        bufferImage = createImage(width, height);
        bufferGraphics = bufferImage.getGraphics();
        if (image != null)
        {
          bufferGraphics.drawImage(image, 0, 0, width - 1, height - 1, this);
        }
        repaint();
      }
      if (!active)
      {
        g2.setColor(backgroundColor);
        g2.fill(new Rectangle2D.Double(0.0D, 0.0D, width - 1, height - 1));

        g2.setColor(foregroundColor);
        g2.setFont(labelFont);
        FontMetrics fontmetrics = g2.getFontMetrics(labelFont);
        int i = fontmetrics.stringWidth(text);
        int j = fontmetrics.getHeight();
        // Centres the text: a 100-wide panel and 40-wide text give x = 50 - 20 = 30; the baseline
        // sits half a line height below the middle.
        g2.drawString(text, width / 2 - i / 2, height / 2 + j / 2);
      }
      else if (bufferImage != null)
      {
        g.drawImage(bufferImage, 0, 0, width, height, this);
      }
    }
    else
    {
      repaint();
    }
    if (pressed)
    {
      Color color = g.getColor();
      g2.setColor(Color.darkGray);
      setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
      g2.setColor(color);
    }
    // When guard is set, the raised border is applied after the lowered one, so it wins whatever
    // the pressed state.
    if (flag || !pressed)
    {
      Color color1 = g2.getColor();
      g2.setColor(Color.white);
      setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      g2.setColor(color1);
    }
  }

  /**
   * Installs a mouse listener that tracks the mouse press state
   */
  public void installPressListener()
  {
    addMouseListener(new PressTracker(this));
  }

  static boolean setPressedState(PressablePanel pressablepanel, boolean flag)
  {
    // Returns the value just stored so the call can serve as an expression.
    boolean flag1 = (pressablepanel.pressed = flag);
    return flag1;
  }

  /**
   * XOR-decodes an embedded string literal
   * @param s encoded text
   * @return decoded text
   */
  private static String depleteNative(String s)
  {
    char ac[] = s.toCharArray();
    int i = ac.length;
    int j = 0;
    while (j < i) {
      char c;
      // The key cycles every five characters, so character j uses entry j mod 5; for example j = 7
      // takes case 2.
      switch (j % 5)
      {
        case 0:
          c = '`';
          break;

        case 1:
          c = 'N';
          break;

        case 2:
          c = 'h';
          break;

        case 3:
          c = '\'';
          break;

        default:
          c = '\026';
          break;
      }
      ac[j] = (char)(ac[j] ^ c);
      j++;
    }

    return new String(ac);
  }
}
