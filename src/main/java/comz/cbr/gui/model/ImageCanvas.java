/*
 * AWT canvas that draws one image at its top-left corner and sizes itself to that image through
 * the older preferredSize and minimumSize methods.
 */
package comz.cbr.gui.model;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImageCanvas extends Canvas
{
  public void paint(Graphics g)
  {
    g.drawImage(image, 0, 0, this);
  }

  public Dimension minimumSize()
  { return preferredSize(); }

  public Dimension preferredSize()
  {
    if (image != null)
    {
      // Image.getWidth and getHeight return -1 while the size is not yet known, so a still-loading
      // image can give a -1 by -1 dimension.
      int w = image.getWidth(this);
      int h = image.getHeight(this);
      return new Dimension(w, h);
    }
    else { return new Dimension(0,0); }
  }

  public void finalize()
  { image.flush(); image = null; }

  public ImageCanvas(Image img)
  { image = img; }

  public void setImage(Image img)
  { image = img; }

  Image image;
}
