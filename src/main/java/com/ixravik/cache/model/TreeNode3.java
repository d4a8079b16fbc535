/*
 * Builds a tree of named nodes, each keyed by an integer id under its parent and carrying its full
 * numeric path from the root. create and getOrAddChild grow the tree and keep children and
 * childIds as parallel vectors, so an id's index in one locates its node in the other.
 * addChildrenFrom, detach and replaceWith move or unlink subtrees. write serializes a subtree
 * depth first, putting structure on one stream and writeSettings text on the other. The static
 * flagged field, false unless set, selects alternative branches here and in the related classes.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class TreeNode3 implements MibNode, SmiConstants {
	TreeNode3 parent = null;
	public Vector children = null;
	int[] path = null;
	/**
	 * Holds Integer ids in the same order as children; lookups depend on the two vectors staying
	 * aligned.
	 */
	Vector childIds = null;
	int id = 0;
	String name = null;
	MibNode root = null;
	public Attributes settings = null;
	public static boolean flagged;

	TreeNode3() {
		this.id = -1;
		this.childIds = new Vector();
		this.children = new Vector();
		this.settings = new Attributes();
	}

	/**
	 * With an empty NodeRegistry.nodes, returns a one-element array holding a single entry looked
	 * up in nodesByName. Otherwise copies the registered nodes in enumeration order.
	 */
	TreeNode3[] registeredNodes() {
		boolean flag = flagged;
		int size = NodeRegistry.nodes.size();
		if (!flag) {
			if (size == 0) {
				final TreeNode3[] users = new TreeNode3[1];
				users[0] = (TreeNode3) NodeRegistry.nodesByName.get(unmask(""));
				return users;
			}
		}

		final TreeNode3[] nodes = new TreeNode3[size];

		int index = 0;
		Enumeration en = NodeRegistry.nodes.elements();

		while (en.hasMoreElements()) {
			if (flag) {
				return nodes;
			}
			nodes[(index++)] = ((TreeNode3) en.nextElement());
			if (flag) {
				break;
			}
		}

		return nodes;
	}

	/**
	 * With a parent, reuses or adds the child with this id via getOrAddChild and then overwrites
	 * its name. Without one, starts a new root whose path is just [id] and whose vectors are
	 * fresh.
	 */
	public static TreeNode3 create(TreeNode3 parent, String name, int id) {
		TreeNode3 child = parent;
		if (!flagged) {
			if (child != null) {
				child = parent.getOrAddChild(id);
				if (!flagged) {
					child.name = name;
					child.id = id;
					return child;
				}
			}
			child = new TreeNode3();
		}
		child.path = new int[1];

		child.path[0] = id;
		child.children = new Vector();
		child.childIds = new Vector();
		child.name = name;
		child.id = id;
		return child;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns a copy so callers cannot change the stored path.
	 */
	public int[] getPath() {
		final int len = this.path.length;
		final int[] pathCopy = new int[len];
		System.arraycopy(this.path, 0, pathCopy, 0, len);
		return pathCopy;
	}

	/**
	 * Counts this node plus all descendants by recursion: a node with two leaf children gives 1 +
	 * 1 + 1 = 3.
	 */
	int countNodes() {
		boolean flag = flagged;
		int count = 0;
		Enumeration en = this.children.elements();

		int total;
		while (en.hasMoreElements()) {
			total = count + ((TreeNode3) en.nextElement()).countNodes();
			if (flag) {
				return total;
			}
			count = total;
			if (flag) {
				break;
			}
		}
		return count + 1;
	}

	/**
	 * Concatenates the names from the root down with no separator, so a root a with child b gives
	 * ab. A null name contributes the text null.
	 */
	public String getPathString() {
		StringBuffer path = new StringBuffer();
		appendPath(path);
		return path.toString();
	}

	private void appendPath(StringBuffer path) {
		boolean flagged = TreeNode3.flagged;
		TreeNode3 target = this.parent;
		if (!flagged) {
			if (target != null) {
				target = this.parent;
				target.appendPath(path);
			}
		} else {
			target.appendPath(path);
		}
		path.append(this.name + "");
	}

	/**
	 * Joins the path ids without separators, so path [1, 3, 6] prints 136. A node with no path
	 * prints an empty string.
	 */
	public String toString() {
		boolean flag = flagged;
		StringBuffer buffer = new StringBuffer();
		StringBuffer result;
		if (this.path != null) {
			int i = 0;
			do {
				if (i >= this.path.length) {
					break;
				}
				result = buffer.append("" + this.path[i]);
				if (flag) {
					return result.toString();
				}
				i++;
			} while (!flag);
		}
		result = buffer;
		return result.toString();
	}

	public ValueTable getValue() {
		return null;
	}

	public MibNode getParent() {
		MibNode target = this.root;
		if (!flagged) {
			if (target == null)
				return this;
			target = this.root.getParent();
		}
		return target;
	}

	public int getKind() {
		return 1;
	}

	/**
	 * Returns the existing child with this id, or creates one after first creating either missing
	 * vector. A new child's path extends this node's, so [1, 3] with id 6 gives [1, 3, 6]; this
	 * node's path must already be set. Both vectors are appended together to keep them aligned.
	 */
	public TreeNode3 getOrAddChild(int id) {
		boolean flagged = TreeNode3.flagged;

		Vector list = this.children;
		ready: {
			TreeNode3 target;
			missing: {
				if (!flagged) {
					if (list == null) {
						this.children = new Vector();
					}
					target = this;
					if (flagged) {
						break missing;
					}
					list = target.childIds;
				}
				if (list != null) {
					break ready;
				}
				target = this;
			}
			target.childIds = new Vector();
		}

		Integer mid = new Integer(id);
		TreeNode3 target = this;
		if (!flagged) {
			if (target.childIds.contains(mid))
				return (TreeNode3) this.children.elementAt(this.childIds.indexOf(mid));
			target = new TreeNode3();
		}
		TreeNode3 child = target;
		int arrayLen = this.path.length;
		child.path = new int[arrayLen + 1];
		System.arraycopy(this.path, 0, child.path, 0, arrayLen);
		child.path[arrayLen] = id;
		child.parent = this;
		child.id = id;
		this.children.addElement(child);
		this.childIds.addElement(mid);
		return child;
	}

	public boolean hasChild(TreeNode3 child) {
		return this.children.contains(child);
	}

	/**
	 * Moves another node's children under this one: each is appended, reparented and given this
	 * node's path plus its own id. other's ids are then appended in their original order so the
	 * vectors stay aligned. Returns early when other has no children vector.
	 */
	public void addChildrenFrom(TreeNode3 other) {
		boolean flagged = TreeNode3.flagged;
		Vector list = other.children;
		if (!flagged) {
			if (list == null)
				return;
			list = other.children;
		}
		Enumeration en = list.elements();

		TreeNode3 target;
		while (true) {
			if (en.hasMoreElements()) {
				TreeNode3 child = (TreeNode3) en.nextElement();
				this.children.addElement(child);
				child.parent = this;
				child.path = new int[this.path.length + 1];
				System.arraycopy(this.path, 0, child.path, 0, this.path.length);
				target = child;
				if (flagged) {
					break;
				}

				target.path[(child.path.length - 1)] = child.id;

				if (!flagged)
					continue;
			}
			target = other;
			break;
		}

		en = target.childIds.elements();
		while (en.hasMoreElements()) {
			Integer mid = (Integer) en.nextElement();
			this.childIds.addElement(mid);

			if (flagged)
				break;
		}

	}

	/**
	 * Calls detach on the children it enumerates before removing itself and its id from the
	 * parent's two vectors; the id is matched by Integer equality. Returns this node.
	 */
	public TreeNode3 detach() {
		boolean flagged = TreeNode3.flagged;

		Enumeration en = this.children.elements();

		TreeNode3 target;
		while (true) {
			if (en.hasMoreElements()) {
				((TreeNode3) en.nextElement()).detach();
				if (flagged)
					break;
				if (!flagged)
					continue;
			}
			target = this.parent;
			if (flagged) {
				return target;
			}
			if (target != null) {
				this.parent.children.removeElement(this);
				this.parent.childIds.removeElement(new Integer(this.id));
			}
			break;
		}
		return this;
	}

	/**
	 * Takes other's parent and other's index in that parent's children, or prints a diagnostic
	 * when there is no parent. It then shares, not copies, other's children, path and childIds,
	 * and takes other's id and name, so the parent's childIds entry still matches.
	 */
	public void replaceWith(TreeNode3 other) {
		boolean flagged = TreeNode3.flagged;

		this.parent = other.parent;
		TreeNode3 target = this.parent;
		swap: {
			if (!flagged) {
				if (target == null) {
					System.err.println(unmask(""));
					break swap;
				}
				target = this.parent;
			}
			int index = target.children.indexOf(other);
			this.parent.children.setElementAt(this, index);
			if (flagged) {
				System.err.println(unmask(""));
			}
		}
		this.children = other.children;
		this.path = other.path;
		this.childIds = other.childIds;
		this.id = other.id;
		this.name = other.name;
	}

	public void setValue(ValueTable value) {
	}

	public void setRoot(MibNode root) {
		this.root = root;
	}

	/**
	 * Writes a subtree in preorder: name, id and kind, then writeSettings, a byte 10, the child
	 * count, another byte 10, then the children in vector order. A reader must consume the fields
	 * in this order.
	 */
	public void write(DataOutputStream dout, DataOutputStream sdout) throws IOException {
		dout.writeUTF(this.name);
		dout.writeInt(this.id);
		dout.writeInt(getKind());
		writeSettings(dout, sdout);
		dout.write(10);
		dout.writeInt(this.children.size());
		dout.write(10);

		Enumeration en = this.children.elements();
		while (en.hasMoreElements()) {
			((TreeNode3) en.nextElement()).write(dout, sdout);
			if (flagged) {
				break;
			}
		}
	}

	/**
	 * The base node sends only description and reference, both to sdout; subclasses override this
	 * to add their own fields.
	 */
	void writeSettings(DataOutputStream dout, DataOutputStream sdout) throws IOException {
		sdout.writeUTF(this.settings.description);
		sdout.writeUTF(this.settings.reference);
	}

	// XORs each character with a repeating five-value key
	private static String unmask(String s) {
		char[] chars = s.toCharArray();
		int len = chars.length;
		int i = 0;
		int mode;
		if (len == 1) {
			mode = 0;
		} else {
			mode = 1;
		}
		while (true) {
			if (mode != 0) {
				if (i >= len) {
					return new String(chars);
				}
				mode = 0;
				continue;
			}
			char[] temp = chars;
			int index = i;
			while (true) {
				char c = temp[index];
				int key;
				switch (i % 5) {
				case 0:
					key = 75;
					break;
				case 1:
					key = 88;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 28;
					break;
				default:
					key = 27;
					break;
				}
				temp[index] = ((char) (c ^ key));
				i++;
				if (len != 0) {
					mode = 1;
					break;
				}
				temp = chars;
				index = len;
			}
		}
	}
}
