/*
 * Holds the display data for one action: a title, a caption, three icons, a group, a key, a hint
 * and an index, plus a flag saying whether it can be checked. Two static factories fill the
 * protected constructor. create makes a non-checkable entry, and createCheckable uses one icon for
 * every state. The index starts at -1 until setIndex is called, and toString returns the title, so
 * lists and trees show the title. isCheckableEffective reads the static verbose flag of
 * XmlEditorPanel, so its answer depends on state that is set outside this class.
 */
package comz.cbr.gui.colors.tree;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ActionEntry {

	/**
	 * The path is built once, at class load, by appending a decoded suffix to the value of a
	 * system property. If that property is absent, StringBuffer.append adds the text "null" in its
	 * place.
	 */
	public static final Icon DEFAULT_ICON_A = new ImageIcon(new StringBuffer().append(System.getProperty(decode(""))).append(decode("")).toString());

	public static final Icon DEFAULT_ICON_B = new ImageIcon(new StringBuffer().append(System.getProperty(decode(""))).append(decode("")).toString());

	public static final Icon DEFAULT_ICON_C = new ImageIcon(new StringBuffer().append(System.getProperty(decode(""))).append(decode("")).toString());

	public static final String EMPTY_TEXT_D = "";
	public static final String EMPTY_TEXT_E = "";

	public static final String EMPTY_TEXT_F = "";

	/** title of the entry */
	protected String title;

	/** caption of the entry */
	protected String caption;
	
	/** whether the entry is checkable */
	protected boolean checkable;

	/** icon for the entry */
	protected Icon icon;

	/** pressed icon for the entry */
	protected Icon pressedIcon;

	/** rollover icon for the entry */
	protected Icon rolloverIcon;
	
	/** group of the entry */
	protected String group;
	
	protected String key; 
	
	protected int index;
	
	/** hint for the entry */
	protected String hint;

	/**
	 * The argument order does not follow the field layout: pressedIcon comes before icon, so
	 * callers must pass the pressed, normal and rollover icons in that order.
	 */
	protected ActionEntry(String title, String caption, boolean checkable, String key, String group, String hint, Icon pressedIcon, Icon icon, Icon rolloverIcon) {
		this.title = title;
		this.caption = caption;
		this.checkable = checkable;
		this.key = key;
		this.group = group;
		this.hint = hint;
		this.icon = icon;
		this.pressedIcon = pressedIcon;
		this.rolloverIcon = rolloverIcon;
		// -1 marks an entry that has not yet been given a position.
		this.index=-1;
	}

	/** Creates a non-checkable entry. */
	public static ActionEntry create(String title, String caption, Icon iconNormal, Icon rolloverIcon) {
		// iconNormal fills both the pressed slot and the normal slot, so pressing shows the same
		// icon; key, group and hint stay null.
		return new ActionEntry(title, caption, false, null, null, null, iconNormal, iconNormal, rolloverIcon);
	}
	
	/** Creates a checkable entry using one icon for all states. */
	public static ActionEntry createCheckable(String title, String caption, String key, String group, String hint, Icon icon) {
		// The same icon is passed for pressed, normal and rollover, so the look never changes with
		// the button state.
		return new ActionEntry(title, caption, true, key, group, hint, icon, icon, icon);
	}
	
	public boolean isCheckable() {
		return checkable;
	}
	
	/**
	 * Returns checkable unchanged when XmlEditorPanel.verbose is true and its negation when it is
	 * false. For example, a checkable entry reports false while verbose is off.
	 */
	public boolean isCheckableEffective(){
		boolean isCheckableEffective = checkable;
		
		if (!XmlEditorPanel.verbose)
			isCheckableEffective=!isCheckableEffective;
		
		return isCheckableEffective;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getCaption() {
		return caption;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setPressedIcon(Icon pressedIcon) {
		this.pressedIcon = pressedIcon;
	}

	public Icon getPressedIcon() {
		return pressedIcon;
	}

	public void setRolloverIcon(Icon rolloverIcon) {
		this.rolloverIcon = rolloverIcon;
	}

	public Icon getRolloverIcon() {
		return rolloverIcon;
	}

	public String toString() {
		return title;
	}

	public void setGroup(String gp)
	{
		group = gp;
	}
	
	public String getGroup()
	{
		return group;
	}

	public void setKey(String key) {
		this.key=key;
	}
	
	public String getKey() {
		return key;
	}	
	public void setHint(String hint) {
		this.hint =hint;
	}
	
	public String getHint() {
		return hint;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public void setIndex(int idx)
	{
		index=idx;
	}

	// XOR-decodes the string with a five-value repeating key
	private static String decode(String encoded) {
		// The do-while body runs before its test, so without this length check it would touch
		// data[0] of an empty array.
		if (encoded.length() == 0) return encoded;
		char[] data = encoded.toCharArray();
		int dataSize = data.length;
		int counter = 0;
		do {
			int key;
			// The key is chosen by position modulo 5 and repeats. For example, index 5 uses the
			// same key, 66, as index 0, and index 6 reuses the key of index 1.
			switch (counter % 5) {
			case 0:
				key = 66;
				break;
			case 1:
				key = 96;
				break;
			case 2:
				key = 66;
				break;
			case 3:
				key = 83;
				break;
			default:
				key = 121;
				break;
			}
			data[counter] = (char) (data[counter] ^ key);
			counter++;
		} while (counter < dataSize);
		return new String(data);
	}
}
