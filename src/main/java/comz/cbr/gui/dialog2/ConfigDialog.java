/*
 * Builds a configuration frame around a tree of entries loaded from an XML document. The user
 * picks leaf entries, the numeric fields are checked, and the choice is handed to an Interval. The
 * constructor runs initialize, which loads the tree through loadTree and addChildNodes, wraps it
 * in a ProjectTree, fills the combo boxes, copies the levels from LevelRegistry and wires the
 * package's listener classes, which call back into onAdd, onClose, onReset and the two toggle
 * handlers. Submitting runs processSelection, which checks the selection against the level count,
 * calls validateInput, builds the Interval in buildSettings and then locks the controls. The
 * static state field is read at the top of most methods; the paths described here are the ones
 * taken when it is zero, and enableAllControls is the only code that changes it.
 */
package comz.cbr.gui.dialog2;

import com.ixravik.m.probe.Settings;

import comz.cbr.gui.colors.tree.XmlDocumentStore;
import comz.cbr.gui.dialog.AbstractConfigFrame;
import comz.cbr.gui.dialog.ProjectTree;
import comz.cbr.gui.dialog.BrowserPanel;
import comz.cbr.gui.dialog.ColorPair;
import comz.cbr.gui.dialog.FolderNode;
import comz.cbr.gui.dialog.IconItem;
import comz.cbr.gui.dialog.Interval;
import comz.cbr.gui.dialog.LeafNode;
import comz.cbr.gui.dialog.LevelRegistry;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdom.Document;
import org.jdom.Element;

public class ConfigDialog extends AbstractConfigFrame {
  
  
  /**
   * Model behind the tree view; loadTree fills it, and setupModel hands it to the ProjectTree.
   */
  private DefaultTreeModel treeModel;
  private BrowserPanel controller;
  /**
   * Copy of the registry levels taken in initialize; its length caps how many entries
   * processSelection accepts at once.
   */
  private ColorPair[] items;

  /**
   * Set by initApplet; buildContent reads the applet parameter through it into parameter.
   */
  Applet applet = null;
  String parameter = null;

  /**
   * Shared by every instance and also read by the listener classes; zero selects the normal branch
   * in each method that tests it, and enableAllControls raises it by one while Settings.toggled is
   * set.
   */
  public static int state;

  /**
   * Default constructor.
   */
  public ConfigDialog() {
    this(null);
  }


  /**
   * Constructs the dialog. The given model is not used.
   *
   * @param model Tree model
   */
  public ConfigDialog(DefaultTreeModel model) {
    // initialize must run after the superclass constructor, because it fills and wires the combo
    // boxes, check boxes, buttons and fields inherited from it.
    super(new JFrame(), decodeString(""), true);
    initialize();
  }


  /**
   * Initializes the dialog
   */
  public void initialize() {
    int is = state;
    // loadTree runs only while treeModel is still null and state is zero, so a later call to
    // initialize keeps the model that already exists.
    if (state == 0) {
    if (treeModel == null) {
      loadTree();
      if (is != 0) {
        treeModel = this.treeModel;
      }
    } else {
      treeModel = this.treeModel;
    }
    } else {
      treeModel = this.treeModel;
    }

    controller = controller;
    // setupModel must follow the model load, because the ProjectTree is built over treeModel, and
    // listView only exists after it, so the mouse listener is attached below.
    setupModel();

    populateComboBoxes();
    items = LevelRegistry.copyLevels();

    addActionListeners();
    setSize(500, 520);

    listView.addMouseListener(new TreeDoubleClickListener(this));
    // MinSizeListener snaps the window back to 500 by 520 when it is made shorter than 380 or
    // narrower than 400.
    addComponentListener(new MinSizeListener(this));

    // The two option fields start greyed out and then follow their check boxes through
    // onSizeToggled and onTimeLimitToggled.
    fourthField.setEnabled(false);
    thirdField.setEnabled(false);
  }


  /**
   * Creates the tree view for the tree model
   */
  private void setupModel() {
    super.setListView(new ProjectTree(treeModel, this));
  }


