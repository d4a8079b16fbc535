/*
 * Shows the children of a JDOM document's root as a selectable list and, below it, the children of
 * the selected item as a two-column table, so the user can add, rename and delete items and their
 * children. loadDocument fills the list model with wrappers of the root's children, fillTable puts
 * each child Element of a parent into the table model, and ElementTableModel reads and writes
 * those elements directly, so table edits land in the shared JDOM tree. Button and mouse listeners
 * receive this editor and call back into addItem, deleteItem, addChild, deleteChild and editItem.
 * The static flag switches the scanning loops between reading every child (0) and stopping after
 * the first child (any other value).
 */
package comz.cbr.gui.actions.handlers;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

public class ElementEditor extends JPanel
{

	/**
	 * The widgets are built first because loadDocument installs its list model on itemList, which
	 * must already exist; the table model is installed only after the list is loaded.
	 */
	public ElementEditor(Document document, boolean isEditable)
	{
		initComponents();
		this.isEditable = isEditable;

		itemList.addListSelectionListener(new SelectionSyncListener(this));

		loadDocument(document);

		table.setModel(new ElementTableModel(this));

		// The buttons stay enabled only when flag is 0 and isEditable is false; in every other
		// case, an editable editor included, disableButtons runs.
		if (ElementEditor.flag == 0)
		{
			splitPane.setDividerLocation(120);

			if (!isEditable)
			{
				return;
			}
		}

		disableButtons();
	}

	/**
	 * Caches the selected item's int value and string value as {Integer, String}; a selection must
	 * exist, since getSelectedValue returns null when nothing is selected.
	 */
	protected void updateSelection()
	{
		ElementWrapper wrap = (ElementWrapper) itemList.getSelectedValue();
		int index = wrap.getIntValue();
		String value = wrap.getValue();
		selection = new Object[] { new Integer(index), value };

	}

	/**
	 * Returns the array last built by updateSelection, or null if it has not run yet; the field
	 * itself is handed out, not a copy.
	 */
	public Object[] getSelection()
	{
		return selection;
	}

	protected void disableButtons()
	{
		addButton.setEnabled(false);
		deleteButton.setEnabled(false);
		addChildButton.setEnabled(false);
		deleteChildButton.setEnabled(false);
	}

	/**
	 * Builds a vertical split: the top half holds the item list with the child add/delete buttons,
	 * and the bottom half holds the child table with the item add/delete buttons. Each listener
	 * gets this editor so it can call the protected handlers.
	 */
	private void initComponents()
	{
		splitPane = new JSplitPane();
		bottomPanel = new JPanel();
		itemButtonPanel = new JPanel();
		addButton = new JButton();
		deleteButton = new JButton();
		tableScroll = new JScrollPane();
		table = new JTable();
		topPanel = new JPanel();
		childButtonPanel = new JPanel();
		addChildButton = new JButton();
		deleteChildButton = new JButton();
		listScroll = new JScrollPane();
		itemList = new JList();
		GridBagConstraints gridBagConstraints;

		setLayout(new BorderLayout());

		splitPane.setDividerLocation(120);
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		bottomPanel.setLayout(new BorderLayout());

		bottomPanel.setBorder(new TitledBorder(null, decode(""), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(decode(""), 0, 12)));
		itemButtonPanel.setLayout(new GridBagLayout());

		addButton.setFont(new Font(decode(""), 0, 12));
		addButton.setText(decode(""));
		addButton.addActionListener(new AddButtonListener(this));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		itemButtonPanel.add(addButton, gridBagConstraints);

		deleteButton.setFont(new java.awt.Font(decode(""), 0, 12));
		deleteButton.setText(decode(""));
		deleteButton.addActionListener(new DeleteButtonListener(this));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		// Giving the second row all spare height with anchor NORTH keeps both buttons together at
		// the top of the column instead of centred.
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		itemButtonPanel.add(deleteButton, gridBagConstraints);

		bottomPanel.add(itemButtonPanel, decode(""));

		table.setFont(new java.awt.Font(decode(""), 0, 12));
		tableScroll.setViewportView(table);

		bottomPanel.add(tableScroll, decode(""));

		splitPane.setBottomComponent(bottomPanel);

		topPanel.setLayout(new BorderLayout());

		topPanel.setBorder(new TitledBorder(null, decode(""), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font(decode(""), 0, 12)));
		childButtonPanel.setLayout(new GridBagLayout());

		addChildButton.setFont(new Font(decode(""), 0, 12));
		addChildButton.setText(decode(""));
		addChildButton.addActionListener(new AddChildButtonListener(this));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		childButtonPanel.add(addChildButton, gridBagConstraints);

		deleteChildButton.setFont(new java.awt.Font(decode(""), 0, 12));
		deleteChildButton.setText(decode(""));
		deleteChildButton.addActionListener(new DeleteChildButtonListener(this));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		childButtonPanel.add(deleteChildButton, gridBagConstraints);

		topPanel.add(childButtonPanel, decode(""));

		itemList.setFont(new java.awt.Font(decode(""), 0, 12));
		// Single selection keeps getSelectedValue unambiguous for the handlers, each of which acts
		// on one wrapper.
		itemList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		itemList.addMouseListener(new ClickListener(this));

		listScroll.setViewportView(itemList);

		topPanel.add(listScroll, decode(""));

		splitPane.setTopComponent(topPanel);

		add(splitPane, decode(""));
	}

