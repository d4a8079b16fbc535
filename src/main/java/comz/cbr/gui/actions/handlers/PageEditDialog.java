/*
 * Presents a modal form for one page entry under a category of a PageTreeFrame: key, title, one of
 * three types, a count, and free description text. The owner builds it with the category's key.
 * For an edit it calls populate before showing it, which records the entry's old key and marks it
 * as edited. The OK relay runs save, which checks the fields, maps the type selection to a
 * shortcut string and hands the values back to the owner's insertNode or addPage before disposing.
 * The search relay runs browse, which loads a backup Document through XmlDocumentStore and shows
 * it in a nested modal dialog hosting an ElementEditor.
 */
package comz.cbr.gui.actions.handlers;

import com.ixravik.m.probe.Settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdom.Document;

public class PageEditDialog extends JDialog {
    JPanel formPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JLabel nameLabel = new JLabel();
    JLabel descLabel = new JLabel();
    JLabel noteLabel = new JLabel();
    JTextField nameField = new JTextField();
    JTextField titleField = new JTextField();
    JScrollPane noteScroll = new JScrollPane();
    JLabel typeLabel = new JLabel();
    ButtonGroup buttonGroup = new ButtonGroup();
    JComboBox typeCombo = new JComboBox();
    JTextArea contentArea = new JTextArea();
    /**
     * Set by casting the constructor's Frame. A Frame of another type throws ClassCastException,
     * which the constructor's catch prints, so initialize and pack are skipped. A null owner casts
     * without error.
     */
    PageTreeFrame owner;
    /**
     * Category key, passed unchanged as the first argument of every owner callback in save.
     */
    String parentKey;
    /**
     * Only populate sets this. In save with ElementEditor.flag zero, it decides between
     * owner.insertNode (edit) and owner.addPage (new entry).
     */
    boolean edited = false;
    /**
     * Key as it was when populate ran. It reaches owner.insertNode as the old key next to the key
     * now in nameField, so a renamed entry still carries its former key.
     */
    String originalName;
    GridBagLayout gridLayout = new GridBagLayout();
    JLabel countLabel = new JLabel();
    JTextField countField = new JTextField();
    JButton searchButton = new JButton();
    GridBagLayout formLayout = new GridBagLayout();

