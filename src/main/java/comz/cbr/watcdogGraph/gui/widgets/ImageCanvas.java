/*
 * An AWT canvas that draws one image at its top-left corner and sizes itself to that image.
 */
package comz.cbr.watcdogGraph.gui.widgets;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A Canvas for displaying a static image
 */
public class ImageCanvas extends Canvas {
	Image image;

	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, this);
	}

	public Dimension minimumSize() {
		return preferredSize();
	}

	public Dimension preferredSize() {
		// A null image gives a size of 0 by 0. Image.getWidth and getHeight return -1 while the
		// image is still loading, and the canvas passes itself as the observer.
		if (image == null) {
			return new Dimension(0, 0);
		} else {
			Dimension size = new Dimension(image.getWidth(this), image.getHeight(this));
			// A nonzero modeFlag also reports 0 by 0.
			if (ResultSetTableModel.modeFlag != 0) {
				return new Dimension(0, 0);
			}
			return size;
		}
	}

	public void finalize() {
		image.flush();
		image = null;
	}

	public ImageCanvas(Image image) {
		this.image = image;
	}

	/**
	 * Replaces the displayed image.
	 * 
	 * @param newImage
	 *            java.awt.Image
	 */
	public void setImage(Image newImage) {
		// Only the field changes here; no repaint is requested.
		image = newImage;
	}
}
