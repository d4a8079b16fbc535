package com.ixravik.gui.forms;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import com.ixravik.monitor.alarm.TestScheduler;

/**
 *  TreeNodeEditor provides methods to modify the structure of the tree when
 *  insertions, moves, renames or deletions occur. It coordinates these
 *  operations with the settingsStore and the testScheduler.
 */
public class TreeNodeEditor {

	AppContext context;

	/**
	 *Constructor for the TreeNodeEditor object
	 */
	public TreeNodeEditor() {}

	/**
	 *Constructor for the TreeNodeEditor object
	 *
	 * @param  context  the application context holding the trees and the settings store
	 */
	public TreeNodeEditor(AppContext context) {
		this.context = context;
	}

	/**
	 *  Utility method determining if the top level of the tree contains the
	 *  named node
	 *
	 * @param  name  The name of the node to check for
	 * @return       True if the name exists at the top level
	 */
	private boolean containsChild(String name) {
		boolean contains = false;
		int top = context.tree.rootNode.getChildCount();
		for (int i = 0; i < top; i++) {
			String check = context.tree.rootNode.getChildAt(i).toString();
			if (check.equalsIgnoreCase(name)) {
				contains = true;
				break;
			}
		}
		return contains;
	}

	/**
	 *  Save a set of properties from a dialog form to the settings store
	 *
	 * @param  entry  A set of properties representing configuration values
	 * @return        true if the entry was handed to the settings store
	 */
	public boolean insertEntry(Properties entry) {
		boolean attempt1 = false;
		String tag = entry.getProperty(decode(""));
		entry.getProperty(decode(""));

		if (containsChild(tag)) {
			JOptionPane.showMessageDialog(null, decode(""));
			return attempt1;
		}

		DefaultMutableTreeNode parent = context.tree.findNode(tag, context.tree.folderIcon);
		if (parent != null) {
			context.settingsStore.insertSettings(entry);
			attempt1 = true;
		}
		return attempt1;
	}

	/**
	 * Copies a node under a new name, moves its leaves and child groups with it
	 * and stores the information in the settings store.
	 *
	 * @param  entry         properties of the node being moved
	 * @param  name          properties holding the new name
	 * @param  moveChildren  child groups, each a Properties of leaf settings
	 * @param  leaves        leaf settings keyed by leaf name
	 * @return               always true
	 */
	public boolean moveChildren(Properties entry, Properties name, HashMap moveChildren, HashMap leaves) {
		System.out.println(decode("") + name);
		DefaultMutableTreeNode moved = null;
		boolean createSuccess = true;
		Object oldpath = entry.get(decode(""));
		String moveEntryname = "";

		DefaultMutableTreeNode network = context.treeView.findChild(oldpath, context.tree.leafIcon);
		String oldPathNetwork = network.getParent().toString();
		entry.put(decode(""), oldpath);
		entry.put(decode(""), network.getParent());
		entry.put(decode(""), name.getProperty(decode("")));
		context.settingsStore.saveEntry(oldpath.toString(), entry);

		name.put(decode(""), oldpath);
		name.put(decode(""), network.getParent());
		context.settingsStore.updateRow(name);

		if (network != null) {
			moveEntryname = name.getProperty(decode(""));
			moved = context.treeView.addChild(network, moveEntryname, context.tree.leafIcon);
			Properties addIt = new Properties();
			addIt.put(decode(""), network.getParent());
			addIt.put(decode(""), oldpath);
			addIt.put(decode(""), moveEntryname);
			context.settingsStore.addEntry(addIt);
			createSuccess = true;
		}

		Iterator pi = leaves.keySet().iterator();
		while (pi.hasNext()) {
			Object nkey = pi.next();
			// rename data in settings file to new location
			Properties pkey = (Properties) leaves.get(nkey);
			pkey.put(decode(""), network.getParent());
			pkey.put(decode(""), oldpath);
			pkey.put(decode(""), moveEntryname);
			context.settingsStore.updateEntry(pkey);
		}

		Iterator i = moveChildren.keySet().iterator();
		while (i.hasNext()) {
			Object nkey = i.next();
			Properties child = (Properties) moveChildren.get(nkey);
			Iterator keys = child.keySet().iterator();
			DefaultMutableTreeNode remapNode = context.treeView.insertChild(moved, nkey, true, context.tree.groupIcon);
			while (keys.hasNext()) {
				Object privkey = keys.next();
				context.treeView.insertChild(remapNode, privkey, true, context.tree.itemIcon);
				buildProperties((Properties) child.get(privkey), privkey, nkey, network.getParent(), oldpath, moveEntryname);
			}
		}

		Properties namevalue = new Properties();
		namevalue.put(decode(""), oldpath);
		namevalue.put(decode(""), moveEntryname);
		namevalue.put(decode(""), network.getParent());
		namevalue.put(decode(""), oldPathNetwork);
		context.removeEntry(namevalue);

		Properties record = new Properties();
		record.put(decode(""), oldPathNetwork);
		record.put(decode(""), network.getParent());
		record.put(decode(""), moveEntryname);
		record.put(decode(""), oldpath);
		record.put(decode(""), name.get(decode("")));
		context.settingsStore.saveRecord(record);
		return createSuccess;
	}

