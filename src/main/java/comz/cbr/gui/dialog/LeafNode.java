/*
 * Holds one selectable tree entry. Besides the name and type passed to the BaseNode constructor,
 * it keeps a description, a URL taken from the path argument, a rank, and an expanded flag that
 * starts false. TreeSelectionHandler and TreeSelectionUpdater read the description and the
 * expanded flag to decide which panel controls to enable.
 */
package comz.cbr.gui.dialog;

public class LeafNode extends BaseNode {
    public static final String emptyName = "";
    public static final String emptyHint = "";
    public static final String emptyTip = "";
    private String description;
    private String url;
    private boolean expanded;
    private int rank;

    public LeafNode(final String name, final String description, final String path, final String type, final int rank) {
        super(name, type);
        this.description = description;
        this.expanded = false;
        this.url = path;
        this.rank = rank;
    }

    public int getRank() {
        return this.rank;
    }

    public String getUrl() {
        return this.url;
    }

    public String toString() {
        return this.name;
    }

    public void setExpanded(final boolean value) {
        this.expanded = value;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public String getDescription() {
        return this.description;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
