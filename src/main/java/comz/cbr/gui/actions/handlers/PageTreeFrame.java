/*
 * Shows a three-level tree (root, categories, pages) built from an XML Document loaded through
 * XmlDocumentStore, with a right-click popup for adding, editing and deleting nodes. reloadTree
 * turns each child of the document root into a category node, and loadChildren turns that
 * element's children into page nodes built by MenuCommand.create. The add and edit paths open
 * TextInputDialog or PageEditDialog, whose results come back through addCategory, addPage or
 * insertNode. Each of those changes treeModel and then reloads it so the JTree redraws. saveTree
 * turns the model back into a Document through TreeXmlConverter and writes it with the store.
 * Several methods branch on ElementEditor.flag, and the paths below describe flag zero.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jdom.Document;
import org.jdom.Element;

public class PageTreeFrame extends JFrame {
  JPanel contentPanel;
  BorderLayout borderLayout = new BorderLayout();
  JScrollPane treeScroll = new JScrollPane();
  JTree tree;
  /**
   * Created in initComponents. Every add, update and remove goes through it and is followed by
   * reload.
   */
  ElementTreeModel treeModel;
  /**
   * Items are added in the order add, edit, delete. showPopup addresses them by that position
   * through getSubElements.
   */
  JPopupMenu popupMenu = new JPopupMenu();
  JMenuItem addItem = new JMenuItem();
  JMenuItem editItem = new JMenuItem();
  JMenuItem deleteItem = new JMenuItem();

  /**
   * initComponents must run before reloadTree, because reloadTree writes into the treeModel it
   * creates. If it throws earlier, the later calls here fail on a null model.
   */
  public PageTreeFrame(String title) {
  super(title);
  
  // 64 is the value of AWTEvent.WINDOW_EVENT_MASK.
  enableEvents(64L);
  
  try {
  initComponents();
  }
  catch (Exception ex) {
  ex.printStackTrace();
  }
  
  JButton btOK = new JButton(decodeText(""));
  
  btOK.addActionListener(new RefreshListener(this));
  
  getContentPane().add(btOK, decodeText(""));
  reloadTree();
  treeModel.reload();
  }

  /**
   * On a failed or empty load, a message is shown and the tree keeps only what it already holds.
   */
  public void reloadTree() {
  Document doc = null;
  
  try {
  XmlDocumentStore store = new XmlDocumentStore();
  
  doc = store.loadDocument();
  }
  catch (Exception ex) {
  ex.printStackTrace();
  }
  
  if (doc == null) {
  JOptionPane.showMessageDialog(this,
  decodeText(""),
  decodeText(""),
  JOptionPane.INFORMATION_MESSAGE);
      
  return;
  }
  
  Element element = doc.getRootElement();
  List doctypes = element.getChildren();
  
  // Each category node is keyed by an attribute of its element. Its pages are then loaded under
  // that same key, which addNodeUnder uses to find the parent.
  for (Iterator iter = doctypes.iterator(); iter.hasNext();) {
  Element doctype = (Element) iter.next();
  String keyStr = doctype.getAttributeValue(decodeText(""));
  MenuCommand top = MenuCommand.create(keyStr, "",
  MenuCommand.SECOND_ICON,
  MenuCommand.FIRST_ICON);
  treeModel.addNode(top);
  loadChildren(doctype, keyStr);
  }

  }

  /**
   * Every page element needs all four child elements read below. JDOM's getChild returns null for
   * a missing one, and getText on it then throws.
   */
  protected void loadChildren(Element element, String parent) {

  List pageElements = element.getChildren();
  
  for (Iterator iter = pageElements.iterator(); iter.hasNext();) {
      Element page = (Element) iter.next();
      String keyStr = page.getAttributeValue(decodeText(""));
      String desc = page.getChild(decodeText("")).getText();
      String icon = page.getChild(decodeText("")).getText();
      String tooltip = page.getChild(decodeText("")).getText();
      String posStr = page.getChild(decodeText("")).getText();
      // A non-numeric position prints a trace and keeps -1. For example, "3" gives 3 and "x" gives
      // -1.
      int pos = -1;
      
      try {
        pos = Integer.parseInt(posStr);
      } catch (NumberFormatException ignore) {
          ignore.printStackTrace();
      }

      
      MenuCommand script = MenuCommand.create(keyStr, desc, icon,
              tooltip, parent, MenuCommand.THIRD_ICON);
      script.setPosition(pos);
      treeModel.addNodeUnder(script, parent);
      // When ElementEditor.flag is nonzero, only the first page of each category is loaded.
      if (ElementEditor.flag != 0)
          break;
  }
  }
  
  /**
   * success stays false if the store throws or returns false.
   */
  protected void saveTree() {
      
      TreeXmlConverter converter = new TreeXmlConverter();
      Document doc = converter.buildDocument(treeModel);
      boolean success = false;

      try {
      XmlDocumentStore store = new XmlDocumentStore();
      success = store.saveDocument(doc);
      }
      catch (Exception ex) {
      ex.printStackTrace();
      }
      
      int msgIndex;

      if (success)
      	msgIndex = 0;
      else
      	msgIndex = 1;
        
      // On success the first message shows. With flag zero the switch stops there, and otherwise
      // it falls through to also show the failure message.
      switch (msgIndex) {
      
      case 0:
      JOptionPane.showMessageDialog(this,
      decodeText(""),
      		decodeText(""),
      JOptionPane.INFORMATION_MESSAGE);
      if (ElementEditor.flag == 0)
      	break;
      case 1:
      JOptionPane.showMessageDialog(this,
      		decodeText(""),
      		decodeText(""),
      JOptionPane.INFORMATION_MESSAGE);      
            
      }
      
      }

  /**
   * Frame size is fixed at 205x357 before the tree exists. The root node carries its own
   * MenuCommand, and the model is built around it.
   */
  private void initComponents() throws Exception {
      
      contentPanel = (JPanel) getContentPane();
      contentPanel.setLayout(borderLayout);
      setSize(new Dimension(205, 357));
      setTitle(decodeText(""));
      addItem.setText(decodeText(""));
      addItem.addActionListener(new FirstActionForwarder(this));
      editItem.setText(decodeText(""));
      editItem.addActionListener(new SecondActionForwarder(this));
      deleteItem.setText(decodeText(""));
      deleteItem.addActionListener(new ThirdActionForwarder(this));
      contentPanel.add(treeScroll, decodeText(""));
      DefaultMutableTreeNode root = new DefaultMutableTreeNode(MenuCommand.create(decodeText(""),
                      decodeText(""), MenuCommand.SECOND_ICON,
                      MenuCommand.FIRST_ICON));
              // The JTree shares this model, so reload on the model is what refreshes the visible
              // tree.
              treeModel = new ElementTreeModel(root);
              tree = new JTree(treeModel);
              treeScroll.getViewport().add(tree, null);
              popupMenu.add(addItem);
              popupMenu.add(editItem);
              popupMenu.add(deleteItem);
              tree.addMouseListener(new PressSelectListener(this));

          }

          /**
           * Selects the node under the mouse, enables every item, then disables items by level.
           * The root allows only add, a category (parent is root) allows add and delete, and a
           * page allows edit and delete. With a nonzero flag it returns after disabling one item,
           * without showing the menu.
           */
          protected synchronized void showPopup(int mouseX, int mouseY) {
              
              int tIndex = ElementEditor.flag;
              // Menu indices: 0 = add, 1 = edit, 2 = delete.
              int[] pageDisabled = {0};
              int[] categoryDisabled = {1};
              int[] rootDisabled = {1, 2};
              DefaultMutableTreeNode selectedNode;
              DefaultMutableTreeNode rootNode;
              TreePath path = tree.getPathForLocation(mouseX, mouseY);
              tree.setSelectionPath(path);
              selectedNode = (DefaultMutableTreeNode)path.getLastPathComponent();
              rootNode = (DefaultMutableTreeNode)treeModel.getRoot();

              if (selectedNode == null) {
                  return;
              }

              // getSubElements returns the three items in insertion order, so the index arrays
              // above map to add, edit and delete.
              Object[] items = popupMenu.getSubElements();

              for (int i = 0; i < items.length; i++) {
                  ((JMenuItem) items[i]).setEnabled(true);
              }

              // Levels are told apart by identity with the model root and by the parent being that
              // root. Deeper levels are all treated as pages.
              if (selectedNode.equals(rootNode)) {
                  for (int i = 0; i < rootDisabled.length; i++) {
                      ((JMenuItem) items[rootDisabled[i]]).setEnabled(false);
                      if (tIndex != 0)
                          return;
                  }
              } else if (selectedNode.getParent().equals(rootNode)) {
                  for (int i = 0; i < categoryDisabled.length; i++) {
                      ((JMenuItem) items[categoryDisabled[i]]).setEnabled(false);
                      if (tIndex != 0)
                          return;
                  }
              } else {
                  for (int i = 0; i < pageDisabled.length; i++) {
                      ((JMenuItem) items[pageDisabled[i]]).setEnabled(false);
                      if (tIndex != 0)
                          return;
                  }
              }

              popupMenu.show(tree, mouseX, mouseY);
          }

          /**
           * The new category goes directly under the root.
           */
          public void addCategory(String key) {
      treeModel.addNode(MenuCommand.create(key, decodeText(""),
      MenuCommand.SECOND_ICON,
      MenuCommand.FIRST_ICON));
      treeModel.reload();
  }

  /**
   * PageEditDialog.save calls this with its title as desc, its shortcut as icon and its
   * description text as tooltip.
   */
  public void addPage(String parentKey, String key, String desc, String icon,
  String tooltip) {
   MenuCommand item = MenuCommand.create(key, desc, icon,
  tooltip,
  parentKey,
  MenuCommand.THIRD_ICON);
      
  treeModel.addNodeUnder(item, parentKey);
  treeModel.reload();
  }
    
  /**
   * Both the old and the new key go to updateNode, together with the new values.
   */
  public void insertNode(String parentKey, String oldKey, String key,
  String desc, String icon, String tooltip) {
   
      treeModel.updateNode(parentKey, oldKey, key, desc, icon, tooltip);
      treeModel.reload();
  }

  /**
   * Needs a current selection, which showPopup sets. A path count of 1 (root) asks for a category
   * name in a TextInputDialog. A count of 2 (category) opens a page form whose parent key is that
   * category's title. A page selection does nothing.
   */
  void addEntry(ActionEvent e) {
      
      int tIndex = ElementEditor.flag;
      TreePath selPath = tree.getSelectionPath();
      int index = selPath.getPathCount();
      int ret = index;
      int expected = 1;

      if (tIndex == 0) {
      // The inner flag test always returns here, so the root case never reaches the category check
      // below.
      if (ret == expected) {
        centerDialog(new TextInputDialog(this, "", true));
      if (tIndex == 0) 
        return;
      }

      ret = index;
      expected = 2;
      }
      
      // Path component 1 is the category node. Its MenuCommand title is the key that addPage and
      // insertNode later match.
      if (ret == expected) {
      DefaultMutableTreeNode treeNode =
      (DefaultMutableTreeNode) selPath.getPathComponent(1);
      MenuCommand script = (MenuCommand) treeNode.getUserObject();      
      String parentKey = script.getTitle();      
      centerDialog(new PageEditDialog(this, "", true,
      parentKey));
      
      }
      
  }

  /**
   * Assumes a page is selected, which the popup guarantees by disabling edit elsewhere. Path
   * component 1 is its category and component 2 is the page itself.
   */
  void editEntry(ActionEvent ev) {
      
      TreePath selPath = tree.getSelectionPath();
      int index = selPath.getPathCount();
      // The category title becomes the dialog's parent key, so a saved edit is routed to the same
      // category.
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) selPath.getPathComponent(1);
      MenuCommand script = (MenuCommand) treeNode.getUserObject();
      String parentKey = script.getTitle();
      DefaultMutableTreeNode dataNode = (DefaultMutableTreeNode) selPath.getPathComponent(2);      
      MenuCommand item = (MenuCommand) dataNode.getUserObject();
      PageEditDialog dlg = new PageEditDialog(this, "", true,
               parentKey);
      dlg.populate(item.getTitle(), item.getDescription(),
              item.getShortcut(), item.getTooltip());
      centerDialog(dlg);
          }
  
      /**
       * A path count of 2 deletes a category, but only if it has no pages. A count of 3 deletes a
       * page after confirmation. The index and the confirmation answer are printed to standard
       * output.
       */
      void deleteEntry(ActionEvent ev) {
            
            int tIndex = ElementEditor.flag;
            DefaultMutableTreeNode treeNode;
            TreePath selPath = tree.getSelectionPath();
            int index = selPath.getPathCount();
            String objectKey;
            treeNode = (DefaultMutableTreeNode) selPath.getPathComponent(index - 1);
                      
            System.out.println(decodeText("") + index);
            
            int i = index;
            int k = 2;
            
            if (tIndex == 0) {
            
            // Non-empty categories are refused with an error, so removeNode only ever sees an
            // empty category.
            if (i == k) {
                if (treeNode.getChildCount() != 0) {
                JOptionPane.showMessageDialog(this,
                                      decodeText(""),
                              decodeText(""),
                              JOptionPane.ERROR_MESSAGE);
                return;
                }

                objectKey = ((MenuCommand) treeNode.getUserObject()).getTitle();  
                
              int answer = JOptionPane.showConfirmDialog(this,
                        objectKey +
                        decodeText(""),
                        decodeText(""),
                        JOptionPane.YES_NO_OPTION);
                      
            System.out.println(decodeText("") + answer);
            
          if (answer != JOptionPane.YES_OPTION)
                return;
            treeModel.removeNode(objectKey);
            treeModel.reload();
            return;
            }
            
            i = index;
            k = 3;
            
            }
            
            
            // Pages are removed with removeNodeDeep by their title once the user answers yes. Any
            // other answer returns before reload.
            if (i == k) {
                objectKey = ((MenuCommand) treeNode.getUserObject()).getTitle();
                
              int answer = JOptionPane.showConfirmDialog(this,
                    objectKey +
                    decodeText(""),
                    decodeText(""),
                    JOptionPane.YES_NO_OPTION);
                
                if (tIndex == 0) {
              if (answer != JOptionPane.YES_OPTION)
                    return;
                    treeModel.removeNodeDeep(objectKey);
                }
                treeModel.reload();            
            }
          }

      /**
       * Expects a dialog that is already sized, as the packed constructors leave it. The clamps
       * change only the local copy from getSize, keeping the offsets non-negative.
       */
      public static void centerDialog(JDialog dlg) {
        
          Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
          Dimension dlgSize = dlg.getSize();
               
        if (ElementEditor.flag == 0)
        
        if (dlgSize.height > frameSize.height) {
              dlgSize.height = frameSize.height;
          }
        
        if (ElementEditor.flag == 0)
        
        if (dlgSize.width > frameSize.width) {
              dlgSize.width = frameSize.width;
          }
          
          // Example: a 300x200 dialog on a 1920x1080 screen is placed at (810, 440). For a modal
          // dialog, show() then blocks until it closes.
          dlg.setLocation((frameSize.width - dlgSize.width) / 2,
              (frameSize.height - dlgSize.height) / 2);
          dlg.show();
      }

      // Decodes an obfuscated string constant with a rotating XOR key.
      private static String decodeText(String text) {
          // Works the same way as PageEditDialog's helper but with a different set of five values.
          // Strings made for one class therefore do not decode correctly in the other.
          if (text.length() == 0) return text;
          char[] charArray = text.toCharArray();
          int charArrayLength = charArray.length;
          
          boolean loopFlag = true;
          
          if (charArrayLength <= 1) {
              loopFlag = false;
          }
          
          int i = 0;
          
          while(true) {
              if (loopFlag) { 
                  if (i < charArrayLength) {
                      loopFlag = false;
                      continue;
                  }
                  else {
                      return new String(charArray);
                  }
              }
              
              char[] ar1 = charArray;
              int i1 = i;
              
              do {
                  char ch1 = ar1[i1];
                  int key;
                  
                  switch(i % 5) {
                  case 0:
                      key = 55;
                      break;
                  case 1:
                      key = 29;
                      break;
                  case 2:
                      key = 91;
                      break;
                  case 3:
                      key = 36;
                      break;
                  default:
                      key = 120;
                      break;
                      
                  }
                  
                  ar1[i1] = (char)(ch1 ^ key);
                  
                  ++i;
                  
                  if (charArrayLength != 0) {
                      loopFlag = true;
                      break;
                  }
                  
                  ar1 = charArray;
                  i1 = charArrayLength;
              }
              while(true);
          }
      }
      
  }