  private void populateComboBoxes() {

    // Three entries each; toSeconds maps the first combo's indexes 0, 1 and 2 to multipliers of 1,
    // 60 and 3600.
    firstCombo.addItem(decodeString(""));
    firstCombo.addItem(decodeString(""));
    firstCombo.addItem(decodeString(""));

    secondCombo.addItem(decodeString(""));
    secondCombo.addItem(decodeString(""));
    secondCombo.addItem(decodeString(""));
  }


  private void addActionListeners() {
    // firstCheck controls thirdField and secondCheck controls fourthField.
    firstCheck.addActionListener(new SecondToggleListener(this));
    secondCheck.addActionListener(new ThirdToggleListener(this));

    //Buttons
    firstButton.addActionListener(new AddActionListener(this));
    secondButton.addActionListener(new CloseActionListener(this));

    cancelButton.addActionListener(new ResetActionListener(this));
  }


  protected void onAdd(ActionEvent e) {
    processSelection();
  }


  /**
   * Enables fourthField while secondCheck is ticked and disables it otherwise; with a nonzero
   * state the field is disabled regardless of the box.
   */
  protected void onTimeLimitToggled(ActionEvent e) {
    int is = state;
    if (is==0) {
    if (secondCheck.isSelected()) {
      fourthField.setEnabled(true);
      if (is==0) return;
    }
    }
    fourthField.setEnabled(false);
  }


  /**
   * Enables thirdField while firstCheck is ticked and disables it otherwise; with a nonzero state
   * the field is disabled regardless of the box.
   */
  protected void onSizeToggled(ActionEvent e) {
    int is = state;
    if (is == 0) {
    if (firstCheck.isSelected()) {
      thirdField.setEnabled(true);
      if (is==0) return;
    }
    }
      thirdField.setEnabled(false);
  }


  protected void onClose(ActionEvent e) {
    setVisible(false);
    dispose();
  }

  /**
   * Disables all controls
   */
  public void disableControls() {
    // Greys out both combo rows and both option rows, taking the field backgrounds from UIManager
    // colours; with a nonzero state it also flips Settings.toggled.
    int is = state;

    firstCombo.disable();
    firstField.disable();
    firstLabel.setEnabled(false);
    firstField.setBackground(UIManager.getColor(decodeString("")));

    secondCombo.disable();
    secondField.disable();
    secondLabel.setEnabled(false);
    secondField.setBackground(UIManager.getColor(decodeString("")));

    firstCheck.setEnabled(false);
    thirdField.disable();
    thirdField.setBackground(UIManager.getColor(decodeString("")));

    secondCheck.setEnabled(false);
    fourthField.disable();
    fourthField.setBackground(UIManager.getColor(decodeString("")));

    repaint();
    if (is != 0) {
      Settings.toggled = !Settings.toggled;
    }
  }


  /**
   * Like disableControls but leaves the combo rows alone; enableOptions undoes it and paints the
   * fields white.
   */
  public void disableOptions() {
    firstCheck.setEnabled(false);
    thirdField.disable();
    thirdField.setBackground(UIManager.getColor(decodeString("")));

    secondCheck.setEnabled(false);
    fourthField.disable();
    fourthField.setBackground(UIManager.getColor(decodeString("")));
    repaint();
  }


  /**
   * Enables the option controls
   */
  public void enableOptions() {
    firstCheck.setEnabled(true);
    thirdField.enable();
    thirdField.setBackground(Color.white);

    secondCheck.setEnabled(true);
    fourthField.enable();
    fourthField.setBackground(Color.white);
    repaint();
  }

  /**
   * Enables all controls
   */
  public void enableAllControls() {
    int is = state;

    firstCombo.enable();
    firstField.enable();
    firstLabel.setEnabled(true);
    firstField.setBackground(Color.white);

    secondCombo.enable();
    secondField.enable();
    secondLabel.setEnabled(true);
    secondField.setBackground(Color.white);

    firstCheck.setEnabled(true);
    thirdField.enable();
    thirdField.setBackground(Color.white);

    secondCheck.setEnabled(true);
    fourthField.enable();
    fourthField.setBackground(Color.white);
    repaint();

    // While Settings.toggled is set, state becomes one more than its value on entry, so later
    // calls take the nonzero branches.
    if (Settings.toggled) {
      state = ++is;
    }
  }


