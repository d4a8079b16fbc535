/*
 * AWT canvas that paints one image at its top-left corner and sizes itself to that image; with no
 * image it asks for a zero size.
 */
package com.ixravik.gui.editor;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImageCanvas extends Canvas
{

Image image;

  public void paint(Graphics g)
  {
    g.drawImage(image, 0, 0, this);
  }

  public Dimension minimumSize()
  {
    return preferredSize();
  }

  public Dimension preferredSize()
  {
    Dimension dimension;
    if (image != null)
    {
       // Image.getWidth and getHeight return -1 while the size is not yet known; passing this
       // canvas as observer lets it be told when the size arrives.
       dimension = new Dimension(image.getWidth(this), image.getHeight(this));
       if (!NumberField.flag)
       {
         return dimension;
       }
    }
    return( new Dimension(0,0));
   }

  public void finalize()
  {
    image.flush();
    image = null;
  }

  public ImageCanvas(Image image)
  {
    this.image = image;

  }

  public void setImage(Image newImage)
  {
    // Only swaps the reference; the new image appears on the next paint.
    image = newImage;
  }

}
