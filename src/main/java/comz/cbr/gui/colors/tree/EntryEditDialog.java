/*
 * Shows a modal form for creating or changing one child entry under a category in the MainFrame
 * tree. The form holds a title, a value, a type chosen from a three-item combo, a free-text note
 * and a number field. MainFrame builds it with the category id, calls populate first when editing
 * an existing entry, then centers and shows it. onConfirm reads the fields and hands them back to
 * the owner, either as an update or as a new entry, then disposes. The edited flag and
 * originalTitle, set only by populate, decide between those paths, and many branches also depend
 * on the static XmlEditorPanel.verbose flag.
 */
package comz.cbr.gui.colors.tree;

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

public class EntryEditDialog extends JDialog
{

	JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    FlowLayout buttonLayout = new FlowLayout();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JLabel labelName = new JLabel();
    JLabel labelCode = new JLabel();
    JLabel labelNote = new JLabel();
    JTextField fieldTitle = new JTextField();
    JTextField fieldValue = new JTextField();
    JScrollPane scrollPane = new JScrollPane();
    JLabel labelType = new JLabel();
    ButtonGroup buttonGroup = new ButtonGroup();
    JComboBox typeCombo = new JComboBox();
    JTextArea textArea = new JTextArea();
    /**
     * Frame passed to the constructor, cast to MainFrame; onConfirm reports results to it, so it
     * is null only in the standalone preview from main.
     */
    MainFrame owner;
    String parentId;
    /**
     * Stays false for a new entry and becomes true in populate; with verbose off, onConfirm uses
     * it to choose between updating and adding.
     */
    boolean edited = false;
    /**
     * Title the entry had before editing, passed to addItem so the model can locate the entry it
     * replaces.
     */
    String originalTitle;
    GridBagLayout dialogLayout = new GridBagLayout();
    JLabel labelExtra = new JLabel();
    JTextField fieldNumber = new JTextField();
    JButton helpButton = new JButton();
    GridBagLayout panelLayout = new GridBagLayout();
    