	/**
	 * Copies a node under a new name, moves its leaves and child groups with it
	 * and stores the information under the new name in the settings store.
	 *
	 * @param  oldName         properties of the node being renamed
	 * @param  name            properties holding the new name
	 * @param  renameChildren  child groups, each a Properties of leaf settings
	 * @param  leaves          leaf settings keyed by leaf name
	 * @return                 true if the renamed node was created
	 */
	public boolean renameNode(Properties oldName, Properties name, HashMap renameChildren, HashMap leaves) {
		DefaultMutableTreeNode moved = null;
		boolean createSuccess = false;
		Object oldtag = oldName.get(decode(""));
		String newKey = "";
		String topNode = context.tree.getRoot().toString();
		String newtag = name.getProperty(decode(""));
		if (hasGrandchild(topNode, oldtag.toString(), newtag)) {
			JOptionPane.showMessageDialog(null, decode(""));
			return createSuccess;
		}

		DefaultMutableTreeNode network = context.tree.findChild(oldtag, context.tree.leafIcon);
		oldName.put(decode(""), oldtag);
		oldName.put(decode(""), network.getParent());
		oldName.put(decode(""), name.getProperty(decode("")));
		context.settingsStore.saveEntry(oldtag.toString(), oldName);

		name.put(decode(""), oldtag);
		name.put(decode(""), network.getParent());
		context.settingsStore.updateRow(name);

		if (network != null) {
			newKey = name.getProperty(decode(""));
			moved = context.tree.appendChild(network, newKey, context.tree.leafIcon);
			Properties addIt = new Properties();
			addIt.put(decode(""), network.getParent());
			addIt.put(decode(""), oldtag);
			addIt.put(decode(""), newKey);
			context.settingsStore.addEntry(addIt);
			createSuccess = true;
		}

		Iterator i = leaves.keySet().iterator();
		System.out.println(decode("") + leaves);
		System.out.println(decode("") + renameChildren);
		while (i.hasNext()) {
			Object nkey = i.next();
			// rename data in settings file to new location
			Properties pkey = (Properties) leaves.get(nkey);
			pkey.put(decode(""), network.getParent());
			pkey.put(decode(""), oldtag);
			pkey.put(decode(""), newKey);
			System.out.println(decode("") + pkey);
			context.settingsStore.updateEntry(pkey);
			DefaultMutableTreeNode remapNode = context.tree.insertChild(moved, nkey, false, context.tree.groupIcon);
			if (renameChildren.size() > 0) {
				System.out.println(decode("") + nkey);
				Properties children = (Properties) renameChildren.get(nkey);
				if (children != null) {
					for (Object privkey : children.keySet()) {
						context.tree.insertChild(remapNode, privkey, false, context.tree.itemIcon);
						buildProperties((Properties) children.get(privkey), privkey, nkey, network.getParent(), oldtag, newKey);
					}
				}
			}
		}

		boolean existing = context.settingsStore.hasSetting(network.getParent().toString());
		if (existing) {
			Vector netParam = context.settingsStore.listRows(decode("") + network.getParent() + "");
			for (int e = 0; e < netParam.size(); e++) {
				String renTag = ((Properties) netParam.elementAt(e)).getProperty(decode("")).toString();
				Properties newRow = new Properties();
				newRow.put(decode(""), renTag);
				newRow.put(decode(""), network.getParent());
				newRow.put(decode(""), oldtag);
				newRow.put(decode(""), newKey);
				newRow.put(decode(""), name.get(decode("")));
				context.settingsStore.saveRecord(newRow);
				Properties delRow = new Properties();
				delRow.put(decode(""), oldtag);
				delRow.put(decode(""), newKey);
				delRow.put(decode(""), network.getParent());
				delRow.put(decode(""), renTag);
				context.removeEntry(delRow);
			}
		}
		return createSuccess;
	}