	/**
	 * Cancelling the prompt (null) leaves everything untouched, and an empty name shows an error;
	 * otherwise a new element carrying the name and nextIndex as attributes is created.
	 */
	protected void addItem(ActionEvent ae)
	{
		int nextIndex = nextIndex();
		String itemName = JOptionPane.showInputDialog(this, decode(""));

		if (itemName == null)
		{
			return;
		}
		else if (itemName.equals(""))
		{
			JOptionPane.showMessageDialog(this, decode(""), decode(""), JOptionPane.ERROR_MESSAGE);

			return;
		}
		else
		{

			Element newChild = new Element(decode(""));
			newChild.addAttribute(decode(""), itemName);
			newChild.addAttribute(decode(""), String.valueOf(nextIndex));
			// The element is appended after the root's other children, but the wrapper is inserted
			// at list position nextIndex, so list and document order can differ: with indices
			// 0,1,3 nextIndex is 2 and the wrapper lands between 1 and 3.
			rootElement.addContent(newChild);
			ElementWrapper newElem = new ElementWrapper(this, newChild);
			items.add(nextIndex, newElem);
		}
	}

	/**
	 * With flag 0 it walks the children in document order, counting up from 0 while each parsed
	 * index equals the count, and returns the first gap: 0,1,3 gives 2, and 0,1,2 gives 3.
	 * Children whose index does not parse are skipped. With any other flag only the first child is
	 * read: its parsed index is returned, or 1 if it fails to parse; no children gives 0.
	 */
	protected int nextIndex()
	{
		int currentMax = 0;

		for (Iterator iter = rootElement.getChildren().iterator(); iter.hasNext();)
		{
			Element element = (Element) iter.next();
			String elemIndex = element.getAttributeValue(decode(""));
			String elemName = element.getAttributeValue(decode(""));
			int currentIndex = 0;

			try
			{
				// A missing attribute also lands in the catch, since parseInt(null) throws
				// NumberFormatException.
				currentIndex = Integer.parseInt(elemIndex);

				if (ElementEditor.flag != 0)
				{
					return currentIndex;
				}
			}
			catch (NumberFormatException e)
			{
				// currentIndex is still 0 here because the parse failed, so the printed number is
				// always 0.
				System.out.println(decode("") + currentIndex + decode("") + elemName + decode(""));
				e.printStackTrace();

				if (ElementEditor.flag == 0)
				{
					continue;
				}
			}

			// Any index out of step ends the count, so order matters: 0,2,1 gives 1 because 2 is
			// met while the count is 1.
			if ((currentIndex != currentMax) && (ElementEditor.flag == 0))
			{
				break;
			}

			currentMax++;

			if (ElementEditor.flag != 0)
			{
				break;
			}
		}

		return currentMax;
	}