    /**
     * Construction failures are printed, not thrown, so the caller always gets a dialog object,
     * possibly unbuilt and unpacked.
     */
    public PageEditDialog(Frame owner, String title, boolean modal,
        String parentKey) {
        super(owner, title, modal);

        try {
            this.owner = (PageTreeFrame) owner;
            this.parentKey = parentKey;
            initialize();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public PageEditDialog() {
        this(null, "", false, null);
    }

    /**
     * Builds a two-row content pane: the form panel in row 0 and the OK/Cancel panel in row 1. The
     * form grid puts labels in column 0 and fields in columns 1 to 2. Its rows are name, title,
     * type, count (with the search button in column 2) and the description scroll area.
     */
    void initialize() throws Exception {
      formPanel.setLayout(formLayout);
      buttonPanel.setLayout(buttonLayout);
      okButton.setText(decodeText(""));
      okButton.addActionListener(new PanelActionRelayP(this));
      cancelButton.setText(decodeText(""));
      cancelButton.addActionListener(new PanelActionRelayQ(this));
      buttonLayout.setHgap(10);
      buttonLayout.setVgap(10);
      nameLabel.setToolTipText("");
      nameLabel.setText(decodeText(""));
      descLabel.setText(decodeText(""));
      noteLabel.setText(decodeText(""));
      typeLabel.setText(decodeText(""));
      setTitle(decodeText(""));
      getContentPane().setLayout(gridLayout);
      countLabel.setText(decodeText(""));
      countField.setPreferredSize(new Dimension(100, 21));
      // Style 1 is Font.BOLD.
      searchButton.setFont(new Font(decodeText(""), 1, 12));
      searchButton.setText(decodeText(""));
      searchButton.addActionListener(new PanelActionRelayR(this));
      // The ipadx of 294 widens the button row's minimum size. The negative ipady trims 6 pixels
      // from its height.
      getContentPane().add(buttonPanel,
          new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
              GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
              new Insets(0, 0, 0, 0), 294, -6));
      buttonPanel.add(okButton, null);
      buttonPanel.add(cancelButton, null);
      getContentPane().add(formPanel,
          new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
              GridBagConstraints.SOUTHEAST, GridBagConstraints.BOTH,
              new Insets(0, 0, 0, 0), 89, 0));
      formPanel.add(nameField,
          new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets(18, 23, 0, 112), 186, 0));
      formPanel.add(nameLabel,
          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(18, 15, 0, 26), 0, 0));
      formPanel.add(descLabel,
          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(21, 15, 0, 29), 0, 0));
      formPanel.add(typeLabel,
          new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(25, 15, 0, 33), 0, 0));
      formPanel.add(typeCombo,
          new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
              new Insets(22, 23, 0, 112), 68, 0));
      formPanel.add(noteLabel,
          new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(32, 15, 74, 0), 0, 2));
      // The only form component with weighty 1.0, so any extra vertical space goes to the
      // description area.
      formPanel.add(noteScroll,
          new GridBagConstraints(1, 4, 2, 1, 1.0, 1.0,
              GridBagConstraints.CENTER, GridBagConstraints.BOTH,
              new Insets(25, 23, 13, 112), 181, 66));
      formPanel.add(countLabel,
          new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(22, 15, 0, 15), 0, 0));
      // Spans a single column, leaving column 2 of row 3 free for the search button.
      formPanel.add(countField,
          new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets(20, 22, 0, 0), 37, 0));
      formPanel.add(titleField,
          new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0,
              GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets(19, 21, 0, 112), 154, 0));
      formPanel.add(searchButton,
          new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
              GridBagConstraints.CENTER, GridBagConstraints.NONE,
              new Insets(20, 0, 0, 112), 5, -6));
      noteScroll.getViewport().add(contentArea, null);
      // Three items, indices 0 to 2. These match the three cases of save's switch and the indices
      // populate selects.
      typeCombo.addItem(decodeText(""));
      typeCombo.addItem(decodeText(""));
      typeCombo.addItem(decodeText(""));        
      titleField.setText(decodeText(""));
      // When ElementEditor.flag is nonzero, every dialog built inverts the shared Settings.flag
      // once.
      if (ElementEditor.flag != 0)
      Settings.flag = !Settings.flag;
    }

    /**
     * With ElementEditor.flag zero, key, title and description are checked in that order, and the
     * first empty one returns with the dialog still open. Example: key "a", title "", description
     * "x" sets emptyResult to 1 after the title check, and the second guard returns.
     */
    void save(ActionEvent e) {
      
        int tIndex = ElementEditor.flag;
        String key = nameField.getText();
        String title = titleField.getText();
        String desc = contentArea.getText();
        String shortcut = "";

        // The int is reused. It first holds 1 for an empty value, and later holds the edited flag.
        int emptyResult = key.equals("") ? 1 : 0;

        if (tIndex == 0) {
            if (emptyResult != 0) {
                return;
            }

            emptyResult = title.equals("") ? 1 : 0;
        }

        if (tIndex == 0) {
            if (emptyResult != 0) {
                return;
            }

            emptyResult = desc.equals("") ? 1 : 0;
        }

        int ret = tIndex;

        if (tIndex == 0) {
            if (emptyResult != 0) {
                return;
            }

            ret = typeCombo.getSelectedIndex();
        }

        // With flag zero, each case sets the shortcut for its combo index and stops. With a
        // nonzero flag, ret is the flag value, so case 0 is never reached.
        switch (ret) {
        case 0:
            shortcut = "";

            if (tIndex == 0) {
                break;
            }

        case 1:
            shortcut = "";

            break;

        case 2:
            shortcut = "";
        }

        // With a nonzero flag this is skipped, so emptyResult still says whether the key was
        // empty. An empty key then triggers both insertNode and addPage, and a non-empty key
        // triggers only addPage.
        if (tIndex == 0) {
            emptyResult = edited ? 1 : 0;
        }

        if (emptyResult != 0) {
            owner.insertNode(parentKey, originalName, key, title,
                shortcut, desc);

            if (tIndex != 0) {
                owner.addPage(parentKey, key, title, shortcut, desc);
            }
        } else {
            owner.addPage(parentKey, key, title, shortcut, desc);
        }

        // Reached only after an owner callback. The validation returns above keep the form open
        // for correction.
        dispose();
    }

    /**
     * Must be called on a freshly built dialog before it is shown. The shortcut must not be null,
     * or equals throws. Arguments map as name to nameField, desc to titleField and tooltip to
     * contentArea.
     */
    public void populate(String name, String desc, String shortcut, String tooltip) {
        
      int tIndex = ElementEditor.flag;
      
      edited = true;
        originalName = name;
        nameField.setText(name);
        titleField.setText(desc);
        contentArea.setText(tooltip);

        // Trace with flag zero: an empty shortcut selects index 0, breaks out of the labeled
        // block, and then the final check selects index 2. A non-empty shortcut leaves the combo's
        // current selection untouched.
        boolean eqResult = shortcut.equals("");

        typeChecks: {
            if (tIndex == 0) {
                if (eqResult) {
                    typeCombo.setSelectedIndex(0);

                    if (tIndex == 0) {
                        eqResult = shortcut.equals("");
                        break typeChecks;
                    }
                }

                eqResult = shortcut.equals("");
            }

            if (tIndex == 0) {
                if (eqResult) {
                    typeCombo.setSelectedIndex(1);
                }

                eqResult = shortcut.equals("");
            }
        }

        if (eqResult) {
            typeCombo.setSelectedIndex(2);
        }
    }

    /**
     * Closes without calling the owner, so the tree is not changed.
     */
    void cancel(ActionEvent ev) {
        dispose();
    }

    /**
     * Runs the form alone with a null owner. show() makes the dialog visible.
     */
    public static void main(String[] argv) {
        (new PageEditDialog()).show();
    }

    /**
     * results needs an Integer at index 0 and a String at index 1, or the casts throw. Only the
     * count reaches countField, and a null count shows as "null".
     */
    protected void updateCount(Object[] results) {
        Integer count = (Integer) results[0];
        String path = (String) results[1];
        countField.setText(String.valueOf(count));
    }

    /**
     * Both exception branches leave doc null, so any load failure ends in the error dialog below.
     */
    void browse(ActionEvent ae) {
        Document doc = null;

        try {
            XmlDocumentStore store = new XmlDocumentStore();
            doc = store.loadBackupDocument();
        } catch (SQLException se) {
            se.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (doc == null) {
            JOptionPane.showMessageDialog(this,
                decodeText(""),
                decodeText(""),
                JOptionPane.ERROR_MESSAGE);

            return;
        }

        // The editor and the nested dialog go to DialogOkListener together with this form, so the
        // OK handler can reach all three.
        ElementEditor editor = new ElementEditor(doc, true);
        JDialog dlg = new JDialog(this, decodeText(""), true);

        dlg.getContentPane().setLayout(new BorderLayout());

        JButton btOK = new JButton(decodeText(""));
        btOK.addActionListener(new DialogOkListener(this, editor, dlg));
        
        JButton btCancel = new JButton(decodeText(""));
        btCancel.addActionListener(new DialogCloseListener(this, dlg));
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,
                5, 15));
        
        buttonPanel.add(btOK);
        
        buttonPanel.add(btCancel);
        dlg.getContentPane().add(editor, decodeText(""));
        
        dlg.getContentPane().add(buttonPanel, decodeText(""));
        // The fixed 400x420 size is clamped only in the local Dimension copy that getSize returns.
        // It affects the centring offsets, not the dialog. Example: on a 1280x1024 screen the
        // location is (440, 302).
        dlg.setSize(400, 420);
        Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dlgSize = dlg.getSize();

        if (dlgSize.height > frameSize.height) {
            dlgSize.height = frameSize.height;
        }

        if (dlgSize.width > frameSize.width) {
            dlgSize.width = frameSize.width;
        }

        dlg.setLocation((frameSize.width - dlgSize.width) / 2,
            (frameSize.height - dlgSize.height) / 2);
        // The nested dialog is modal, so this call blocks until one of its buttons closes it.
        dlg.show();
    }

    // Decodes an obfuscated string constant with a rotating XOR key.
    private static String decodeText(String text) {
        // Empty input comes back unchanged. Any other input is changed in a copied char array.
        if (text.length() == 0) return text;
        char[] charArray = text.toCharArray();
        int charArrayLength = charArray.length;

        // loopFlag switches between a bounds check and processing one character. With a single
        // character the first check is skipped, which is harmless because index 0 exists.
        boolean loopFlag = true;

        if (charArrayLength <= 1) {
            loopFlag = false;
        }

        int i = 0;

        while (true) {
            if (loopFlag) {
                if (i < charArrayLength) {
                    loopFlag = false;

                    continue;
                } else {
                    return new String(charArray);
                }
            }

            char[] ar1 = charArray;
            int i1 = i;

            do {
                char ch1 = ar1[i1];
                int key;

                // Each character is XORed with one of five fixed values chosen by its index modulo
                // 5, so index 5 uses the same value as index 0. XOR with the same value reverses
                // itself.
                switch (i % 5) {
                case 0:
                    key = 60;

                    break;

                case 1:
                    key = 68;

                    break;

                case 2:
                    key = 42;

                    break;

                case 3:
                    key = 85;

                    break;

                default:
                    key = 73;
                }

                ar1[i1] = (char) (ch1 ^ key);

                ++i;

                // Empty input has already returned, so this branch is always taken, and each pass
                // of the outer loop handles exactly one character. Length 3 runs check, char 0,
                // check, char 1, check, char 2, then the check returns.
                if (charArrayLength != 0) {
                    loopFlag = true;

                    break;
                }

                ar1 = charArray;
                i1 = charArrayLength;
            } while (true);
        }
    }
}