	/**
	 * Stores the settings of a renamed node and its children under the new
	 * keys and removes the scheduled job of the old name.
	 *
	 * @return  false if an exception occurred
	 */
	public boolean saveRenamed(Properties oldkey, Properties ppath, Properties nkey, Properties ppath2, HashMap renameChildren, HashMap leaves) {
		try {
			System.out.println(decode("") + ppath);
			System.out.println(decode("") + oldkey);
			String oldpath = oldkey.get(decode("")).toString();
			String oldsidus = oldkey.get(decode("")).toString();
			String oldtarget = oldkey.get(decode("")).toString();
			Properties nkey2 = new Properties();
			nkey2.put(decode(""), oldkey.get(decode("")).toString());
			nkey2.put(decode(""), oldkey.get(decode("")).toString());
			nkey2.put(decode(""), oldkey.get(decode("")).toString());
			Properties ppath3 = new Properties();
			ppath3.put(decode(""), ppath.get(decode("")).toString());
			ppath3.put(decode(""), ppath.get(decode("")).toString());
			ppath3.put(decode(""), ppath.get(decode("")).toString());
			nkey.putAll(ppath3);
			context.settingsStore.saveEntryPair(oldtarget.toString(), nkey2, nkey);
			ppath2.putAll(ppath3);
			context.settingsStore.addEntryPair(nkey2, ppath2);
			context.settingsStore.saveRecordPair(nkey2, ppath3);
			context.settingsStore.saveSetting(decode(""), nkey2);
			context.settingsStore.saveSetting(decode(""), nkey2);

			for (Object key : leaves.keySet()) {
				Properties rparams = (Properties) leaves.get(key);
				rparams.putAll(ppath3);
				context.settingsStore.updateEntry(rparams);
				if (renameChildren.size() > 0) {
					Properties children = (Properties) renameChildren.get(key);
					if (children != null) {
						for (Object infoKey : children.keySet()) {
							System.out.println(decode("") + infoKey.toString());
							Properties values = (Properties) children.get(infoKey);
							System.out.println(decode("") + values);
							buildProperties(values, infoKey, key, oldpath, oldtarget, oldsidus);
						}
					}
				}
			}

			context.settingsStore.saveSetting(decode(""), nkey2);

			String testName = oldpath;
			String comName = testName + "" + oldsidus + "" + oldtarget + "" + oldpath;
			TestScheduler.getInstance().removeJob(comName);
			Properties removeparams = new Properties();
			removeparams.put(decode(""), testName);
			removeparams.put(decode(""), oldpath);
			removeparams.put(decode(""), oldtarget);
			removeparams.put(decode(""), oldsidus);
			removeparams.put(decode(""), ppath2.get(decode("")));
			context.settingsStore.saveRecord(removeparams);
			removeparams = new Properties();
			removeparams.put(decode(""), oldtarget);
			removeparams.put(decode(""), oldsidus);
			removeparams.put(decode(""), oldpath);
			removeparams.put(decode(""), testName);
			context.removeEntry(removeparams);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Stores the settings of a moved node and its children under the new keys
	 * and removes the scheduled jobs of every test stored for the old path.
	 *
	 * @return  false if an exception occurred
	 */
	public boolean saveMoved(Properties oldkey, Properties ppath, Properties nkey, Properties ppath2, HashMap renameChildren, HashMap leaves) {
		try {
			String oldpath = oldkey.get(decode("")).toString();
			String oldsidus = oldkey.get(decode("")).toString();
			String oldtarget = oldkey.get(decode("")).toString();
			Properties nkey2 = new Properties();
			nkey2.put(decode(""), oldkey.get(decode("")).toString());
			nkey2.put(decode(""), oldkey.get(decode("")).toString());
			nkey2.put(decode(""), oldkey.get(decode("")).toString());
			Properties ppath3 = new Properties();
			ppath3.put(decode(""), ppath.get(decode("")).toString());
			ppath3.put(decode(""), ppath.get(decode("")).toString());
			ppath3.put(decode(""), ppath.get(decode("")).toString());

			nkey.putAll(ppath3);
			context.settingsStore.saveEntryPair(oldtarget.toString(), nkey2, nkey);
			ppath2.putAll(ppath3);
			context.settingsStore.addEntryPair(nkey2, ppath2);
			context.settingsStore.saveRecordPair(nkey2, ppath3);
			context.settingsStore.saveSetting(decode(""), nkey2);
			context.settingsStore.saveSetting(decode(""), nkey2);

			for (Object key : leaves.keySet()) {
				Properties rparams = (Properties) leaves.get(key);
				rparams.putAll(ppath3);
				context.settingsStore.updateEntry(rparams);
				if (renameChildren.size() > 0) {
					Properties children = (Properties) renameChildren.get(key);
					if (children != null) {
						for (Object infoKey : children.keySet()) {
							System.out.println(decode("") + infoKey.toString());
							Properties values = (Properties) children.get(infoKey);
							System.out.println(decode("") + values);
							buildProperties(values, infoKey, key, oldpath, oldtarget, oldsidus);
						}
					}
				}
			}

			context.settingsStore.saveSetting(decode(""), nkey2);

			boolean existing = context.settingsStore.hasSetting(oldpath);
			if (existing) {
				Vector settings = context.settingsStore.listRows(decode("") + oldpath + "");
				for (int i = 0; i < settings.size(); i++) {
					String testName = ((Properties) settings.elementAt(i)).getProperty(decode("")).toString();
					String comName = testName + "" + oldsidus + "" + oldtarget + "" + oldpath;
					TestScheduler.getInstance().removeJob(comName);
					Properties removeparams = new Properties();
					removeparams.put(decode(""), testName);
					removeparams.put(decode(""), oldpath);
					removeparams.put(decode(""), oldtarget);
					removeparams.put(decode(""), oldsidus);
					removeparams.put(decode(""), ppath2.get(decode("")));
					context.settingsStore.saveRecord(removeparams);
					removeparams = new Properties();
					removeparams.put(decode(""), oldtarget);
					removeparams.put(decode(""), oldsidus);
					removeparams.put(decode(""), oldpath);
					removeparams.put(decode(""), testName);
					context.removeEntry(removeparams);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Inserts the entries of a container node into the tree and the settings
	 * store, unless a node of that name already exists at the top of the tree.
	 *
	 * @param  entry    properties of the container node
	 * @param  oldPath  child groups, each a Properties of leaf settings
	 * @param  entryID  not used
	 * @return          true if the entries were inserted
	 */
	public boolean moveEntries(Properties entry, HashMap oldPath, String entryID) {
		boolean attempt1 = false;
		Object name = entry.get(decode(""));
		entry.get(decode(""));

		boolean testContainer = context.hasChildNamed(context.tree.getRoot(), name.toString());
		if (!testContainer) {
			DefaultMutableTreeNode container = context.tree.locateNode(name, context.tree.groupIcon);
			TreeNode netsup_ups = container.getParent().getParent().getParent();
			TreeNode network_ups = container.getParent().getParent();
			TreeNode name_network = container.getParent();
			entry.put(decode(""), netsup_ups);
			entry.put(decode(""), network_ups);
			entry.put(decode(""), name_network);
			context.settingsStore.updateEntry(entry);
			Iterator pi = oldPath.keySet().iterator();
			while (pi.hasNext()) {
				Object pkey = pi.next();
				Properties newProp = (Properties) oldPath.get(pkey);
				for (Object privkey : newProp.keySet()) {
					context.tree.insertChild(container, privkey, true, context.tree.itemIcon);
					buildProperties((Properties) newProp.get(privkey), privkey, pkey, container.getParent().getParent().getParent(), network_ups, name_network);
				}
			}
			attempt1 = true;
		}
		return attempt1;
	}

	/**
	 * Updates the entry of a folder to a new path and stores the settings of
	 * each of its children under the new path.
	 *
	 * @param  oldkey    properties of the folder before the change
	 * @param  ppath     properties holding the new path
	 * @param  children  child settings keyed by path
	 * @return           always true
	 */
	public boolean updateFolder(Properties oldkey, Properties ppath, HashMap children) {
		boolean attempt1 = false;
		ppath.get(decode(""));
		ppath.get(decode(""));
		System.out.println(decode("") + oldkey);
		String basePath = oldkey.get(decode("")).toString();
		String oldrestrict = oldkey.get(decode("")).toString();
		String oldnetsup = oldkey.get(decode("")).toString();
		Properties basekey = new Properties();
		basekey.put(decode(""), basePath);
		basekey.put(decode(""), oldnetsup);
		basekey.put(decode(""), oldrestrict);
		basekey.put(decode(""), oldkey.get(decode("")).toString());
		context.settingsStore.saveSetting(decode(""), basekey);
		context.settingsStore.saveSetting(decode(""), basekey);

		String newpath = ppath.get(decode("")).toString();

		// update the main key
		basekey.put(decode(""), newpath);
		ppath.putAll(basekey);
		context.settingsStore.updateEntry(ppath);
		Properties basepath = (Properties) children.get(newpath);

		Iterator keys = basepath.keySet().iterator();
		while (keys.hasNext()) {
			Object privkey = keys.next();
			Properties pkey = (Properties) basepath.get(privkey);
			buildProperties(pkey, privkey, newpath, basePath, oldrestrict, oldnetsup);
		}
		attempt1 = true;
		return attempt1;
	}

	/**
	 * Inserts a node for the given parameters into the tree and stores its
	 * settings, unless a node of that name already exists at the top of the tree.
	 *
	 * @param  moveParams  properties from an operation dialog
	 * @return             true if the node was inserted
	 */
	public boolean moveNode(Properties moveParams) {
		String moveTag = moveParams.get(decode("")).toString();
		String parentTag = decode("");
		String key = moveTag + parentTag + moveParams.get(decode(""));
		boolean moveSuccess = false;

		boolean testContainer = context.hasChildNamed(context.tree.getRoot(), key.toString());
		if (!testContainer) {
			try {
				DefaultMutableTreeNode module = context.tree.findChild(key, true, context.tree.itemIcon);
				TreeNode original = module.getParent().getParent().getParent().getParent();
				TreeNode networkRoot = module.getParent().getParent().getParent();
				TreeNode parentNode = module.getParent().getParent();
				buildProperties(moveParams, key, module.getParent(), original, networkRoot, parentNode);
				moveSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
				moveSuccess = false;
			}
		}
		return moveSuccess;
	}

	/**
	 * Saves an entry and stores the settings of its new parent path.
	 *
	 * @param  e              properties of the entry
	 * @param  newParentPath  properties of the new parent path
	 * @return                false if an exception occurred
	 */
	public boolean addNodeEntry(Properties e, Properties newParentPath) {
		String gotDupName = newParentPath.get(decode("")).toString() + decode("") +
			newParentPath.get(decode(""));
		boolean setupTest;
		try {
			String netsup = e.get(decode("")).toString();
			String rate = e.get(decode("")).toString();
			String moduleID = e.get(decode("")).toString();
			String key = e.get(decode("")).toString();
			context.settingsStore.saveSetting(decode(""), e);
			buildProperties(newParentPath, gotDupName, key, netsup, rate, moduleID);
			setupTest = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			setupTest = false;
		}
		return setupTest;
	}

	/**
	 * Deletes the records of a node from the settings store and removes the
	 * node, or its parent if the node is the only child, from the tree.
	 *
	 * @param selMove the node to delete
	 */
	public void deleteNode(DefaultMutableTreeNode selMove) {
		Object[] oldPath = selMove.getUserObjectPath();
		Properties pathObj = context.pathToProperties(oldPath);
		System.out.println(decode("") + pathObj);
		String tag = oldPath[2].toString();
		String sidus = oldPath[3].toString();
		String network = oldPath[4].toString();
		context.deleteRecord(tag, tag, sidus, network);
		Properties oldEntry = new Properties();
		oldEntry.put(decode(""), sidus);
		oldEntry.put(decode(""), network);
		oldEntry.put(decode(""), tag);

		context.settingsStore.saveSetting(decode(""), oldEntry);
		context.settingsStore.saveSetting(decode(""), oldEntry);
		context.settingsStore.saveSetting(decode(""), oldEntry);
		context.settingsStore.saveSetting(decode(""), oldEntry);
		context.settingsStore.saveSetting(decode("") + sidus, oldEntry);
		oldEntry.put(decode(""), tag);
		context.settingsStore.saveSetting(decode(""), oldEntry);
		findMatch(tag, tag, network);
		DefaultMutableTreeNode sel = (DefaultMutableTreeNode) selMove.getParent();

		int childCount = sel.getChildCount();
		if (childCount == 1) {
			context.treeView.removeNode(sel);
			return;
		}
		context.treeView.removeNode(selMove);
	}

	/**
	 * Deletes each child of the given node with deleteNode
	 *
	 * @param networkSup the parent of the nodes to delete
	 */
	public void deleteChildren(DefaultMutableTreeNode networkSup) {
		for (int i = networkSup.getChildCount() - 1; i >= 0; i--) {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) networkSup.getChildAt(i);
			deleteNode(parentNode);
		}
	}

	/**
	 * Deletes the entry of a leaf from the settings store and removes the leaf
	 * from the tree
	 *
	 * @param leaf the leaf to delete
	 */
	public void deleteLeaf(DefaultMutableTreeNode leaf) {
		String key = leaf.getUserObject().toString();
		DefaultMutableTreeNode parentNode_parentPath = (DefaultMutableTreeNode) leaf.getParent();
		String network = parentNode_parentPath.getUserObject().toString();
		Properties netParam = new Properties();
		netParam.put(decode(""), network);
		netParam.put(decode(""), key);
		context.deleteEntry(decode(""), network, key);
		context.settingsStore.saveSetting(decode(""), netParam);
		context.treeView.removeNode(leaf);
	}

	/**
	 * Deletes the children of a node: first those with children of their own,
	 * then the leaves
	 *
	 * @param parentPath the parent of the nodes to delete
	 */
	public void deleteRecursive(DefaultMutableTreeNode parentPath) {
		Vector parents = new Vector();
		Vector leaves = new Vector();
		for (int i = 0; i < parentPath.getChildCount(); i++) {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parentPath.getChildAt(i);
			int childCount = parentNode.getChildCount();
			if (childCount != 0) {
				parents.addElement(parentNode);
			} else {
				leaves.addElement(parentNode);
			}
		}
		for (int i = 0; i < parents.size(); i++) {
			DefaultMutableTreeNode selMove = (DefaultMutableTreeNode) parents.elementAt(i);
			deleteChildren(selMove);
		}
		for (int i = 0; i < leaves.size(); i++) {
			DefaultMutableTreeNode selMove = (DefaultMutableTreeNode) leaves.elementAt(i);
			deleteLeaf(selMove);
		}
	}

	/**
	 * Calls deleteRecursive for each child of the given node
	 *
	 * @param node the node whose children are deleted
	 */
	public void deleteEachChild(DefaultMutableTreeNode node) {
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getChildAt(i);
			deleteRecursive(parentNode);
		}
	}

	/**
	 * Deletes every third level node of the tree view whose name matches the
	 * entry, then the settings of the entry and the given node. If the node has
	 * settings the user is asked first; a message is shown if the user declines.
	 *
	 * @param duplicate properties of the entry to delete
	 * @param parentPath_deleteMatching the node to remove
	 */
	public void deleteMatching(Properties duplicate, DefaultMutableTreeNode parentPath_deleteMatching) {
		Object path = duplicate.get(decode(""));
		String pString = path.toString();

		int remove = JOptionPane.YES_OPTION;
		if (context.settingsStore.hasSetting(parentPath_deleteMatching.toString())) {
			remove = JOptionPane.showConfirmDialog(null, decode(""));
		}
		if (remove == JOptionPane.YES_OPTION) {
			DefaultMutableTreeNode root = context.treeView.rootNode;
			for (int chkChild = 0; chkChild < root.getChildCount(); chkChild++) {
				DefaultMutableTreeNode infoc = (DefaultMutableTreeNode) root.getChildAt(chkChild);
				infoc.getUserObject().toString();
				for (int countChild = 0; countChild < infoc.getChildCount(); countChild++) {
					DefaultMutableTreeNode rparam = (DefaultMutableTreeNode) infoc.getChildAt(countChild);
					String param = rparam.getUserObject().toString();
					for (int perChild = 0; perChild < rparam.getChildCount(); perChild++) {
						DefaultMutableTreeNode rchild = (DefaultMutableTreeNode) rparam.getChildAt(perChild);
						String value = rchild.getUserObject().toString();
						boolean toRemove = value.equalsIgnoreCase(pString);
						if (toRemove) {
							context.deleteEntry(decode(""), param, value);
							Properties oldEntry = new Properties();
							oldEntry.put(decode(""), param);
							oldEntry.put(decode(""), value);
							context.settingsStore.saveSetting(decode(""), oldEntry);
							context.treeView.removeNode(rchild);
						}
					}
				}
			}
			context.settingsStore.saveSetting(decode(""), duplicate);
			context.settingsStore.saveSetting(decode(""), duplicate);
			context.settingsStore.saveSetting(decode(""), duplicate);
			context.settingsStore.saveSetting(decode(""), duplicate);
			context.settingsStore.saveSetting(decode(""), duplicate);
			((DefaultTreeModel) context.tree.getModel()).removeNodeFromParent(parentPath_deleteMatching);
		} else {
			JOptionPane.showMessageDialog(null, decode(""));
		}
	}

	/**
	 * Deletes the records stored for an entry and its network, the settings of
	 * the entry and the given node
	 *
	 * @param duplicate properties of the entry to delete
	 * @param parentPath_deleteMatching the node to remove
	 */
	public void deleteWithChildren(Properties duplicate, DefaultMutableTreeNode parentPath_deleteMatching) {
		Object path = duplicate.get(decode(""));
		String pString = path.toString();
		String network = duplicate.get(decode("")).toString();
		String node = pString;

		if (context.settingsStore.hasSetting(node)) {
			Vector params = context.settingsStore.listRows(decode("") + node + "");
			Vector rem = context.settingsStore.listRecords(decode("") + node + decode("") + network + "");
			System.out.println(decode("") + rem);
			for (int i = 0; i < params.size(); i++) {
				Properties rowParam = (Properties) params.elementAt(i);
				String name = rowParam.getProperty(decode("")).toString();
				System.out.println(decode("") + name);
				for (int r = 0; r < rem.size(); r++) {
					Properties rchild = (Properties) rem.elementAt(r);
					String value = rchild.getProperty(decode(""));
					boolean toRemove = context.deleteRecord(name, node, network, value);
					if (toRemove) {
						findMatch(name, node, value);
						context.settingsStore.saveSetting(decode(""), duplicate);
					}
				}
			}
		}
		Properties settingsRemove = new Properties();
		settingsRemove.put(decode(""), network);
		settingsRemove.put(decode(""), node);
		context.settingsStore.saveSetting(decode("") + network, settingsRemove);

		context.settingsStore.saveSetting(decode(""), duplicate);
		context.settingsStore.saveSetting(decode(""), duplicate);
		context.settingsStore.saveSetting(decode(""), duplicate);
		context.settingsStore.saveSetting(decode(""), duplicate);
		((DefaultTreeModel) context.tree.getModel()).removeNodeFromParent(parentPath_deleteMatching);
	}

	/**
	 * Deletes the records stored for an entry, the settings of the entry and
	 * the given node, or its parent if the node is the only child
	 *
	 * @param duplicate properties of the entry to delete
	 * @param parentPath_deleteMatching the node to remove
	 */
	public void deleteMatchingFrom(Properties duplicate, DefaultMutableTreeNode parentPath_deleteMatching) {
		Object path = duplicate.get(decode(""));
		String pString = path.toString();

		if (context.settingsStore.hasSetting(pString)) {
			Vector params = context.settingsStore.listRows(decode("") + pString + "");
			for (int i = 0; i < params.size(); i++) {
				String name = ((Properties) params.elementAt(i)).getProperty(decode("")).toString();
				String nString = duplicate.get(decode("")).toString();
				String toDelete = duplicate.get(decode("")).toString();
				String end_net = duplicate.get(decode("")).toString();
				boolean toRemove = context.deleteRecord(name, nString, toDelete, end_net);
				DefaultMutableTreeNode original_inner = (DefaultMutableTreeNode) parentPath_deleteMatching.getParent();
				// an only child is removed together with its parent
				if (parentPath_deleteMatching.getParent().getChildCount() == 1) {
					parentPath_deleteMatching = original_inner;
				}
				if (toRemove) {
					findMatch(name, nString, end_net);
					context.settingsStore.saveSetting(decode("") + toDelete, duplicate);
					context.settingsStore.saveSetting(decode(""), duplicate);
				}
			}
		} else {
			DefaultMutableTreeNode original_inner = (DefaultMutableTreeNode) parentPath_deleteMatching.getParent();
			if (parentPath_deleteMatching.getParent().getChildCount() == 1) {
				parentPath_deleteMatching = original_inner;
			}
			String toDelete = duplicate.get(decode("")).toString();
			context.settingsStore.saveSetting(decode("") + toDelete, duplicate);
		}

		context.settingsStore.saveSetting(decode(""), duplicate);
		context.settingsStore.saveSetting(decode(""), duplicate);
		context.settingsStore.saveSetting(decode(""), duplicate);
		context.settingsStore.saveSetting(decode(""), duplicate);
		((DefaultTreeModel) context.tree.getModel()).removeNodeFromParent(parentPath_deleteMatching);
	}

	public void removeFromStore(Properties params, DefaultMutableTreeNode parentNode_removeFromStore) {
		String updateNode = params.get(decode("")).toString();

		context.settingsStore.saveSetting(decode(""), params);
		context.settingsStore.saveSetting(decode(""), params);

		boolean topFirst = context.settingsStore.hasSetting(updateNode);
		if (topFirst) {
			Vector leafValues = context.settingsStore.listRows(decode("") + updateNode + "");
			for (int i = 0; i < leafValues.size(); i++) {
				Properties nKey_removeFromStore = (Properties) leafValues.elementAt(i);
				String key = nKey_removeFromStore.getProperty(decode("")).toString();
				context.deleteRecord(key, params.getProperty(decode("")),
					params.getProperty(decode("")), params.getProperty(decode("")), params.getProperty(decode("")));
			}
		}
		((DefaultTreeModel) context.tree.getModel()).removeNodeFromParent(parentNode_removeFromStore);
	}

	public void removeFromStoreMulti(Properties params, DefaultMutableTreeNode parentNode_removeFromStore) {
		String updateNode = params.get(decode("")).toString();

		context.settingsStore.saveSetting(decode(""), params);

		boolean topFirst = context.settingsStore.hasSetting(updateNode);
		if (topFirst) {
			Vector leafValues = context.settingsStore.listRows(decode("") + updateNode + "");
			for (int i = 0; i < leafValues.size(); i++) {
				Properties nKey_removeFromStore = (Properties) leafValues.elementAt(i);
				String key = nKey_removeFromStore.getProperty(decode("")).toString();
				context.deleteRecord(key, params.getProperty(decode("")),
					params.getProperty(decode("")), params.getProperty(decode("")), params.getProperty(decode("")),
					params.getProperty(decode("")));
			}
		}
		((DefaultTreeModel) context.tree.getModel()).removeNodeFromParent(parentNode_removeFromStore);
	}

	/**
	 * delete single selected node after confirmation
	 * and all settings store entries for said node
	 *
	 * @param node the selected node
	 */
	public void deleteSelection(DefaultMutableTreeNode node) {
		int selLevel = context.treeView.getSelectionPath().getPath().length;
		String path = context.treeView.getSelectionPath().getLastPathComponent().toString();
		int remove = JOptionPane.showConfirmDialog(null, decode(""));
		if (remove == JOptionPane.OK_OPTION) {
			Properties removeParams = new Properties();
			if (selLevel == 2) {
				removeParams.put(decode(""), path);
				context.nodeEditor.deleteEachChild(node);
			} else if (selLevel == 3) {
				removeParams.put(decode(""), path);
				context.nodeEditor.deleteRecursive(node);
			}
			SettingsStore.getInstance().saveSetting(decode(""), removeParams);
			context.treeView.removeNode(context.treeView.getDefaultSelection());
		}
	}

	/**
	 * Makes a detailed Properties for a test, a row of the master table, and
	 * adds it to the settings store
	 *
	 * @param  oldPathes  the settings copied into the row
	 * @param  testName   An Object representing the name for a test
	 * @param  key        Object representing the key of the test's group
	 * @return            the row added
	 */
	public Properties buildProperties(Properties oldPathes, Object testName, Object key, Object sel, Object master, Object nKey) {
		Properties pathesProperties = new Properties();
		pathesProperties.put(decode(""), testName);
		pathesProperties.put(decode(""), key);
		for (Object nkeys : oldPathes.keySet()) {
			pathesProperties.put(nkeys, oldPathes.get(nkeys));
			pathesProperties.put(decode(""), sel);
			pathesProperties.put(decode(""), master);
			pathesProperties.put(decode(""), nKey);
		}
		context.settingsStore.addTable(pathesProperties);
		return pathesProperties;
	}

	/**
	 * Tests for a child node matching the param name that has a child matching
	 * the test name
	 *
	 * @param  key       name of the node to search under
	 * @param  param     name of the child node
	 * @param  testName  name of the grandchild node
	 * @return           true if such a grandchild exists
	 */
	public boolean hasGrandchild(String key, String param, String testName) {
		DefaultMutableTreeNode node_key = context.tree.findNode(key);
		boolean result = false;
		for (int ck = 0; ck < node_key.getChildCount(); ck++) {
			TreeNode param_key = node_key.getChildAt(ck);
			boolean isOldkey = param_key.toString().equalsIgnoreCase(param);
			if (isOldkey) {
				DefaultMutableTreeNode iNet = (DefaultMutableTreeNode) param_key;
				for (int i = 0; i < iNet.getChildCount(); i++) {
					TreeNode c_Test = iNet.getChildAt(i);
					boolean wasMod = c_Test.toString().equalsIgnoreCase(testName);
					if (wasMod) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Calls findMatch for each record stored for the
	 * provided configuration
	 *
	 * @param oldParam the name provided for the parameter
	 * @param testName the name for the configuration used
	 */
	public void renameAll(String oldParam, String testName) {
		Vector findConfR = context.settingsStore.listRecords(decode("") + testName + "");
		for (int c = 0; c < findConfR.size(); c++) {
			Properties e = (Properties) findConfR.elementAt(c);
			e.getProperty(decode("")).toString();
			findMatch(oldParam, testName, e.getProperty(decode("")).toString());
		}
	}

	/**
	 * Selects, in each group of the search tree, the first node whose name
	 * contains all three strings
	 *
	 * @return  whether the last node examined matched
	 */
	public boolean findMatch(String oldParam, String testName, String oldCom) {
		boolean isMatched = false;
		DefaultMutableTreeNode frozen = context.searchTree.rootNode;
		for (int i = 0; i < frozen.getChildCount(); i++) {
			DefaultMutableTreeNode snet = (DefaultMutableTreeNode) frozen.getChildAt(i);
			for (int paramPer = 0; paramPer < snet.getChildCount(); paramPer++) {
				DefaultMutableTreeNode ft = (DefaultMutableTreeNode) snet.getChildAt(paramPer);
				String frozenId = ft.getUserObject().toString();
				int matchGroupName = frozenId.indexOf(testName);
				int matchOldTarget = frozenId.indexOf(oldCom);
				int matchKeyStart = frozenId.indexOf(oldParam);
				if (matchGroupName > -1 && matchOldTarget > -1 && matchKeyStart > -1) {
					context.searchTree.selectNode(ft.toString());
					isMatched = true;
					break;
				}
				isMatched = false;
			}
		}
		return isMatched;
	}

	/**
	 * Deletes the records of every child of a folder node from the settings
	 * store and removes the folder from the tree
	 *
	 * @param  foldRemove  the folder node to delete
	 */
	public void deleteFolder(DefaultMutableTreeNode foldRemove) {
		Object[] mpath = foldRemove.getUserObjectPath();
		String old_param = mpath[2].toString();
		String old_target = mpath[3].toString();
		for (int i = 0; i < foldRemove.getChildCount(); i++) {
			String key = foldRemove.getChildAt(i).toString();
			context.deleteRecord(old_param, old_param, old_target, key);

			Properties remRecord = new Properties();
			remRecord.put(decode(""), old_target);
			remRecord.put(decode(""), key);
			remRecord.put(decode(""), old_param);
			context.settingsStore.saveSetting(decode(""), remRecord);
			context.settingsStore.saveSetting(decode(""), remRecord);
			context.settingsStore.saveSetting(decode(""), remRecord);
			context.settingsStore.saveSetting(decode(""), remRecord);
			context.settingsStore.saveSetting(decode("") + old_target, remRecord);

			remRecord.put(decode(""), old_param);

			context.settingsStore.saveSetting(decode(""), remRecord);

			findMatch(old_param, old_param, key);
		}
		context.treeView.removeNode(foldRemove);
	}

	/**
	 * Decodes an encoded string literal
	 *
	 * @param  msg  the encoded text
	 * @return      the decoded text
	 */
	private static String decode(String msg) {
		char[] ekt = msg.toCharArray();
		for (int i = 0; i < ekt.length; i++) {
			switch (i % 5) {
			case 0:
				ekt[i] = (char) (ekt[i] ^ 0x48);
				break;
			case 1:
				ekt[i] = (char) (ekt[i] ^ 12);
				break;
			case 2:
				ekt[i] = (char) (ekt[i] ^ 0x2D);
				break;
			case 3:
				ekt[i] = (char) (ekt[i] ^ 48);
				break;
			default:
				ekt[i] = (char) (ekt[i] ^ 0x4F);
				break;
			}
		}
		return new String(ekt);
	}

}