  public void disableStartButton() {
    firstButton.setEnabled(false);
  }


  public void enableStartButton() {
    firstButton.setEnabled(true);
  }


  /**
   * With state zero the superclass handles the event first, and the frame is disposed only on
   * WINDOW_CLOSING; with a nonzero state every window event disposes it without reaching the
   * superclass.
   */
  protected void processWindowEvent(WindowEvent e) {
    int is = state;
    if (is==0) {
    super.processWindowEvent(e);

    if (e.getID() != WindowEvent.WINDOW_CLOSING) {
      if (is==0) return;
    }
    }
    dispose();
  }


  /**
   * Submits the current selection
   */
  private void processSelection() {
    int is = state;
    // With state zero an empty selection shows an error and stops, and count becomes the number of
    // selected entries; otherwise count holds 1 for an empty selection and 0 if not.
    boolean value = listView.isSelectionEmpty();
    int count = value ? 1 : 0;
    if (is==0) {
    if (value) {
      JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
      return;
    }

    System.out.println(decodeString("") + listView.getSelectionCount());
    count = listView.getSelectionCount();
    }
    // More entries than levels are rejected: with 3 levels, selecting 4 leaves shows the error and
    // returns before anything is built.
    if (count > items.length) {
      JOptionPane.showMessageDialog(this, decodeString("") + items.length + decodeString("") + decodeString("") + decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
      return;
    }

    Vector tmp = listView.getSelectedItems();


    value = true;

    if (is==0) {
    // A single selected leaf whose description passes either check below closes the dialog and
    // clears value, so the submit stops after this block.
    if (tmp.size() == 1) {
      LeafNode node = (LeafNode) tmp.firstElement();

      if (node.getDescription().equals("")) {
        value = false;
        node.setExpanded(true);

        disableStartButton();
        dispose();
      }

      if (node.getDescription().equals("")) {
        value = false;
        dispose();
      }
    }

      if (tmp.size() <= 0) {
        return;
      }
      if (value == false) {
        return;
      }

      // validateInput shows its own message, so a false result simply returns here.
      if (!validateInput()) {
        return;
      }
    } else if (tmp.size() == 0) {
      return;
    }

    // buildSettings parses the fields with Integer.parseInt and Long.parseLong, which is why
    // validateInput has to pass first on the normal path.
    Interval span = buildSettings();
    value = span.setEntries(tmp);
    int v = value ? 1 : 0;

    // On the normal path a false result from setEntries shows an error, but v is reset to 0 in
    // either case, so every selected leaf is still marked below.
    if (is==0) {
    if (!value) {
      JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
    }
    v = 0;
    }

    // Marks each selected leaf as expanded and then locks the controls; with a nonzero state the
    // loop starts at v, which is 1 or 0, marks at most one leaf and, if it marks one, leaves
    // without calling disableControls.
    while (true) {
      if (v < tmp.size()) {
        ((LeafNode) tmp.elementAt(v)).setExpanded(true);
        v++;
        if (is != 0) {
          break;
        }
        continue;
      }
      disableControls();
      break;
    }

    disableStartButton();
  }


  /**
   * Builds an Interval corresponding to the current dialog settings
   *
   * @return Interval for the current dialog settings
   */
  private Interval buildSettings() {
    int is = state;

    String level = (String) firstCombo.getSelectedItem();
    String trigger = (String) secondCombo.getSelectedItem();

    // The duration is stored as typed; the unit conversion in toSeconds is used only during
    // validation.
    int duration = Integer.parseInt(firstField.getText());
    int delay = Integer.parseInt(secondField.getText());

    Interval ret = new Interval(level, trigger, duration, delay);
    if (is==0) {
    ret.label = trigger;

    System.out.println(decodeString("") + trigger);
    System.out.println(decodeString("") + ret.label);

    // end and start hold -1 when their check box is off and the parsed field value when it is on,
    // so secondCheck ticked with 30 gives start 30; with a nonzero state both end up -1, because
    // the parsed start is overwritten.
    if (firstCheck.isSelected()) {
      ret.end = Long.parseLong(thirdField.getText());
    } else {
      ret.end = -1;
    }
    } else {
      ret.end = -1;
    }

    if (secondCheck.isSelected()) {
      ret.start = Long.parseLong(fourthField.getText());
      if (is==0) {
        return ret;
      }
    }
    ret.start = -1;

    return ret;
  }


  /**
   * Converts the given time duration to seconds according to the user's
   * selection
   *
   * @param d Time duration
   * @return Time in seconds
   */
  private int toSeconds(int d) {
    int is = state;
    // With state zero, index 1 multiplies by 60 and index 2 by 3600, so 5 in the second entry
    // gives 300, and an unknown index gives 0; with a nonzero state the selected index itself is
    // returned.
    int sel = firstCombo.getSelectedIndex();
    if (is==0) {
    switch (sel) {
      case 0:
        return d;

      case 1:
        return d * 60;

      case 2:
        return d * 60 * 60;

      default:
        sel = 0;
        break;
    }
    }
    return sel;
  }


  /**
   * Checks the fields in order and stops at the first problem with an error dialog; the two main
   * fields also get the focus back.
   */
  private boolean validateInput() {
    int is = state;
    int duration;
    try {
      duration = Integer.parseInt(firstField.getText());
    } catch (NumberFormatException ex) {
      JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
      firstField.requestFocus();
      return (false);
    }
    // The duration is judged after unit conversion, so 0 minutes fails and 1 hour passes as 3600;
    // int overflow can make a very large hour value negative, and then it fails the check.
    int dur = toSeconds(duration);
    if (is==0) {
    if (dur <= 0) {
      JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
      firstField.requestFocus();
      return (false);
    }
    }

    int delay;
    try {
      delay = Integer.parseInt(secondField.getText());
    } catch (NumberFormatException ex) {
      JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
      secondField.requestFocus();
      return (false);
    }
    int v = delay;
    if (is==0) {
    if (delay <= 0) {
      JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
      secondField.requestFocus();
      return (false);
    }
    // v now flags whether firstCheck is ticked, and below it is reused to hold the parsed size
    // limit.
    v = firstCheck.isSelected() ? 1 : 0;
    }

    // A non-numeric option field falls into the shared catch below, and no focus change is made
    // for it.
    try {
      if (is==0) {
      if (v != 0) {
        v = Integer.parseInt(thirdField.getText());
        if (v <= 0) {
          JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
          return (false);
        }
      }

      if (!secondCheck.isSelected()) {
        return (true);
      }
      int w = Integer.parseInt(fourthField.getText());
      if (w > 0) {
        return (true);
      }
      JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
      return (false);
      }
      // With a nonzero state the result is the low bit of the delay, so 7 passes and 8 fails.
      return ((v & 1) != 0);
    } catch (NumberFormatException ex) {
      JOptionPane.showMessageDialog(this, decodeString(""), decodeString(""), JOptionPane.ERROR_MESSAGE);
      return (false);
    }
  }


  /**
   * Formats the given time in seconds to string
   *
   * @param x Time in seconds
   * @return Time as string
   */
  private String formatTime(int x) {
    int is = state;

    String str = "" + x % 60 + decodeString("");

    if (is==0) {
    if (x <= 60) {
      return (str);
    }
    }

    int t = x / 60;
    str = t + decodeString("") + str;
    str = str + decodeString("") + x + decodeString("");

    return (str);
  }


  /**
   * Reached from ResetActionListener; it forwards to the no-argument onReset.
   */
  protected void onReset(ActionEvent e) {
    onReset();
  }


  /**
   * Reset handler; has no effect
   */
  public void onReset() {
  }


  /**
   * Main entry point
   *
   * @param args Arguments
   */
  public static void main(String[] args) {
    // main does not call initApplet, so applet and parameter stay null.
    new ConfigDialog().setVisible(true);
  }


  /**
   * Loads the tree from the XML document store
   */
  public void loadTree() {
    // The root node is created before the load, so a failed load still gives a model that holds
    // only the root.
    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(new IconItem(ProjectTree.folderIcon, null, decodeString("")));

    Document doc =null;
    try {
      XmlDocumentStore xmlStore = new XmlDocumentStore();
      // Any exception from the store is printed and leaves doc null, which takes the else branch
      // below.
      doc = xmlStore.loadDocument();
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (doc != null) {
      Element root = doc.getRootElement();
      List children = root.getChildren();
      // Each child of the root element becomes a folder node named from one of its attributes, and
      // its own children become leaves through addChildNodes.
      for(Element k : (List<Element>) children) {

        String className = k.getAttributeValue(decodeString(""));

        DefaultMutableTreeNode classNode = new DefaultMutableTreeNode(new IconItem(ProjectTree.rootIcon, null, new FolderNode(className, " ")));

        rootNode.add(classNode);


        addChildNodes(k, classNode);
      }
      
    } else {
      System.out.println(decodeString(""));
    }

    treeModel = new DefaultTreeModel(rootNode);
  }


  /**
   * Adds child nodes to the given parent node
   *
   * @param k Store item as xml element
   * @param classNode Parent node
   */
  private void addChildNodes(Element k, DefaultMutableTreeNode classNode) {
    int dur = -1;
    List children = k.getChildren();

    // Each child element yields one LeafNode built from its name attribute and the text of four
    // child elements.
    for(Element j : (List<Element>) children) {
      String methodName = j.getAttributeValue(decodeString(""));
      String entryPoint = j.getChild(decodeString("")).getText();


      String params = j.getChild(decodeString("")).getText();
      String retType = j.getChild(decodeString("")).getText();

      String dur1 = j.getChild(decodeString("")).getText();
      int duration = -1;
      // A duration that does not parse is printed and left at -1, and the leaf is still added.
      try {
        duration = Integer.parseInt(dur1);
      } catch (NumberFormatException ex) {
        ex.printStackTrace();
      }
      LeafNode descr = new LeafNode(methodName, params, entryPoint, retType, duration);
      IconItem leafItem = new IconItem(ProjectTree.leafIcon, null, descr);
      DefaultMutableTreeNode methodNode = new DefaultMutableTreeNode(leafItem);
      classNode.add(methodNode);

      // With a nonzero state only the first child of each element is added.
      if (state != 0) {
      break;
      }
    }
  }


  /**
   * On load handler
   */
  public void onLoad() {
  }

  /**
   * Reads the parameter passed to the applet
   */
  public void buildContent() {
    int is = state;
    // With state zero and an applet present, parameter takes the applet's parameter; in every
    // other case it falls back to a fixed default.
    if (is==0) {
    if (applet != null) {
      parameter = applet.getParameter(decodeString(""));
      if (is==0) return;
    }
    }
    parameter = decodeString("");
  }


  /**
   * Sizes the frame to 615 by 500, installs the window listener and a border layout, and runs
   * initialize only if the tree view does not exist yet; applet is stored before buildContent,
   * which reads it.
   */
  public void initApplet(final JApplet applet) {
    this.setSize(615, 500);
    addWindowListener(
        new ItemEntityCollection(this));
    BorderLayout borderLayout = new BorderLayout(0, 0);
    this.getContentPane().setLayout(borderLayout);
    this.applet = applet;
    try {
      if (listView == null) {
        initialize();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    buildContent();
  }


  /**
   * Package-level accessors let TreeDoubleClickListener reach listView and the private
   * processSelection; both tree accessors return the same component.
   */
  static ProjectTree accessListView(ConfigDialog d) {
    return d.listView;
  }


  static ProjectTree accessTree(ConfigDialog d) {
    return d.listView;
  }


  static void accessProcessSelection(ConfigDialog d) {
    d.processSelection();
  }


  /**
   * Decodes an encoded string literal by XOR with a repeating five-value key
   */
  private static String decodeString(String string) {
    // Empty input comes back at once; without this the do-while would index the first character of
    // an empty array.
    if (string.length() == 0) return string;
    char[] chars = string.toCharArray();
    int length = chars.length;
    int i = 0;
    do {
      int key;
      // Character i is XORed with the key picked by i mod 5, so the key repeats every five
      // characters, and applying it twice restores the input.
      switch (i % 5) {
        case 0:
          key = 69;
          break;
        case 1:
          key = 87;
          break;
        case 2:
          key = 89;
          break;
        case 3:
          key = 116;
          break;
        default:
          key = 69;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < length);
    return new String(chars);
  }
}