	/**
	 * Needs a selected item and asks for confirmation using its name and index; a dialog result of
	 * 0 is YES_OPTION.
	 */
	protected void deleteItem(ActionEvent ae)
	{
		if (itemList.isSelectionEmpty())
		{
			return;
		}

		ElementWrapper wrap = (ElementWrapper) itemList.getSelectedValue();
		Element element = wrap.getElement();
		String elemIndex = element.getAttributeValue(decode(""));
		String elemName = element.getAttributeValue(decode(""));

		String message = elemName + decode("") + elemIndex + decode("");

		if (JOptionPane.showConfirmDialog(this, message, decode(""), JOptionPane.YES_NO_OPTION) == 0)
		{
			// Selection is cleared while the wrapper is still in the model, so nothing selected
			// refers to the removed element afterwards.
			itemList.clearSelection();

			rootElement.getMixedContent().remove(element);
			items.removeElement(wrap);
			DefaultTableModel dtm = (DefaultTableModel) table.getModel();

			// Removing rows straight from the data vector fires no event, so tableChanged is
			// called by hand to make the table redraw empty.
			dtm.getDataVector().removeAllElements();
			table.tableChanged(new TableModelEvent(dtm));
		}
	}

	/**
	 * Needs a selected item, then prompts for an integer index and afterwards for the text; a
	 * cancel, an empty entry or a non-numeric index aborts before the tree is touched. The index
	 * is not compared with existing children, so duplicates and negative values are accepted.
	 */
	protected void addChild(ActionEvent ae)
	{
		if (itemList.isSelectionEmpty())
		{
			return;
		}
		ElementWrapper selection = (ElementWrapper) itemList.getSelectedValue();
		Element parent = selection.getElement();
		String childIndex = JOptionPane.showInputDialog(this, decode(""));

		if (childIndex == null)
		{
			return;
		}
		else if (childIndex.equals(""))
		{
			JOptionPane.showMessageDialog(this, decode(""), decode(""), JOptionPane.ERROR_MESSAGE);

			return;
		}

		int realChildIndex = 0;

		try
		{
			realChildIndex = Integer.parseInt(childIndex);
		}
		catch (NumberFormatException nfe)
		{
			JOptionPane.showMessageDialog(this, decode(""), decode(""), JOptionPane.ERROR_MESSAGE);

			return;
		}

		String childValue = JOptionPane.showInputDialog(this, decode(""));

		if (childValue == null)
		{
			return;
		}
		else if (childValue.equals(""))
		{
			JOptionPane.showMessageDialog(this, decode(""), decode(""), JOptionPane.ERROR_MESSAGE);

			return;
		}
		// ok, I have the value and the index, so add them to the parent
		Element newChild = new Element(decode(""));
		newChild.addAttribute(decode(""), String.valueOf(realChildIndex));
		newChild.setText(childValue);
		// fillTable rebuilds every row from the parent, so the new child appears at its document
		// position, which is last.
		parent.addContent(newChild);
		fillTable(parent, (DefaultTableModel) table.getModel());
	}

	/**
	 * Needs both a selected item and a selected table row; the row's stored cell is the child
	 * Element itself, which is removed from the parent's content before the table is rebuilt.
	 */
	protected void deleteChild(ActionEvent ae)
	{
		if (itemList.isSelectionEmpty())
		{
			return;
		}

		ElementWrapper selection = (ElementWrapper) itemList.getSelectedValue();
		Element parent = selection.getElement();
		int row = table.getSelectedRow();
		if (row < 0)
			return;
		ElementTableModel dtm = ((ElementTableModel) table.getModel());
		Element victim = (Element) dtm.getElement(row);
		parent.getMixedContent().remove(victim);
		fillTable(parent, dtm);
	}

