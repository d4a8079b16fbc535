package comz.cbr.gui.tree.node;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree of status nodes: DefaultMutableTreeNodes holding TreeNodeData, drawn by
 * TreeNodeRenderer; a double click on a leaf is sent to the TreeNodeListeners,
 * a right click selects the row and shows the popup menu.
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

	JTree delegate;
	private JPopupMenu popup;
	private final EventListenerList listeners = new EventListenerList();

	public NodeTree(DefaultMutableTreeNode root)
	{
		super(new BorderLayout());
		delegate = new JTree(new DefaultTreeModel(root));
		delegate.setCellRenderer(new TreeNodeRenderer());
		delegate.addMouseListener(new TreeMouseHandler(this));
		add(new JScrollPane(delegate), BorderLayout.CENTER);
	}

	public JTree getTree()
	{
		return delegate;
	}

	public void setPopupMenu(JPopupMenu popup)
	{
		this.popup = popup;
	}

	public void addTreeNodeListener(TreeNodeListener l)
	{
		listeners.add(TreeNodeListener.class, l);
	}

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
		TreeNodeListener[] ls = (TreeNodeListener[]) listeners.getListeners(TreeNodeListener.class);
		for(int i = 0; i < ls.length; i++)
		{
			ls[i].onNodeSelected(e);
		}
	}

	/** Reloads the tree (its nodes' counters changed) on the event thread. */
	public void refreshLater()
	{
		SwingUtilities.invokeLater(new TreeRefresher(this));
	}

	static void refresh(NodeTree tree)
	{
		tree.delegate.treeDidChange();
	}

	private static Icon createIcon(Color color)
	{
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(2, 2, 12, 12);
		g.dispose();
		return new ImageIcon(image);
	}
}
