/*
 * A JTree that shows a project as folders of files. The no-model constructor loads an XML document
 * through XmlDocumentStore, turns each child of the document root into a folder node and each of
 * that child's children into a leaf holding a FileItem. The other constructors reuse a ready-made
 * model instead. The two configureTree overloads install the renderer, the expansion listener and
 * a selection handler chosen by the parent's type. getSelectedItems records the last selected node
 * in selectedNode, and getSelectedItem reads that node back, so it reflects the most recent
 * getSelectedItems call.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdom.Document;
import org.jdom.Element;

import comz.cbr.gui.actions.handlers.XmlDocumentStore;
import comz.cbr.gui.dialog2.ConfigDialog;

public class ProjectTree extends JTree {

   /**
    * These icons are created once when the class loads and are shared by every tree.
    */
   public static final ImageIcon itemIcon = 
      new ImageIcon( decodeString("") );
   public static final ImageIcon folderIcon =
      new ImageIcon( decodeString("") );
   public static final ImageIcon leafIcon =
      new ImageIcon( decodeString("") );
   public static final boolean expandRoots = true;
   protected DefaultTreeModel treeModel;
   /**
    * Written only by getSelectedItems, which leaves it on the last node of the selection.
    */
   private DefaultMutableTreeNode selectedNode = null;


   public ProjectTree( MainFrame parent ){

      DefaultMutableTreeNode root = new DefaultMutableTreeNode(
         new NodeWrapper( new ImageIcon( decodeString("") ), null, 
            decodeString("") ) ) ;
      Document projectDoc = null;

      // If loading fails, the stack trace is printed and projectDoc stays null, so the tree ends
      // up with only its root node.
      try {
         XmlDocumentStore handler = new XmlDocumentStore();

         projectDoc = handler.loadDocument();
      }
      catch( Exception ex ) {
         ex.printStackTrace();
      }
      if ( projectDoc != null ) {
         Element treeRoot = projectDoc.getRootElement();

         Iterator rootIter = treeRoot.getChildren().iterator();

         while ( rootIter.hasNext() ) {
            // Each top-level element becomes a folder whose DirectoryNode takes its description
            // from one attribute, with its file elements added beneath it.
            Element next = (Element) rootIter.next();
            String desc = next.getAttributeValue( decodeString("") );
            DefaultMutableTreeNode folder = new DefaultMutableTreeNode( 
               new NodeWrapper( itemIcon, null,
                  new DirectoryNode( desc, "" ) ) );

            root.add( folder );
            addItemNodes( next, folder );
         }
      }
      else {
         System.out.println( decodeString("") );
      }

      treeModel = new DefaultTreeModel( root );

      setModel( treeModel );
      configureTree( parent );
   }

   /**
    * Wraps an existing model without loading any document. Unlike the first constructor, it
    * registers with ToolTipManager so that Swing asks getToolTipText for tips.
    */
   public ProjectTree( DefaultTreeModel model, MainFrame parent ) {

      treeModel = model;
      DefaultMutableTreeNode root = (DefaultMutableTreeNode)
         treeModel.getRoot();

      setModel( treeModel );
      configureTree( parent );
      ToolTipManager.sharedInstance().registerComponent( this );
   }

   public ProjectTree( DefaultTreeModel model, ConfigDialog parent ) {

      treeModel = model;
      DefaultMutableTreeNode root = (DefaultMutableTreeNode)
         treeModel.getRoot();

      setModel( treeModel );
      configureTree( parent );
      ToolTipManager.sharedInstance().registerComponent( this );
   }

   /**
    * The two overloads differ only in the selection listener they install, SelectionListener here
    * and TreeSelectionHandler for a ConfigDialog.
    */
   public void configureTree( MainFrame parent ) {

      putClientProperty( decodeString(""), decodeString("") );

      NodeRenderer treeRenderer = new NodeRenderer();
      setCellRenderer(treeRenderer);

      addTreeExpansionListener( new TreeExpandListener( this ) );
      addTreeSelectionListener( new SelectionListener( this, parent ) );
      // Discontiguous selection lets several unrelated nodes be selected together, which is what
      // getSelectedItems walks through.
      getSelectionModel().setSelectionMode( 
         TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION );
      setShowsRootHandles( true );
      setEditable( false );
   }

   public void configureTree( ConfigDialog parent ) {

      putClientProperty( decodeString(""), decodeString("") );

      NodeRenderer treeRenderer = new NodeRenderer();
      setCellRenderer(treeRenderer);

      addTreeExpansionListener( new TreeExpandListener( this ) );
      addTreeSelectionListener( new TreeSelectionHandler( this, parent ) );
      getSelectionModel().setSelectionMode( 
         TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION );
      setShowsRootHandles( true );
      setEditable( false );
   }

   private void addItemNodes( Element root, DefaultMutableTreeNode parent ) {

      Iterator children = root.getChildren().iterator();

      while ( children.hasNext() ) {
         Element item = (Element) children.next();
         String checksum = item.getAttributeValue( decodeString("") );
         String name = item.getChild( decodeString("") ).getText();
         String path = item.getChild( decodeString("") ).getText();
         String type = item.getChild( decodeString("") ).getText();
         String sizeStr = item.getChild( decodeString("") ).getText();
         int size;

         // A size that is not a number, such as "12kb", is stored as -1, and the stack trace is
         // printed.
         try {
            size = Integer.parseInt( sizeStr );
         }
         catch ( NumberFormatException ex ) {
            size = -1;
            ex.printStackTrace();
         }
         DirectoryNode node = null;
         FileItem file = new FileItem( checksum, path, name, type, size );
         NodeWrapper wrapper = new NodeWrapper( leafIcon, null, file );
         DefaultMutableTreeNode node1 = new DefaultMutableTreeNode( wrapper );

         parent.add( node1 );
      }
   }

   /**
    * Returns the node the path ends at. The cast assumes every tree node is a
    * DefaultMutableTreeNode.
    */
   public DefaultMutableTreeNode getNode( TreePath path ) {
      Object[] entries = path.getPath();

      return (DefaultMutableTreeNode) ( entries[ entries.length - 1 ] );
   }

   /**
    * Unwraps a NodeWrapper if there is one. It returns null for a null node or for data that is
    * not a BaseNode.
    */
   private BaseNode getNodeInfo( DefaultMutableTreeNode node ) {
      if ( node == null ) return null;
      Object data = node.getUserObject();

      if (data instanceof NodeWrapper) {
         data = ((NodeWrapper)data).getValue();
      }
      if (data instanceof BaseNode) {
         return (BaseNode) data;
      }
      else return null;
   }

   /**
    * Works the same way as getNodeInfo, but only accepts a DirectoryNode.
    */
   private DirectoryNode getNodeData( DefaultMutableTreeNode node ) {
      if ( node == null ) return null;
      Object data = node.getUserObject();

      if (data instanceof NodeWrapper) {
         data = ((NodeWrapper)data).getValue();
      }
      if (data instanceof DirectoryNode) {
         return (DirectoryNode) data;
      }
      else return null;
   }

   /**
    * With nothing selected it returns an empty Vector. Folder nodes are skipped, and each FileItem
    * found is printed with its name and checksum.
    */
   public Vector getSelectedItems() {
      Vector selections = new Vector();
      TreePath[] paths = getSelectionPaths();

      if ( paths == null ) return selections;
      for ( int i = 0; i < paths.length; i++ ) {
         selectedNode = getNode( paths[ i ] );
         Object data = selectedNode.getUserObject();

         if (data instanceof NodeWrapper) {
            data = ((NodeWrapper)data).getValue();
         }
         if ( data instanceof FileItem ) {
            FileItem item = (FileItem) data;

            selections.addElement( item );
            System.out.println( decodeString("") + item.getName() +
               decodeString("") + item.getChecksum() );
         }
      }
      return selections;
   }

   /**
    * It does not look at the current selection, only at the node that getSelectedItems last
    * recorded.
    */
   public FileItem getSelectedItem() {
      if ( selectedNode == null ) return null;
      Object data = selectedNode.getUserObject();

      if (data instanceof NodeWrapper) {
         data = ((NodeWrapper)data).getValue();
      }
      if ( data instanceof FileItem ) {
         return (FileItem) data;
      }
      else return null;
   }

   /**
    * Returns null when the pointer is over no row or when the node holds no BaseNode. Otherwise
    * the tip is that node's description.
    */
   public String getToolTipText( MouseEvent evt ) {
      if ( evt == null ) return null;
      TreePath tip = getPathForLocation( evt.getX(), evt.getY() );

      if ( tip != null ) {
         DefaultMutableTreeNode node = getNode( tip );
         BaseNode data = getNodeInfo( node );

         if ( data == null ) return null;
         return data.getDescription();
      }
      else return null;
   }

   // Reverses the XOR masking applied to embedded string constants.
   private static String decodeString( String str ) {
      char[] chararr = str.toCharArray();
      int count = chararr.length;
      // Same XOR scheme as LimitPanel's decodeString, but with the key cycle 39, 42, 92, 1, 98.
      // Index 3, for example, is XORed with 1.
      for (int i = 0; i < count; i++) {
         char c = chararr[i];
         int serial;
         switch (i % 5) {
            case 0:  serial = 39; break; 
            case 1:  serial = 42; break; 
            case 2:  serial = 92; break; 
            case 3:  serial = 1; break; 
            default: serial = 98;
         } 
         chararr[i] = (char) (c ^ serial);
      }
      return new String(chararr);
   }

}
