package comz.cbr.print2;

import comz.cbr.preview.PageSetupDialog;
import comz.cbr.preview.PrintSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.swing.JTable;
import javax.swing.event.EventListenerList;
import javax.swing.table.JTableHeader;

public class TablePrinter implements Printable, Pageable {

	/** Tells the distance between header and content. **/
	private static final int headerGap = 7;

	/** Tells the distance between content and footer. **/
	private static final int footerGap = 7;

	/** Inset between page border and content. **/
	private static final int headerOffset = 3;

	/** Inset between page border and content. **/
	private static final int footerOffset = 3;

	private HeaderFooterPanel headerPainter;
	private HeaderFooterPanel footerPainter;

	private JTable table;
	private PrintSettings printSettings;
	private EventListenerList listenerList = new EventListenerList();

	public TablePrinter() {
		printSettings = PageSetupDialog.getDefaultPrintSettings();
	}

	public TablePrinter(JTable table) {
		this();
		setTable(table);
	}

	/**
	 * Sets the properties of a print job.
	 *
	 * @param settings the properties of a print job
	 */
	public void setPrintSettings(PrintSettings settings) {
		printSettings = settings;
	}

	/**
	 * The header gets printed on top of the page.
	 *
	 * @return the header painter
	 */
	public HeaderFooterPanel getHeader() {
		return headerPainter;
	}

	public void setHeader(HeaderFooterPanel painter) {
		headerPainter = painter;
	}

	/**
	 * The footer gets printed below of the page.
	 *
	 * @return the footer painter
	 */
	public HeaderFooterPanel getFooter() {
		return footerPainter;
	}

	public void setFooter(HeaderFooterPanel painter) {
		this.footerPainter = painter;
	}

	public void addPrintListener(PrintEventListener listener) {
		listenerList.add(listenerClass==null
			? (listenerClass = loadClass(decodeString("")))
			: listenerClass, listener);
	}

	public void removePrintListener(PrintEventListener listener) {
		listenerList.remove(listenerClass==null
			? (listenerClass = loadClass(decodeString("")))
			: listenerClass, listener);
	}

