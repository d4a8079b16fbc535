/*
 * Builds and manages a JTree of folder and leaf nodes, each stored as a DefaultMutableTreeNode
 * whose user object is an IconItem wrapping a FolderNode or LeafNode. One constructor reads the
 * tree from an XML document loaded by XmlDocumentStore: children of the root element become
 * folders, and their children become leaves. The other two take a ready-made model. Each
 * constructor calls configure, which attaches the renderer and the expansion and selection
 * listeners. The lookup methods unwrap the IconItem and return null when the node holds some other
 * type. The static helpers let code outside this class set selectedNode and reach the private
 * unwrapping methods.
 */
package comz.cbr.gui.dialog;

import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdom.Document;
import org.jdom.Element;

import comz.cbr.gui.colors.tree.XmlDocumentStore;
import comz.cbr.gui.dialog2.ConfigDialog;

public class ProjectTree extends JTree {
	public static final ImageIcon rootIcon = new ImageIcon(decrypt(""));
	public static final ImageIcon folderIcon = new ImageIcon(decrypt(""));
	public static final ImageIcon leafIcon = new ImageIcon(decrypt(""));
	public static final boolean showIcons = true;
	/**
	 * Model currently shown; the XML constructor replaces it with one built from the loaded
	 * document.
	 */
	protected DefaultTreeModel treeModel;
	/**
	 * Node that getSelectedItem reads; it is set through setSelectedNode and by getSelectedItems.
	 */
	private DefaultMutableTreeNode selectedNode;


