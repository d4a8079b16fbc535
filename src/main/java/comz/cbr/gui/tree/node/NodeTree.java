/*
 * Panel around a JTree held in delegate, with an optional popup menu and its own listener list.
 * Package helpers map mouse coordinates to paths and rows, select the pressed row and show the
 * popup, pass NodeEvents to each TreeNodeListener, and tell the tree to redraw. The static colours
 * and icon are built once, when the class loads.
 */
package comz.cbr.gui.tree.node;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.tree.TreePath;

/**
 * The tree of status nodes that TreeMouseHandler, TreeRefresher and TreeNodeRenderer
 * were written against: its colours, its JTree and the calls they make. Nothing in
 * the build creates one.
 */
public class NodeTree extends JPanel
{
	/** Collapsed branch with notices only (the renderer picks it by that use). */
	public static Color ALERT_COLOR = new Color(255, 255, 160);
	/** Collapsed branch with alerts only. */
	public static Color NOTICE_COLOR = new Color(255, 160, 160);
	/** Collapsed branch with both. */
	public static Color PENDING_COLOR = new Color(255, 200, 120);
	/** Closed icon of a collapsed branch with pending nodes. */
	public static Icon PENDING_ICON = createIcon(Color.ORANGE);

	/**
	 * Every helper dereferences this field, so it must be set before any of them is called.
	 */
	JTree delegate;
	private JPopupMenu popup;
	private final EventListenerList listeners = new EventListenerList();

	TreePath getPathForLocation(int x, int y)
	{
		return delegate.getPathForLocation(x, y);
	}

	/** A right click may open the popup only when the tree has one. */
	static boolean canDrag(NodeTree tree)
	{
		return tree.popup != null;
	}

	void handlePress(int x, int y)
	{
		// getRowForLocation gives -1 off any row. In that case the selection stays as it was, but
		// the popup still opens if one is set.
		int row = delegate.getRowForLocation(x, y);
		if(row >= 0)
		{
			delegate.setSelectionRow(row);
		}
		if(popup != null)
		{
			popup.show(delegate, x, y);
		}
	}

	void fireNodeEvent(NodeEvent e)
	{
		// getListeners returns an array holding only this listener type, so entries of other types
		// in the list are skipped.
		TreeNodeListener[] ls = (TreeNodeListener[]) listeners.getListeners(TreeNodeListener.class);
		for(int i = 0; i < ls.length; i++)
		{
			ls[i].onNodeSelected(e);
		}
	}

	static void refresh(NodeTree tree)
	{
		tree.delegate.treeDidChange();
	}

	private static Icon createIcon(Color color)
	{
		// A 16 by 16 ARGB image starts fully transparent, so the 12 by 12 square inset by 2 pixels
		// leaves a clear border around it.
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(2, 2, 12, 12);
		g.dispose();
		return new ImageIcon(image);
	}
}