    public EntryEditDialog(Frame frame, String title, boolean modal, String parentId)
    {
        super(frame, title, modal);
        try
        {
            // The cast needs frame to be a MainFrame or null; a ClassCastException here is caught
            // below, and initComponents is then skipped.
            this.owner = (MainFrame)frame;
            this.parentId = parentId;
            this.initComponents();
            // pack sizes the dialog from preferred sizes and ipad values, and
            // MainFrame.centerDialog relies on that size when it positions the dialog.
            this.pack();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    public EntryEditDialog()
    {
        this(null, "", false, null);
    }

    void initComponents()
    throws Exception
    {
        contentPanel.setLayout(panelLayout);
        buttonPanel.setLayout(buttonLayout);
        okButton.setText(decode(""));
        // Listener wiring: okButton, cancelButton and helpButton each get their own adapter object
        // holding this dialog.
        okButton.addActionListener(new DialogApplyActionListener(this));
        cancelButton.setText(decode(""));
        cancelButton.addActionListener(new DialogResetActionListener(this));
        buttonLayout.setHgap(10);
        buttonLayout.setVgap(10);
        labelName.setToolTipText("");
        labelName.setText(decode(""));
        labelCode.setText(decode(""));
        labelNote.setText(decode(""));
        labelType.setText(decode(""));
        this.setTitle(decode(""));
        this.getContentPane().setLayout(dialogLayout);
        labelExtra.setText(decode(""));
        fieldNumber.setPreferredSize(new Dimension(100, 21));
        // Style 1 is Font.BOLD.
        helpButton.setFont(new Font(decode(""), 1, 12));
        helpButton.setText(decode(""));
        helpButton.addActionListener(new DialogCancelActionListener(this));
        // The content pane has two rows: the form panel in row 0 and the buttons in row 1; anchor
        // 10 is CENTER and fill 2 is HORIZONTAL.
        this.getContentPane().add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, 10, 2, new Insets(0, 0, 0, 0), 294, -6));
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        // Anchor 14 is SOUTHWEST and fill 1 is BOTH, so the form panel stretches in both
        // directions.
        this.getContentPane().add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, 14, 1, new Insets(0, 0, 0, 0), 89, 0));
        // The form grid uses column 0 for labels and columns 1 to 2 for inputs; rows are title 0,
        // value 1, type 2, number plus help button 3, note 4; anchor 17 is WEST.
        contentPanel.add(fieldTitle, new GridBagConstraints(1, 0, 2, 1, 1.0D, 0.0D, 17, 2, new Insets(18, 23, 0, 112), 186, 0));
        contentPanel.add(labelName, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(18, 15, 0, 26), 0, 0));
        contentPanel.add(labelCode, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(21, 15, 0, 29), 0, 0));
        contentPanel.add(labelType, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(25, 15, 0, 33), 0, 0));
        contentPanel.add(typeCombo, new GridBagConstraints(1, 2, 2, 1, 1.0D, 0.0D, 10, 2, new Insets(22, 23, 0, 112), 68, 0));
        contentPanel.add(labelNote, new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(32, 15, 74, 0), 0, 2));
        contentPanel.add(scrollPane, new GridBagConstraints(1, 4, 2, 1, 1.0D, 1.0D, 10, 1, new Insets(25, 23, 13, 112), 181, 66));
        contentPanel.add(labelExtra, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(22, 15, 0, 15), 0, 0));
        contentPanel.add(fieldNumber, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, 17, 2, new Insets(20, 22, 0, 0), 37, 0));
        contentPanel.add(fieldValue, new GridBagConstraints(1, 1, 2, 1, 1.0D, 0.0D, 17, 2, new Insets(19, 21, 0, 112), 154, 0));
        contentPanel.add(helpButton, new GridBagConstraints(2, 3, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(20, 0, 0, 112), 5, -6));
        scrollPane.getViewport().add(textArea, null);
        // The order of these three items fixes the indices that onConfirm switches on and that
        // populate selects.
        typeCombo.addItem(decode(""));
        typeCombo.addItem(decode(""));
        typeCombo.addItem(decode(""));
        fieldValue.setText(decode(""));
        // With verbose set, each dialog construction flips the shared Settings.flag, so two
        // dialogs built in a row restore its value.
        if(XmlEditorPanel.verbose)
            Settings.flag = !Settings.flag;
    }

    /**
     * With verbose off, an empty title, value or note makes the click return early and leaves the
     * dialog open with its input intact.
     */
    void onConfirm(ActionEvent actionevent)
    {
        String title = fieldTitle.getText();
        String value = fieldValue.getText();
        String note = textArea.getText();
        String type = "";
        if(!XmlEditorPanel.verbose)
        {
            if(title.equals(""))
                return;
            if(value.equals(""))
                return;
            if(note.equals(""))
                return;
        }
        // With verbose off each case breaks; with verbose on, cases 0 and 1 fall through to case
        // 2, whose assignment then wins. With no selection (index -1), type keeps its initial
        // value.
        switch(typeCombo.getSelectedIndex())
        {
        case 0: // '\0'
            type = "";
            if(!XmlEditorPanel.verbose)
                break;
        
        case 1: // '\001'
            type = "";
            if(!XmlEditorPanel.verbose)
                break;
        
        case 2: // '\002'
            type = "";
            break;
        }
        // With verbose off, an entry loaded by populate goes to addItem as an update keyed by
        // originalTitle, and otherwise addEntry adds a new child under parentId. With verbose on,
        // the test is whether the title is empty instead, and that branch calls both methods.
        if(XmlEditorPanel.verbose ? title.equals("") : edited)
        {
            owner.addItem(parentId, originalTitle, title, value, type, note);
            if(XmlEditorPanel.verbose)
                owner.addEntry(parentId, title, value, type, note);
        } else
        {
            owner.addEntry(parentId, title, value, type, note);
        }
        // Reached only after the owner has been updated; the early returns above skip it.
        dispose();
    }

    /**
     * MainFrame.onEditClick calls this before showing the dialog, which marks the dialog as
     * editing so that onConfirm updates rather than adds. type must not be null, since equals is
     * called on it. Each setSelectedIndex replaces the previous choice, so the final check can
     * override the two above it.
     */
    public void populate(String title, String value, String type, String note)
    {
        edited = true;
        originalTitle = title;
        fieldTitle.setText(title);
        fieldValue.setText(value);
        textArea.setText(note);
        if(!XmlEditorPanel.verbose)
        {
            if(type.equals(""))
                typeCombo.setSelectedIndex(0);
            else if(type.equals(""))
                typeCombo.setSelectedIndex(1);
        }
        if(type.equals(""))
            typeCombo.setSelectedIndex(2);
    }

    /**
     * Closes the dialog without calling the owner, discarding whatever was typed.
     */
    void onCancel(ActionEvent actionevent)
    {
        dispose();
    }

    public static void main(String args[])
    {
        // Standalone preview with no owner and no parent id.
        JDialog jdialog = new EntryEditDialog();
        jdialog.show();
    }

    /**
     * data[0] must be an Integer and data[1] a String, or the casts throw; only the number is
     * copied into fieldNumber.
     */
    protected void setNumber(Object data[])
    {
        Integer nb = (Integer)data[0];
        String description = (String)data[1];
        fieldNumber.setText(String.valueOf(nb));
    }

    /**
     * Opens a second modal dialog that edits the backup document; any load exception is printed
     * and leaves doc null.
     */
    void onBrowse(ActionEvent actionevent)
    {
        Object doc = null;
        try
        {
            doc = (new XmlDocumentStore()).loadBackupDocument();
        }
        catch(SQLException sqlexception)
        {
            sqlexception.printStackTrace();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        if(doc == null)
        {
            // Message type 0 is ERROR_MESSAGE; nothing more opens when no document could be
            // loaded.
            JOptionPane.showMessageDialog(this, decode(""), decode(""), 0);
            return;
        }
        // The editor panel wraps the loaded JDOM document; the confirm and close listeners get
        // this dialog, the editor and the child dialog, so they can act on it and close it.
        XmlEditorPanel editor = new XmlEditorPanel(((Document) (doc)), true);
        JDialog xmlDialog = new JDialog(this, decode(""), true);
        xmlDialog.getContentPane().setLayout(new BorderLayout());
        JButton confirmButton = new JButton(decode(""));
        confirmButton.addActionListener(new DialogConfirmActionListener(this, editor, xmlDialog));
        JButton closeButton = new JButton(decode(""));
        closeButton.addActionListener(new DialogCloseActionListener(this, xmlDialog));
        // Alignment 1 is FlowLayout.CENTER, with a horizontal gap of 5 and a vertical gap of 15.
        JPanel buttons = new JPanel(new FlowLayout(1, 5, 15));
        buttons.add(confirmButton);
        buttons.add(closeButton);
        xmlDialog.getContentPane().add(editor, decode(""));
        xmlDialog.getContentPane().add(buttons, decode(""));
        xmlDialog.setSize(400, 420);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension res = xmlDialog.getSize();
        // Clamping changes only the local Dimension and not the dialog, so it affects positioning
        // only; on a 1920x1080 screen a 400x420 dialog lands at (760, 330).
        if(res.height > dim.height)
            res.height = dim.height;
        if(res.width > dim.width)
            res.width = dim.width;
        xmlDialog.setLocation((dim.width - res.width) / 2, (dim.height - res.height) / 2);
        // The child dialog is modal, so this call blocks until it is closed.
        xmlDialog.show();
    }

    // XOR-decodes an obfuscated string literal with a five-character key
    private static String decode(String encoded)
    {
        // The do-while runs its body before testing, so without this guard an empty array would
        // throw at output[0].
        if (encoded.length() == 0) return encoded;
        char output[] = encoded.toCharArray();
        int total = output.length;
        int loop = 0;
        // Character i is XORed with the key character at i % 5, so the key repeats every five
        // characters, and applying the same key twice restores the input.
        do
            output[loop] = (char)(output[loop] ^ ((loop % 5 != 0) ? ((loop % 5 != 1) ? ((loop % 5 != 2) ? ((loop % 5 != 3) ? 'm' : 'M') : '^') : '2') : '['));
        while(++loop < total);

        return new String(output);
    }
}
