package comz.cbr.gui.tree.node;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

public class TreeNodeData
{
	protected int alertCount;
	protected int noticeCount;
	protected boolean branch;
	protected Icon closedIcon;
	protected Icon openIcon;
	protected Icon leafIcon;
	protected boolean highlighted;
	protected boolean tinted;
	protected int pendingCount;
	protected String label;
	protected Color backgroundColor;
	protected Font font;
	private String tooltip;
	private String description = "";

    public static int mode;

	/**
	 * Adjusts the pending count by one.
	 * @param increment <code>true</code> to increment by one (+1), or <code>false</code> to
	 * decrement by one (-1).
	 */
	public void adjustPendingCount(final boolean increment)
	{
		final int mode = TreeNodeData.mode;
		if(increment)
		{
			++pendingCount;
			if(mode == 0)
			{
				return;
			}
		}
		--pendingCount;
	}
	
	/**
	 * Gets the pending count for this tree-node.
	 * @return The pending count for this tree-node.
	 */
	public int getPendingCount()
	{
		return pendingCount;
	}
	
	/**
	 * Adjusts the alert count by one.
	 * @param increment <code>true</code> to increment by one (+1), or <code>false</code> to
	 * decrement by one (-1).
	 */
	public void adjustAlertCount(final boolean increment)
	{
		final int mode = TreeNodeData.mode;
		if(increment)
		{
			++alertCount;
			if(mode == 0)
			{
				return;
			}
		}
		--alertCount;
	}
	
	/**
	 * Gets the alert count for this tree-node.
	 * @return The alert count for this tree-node.
	 */
	public int getAlertCount()
	{
		return alertCount;
	}
	
	/**
	 * Adjusts the notice count by one.
	 * @param increment <code>true</code> to increment by one (+1), or <code>false</code> to
	 * decrement by one (-1).
	 */
	public void adjustNoticeCount(final boolean increment)
	{
		final int mode = TreeNodeData.mode;
		if(increment)
		{
			++noticeCount;
			if(mode == 0)
			{
				return;
			}
		}
		--noticeCount;
	}
	
	/**
	 * Gets the notice count for this tree-node.
	 * @return The notice count for this tree-node.
	 */
	public int getNoticeCount()
	{
		return noticeCount;
	}
	
	/**
	 * Gets the icon to use when this tree-node is collapsed.
	 * @return The icon to use when this tree-node is collapsed.
	 */
	public Icon getClosedIcon()
	{
		return closedIcon;
	}
	
	/**
	 * Gets the tree-node's highlighted state.
	 * @return <code>True</code> if the tree-node is highlighted, <code>false</code> otherwise.
	 */
	public boolean isHighlighted()
	{
		return highlighted;
	}

	/**
	 * Gets the string representation of this tree-node, which is its label.
	 * @return The string representation of this tree-node.
	 */
	public String toString()
	{
		return label;
	}
	
	public void setBranch(final boolean branch)
	{
		this.branch = branch;
	}
	
	public boolean isBranch()
	{
		return branch;
	}
	
	protected TreeNodeData(final Font font, final Color backgroundColor, final String label, final Icon leafIcon, final String toolTipText, final String description)
	{
		this.font = font;
		this.backgroundColor = backgroundColor;
		this.label = label;
		this.leafIcon = leafIcon;
		tooltip = toolTipText;
		this.description = description;
		branch = false;
	}
	
	public static TreeNodeData createWithTooltip(final Font font, final Color backgroundColor, final String label, final Icon leafIcon, final String toolTipText, final String description)
	{
		return new TreeNodeData(font, backgroundColor, label, leafIcon, toolTipText, description);
	}

	protected TreeNodeData(final Font font, final Color backgroundColor, final String label, final Icon leafIcon, final Icon openIcon, final Icon closedIcon)
	{
		this.font = font;
		this.backgroundColor = backgroundColor;
		this.label = label;
		this.leafIcon = leafIcon;
		this.openIcon = openIcon;
		this.closedIcon = closedIcon;
		branch = true;
	}

	public static TreeNodeData createWithIcons(final Font font, final Color backgroundColor, final String label, final Icon leafIcon, final Icon openIcon, final Icon closedIcon)
	{
		return new TreeNodeData(font, backgroundColor, label, leafIcon, openIcon, closedIcon);
	}

	public Font getFont()
	{
		return font;
	}

	public String getLabel()
	{
		return label;
	}

	public Color getBackgroundColor()
	{
		return backgroundColor;
	}
	
	public Icon getLeafIcon()
	{
		return leafIcon;
	}
	
	public Icon getOpenIcon()
	{
		return openIcon;
	}
	
	public void setHighlighted(final boolean highlighted)
	{
		this.highlighted = highlighted;
	}

	public void setLeafIcon(final Icon leafIcon)
	{
		this.leafIcon = leafIcon;
	}

	public void setOpenIcon(final Icon openIcon)
	{
		this.openIcon = openIcon;
	}
	
	public void setClosedIcon(final Icon closedIcon)
	{
		this.closedIcon = closedIcon;
	}

	public void setFont(final Font font)
	{
		this.font = font;
	}

	public void setBackgroundColor(final Color backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public void setLabel(final String label)
	{
		this.label = label;
	}

	public void setTooltip(final String tooltip)
	{
		this.tooltip = tooltip;
	}
	
	public String getTooltip()
	{
		return tooltip;
	}
	
	public String getDescription()
	{
		return description ;
	}
}
