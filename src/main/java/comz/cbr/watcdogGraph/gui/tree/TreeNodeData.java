/*
 * Holds the display state of one tree node: label, font, background, icons, tooltip and hint. It
 * also keeps error, warning and highlight counters, which NodeRenderer reads to colour collapsed
 * nodes. createTextNode builds leaves that have a tooltip and hint, and createIconNode builds
 * branches that have open and closed icons. The kind is recorded in expanded, false for text nodes
 * and true for icon nodes. The static active flag is shared with NodeRenderer and
 * TreeMouseHandler, and it also changes what the change*Count methods do.
 */
package comz.cbr.watcdogGraph.gui.tree;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

public class TreeNodeData
{
	protected int highlightCount;
	protected int warningCount;
	protected boolean expanded;
	protected Icon closedIcon;
	protected Icon openIcon;
	protected Icon leafIcon;
	protected boolean enabled;
	protected boolean customBackground;
	protected int errorCount;
	protected String label;
	protected Color background;
	protected Font font;
	private String tooltip;

	/**
	 * With active false, add increments and any other call decrements. With active true, an add is
	 * undone by the decrement that follows, so a count of 3 stays 3. The count is not clamped at
	 * zero.
	 */
	public void changeErrorCount(boolean add)
	{
		if (add)
		{
			++errorCount;
			if (!active) return;
		}
		--errorCount;
	}

	public int getErrorCount()
	{
		return errorCount;
	}

	/**
	 * Follows the same rule as changeErrorCount; together with the warning count, the highlight
	 * count picks the background of a collapsed node.
	 */
	public void changeHighlightCount(boolean add)
	{
		if (add)
		{
			++highlightCount;
			if (!active) return;
		}
		--highlightCount;
	}

	public int getHighlightCount()
	{
		return highlightCount;
	}

	public void changeWarningCount(boolean add)
	{
		if (add)
		{
			++warningCount;
			if (!active) return;
		}
		--warningCount;
	}

	public int getWarningCount()
	{
		return warningCount;
	}

	public Icon getClosedIcon()
	{
		return closedIcon;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * JTree shows this label as the node's text, because DefaultMutableTreeNode renders its user
	 * object through toString.
	 */
	public String toString()
	{
		return label;
	}

	/**
	 * Changing this switches whether NodeRenderer treats the node as an icon node or a text node,
	 * and whether clicks fire events; JTree expansion is tracked separately.
	 */
	public void setExpanded(boolean value)
	{
		expanded = value;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	// create leaf
	protected TreeNodeData(Font font, Color background, String title, Icon leafIcon, String param,
	                       String hint)
	{
		// Text-node constructor: param becomes the tooltip, and openIcon and closedIcon stay null.
		this.font = font;
		this.background = background;
		label = title;
		this.leafIcon = leafIcon;
		tooltip = param;
		// The hint field initializer runs before this body, so the argument replaces it, while the
		// icon-node constructor keeps the initializer's value.
		this.hint = hint;

		expanded = false;
	}

	public static TreeNodeData createTextNode(Font font, Color background, String title,
	                                          Icon leafIcon, String tooltip, String hint)
	{
		return new TreeNodeData(font, background, title, leafIcon, tooltip, hint);
	}

	// create node
	protected TreeNodeData(Font font, Color background, String title, Icon leafIcon, Icon openIcon,
	                       Icon closedIcon)
	{
		// Icon-node constructor: tooltip and hint are not set here, and the renderer reads
		// tooltips only from text nodes.
		this.font = font;
		this.background = background;
		label = title;
		this.leafIcon = leafIcon;

		this.openIcon = openIcon;
		this.closedIcon = closedIcon;

		expanded = true;
	}

	public static TreeNodeData createIconNode(Font font, Color background, String title,
	                                          Icon leafIcon, Icon openIcon, Icon closedIcon)
	{
		return new TreeNodeData(font, background, title, leafIcon, openIcon, closedIcon);
	}

	// elements
	public Font getFont()
	{
		return font;
	}

	public String getLabel()
	{
		return label;
	}

	public Color getBackground()
	{
		return background;
	}

	public Icon getLeafIcon()
	{
		return leafIcon;
	}

	public Icon getOpenIcon()
	{
		return openIcon;
	}

	// setElements

	public void setEnabled(boolean b)
	{
		enabled = b;
	}

	public void setLeafIcon(Icon icon)
	{
		leafIcon = icon;
	}

	public void setOpenIcon(Icon icon)
	{
		openIcon = icon;
	}

	public void setClosedIcon(Icon icon)
	{
		closedIcon = icon;
	}

	public void setFont(Font font)
	{
		this.font = font;
	}

	public void setBackground(Color color)
	{
		background = color;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setTooltip(String tooltip)
	{
		this.tooltip = tooltip;
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public String getHint()
	{
		return hint;
	}

	private String hint = "";

	/**
	 * A static switch shared by NodeRenderer, TreeMouseHandler and the change*Count methods, and
	 * nothing in this class sets it.
	 */
	public static boolean active;
}
