/*
 * A plain holder whose public fields are read directly, as EntryTableModel does for the header
 * names.
 */
package comz.cbr.gui.colordialog;

/** A table column: its title, its width and the alignment of its cells. */
public class Column {

	public String name;
	public int width;
	public int alignment;

	public Column(String name, int width, int alignment) {
		this.name = name;
		this.width = width;
		this.alignment = alignment;
	}
}
