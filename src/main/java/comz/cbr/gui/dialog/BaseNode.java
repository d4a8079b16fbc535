/*
 * Keeps a node's name and kind; the tooltip is simply the kind.
 */
package comz.cbr.gui.dialog;

/**
 * Base of the tree nodes: a name and a kind.
 */
public class BaseNode {

	/**
	 * A static flag shared by every node; nothing in this class reads it.
	 */
	public static boolean enabled;

	protected String name;
	protected String kind;

	public BaseNode(String name, String kind) {
		this.name = name;
		this.kind = kind;
	}

	public String getName() {
		return name;
	}

	public String getKind() {
		return kind;
	}

	public String getTooltip() {
		return kind;
	}
}