	/**
	 * With flag 0 only double-clicks act: an editable editor records the selection through
	 * updateSelection, while a read-only one prompts to rename the selected wrapper with its
	 * current value prefilled. With any other flag every event with a nonzero click count goes to
	 * updateSelection. Cancelling the prompt returns null and keeps the old value.
	 */
	protected void editItem(MouseEvent me)
	{
		boolean showChild = false;

		if ((ElementEditor.flag == 0) && (me.getClickCount() != 2))
		{
			return;
		}

		showChild = (ElementEditor.flag == 0) ? this.isEditable : (me.getClickCount() != 0);

		if (showChild)
		{
			updateSelection();
		}
		else
		{
			JList source = (JList) me.getSource();
			ElementWrapper selection = (ElementWrapper) source.getSelectedValue();

			String newValue = JOptionPane.showInputDialog(this, decode(""), selection.getValue(), JOptionPane.INFORMATION_MESSAGE);

			if (newValue != null)
			{
				selection.setValue(newValue);
			}
		}
	}

	/**
	 * Wraps the current root in a new Document and passes it to showSaveMessage; nothing happens
	 * when rootElement is null.
	 */
	public void save()
	{
		if (rootElement != null)
		{
			Document resultantDoc = new Document(rootElement);
			showSaveMessage(resultantDoc);
		}
	}

	protected void showSaveMessage(Document doc)
	{
		if (false)
		{
			JOptionPane.showMessageDialog(this, decode(""), decode(""),

			JOptionPane.INFORMATION_MESSAGE);

			if (ElementEditor.flag == 0)
			{
				return;
			}
		}

		JOptionPane.showMessageDialog(this, decode(""), decode(""), JOptionPane.INFORMATION_MESSAGE);

	}

	/**
	 * Writes doc as XML into fileName, replacing any existing file. Failures, including a path
	 * that cannot be opened (FileNotFoundException is an IOException), are only printed to stderr,
	 * so the caller gets no signal.
	 */
	protected void saveToFile(Document doc, String fileName)
	{
		try
		{
			FileOutputStream fos = new FileOutputStream(fileName);
			XMLOutputter outp = new XMLOutputter();
			outp.output(doc, fos);
			fos.flush();
			fos.close();
		}
		catch (IOException e)
		{
			System.err.println(e);
		}
	}

