/*
 * Builds a Swing bean editor that runs as an applet or, through main, inside a JFrame. init
 * creates six sample components, builds the menu bar and tool bar from them, and then builds a
 * vertical split pane: the top panel holds the selected component and the bottom panel holds a
 * grid of editors for its properties. Menu and tool bar listeners receive this applet and a
 * component, and the static showComponent accessor lets other classes re-display one.
 * showComponent introspects the component and adds one labelled editor row per supported writable
 * property through addPropertyRow. Many branches read SettingsBean.flag, and the full interface is
 * built only when it is zero.
 */
package com.aldaza;

import com.ixravik.m.probe.Settings;
import com.aldaza.widgets.ComponentPreview;
import com.aldaza.widgets.IntSliderBean;
import com.aldaza.widgets.TitledPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class BeanEditorApplet extends JApplet
    implements PropertyChangeListener
{
	private JSplitPane splitPane;
	private JPanel mainPanel;
	private JToolBar toolBar;
	private JPanel propertyGrid;
	private JPanel componentHolder;
	/**
	 * Sample beans created in init; their index order sets the tool bar and menu order, and index
	 * 0 is shown first. createToolBar and createMenuBar loop over this array, so it must be filled
	 * before they run.
	 */
	private JComponent[] components;

	private TitledPanel bottomPanel;
	private TitledPanel topPanel;

    //Called when this applet is loaded into the browser.
    public void init() {
		// Snapshot of the shared flag: the divider border is cleared and the two content panels
		// are created only when it is zero, and Settings.flag is toggled at the end only when it
		// is nonzero.
		int flag = SettingsBean.flag;
		prepare();
		components = new JComponent[6];
		components[0] = new SwatchBean();
		components[1] = new ChoiceBean();
		components[2] = new SettingsBean();
		components[3] = new ShapeBean();
		components[4] = new SliderBean();
		// The IntSliderBean is initialized first, and its model is then handed to the SliderBean
		// before that one is initialized, so both sliders share one model; the casts rely on the
		// fixed indices 4 and 5.
		components[5] = new IntSliderBean();
		((IntSliderBean)components[5]).initialize();
			
		((SliderBean)components[4]).setModel(((IntSliderBean)components[5]).getModel());
		((SliderBean)components[4]).initialize();
	    
    	// The menu bar and tool bar are built only after the array is filled, because both iterate
    	// over it.
    	getContentPane().setLayout(new BorderLayout());
		setJMenuBar(createMenuBar());
		toolBar = createToolBar();

        getContentPane().add(toolBar, decrypt(""));
        
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        splitPane.setDividerSize(4);
        
        // The cast assumes the split pane uses a BasicSplitPaneUI; getDivider can return null,
        // hence the check below.
        BasicSplitPaneDivider div = ((BasicSplitPaneUI)splitPane.getUI()).getDivider();
        if (flag == 0) {
	        if (div != null) {
		        div.setBorder(null);
	        }
			propertyGrid = new JPanel();
			componentHolder = new JPanel();
        }
				
		// Icon for the first component, used in the top panel's title because that component is
		// displayed first.
		URL resourceURL = components[0].getClass().getResource(decrypt("")
															   + components[0].getName() + 
					                                        decrypt(""));
		ImageIcon icon = new ImageIcon(resourceURL);
		
		// The top panel's border has no bottom inset, while the bottom panel gets 4 pixels on
		// every side.
		bottomPanel = new TitledPanel(decrypt(""), null, propertyGrid, 
						BorderFactory.createEmptyBorder(4,4,4,4));
		topPanel = new TitledPanel(decrypt(""), icon, componentHolder,
						BorderFactory.createEmptyBorder(4,4,0,4));
		splitPane.setBottomComponent(bottomPanel);
        splitPane.setTopComponent(topPanel);
		// Must run after both panels exist, since showComponent fills propertyGrid and sets
		// topPanel's title.
		showComponent(components[0]);
		
		getContentPane().add(splitPane, decrypt(""));

	    if (flag != 0) {
	        Settings.flag = !Settings.flag;
	    }
    }
    
	public final void prepare() {
	}

	/**
	 * Adds one rollover, non-floating button per component. If any step in the try fails, the
	 * button falls back to the component's name as text and gets no action listener. When the flag
	 * is nonzero the loop stops before adding anything, so the tool bar is empty.
	 */
	public JToolBar createToolBar() {
		int flag = SettingsBean.flag;
		toolBar = new JToolBar();
		toolBar.putClientProperty(decrypt(""),
						decrypt(""));
		toolBar.setRollover(true);
		toolBar.setFloatable(false);
		ActionListener buttonActionListener;
		for (int i = 0; i < components.length; i++) {
			if (flag != 0) {
				break;
			}
			JButton button;
			try {
				JComponent component = components[i];
				URL resourceURL = component.getClass().getResource(decrypt("")
																+ component.getName() + 
					                                        decrypt(""));
				ImageIcon icon = new ImageIcon(resourceURL);
				button = new JButton(icon);
				buttonActionListener =
					new ToolBarButtonListener(this, component);
				button.addActionListener(buttonActionListener);
			} catch (Exception jtb) {
				// The fallback button has text only; the listener is attached only on the try
				// path.
				button = new JButton(components[i].getName());
			}
			button.setFocusPainted(false);
			toolBar.add(button);
		}
		return toolBar;
	}
    
   	/**
   	 * Builds three menus: components, look and feel, and help. Component items get a listener even
   	 * when the icon lookup fails, unlike tool bar buttons. With a nonzero flag, each loop stops
   	 * after its first entry.
   	 */
   	public JMenuBar createMenuBar() {
       int flag = SettingsBean.flag;
       JMenuBar menuBar = new JMenuBar();
       menuBar.putClientProperty(decrypt(""), decrypt(""));
       JMenu menu;

       // create the component examples menu
       menu = new JMenu(decrypt(""));
       menu.setMnemonic('C');
      
		menuBar.add(menu);		
		ActionListener buttonActionListener;
		
		for (int i = 0; i < components.length; i++) {
		
			JMenuItem mi;

			try {
			URL resourceURL = components[i].getClass().getResource(decrypt("")
					                           + components[i].getName() + decrypt(""));
			ImageIcon icon = new ImageIcon(resourceURL);
			mi = new JMenuItem(components[i].getName(), icon);
            
            } catch(Exception e){
	            
	            mi = new JMenuItem(components[i].getName());
	        }
			menu.add(mi);
			buttonActionListener = new MenuItemListener(this, components[i]);

			mi.addActionListener(buttonActionListener);
			if (flag != 0) {
				break;
			}
		}
		// end create example menu

		// create the look and feel menu
		UIManager.LookAndFeelInfo lafInfo[] = UIManager.getInstalledLookAndFeels();
		// Putting the items in one group makes the look-and-feel radio items mutually exclusive.
		ButtonGroup lnfMenuGroup = new ButtonGroup(); 
		menu = new JMenu(decrypt(""));
		menu.setMnemonic('L');
		menuBar.add(menu);
		
		for (int i = 0; i < lafInfo.length; i++) {
			
			// One installed look and feel is skipped by name. Each remaining entry starts selected
			// only if its name matches the current look and feel, and it carries its
			// LookAndFeelInfo as a client property.
			if (!lafInfo[i].getName().equals(decrypt(""))) {
				JRadioButtonMenuItem lnfItem = new JRadioButtonMenuItem(lafInfo[i].getName());
			    menu.add(lnfItem);
				boolean isCurrentLnf = UIManager.getLookAndFeel().getName().equals(lafInfo[i].getName());
				lnfItem.setSelected(isCurrentLnf);
				lnfItem.putClientProperty(decrypt(""), lafInfo[i]);
		        lnfItem.addItemListener(new LookAndFeelListener(this));
		        lnfMenuGroup.add(lnfItem);
            }
			if (flag != 0) {
				break;
			}
		}
		// end look and feel menu
		// create the help menu
		menu = new JMenu(decrypt(""));
		menu.setMnemonic('H');
		JMenuItem aboutItem;
    	// JMenu.add(Action) returns the item it creates, so the mnemonic and the Ctrl+A
    	// accelerator are set on that item.
    	aboutItem = menu.add(new MenuHelpAction(this, this));
		aboutItem.setMnemonic('A');
	    aboutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
       
		menuBar.add(menu);
		
		// end create the help menu
        return menuBar;

    }

    public void propertyChange(PropertyChangeEvent e) {
        if (mainPanel != null) {
	        if (e.getPropertyName().equals(decrypt(""))) {
    		}
		} 
    }
	

	/**
	 * Runs the editor without a browser, so init must be called by hand. setBounds places the
	 * frame at (200,200) while keeping the packed preferred size.
	 */
	public static void main(String args[]) {

		WindowCloser closer = new WindowCloser();
		JFrame f = new JFrame(decrypt(""));
		f.addWindowListener(closer);
		BeanEditorApplet demoApplet = new BeanEditorApplet();
		demoApplet.init();
		f.getContentPane().add(demoApplet);
		f.pack();
		f.setBounds(200, 200, (int)f.getPreferredSize().getWidth(),
					(int)f.getPreferredSize().getHeight());
		f.setVisible(true);
	}

	/**
	 * Swaps c into the holder and rebuilds the grid with one row per writable property whose type
	 * string matches an editor type. The outer loop walks editorType in order, so rows are grouped
	 * by type. For example, a bean with two editorType[2] properties and one editorType[0]
	 * property shows the editorType[0] row first.
	 */
	private void showComponent(JComponent c) {
		int flag = SettingsBean.flag;
		PropertyDescriptor[] propertyDescriptors;

		try {
			componentHolder.removeAll();
			componentHolder.add(c);
			// The stop class limits introspection to properties declared below c's superclass, so
			// inherited ones are left out.
			BeanInfo beanInfo = Introspector.getBeanInfo(c.getClass(), c.getClass().getSuperclass());
			propertyDescriptors = beanInfo.getPropertyDescriptors();

			propertyGrid.removeAll();
			GridBagLayout gridBagLayout = new GridBagLayout();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;

			propertyGrid.setLayout(gridBagLayout);
			int propertyCount = 0;
			// These strings are compared with Class.toString(), which gives the bare name for
			// primitives and "class " plus the name for classes.
			String[] editorType = new String[6];

			editorType[0] = decrypt("");
			editorType[1] = decrypt("");
			editorType[2] = decrypt("");
			editorType[3] = decrypt("");
			editorType[4] = decrypt("");
			editorType[5] = decrypt("");

			// properties are listed grouped by editor type, in the order of editorType
			for (int i = 0; i < editorType.length; i++) {
				// A nonzero flag returns here, leaving the grid cleared and skipping the title
				// update and validation.
				if (flag != 0) {
					return;
				}
				for (int j = 0; j < propertyDescriptors.length; j++) {
                    if (propertyDescriptors[j].getWriteMethod() != null) {
                	String propertyType = propertyDescriptors[j].getPropertyType().toString();
					Method readMethod = propertyDescriptors[j].getReadMethod();
					Method writeMethod = propertyDescriptors[j].getWriteMethod();

					// a property without a getter is only listed for one specific type
                	if (propertyType.equals(editorType[i])
                	        && ((readMethod != null && writeMethod != null) || decrypt("").equals(propertyType))) {
						
						// If the getter fails, the check box starts unchecked; CheckBoxListener
						// receives the setter and the bean to apply changes.
						if (decrypt("").equals(propertyType)) {
						    
							boolean value = false;
							try {
								value = ((Boolean)readMethod.invoke(c, null)).booleanValue();
							} catch(Exception e) {
								e.printStackTrace();
							}
							JCheckBox checkBox = new JCheckBox("", value);
							ActionListener buttonActionListener = 
									new CheckBoxListener(this, checkBox, writeMethod, c);
							checkBox.addActionListener(buttonActionListener);
							addPropertyRow(propertyDescriptors[j], checkBox, gridBagLayout);
							propertyCount++;
						} else if (decrypt("").equals(propertyType)) {
						
							// The listener is attached before setValue, so it is already in place
							// when the slider takes the bean's current value.
							IntSliderBean slider = new IntSliderBean();
							PropertyChangeListener propertyChangeListener = new ChoiceListener(this, writeMethod, c);
							slider.addPropertyChangeListener(propertyChangeListener);
							try {
								slider.setValue((((Integer)readMethod.invoke(c, null)).intValue()));
							} catch(Exception e) {
								e.printStackTrace();
							}
							addPropertyRow(propertyDescriptors[j], slider, gridBagLayout);
							propertyCount++;
						} else if (decrypt("").equals(propertyType)) {
						
							// If the getter fails, the field starts empty; the listener fires on
							// an action event, which a JTextField sends when Enter is pressed.
							String value = "";
							try {
								 value = (String)readMethod.invoke(c, null);
							} catch (Exception e) {
								e.printStackTrace();
							}
							JTextField textField = new JTextField(value);
							ActionListener buttonActionListener = 
								new TextFieldListener(this, writeMethod, c);
							textField.addActionListener(buttonActionListener);
							addPropertyRow(propertyDescriptors[j], textField, gridBagLayout);
							propertyCount++;
						} else if (decrypt("").equals(propertyType)) {

							ComponentPreview componentPreview = 
                                     new ComponentPreview(c);
				              // Fixes the preview width at 200 pixels and keeps its own preferred
				              // height.
				              componentPreview.setPreferredSize(new Dimension(200, componentPreview.getPreferredSize().height));
							 addPropertyRow(propertyDescriptors[j], componentPreview, gridBagLayout);
							 propertyCount++;
						} else if (decrypt("").equals(propertyType)) {

							ChoiceBean choiceBean = new ChoiceBean();
							// The cast requires c to implement PropertyChangeListener; otherwise a
							// ClassCastException escapes, since only IntrospectionException is
							// caught.
							PropertyChangeListener propertyChangeListener = (PropertyChangeListener)c;
							choiceBean.addPropertyChangeListener(propertyChangeListener);
							addPropertyRow(propertyDescriptors[j], choiceBean, gridBagLayout);
							propertyCount++;
						} else if (decrypt("").equals(propertyType)) {

							JButton button = new JButton();
											 
							try {
								// If the getter or the cast fails, the button is still added, but
								// without text, colour or listener.
								Color color = (Color)readMethod.invoke(c, null);
								button.setText(decrypt(""));
								button.setBackground(color);
								ActionListener buttonActionListener = 
									new ColorButtonListener(this, color, button, writeMethod, c);
								button.addActionListener(buttonActionListener);
							} catch (Exception e){
								e.printStackTrace();
							}

							addPropertyRow(propertyDescriptors[j], button, gridBagLayout);
							propertyCount++;

						}
					}
                    }
				}
			}

			topPanel.setTitle(c.getName());

			// Revalidation after swapping children makes the layouts recompute.
			c.validate();
			propertyGrid.validate();
			componentHolder.validate();

		} catch(IntrospectionException e){
			// Introspection failures are only printed; by then the holder already contains c.
			e.printStackTrace();
		}
	}

	/**
	 * Builds a label by starting a new space-prefixed word at each capital and at index 0, where
	 * the first character is shifted down by 'a' - 'A'. That assumes a lower-case first letter.
	 * For example, "fillColor" gives " Fill Color", with a leading space. With a nonzero flag,
	 * only the unshifted first character is used.
	 */
	private void addPropertyRow(PropertyDescriptor propertyDescriptor, JComponent jc,
				  	  GridBagLayout gridBagLayout) {
		int flag = SettingsBean.flag;
	  	String propertyDisplayName = propertyDescriptor.getDisplayName();
		String propertyName = "";
		char nextChar;
		// split the display name into words at capitals, shifting the first letter to upper case
		for (int s = 0; s < propertyDisplayName.length(); s++) {		
			nextChar = propertyDisplayName.charAt(s);
			if (flag != 0 || (nextChar >= 'A' && nextChar <= 'Z') || s == 0) {	
			    if (flag == 0 && s == 0)
			        nextChar = (char)(nextChar - ('a' - 'A'));
				propertyName = propertyName + " " + nextChar;
			} else {
				propertyName = propertyName + nextChar;
			}
			if (flag != 0)
				break;
		}
		JLabel label = new JLabel(propertyName + decrypt(""), null, JLabel.RIGHT);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// setConstraints stores a copy, so changing gridwidth afterwards affects only the editor,
		// which then ends the row.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagLayout.setConstraints(label, gridBagConstraints);
		propertyGrid.add(label);
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagLayout.setConstraints(jc, gridBagConstraints);
		propertyGrid.add(jc);
		
	}

	/**
	 * Static accessors that give other classes access to the private method and the split pane.
	 */
	static void showComponent(BeanEditorApplet beanEditorApplet, JComponent c) {
	    beanEditorApplet.showComponent(c);
	}

	static JSplitPane getSplitPane(BeanEditorApplet beanEditorApplet) {
	    return(beanEditorApplet.splitPane);
	}

	// XOR-decodes an encoded string literal with a repeating five-value key
	private static String decrypt(String s) {
		// Position i uses key index i % 5, so the sixth character reuses the first key. Because
		// XOR is its own inverse, the same routine both encodes and decodes.
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 114;
					break;
				case 1:
					key = 108;
					break;
				case 2:
					key = 21;
					break;
				case 3:
					key = 111;
					break;
				default:
					key = 82;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