	/**
	 * Forwards event to its registered listeners.
	 */
	protected void firePrintEvent(PrintEvent e) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = 0; i < listeners.length; i += 2) {
			if ( listeners[i]==(listenerClass==null
					? (listenerClass = loadClass(decodeString("")))
					: listenerClass)) {
				((PrintEventListener)listeners[i + 1]).onPrintEvent(e);
			}
		}
	}

	static Class listenerClass;
	
	/**
	 * Draws page border, header, footer and the table part of one page.
	 *
	 * @param g Graphics coordinate space with origin at top-left
	 *                of page.
	 * @param pf PageFormat describing the size and orientation.<p>
	 * The paper size, image size, and orientation are those of the original
	 * PageFormat. The paper size and image size are expressed in 1/72
	 * of an inch. Coordinates within the printable region are measured
	 * downward and to the right, beginning at 0,0.</p>
	 * @param pageIndex Page to draw, with the first page numbered 0.
	 * @return int PAGE_EXISTS if the page is rendered successfully,
	 * or NO_SUCH_PAGE if <code>pageIndex</code> should be considered the
	 * end of the document.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		g.setColor(Color.black);
		g.translate((int)pf.getImageableX(), (int)pf.getImageableY());

		drawPageBorder(g, pf);
		paintHeader(g, pageIndex);
		paintFooter(g, pageIndex);
		return printTable(g, pageIndex);
	}

	/**
	 * Draws page border and translates the graphic context to depict the
	 * inner area of this border.
	 *
	 * @param g graphic context to be drawn on
	 * @param pf PageFormat describing the size and orientation.
	 */
	private void drawPageBorder(Graphics g, PageFormat pf) {
		final int margin = printSettings.getTopMargin();

		// outline the page
		for (int k = 0; k<margin; k++) {
			g.drawRect(k, k, (int)pf.getImageableWidth()-(k<<1)-1,
				(int)pf.getImageableHeight()-(k<<1)-1);
		}

		// adjust graphics context to account for border
		if (margin!=0) g.translate(margin + headerOffset, margin + footerOffset);
	}

	/**
	 * Draws the header on top of the current page.
	 *
	 * @param g graphic context - should be translated downward to paint
	 * content only
	 * @param pageIndex number of page
	 */
	private void paintHeader(Graphics g, int pageIndex) {
		Dimension pageSize = getPageBodySize();

		// recalculate header parameters
		headerPainter.setWidth(pageSize.width);
		headerPainter.setBorderVisible(printSettings.isShowRuler());
		headerPainter.setLinesVisible(printSettings.isAutoFit());
		headerPainter.setFooterLineVisible(printSettings.isDuplex());

		// paint header
		headerPainter.paint(g, pageIndex, getNumberOfPages());

		// adjust graphics context
		g.translate(0, headerPainter.getHeight2() + headerGap);
	}

	/**
	 * Draws the table content on the current page.
	 *
	 * @param g graphic context
	 * @param pageIndex number of page
	 */
	private int printTable(Graphics g, int pageIndex) {
		Graphics2D g2d = ( Graphics2D)g;
		final double scale = computeScale();
		g2d.scale(scale, scale);
		int tableWidth = table.getWidth();
		int tableHeight = table.getHeight();
		int x;
		int y = x = 0;
		int i = 0;
		Dimension cellSize = null;

		// loop through rows and cols
		for (y = 0; y<tableHeight; y += cellSize.height) {
			for (x = 0; x<tableWidth; x += cellSize.width) {
				// calculate bounds of next cell to print
				cellSize = computeCellSize(scale, x, y);

				// skip till page is reached
				if (i++==pageIndex) {
					printCell(g2d, x, y, cellSize);
					return PAGE_EXISTS;
				}
			}
		}
		return NO_SUCH_PAGE;
	}

	/**
	 * Calculates how much of the table can be printed on one page.
	 *
	 * @param scale scaling factor used for table
	 * @param x x position of table upper left
	 * @param y y position of table upper left
	 * @return the max size of one page
	 */
	private Dimension computeCellSize(double scale, int x, int y) {
		Dimension d = getPageBodySize();
		d.width /= scale;
		d.height /= scale;

		// possible header (gives us more space)
		final boolean drawHeader = shouldDrawHeader(y);
		if (drawHeader) d.height -= getTableHeader().getHeight();

		// calculate maximum cell size
		Dimension cellSize = new Dimension();
		int firstCol = table.columnAtPoint(new Point(x + d.width, y));
		if (firstCol!=-1) {
			cellSize.width = table.getCellRect(0, firstCol, true).x-x;
		}
		else {
			cellSize.width = table.getWidth() - x;
		}
		int firstRow = table.rowAtPoint(new Point(x, y + d.height));
		if (firstRow!=-1) {
			cellSize.height = table.getCellRect(firstRow, 0, true).y-y;
		}
		else {
			cellSize.height = table.getHeight() - y;
		}
		return cellSize;
	}

	/**
	 * Draws a cell of the table to a page.
	 */
	private void printCell(Graphics g, int x, int y, Dimension cellSize) {
		Dimension pageSize = getPageBodySize();
		double scale = computeScale();
		pageSize.width /= scale;
		pageSize.height /= scale;
		g.setColor(Color.lightGray);

		// center the cell on the page if requested
		if (printSettings.isCenterHorizontally()) {
			g.translate((pageSize.width - cellSize.width) / 2, 0);
		}
		if (printSettings.isCenterVertically()) {
			g.translate(0, (pageSize.height - cellSize.height) / 2);
		}

		final boolean drawHeader = shouldDrawHeader(y);
		if (drawHeader) {
			// paint column header
			int headerHeight = getTableHeader().getHeight();
			g.drawRect(0, 0, cellSize.width + 1, cellSize.height
				+ headerHeight + 1);
			g.translate(2, 1);
			g.translate(-x, 0);
			g.clipRect(x, 0, cellSize.width, cellSize.height+headerHeight);
			getTableHeader().print(g);

			// paint cell contents
			g.translate(0, headerHeight-y);
		}
		else {
			// paint cell contents
			g.drawRect(0, 0, cellSize.width + 1, cellSize.height + 1);
			g.translate(-x+2, -y+2);
		}
		g.clipRect(x + 1, y, cellSize.width - 2, cellSize.height);
		table.print(g);

	}

	/**
	 * Returns whether the table header should be drawn above the table
	 * part starting at the given row position.
	 *
	 * @param y y position of table upper left
	 * @return the value indicating the table header should be drawn
	 * on this page.
	 */
	private boolean shouldDrawHeader(int y) {
		boolean drawHeader;
		if (printSettings.getLeftMargin()==2) drawHeader = false;
		else if (y!=0 && printSettings.getLeftMargin()==1) drawHeader = false;
		else drawHeader = true;
		return drawHeader;
	}

	/**
	 * Paints the footer on bottom of the current page.
	 *
	 * @param g graphic context
	 * @param pageIndex number of page
	 */
	private void paintFooter(Graphics g, int pageIndex) {
		Dimension pageSize = getPageBodySize();

		// adjust graphic context
		g.translate(0, pageSize.height + footerGap);

		// recalculate footer parameters
		footerPainter.setWidth(pageSize.width);
		footerPainter.setBorderVisible(printSettings.isBorderVisible());
		footerPainter.setLinesVisible(printSettings.isShowPreview());
		footerPainter.setFooterLineVisible(printSettings.isCollate());

		// paint footer
		footerPainter.paint(g, pageIndex, getNumberOfPages());

		g.translate(0, -(pageSize.height + footerGap));
	}

	/**
	 * Returns the size of the page area. The page area consists of the
	 * area bounded by the page border, the header and the footer.
	 *
	 * @return the size of page content
	 */
	private Dimension getPageBodySize() {
		PageFormat pf = getPageFormat(0);
		int margin = printSettings.getTopMargin();

		final int w = (int)pf.getImageableWidth()
			- ((margin != 0)
			? (headerOffset + footerOffset)
			: 0)-2 * printSettings.getTopMargin();
		final int h = (int)pf.getImageableHeight()
			- (footerPainter.getHeight2() + footerGap + headerGap
			+ headerPainter.getHeight2() + 2 * printSettings.getTopMargin()
			+ ((margin==0) ? 0 : (headerOffset + footerOffset)));
		return new Dimension(w, h);
	}

	/**
	 * Returns the scale appropriate for Zoom factor.
	 *
	 * @return scaling factor to apply on graphic context
	 */
	private double computeScale() {
		Dimension pageSize = getPageBodySize();
		// 1: fit width, 2: fit height, 3: fit page, otherwise a percentage
		switch (printSettings.getStartPage()) {
			case 1:
				return pageSize.getWidth() / table.getWidth();
			case 2:
				return pageSize.getHeight() / table.getHeight();
			case 3:
				return Math.min(pageSize.getWidth() / table.getWidth(),
					pageSize.getHeight() / table.getHeight());
			default:return printSettings.getEndPage() / 100.0;
		}
	}

	public JTable getTable() {
		return table;
	}

	public void setTable(JTable table) {
		this.table = table;
		if (table.getWidth()==0 || table.getHeight()==0) {
			table.setSize(table.getPreferredSize());
		}
	}

	/**
	 * Returns the header component of current table.
	 *
	 * @return the header component
	 */
	public JTableHeader getTableHeader() {
		JTableHeader tableHeader = table.getTableHeader();
		if (tableHeader.getWidth()==0 || tableHeader.getHeight()==0) {
			tableHeader.setSize(tableHeader.getPreferredSize());
		}
		return tableHeader;
	}

	public Printable getPrintable(int pageIndex) {
		final PrintEvent et = new PrintEvent(this, PrintEvent.EVENT_TYPE_ERROR);
		et.pageNumber = pageIndex + 1;
		firePrintEvent(et);
		return this;
	}

	public PageFormat getPageFormat(int pageIndex) {
		return printSettings.getPageFormat();
	}

	/**
	 * Returns the number of pages that are needed for the table.
	 *
	 * @return the number of pages
	 */
	public int getNumberOfPages() {
		int tableWidth = table.getWidth();
		int tableHeight = table.getHeight();
		int n = 0;
		double scale = computeScale();
		int x;
		int y = x = 0;
		Dimension cellSize = null;

		// loop through rows and cols
		for (y = 0; y<tableHeight; y += cellSize.height) {
			for (x = 0; x<tableWidth; x += cellSize.width, n++) {
				// calculate bounds of next cell to print
				cellSize = computeCellSize(scale, x, y);
			}
		}
		return n;
	}

static Class loadClass(String name) {
try {
	return Class.forName(name);
} catch (ClassNotFoundException e) {
	throw new NoClassDefFoundError(e.getMessage());
}
}

private static String decodeString(String s) {
	char[] ca = s.toCharArray();
	int i = 0, n = ca.length;
	// XOR each character with a key cycling over five values
	while (i<n) {
		switch (i%5) {
			case 0: ca[i] ^= 49;break;
			case 1: ca[i] ^= 7;break;
			case 2: ca[i] ^= 74;break;
			case 3: ca[i] ^= 2;break;
			default: ca[i] ^= 58;
		}
		i++;
	}
	return new String(ca);
}
}
