/*
 * A dialog with a prompt label, a text field and two buttons that takes a category name and passes
 * it to the owning PageTreeFrame's addCategory. OK, Cancel and Enter in the field each get a relay
 * listener built with this dialog. The parent frame must be a PageTreeFrame, and with the
 * no-argument constructor owner is null. Building the components raises the shared
 * ElementEditor.flag when Settings.enabled is set, and confirm does nothing while that flag is
 * nonzero.
 */
package comz.cbr.gui.actions.handlers;

import com.ixravik.m.probe.Settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Input dialog for adding category from user.
 */
public class TextInputDialog extends JDialog {
   JPanel mainPanel = new JPanel();
   BorderLayout borderLayout = new BorderLayout();
   JPanel buttonPanel = new JPanel();
   JButton okButton = new JButton();
   JButton cancelButton = new JButton();
   JTextField inputField = new JTextField();
   JLabel promptLabel = new JLabel();
   FlowLayout flowLayout = new FlowLayout();
   GridBagLayout gridBagLayout = new GridBagLayout();
   /**
    * Set from the parent frame in the constructor; null when the dialog is built without an owner.
    */
   private PageTreeFrame owner;

   public TextInputDialog(Frame parent, String title, boolean modal) {
      super(parent, title, modal);
      try {
         // A parent that is not a PageTreeFrame throws ClassCastException here, which is caught
         // below, so initComponents and pack are skipped and the dialog stays empty.
         owner = (PageTreeFrame)parent;
         initComponents();
         pack();
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }
   //Construct a non-modal dialog without owner.
   public TextInputDialog() {
      this(null, "", false);
   }

   //Component initialization.
   void initComponents() throws Exception {
      // flag is a local copy that is written back only when Settings.enabled holds, so each dialog
      // built with it enabled raises the shared flag by one.
      int flag = ElementEditor.flag;
      mainPanel.setLayout(gridBagLayout);
      getContentPane().setLayout(borderLayout);
      okButton.setText(decrypt(""));
      okButton.addActionListener(new BindingActionRelayM(this));
      cancelButton.setText(decrypt(""));
      cancelButton.addActionListener(new BindingActionRelayN(this));
      promptLabel.setText(decrypt(""));
      setTitle(decrypt(""));
      inputField.setSize(30,20);
      inputField.addActionListener(new BindingActionRelayO(this));
      buttonPanel.setLayout(flowLayout);
      flowLayout.setHgap(10);
      flowLayout.setVgap(10);
      getContentPane().add(mainPanel, decrypt(""));
      // The field sits in column 1 and stretches horizontally with weight 1.0 and an 80-pixel
      // internal width pad; the label sits unstretched in column 0 to its left.
      mainPanel.add(inputField,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(23, 11, 11, 19), 80, 0));
      mainPanel.add(promptLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(23, 26, 11, 0), 0, 0));
      getContentPane().add(buttonPanel, decrypt(""));
      buttonPanel.add(okButton, null);
      buttonPanel.add(cancelButton, null);

      if (Settings.enabled) {
         flag++;
         ElementEditor.flag = flag;
      }
   }

   //Close the dialog on a button event.
   void handleOk(ActionEvent actionEvent) {
      confirm(actionEvent);
   }

   void confirm(ActionEvent actionEvent) {
      String text = inputField.getText();
      // While the shared flag is nonzero nothing happens and the dialog stays open; an empty field
      // still reaches addCategory because only null is rejected.
      if (ElementEditor.flag == 0) {
         if (text == null) {
            return;
         } else {
            owner.addCategory(text);
            // The dialog is disposed only after the category has been handed to the owner.
            dispose();
         }
      }
   }

   //Close the dialog on a button event.
   void cancel(ActionEvent actionEvent) {
      dispose();
   }

   /**
    * Same per-index XOR scheme as in DbXmlExporter but with its own five values, so index 6 uses
    * the case 1 value 76.
    */
   private static String decrypt(String s) {
      final char [] result = s.toCharArray();
      for (int i = 0, n = result.length; i < n; i++) {
         int charCode = (int) result[i];
         switch (i % 5) {
            case 0: charCode ^= 50;
                break;
            case 1: charCode ^= 76;
                break;
            case 2: charCode ^= 85;
                break;
            case 3: charCode ^= 2;
                break;
            case 4: charCode ^= 22;
                break;
         }
         result[i] = (char) charCode;
      }
      return new String(result);
   }
}
