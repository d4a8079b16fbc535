/*
 * Display model for one tree node: font, color, text, icons, tooltip and description. It also
 * holds error, warning and notice counters that NodeCellRenderer reads to color collapsed nodes
 * and swap their icon. The two factory methods fix the mode. createTextNode stores a tooltip and
 * description and clears icon mode, while createIconNode stores open and closed icons and sets it.
 * toString returns text, which the tree shows as the node's label.
 */
package com.ixravik.gui.tree.node;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;

public class TreeNodeData {
	protected Font font;
	/**
	 * Decides whether the renderer paints color as the background; neither constructor sets it, so
	 * it starts false.
	 */
	protected boolean colored;
	protected Color color;
	protected String text;
	protected Icon leafIcon;
	protected Icon openIcon;
	protected Icon closedIcon;
	protected boolean iconMode;
	/**
	 * Counters start at zero and move only by one per adjust call; nothing stops a decrement below
	 * zero.
	 */
	protected int errors;
	protected int warnings;
	protected int notices;
	protected boolean highlighted;
	
	// with the branch switch set, an increment is undone again
	public void adjustNotices (final boolean dir) { if (dir) { notices ++; if (!GraphView.branchSwitch) return; } notices --; }
	public int getNotices () { return notices; }
	/**
	 * A true argument counts up and false counts down; with the switch clear, two true calls and
	 * one false call leave errors at 1.
	 */
	public void adjustErrors (final boolean dir) { if (dir) { errors ++; if (!GraphView.branchSwitch) return; } errors --; }
	public int getErrors () { return errors; }
	public void adjustWarnings (final boolean dir) { if (dir) { warnings ++; if (!GraphView.branchSwitch) return; } warnings --; }
	public int getWarnings () { return warnings; }
	public Icon getClosedIcon () { return closedIcon; }
	public boolean isHighlighted () { return highlighted; }
	public String toString () { return text; }
	public void setIconMode (final boolean iconMode) { this.iconMode = iconMode; }
	public boolean isIconMode () { return iconMode; }
	
	/**
	 * Text-node constructor; openIcon and closedIcon stay null and icon mode is off.
	 */
	protected TreeNodeData (final Font font, final Color color, final String text, final Icon leafIcon, final String tooltip, final String description) {
		this.font = font;
		this.color = color;
		this.text = text;
		this.leafIcon = leafIcon;
		this.tooltip = tooltip;
		this.description = description;
		iconMode = false;
	}
	
	public static TreeNodeData createTextNode (final Font font, final Color color, final String text, final Icon leafIcon, final String tooltip, final String description) { return new TreeNodeData (font, color, text, leafIcon, tooltip, description); }
	
	/**
	 * Icon-node constructor; tooltip stays null and description keeps its field initializer.
	 */
	protected TreeNodeData (final Font font, final Color color, final String text, final Icon leafIcon, final Icon openIcon, final Icon closedIcon) {
		this.font = font;
		this.color = color;
		this.text = text;
		this.leafIcon = leafIcon;
		this.openIcon = openIcon;
		this.closedIcon = closedIcon;
		iconMode = true;
	}
	
	public static TreeNodeData createIconNode (final Font font, final Color color, final String text, final Icon leafIcon, final Icon openIcon, final Icon closedIcon) { return new TreeNodeData (font, color, text, leafIcon, openIcon, closedIcon); }
	
	public Font getFont () { return font; }
	public String getText () { return text; }
	public Color getColor () { return color; }
	public Icon getLeafIcon () { return leafIcon; }
	public Icon getOpenIcon () { return openIcon; }
	public void setHighlighted (final boolean highlighted) { this.highlighted = highlighted; }
	public void setLeafIcon (final Icon leafIcon) { this.leafIcon = leafIcon; }
	public void setOpenIcon (final Icon openIcon) { this.openIcon = openIcon; }
	public void setClosedIcon (final Icon closedIcon) { this.closedIcon = closedIcon; }
	public void setFont (Font font) { this.font = font; }
	public void setColor (final Color color) { this.color = color; }
	public void setText (final String text) { this.text = text; }
	/**
	 * Read by NodeCellRenderer only for nodes not in icon mode.
	 */
	private String tooltip;
	public void setTooltip (final String text) { this.tooltip = text; }
	public String getTooltip () { return tooltip; }
	/**
	 * Has no setter, so it can be set only through the text-node constructor.
	 */
	private String description = "";
	public String getDescription () { return description; }
}