	/**
	 * Standalone launcher: parses an XML file with DOMBuilder, shows it in a non-editable editor
	 * inside a 300x350 frame, and adds a button whose listener receives the editor. A load error
	 * is printed and the method ends before any frame is created.
	 */
	public static void main(String[] args)
	{

		try
		{
			FileInputStream fis = new FileInputStream(decode(""));
			BufferedInputStream bis = new BufferedInputStream(fis);

			DOMBuilder builder = new DOMBuilder(decode(""));

			Document doc = builder.build(bis);

			JFrame frame = new JFrame();
			ElementEditor editor = new ElementEditor(doc, false);
			frame.getContentPane().add(editor, decode(""));
			JButton cb = new JButton(decode(""));

			cb.addActionListener(new FrameButtonListener(editor));
			frame.getContentPane().add(cb, decode(""));

			frame.setSize(300, 350);
			frame.setVisible(true);

		}
		catch (FileNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch (JDOMException de)
		{
			de.printStackTrace();
		}
	}

	/**
	 * Replaces the list model with wrappers of the root's children in document order, not sorted
	 * by index. With flag 0, children whose index does not parse are logged and skipped. With any
	 * other flag only the first child is considered: if its index parses the method returns before
	 * setModel, leaving itemList on its previous model although items and rootElement were already
	 * replaced; if it does not parse, that one child is wrapped and shown.
	 */
	public void loadDocument(Document doc)
	{
		items = new DefaultListModel();
		rootElement = doc.getRootElement();

		for (Iterator iter = rootElement.getChildren().iterator(); iter.hasNext();)
		{
			Element element = (Element) iter.next();
			String elemIndex = element.getAttributeValue(decode(""));
			String elemName = element.getAttributeValue(decode(""));
			int wrappedIndex = 0;

			try
			{
				wrappedIndex = Integer.parseInt(elemIndex);

				if (ElementEditor.flag != 0)
				{
					return;
				}
			}
			catch (NumberFormatException e)
			{
				System.out.println(decode("") + wrappedIndex + decode("") + elemName + decode(""));
				e.printStackTrace();

				if (ElementEditor.flag == 0)
				{
					continue;
				}
			}

			ElementWrapper wrapped = new ElementWrapper(this, element);

			items.addElement(wrapped);

			if (ElementEditor.flag != 0)
			{
				break;
			}
		}

		itemList.setModel(items);
	}

	/**
	 * Rebuilds the rows from parent's children, one row per child holding the Element as its only
	 * cell, from which ElementTableModel derives both visible columns. With flag 0, children whose
	 * position does not parse are skipped; with any other flag only the first child is added.
	 */
	protected void fillTable(Element parent, DefaultTableModel dtm)
	{
		// Clearing the data vector directly fires no event; each addRow below fires its own insert
		// event.
		dtm.getDataVector().removeAllElements();

		for (Iterator iter = parent.getChildren().iterator(); iter.hasNext();)
		{
			Element child = (Element) iter.next();
			String position = child.getAttributeValue(decode(""));
			String value = child.getText();

			int intPosition = 0;

			try
			{
				intPosition = Integer.parseInt(position);
			}
			catch (NumberFormatException nfe)
			{
				System.out.println(decode("") + intPosition + decode(""));
				if (ElementEditor.flag == 0)
				{
					continue;
				}
			}

			Integer intPos = new Integer(intPosition);
			dtm.addRow(new Object[] { child });

			if (ElementEditor.flag != 0)
			{
				break;
			}
		}
	}

	/**
	 * Static accessor that lets same-package code reach the private table.
	 */
	static JTable getTable(ElementEditor ee)
	{
		return ee.table;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the call
	 * fits inside an expression, as in ElementTableModel's column-class array.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// strings are stored XOR-scrambled with a five-step repeating key
	private static String decode(String encoded)
	{
		// Empty input is returned as is; without this guard the do-while would read chars[0] of an
		// empty array.
		if (encoded.length() == 0) return encoded;
		char[] chars = encoded.toCharArray();
		int i = 0;

		do
		{
			int key;

			// The key repeats with period 5, so character 7 uses the case-2 key because 7 % 5 is
			// 2.
			switch (i % 5)
			{
			case 0:
				key = 109;
				break;
			case 1:
				key = 93;
				break;
			case 2:
				key = 40;
				break;
			case 3:
				key = 45;
				break;
			default:
				key = 79;
				break;
			}

			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while (i < chars.length);

		return new String(chars);
	}

	/**
	 * List model behind itemList; loadDocument replaces it, and addItem and deleteItem change it
	 * in step with rootElement.
	 */
	protected DefaultListModel items;

	/**
	 * Root whose child elements are the listed items; changes made through the list and the table
	 * alter it in place.
	 */
	protected Element rootElement;

	/**
	 * When flag is 0, decides in editItem between recording the selection (true) and renaming the
	 * item (false).
	 */
	protected boolean isEditable;

	/**
	 * Filled by updateSelection as {Integer index, String value}.
	 */
	protected Object[] selection;

	private JList itemList;

	private JButton deleteChildButton;

	private JButton addChildButton;

	private JButton deleteButton;

	private JSplitPane splitPane;

	private JTable table;

	private JPanel itemButtonPanel;

	private JPanel bottomPanel;

	private JScrollPane listScroll;

	private JPanel childButtonPanel;

	private JScrollPane tableScroll;

	private JButton addButton;

	private JPanel topPanel;

	/**
	 * Column class shared by all ElementTableModel instances, loaded on first use and reused
	 * afterwards.
	 */
	static Class columnClass;

	/**
	 * Switch read by the constructor, editItem and all three scanning loops: 0 scans every child,
	 * any other value stops after the first; as a static int it starts at 0.
	 */
	public static int flag;
}
