/*
 * Builds a Swing panel holding the widgets of a data dialog: two combo boxes backed by their own
 * DefaultComboBoxModel, labeled text fields and buttons, each created with a fixed preferred size
 * by the factory methods below. The constructor only creates these components; it does not add
 * them to the panel or lay them out, so they must be placed elsewhere before they appear. Label
 * texts, button texts, the button client property and the icon path segment all come from
 * unscramble, which XORs its argument with a repeating key. Other public fields, such as loader,
 * model, viewer and results, are not set by the code here.
 */
package comz.cbr.watcdogGraph.gui.dialogs;

import comz.cbr.gui.chart2.ChartEditorPanel;
import comz.cbr.gui.chart2.ChartViewer;
import comz.cbr.watcdogGraph.table.DataTable;
import comz.cbr.watcdogGraph.table.ListTableModel;
import com.ixravik.gui.tree.node.GraphView;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class MainPanel extends JPanel {

    /**
     * Base directory read from a system property; createIcon builds its icon paths under it.
     */
    String basePath = System.getProperty(unscramble(""));
    String separator = File.separator;

    JPanel headerPanel;

    public JPanel contentPanel = new JPanel();

    public JTabbedPane tabs = new JTabbedPane(JTabbedPane.TOP);

    public GraphView viewer;

    public Vector items = new Vector();

    public Vector entries;

    public DataTable loader;

    public ListTableModel model;

    public JButton browseButton, clearButton;

    public JLabel titleLabel, pathLabel;

    public JComboBox sourceCombo, targetCombo;

    public JLabel comboLabel;

    public JTextField pathField;

    /**
     * Models behind the two combo boxes; adding or removing elements in one changes what the
     * matching combo box shows.
     */
    public DefaultComboBoxModel sourceModel = new DefaultComboBoxModel(), targetModel = new DefaultComboBoxModel();

    public Vector sourceItems = new Vector(), targetItems = new Vector();

    public Hashtable sourceMap, targetMap;

    public ChartEditorPanel selected = null;

    public ChartViewer current = null;

    public JTextField nameField, valueField, filterField;

    public JLabel nameLabel, valueLabel, filterLabel;

    public Vector results = null;

    public JButton okButton, cancelButton;

    /**
     * Static, so a single flag is shared by every MainPanel instance; it starts false.
     */
    public static boolean disabled;

    public MainPanel() {
        // The combo boxes can use the models here because field initializers run before the
        // constructor body.
        targetCombo = new JComboBox(targetModel);
        sourceCombo = new JComboBox(sourceModel);

        sourceCombo.setPreferredSize(new Dimension(220, 20));
        targetCombo.setPreferredSize(new Dimension(220, 20));

        titleLabel = createLabel(unscramble(""));
        pathLabel = createLabel(unscramble(""));
        pathField = createTextField();
        browseButton = createButton(unscramble(""), null);

        clearButton = createButton(unscramble(""), null);
        nameField = createTextField();
        valueField = createTextField();
        filterField = createTextField();

        nameLabel = createLabel(unscramble(""));
        valueLabel = createLabel(unscramble(""));
        filterLabel = createLabel(unscramble(""));
        comboLabel = createLabel(unscramble(""));
    }

    /**
     * Joins basePath, a decoded segment and the given path with the platform separator; ImageIcon
     * does not throw for a missing file, the icon simply has no image.
     */
    public Icon createIcon(String path) {
        return new ImageIcon(basePath + separator + unscramble("") + separator + path);
    }

    /**
     * Each text field gets the same 220 by 20 preferred size as the two combo boxes.
     */
    public JTextField createTextField() {
        JTextField textField = new JTextField();
        textField.setPreferredSize(new Dimension(220, 20));
        return textField;
    }

    /**
     * Labels are 120 by 20, the same preferred size that createButton gives buttons.
     */
    public JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        label.setPreferredSize(new Dimension(120, 20));
        return label;
    }

    public JButton createButton(String text, Icon icon) {
        JButton button = new JButton(text, icon);
        // Client properties are key-value pairs stored on the component for the look and feel or
        // application code to read back by key.
        button.putClientProperty(unscramble(""), unscramble(""));
        button.setPreferredSize(new Dimension(120, 20));
        return button;
    }

    /**
     * Focus painting is turned off so no focus rectangle is drawn over the icon; unlike
     * createButton, no preferred size is set.
     */
    public JButton createIconButton(Icon icon) {
        JButton button = new JButton(icon);
        button.setFocusPainted(false);
        return button;
    }

    public Border createBorder(String title) {
        // In a compound border the first argument is drawn outside and the second inside it.
        Border inner = BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), BorderFactory
                .createRaisedBevelBorder());
        Border outer = BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(118, 177, 235)), inner);
        Border margin = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        Border complex = BorderFactory.createCompoundBorder(BorderFactory
                .createEmptyBorder(5, 5, 5, 5), BorderFactory.createCompoundBorder(outer, margin));
        // The returned border uses the light blue RGB 118, 177, 235 for both the line and the
        // title text; a null font makes TitledBorder use its default font.
        return BorderFactory.createTitledBorder(outer, title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null,
                new Color(118, 177, 235));
    }
        // XOR-decodes a string literal with a five-character key
        private static String unscramble(String input){
          char[]chars=input.toCharArray();
          int seed=0;
          int len=chars.length;
          // shortEnough forces one pass when the input has a single character and is cleared after
          // that pass, so from then on seed < len alone ends the loop.
          boolean shortEnough=len==1;
          while(shortEnough||seed<len){
             // Index seed % 5 cycles through the key, so a seven-character input uses key
             // positions 0, 1, 2, 3, 4, 0, 1; XOR is its own inverse, so the same call both
             // encodes and decodes.
             chars[seed]^="wy\fT="
              .charAt(seed%5);
             seed++;
             shortEnough=false;
          }
          return new String(chars);
        }
    }