	public ProjectTree(DefaultTreeModel treeModel, MainFrame config) {
		this.selectedNode = null;
		this.treeModel = treeModel;
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
		setModel(treeModel);
		configure(config);
		// A JTree shows per-node tooltips only after it is registered with the shared
		// ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	public ProjectTree(DefaultTreeModel treeModel, ConfigDialog config) {
		this.selectedNode = null;
		this.treeModel = treeModel;
		DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
		setModel(treeModel);
		configure(config);
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	public void configure(MainFrame config) {
		putClientProperty(decrypt(""), decrypt(""));
		setCellRenderer(new TreeNodeRenderer());
		addTreeExpansionListener(new TreeExpansionHandler(this));
		addTreeSelectionListener(new TreeSelectionUpdater(this, config));
		// Mode 4 is TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION, so several separate rows can
		// be selected at once; getSelectedItems relies on this.
		getSelectionModel().setSelectionMode(4);
		setShowsRootHandles(true);
		setEditable(false);
	}

	public void configure(ConfigDialog config) {
		putClientProperty(decrypt(""), decrypt(""));
		setCellRenderer(new TreeNodeRenderer());
		addTreeExpansionListener(new TreeExpansionHandler(this));
		addTreeSelectionListener(new TreeSelectionHandler(this, config));
		getSelectionModel().setSelectionMode(4);
		setShowsRootHandles(true);
		setEditable(false);

	}

	/**
	 * With BaseNode.enabled false, returns null for a null node, unwraps an IconItem, and then
	 * returns the value only if it is a BaseNode.
	 */
	private BaseNode extractBaseNode(DefaultMutableTreeNode selectedNode) {
		boolean chartHumanizer = BaseNode.enabled;
		Object userObject;
		if (!chartHumanizer) {
			if (selectedNode == null) {
				return null;
			}
			userObject = selectedNode.getUserObject();
		} else {
			userObject = selectedNode;
		}
		if (!chartHumanizer) {
			if (userObject instanceof IconItem) {
				userObject = ((IconItem) userObject).getValue();
			}
			if (chartHumanizer) {
				return (BaseNode) userObject;
			}
			if (!(userObject instanceof BaseNode)) {
				return null;
			}
		} else if (!(userObject instanceof IconItem)) {
			return null;
		}
		return (BaseNode) userObject;
	}

	/**
	 * Finds the row under the mouse and returns its BaseNode tooltip; it yields null when there is
	 * no event, no row at that point, or no BaseNode in the row.
	 */
	public String getToolTipText(MouseEvent mouseEvent) {
		if (mouseEvent == null) {
			return null;
		}
		TreePath path = getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
		if (path == null) {
			return null;
		}
		BaseNode baseNode = extractBaseNode(getNode(path));
		if (!BaseNode.enabled) {
			if (baseNode == null) {
				return null;
			}
		}
		return baseNode.getTooltip();
	}

	/**
	 * Uses the stored selectedNode, not the tree's live selection, and returns null unless its
	 * unwrapped value is a LeafNode.
	 */
	public LeafNode getSelectedItem() {
		boolean chartHumanizer = BaseNode.enabled;
		Object userObject;
		if (!chartHumanizer) {
			if (selectedNode == null) {
				return null;
			}
			userObject = this.selectedNode.getUserObject();
		} else {
			userObject = selectedNode;
		}

		if (!chartHumanizer) {
			if (userObject instanceof IconItem) {
				userObject = ((IconItem) userObject).getValue();
			}
			if (chartHumanizer) {
				return (LeafNode) userObject;
			}
			if (!(userObject instanceof LeafNode)) {
				return null;
			}
		} else if (!(userObject instanceof IconItem)) {
			return null;
		}
		return (LeafNode) userObject;
	}
	/**
	 * Walks every selection path and keeps only LeafNode values, so selected folders are skipped
	 * and the result can be empty.
	 */
	public Vector getSelectedItems() {
		boolean chartHumanizer = BaseNode.enabled;
		Vector<LeafNode> treeSelectionPath = new Vector<LeafNode>();
		TreePath[] selectionPaths = getSelectionPaths();
		int length = selectionPaths.length;
		int i = 0;
		while (i < length) {
			DefaultMutableTreeNode selectedNode = getNode(selectionPaths[i++]);
			// Leaves selectedNode pointing at the last path visited, so a later getSelectedItem
			// sees that node.
			this.selectedNode = selectedNode;
			Object userObject = selectedNode.getUserObject();
			boolean accepted = userObject instanceof IconItem;
			if (!chartHumanizer) {
				if (accepted) {
					userObject = ((IconItem) userObject).getValue();
				}
				accepted = userObject instanceof LeafNode;
			}
			if (accepted) {
				LeafNode leaf = (LeafNode) userObject;
				treeSelectionPath.addElement(leaf);
				// Prints each accepted leaf's name and URL to standard output.
				System.out.println(decrypt("") + leaf.getName() + decrypt("") + leaf.getUrl());
			}
			if (chartHumanizer) {
				break;
			}
		}
		return treeSelectionPath;
	}


	/**
	 * A load failure is only printed, and the tree then holds just the top node.
	 */
	public ProjectTree(MainFrame config) {
		DefaultMutableTreeNode top = new DefaultMutableTreeNode(new IconItem(new ImageIcon(decrypt("")), null, decrypt("")));
		XmlDocumentStore xmlDatastore = null;
		Document loadDocumentSkipDTD = null;
		try {
			xmlDatastore = new XmlDocumentStore();
			loadDocumentSkipDTD = xmlDatastore.loadDocument();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		if (loadDocumentSkipDTD != null) {
			List folderList = loadDocumentSkipDTD.getRootElement().getChildren();
			Iterator folderIterator = folderList.iterator();
			while (folderIterator.hasNext()) {
				Element folderElement = (Element) folderIterator.next();
				String folderTitle = folderElement.getAttributeValue(decrypt(""));
				// Folders take their title from an attribute and get rootIcon rather than
				// folderIcon.
				DefaultMutableTreeNode childNodes = new DefaultMutableTreeNode(new IconItem(rootIcon, null, new FolderNode(folderTitle, "")));
				top.add(childNodes);
				loadChildren(folderElement, childNodes);
			}
		} else {
			System.out.println(decrypt(""));
		}
		// The model is built only after all nodes are added, and configure runs after setModel.
		treeModel = new DefaultTreeModel(top);
		setModel(treeModel);
		configure(config);

	}

	/**
	 * Each child element becomes one leaf built from a name attribute and four child element
	 * texts.
	 */
	private void loadChildren(Element element, DefaultMutableTreeNode childNodes) {
		List packageList = element.getChildren();
		Iterator packageIterator = packageList.iterator();
		while (packageIterator.hasNext()) {
			Element packageElement = (Element) packageIterator.next();
			String name = packageElement.getAttributeValue(decrypt(""));
			String filter = packageElement.getChild(decrypt("")).getText();
			String email = packageElement.getChild(decrypt("")).getText();
			String description = packageElement.getChild(decrypt("")).getText();
			String level = packageElement.getChild(decrypt("")).getText();
			// A level text that does not parse as an integer is printed and leaves the limit at
			// -1.
			int limit = -1;
			try {
				limit = Integer.parseInt(level);
			} catch (NumberFormatException exc) {
				exc.printStackTrace();
			}

			LeafNode application = null;
			application = new LeafNode(name, email, filter, description, limit);
			IconItem wrapper = new IconItem(leafIcon, null, application);
			childNodes.add(new DefaultMutableTreeNode(wrapper));
			// With BaseNode.enabled true, only the first child is added.
			if (BaseNode.enabled) {
				break;
			}
		}
	}

	/**
	 * Returns the node at the end of the path; the cast assumes every node in the model is a
	 * DefaultMutableTreeNode.
	 */
	public DefaultMutableTreeNode getNode(TreePath path) {
		return (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	/**
	 * Same unwrapping as extractBaseNode, but accepts only FolderNode values.
	 */
	private FolderNode extractFolderNode(DefaultMutableTreeNode selectedNode) {
		boolean chartHumanizer = BaseNode.enabled;
		Object userObject;
		if (!chartHumanizer) {
			if (selectedNode == null) {
				return null;
			}
			userObject = selectedNode.getUserObject();
		} else {
			userObject = selectedNode;
		}
		if (!chartHumanizer) {
			if (userObject instanceof IconItem) {
				userObject = ((IconItem) userObject).getValue();
			}
			if (chartHumanizer) {
				return (FolderNode) userObject;
			}
			if (!(userObject instanceof FolderNode)) {
				return null;
			}
		} else if (!(userObject instanceof IconItem)) {
			return null;
		}
		return (FolderNode) userObject;
	}
	/**
	 * Returns the node it stores, so a caller can assign and use it in one expression.
	 */
	static DefaultMutableTreeNode setSelectedNode(ProjectTree node, DefaultMutableTreeNode treeNode) {
		node.selectedNode = treeNode;
		return treeNode;
	}

	static BaseNode accessBaseNode(ProjectTree node, DefaultMutableTreeNode treeNode) {
		return node.extractBaseNode(treeNode);
	}

	static FolderNode accessFolderNode(ProjectTree node, DefaultMutableTreeNode treeNode) {
		return node.extractFolderNode(treeNode);
	}

	// Reverses the XOR obfuscation of a string constant, starting with the first character
	private static String decrypt(String encrypted) {
		// Empty input is returned at once, so the do-while loop never reads past an empty array.
		if (encrypted.length() == 0) return encrypted;
		char[] data = encrypted.toCharArray();
		int len = data.length;
		int i = 0;
		do {
			char c = data[i];
			int key = switch (i % 5) {
				case 0 -> 0x1f;
				case 1 -> 0x34;
				case 2 -> 0x10;
				case 3 -> 0x7f;
				default -> 0x67;
			};
			data[i] = (char)(c ^ key);
			i++;
		} while (i < len);
		return new String(data);
	}
}
