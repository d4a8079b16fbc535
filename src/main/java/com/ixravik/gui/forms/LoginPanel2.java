/*
 * Builds a login form on TestConfigPanel whose checkbox switches between two input modes. Account
 * mode enables the user name and first password fields, and manual mode enables the second
 * password field and two preset fields. collectFormData reads the checkbox and writes either the
 * account values or the second password into the inherited settings map, together with a number
 * and the mode flag. submit passes that map to SettingsView.applyUserSettings and clears the form
 * only on a true result. The constructor records the panel in a static field returned by
 * getInstance.
 */
package com.ixravik.gui.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import com.ixravik.m.probe.ConnectionProperties;

public class LoginPanel2 extends TestConfigPanel
{

	private JLabel userLabel;
	private JLabel passwordLabel;
	private JLabel numberLabel;
	private JLabel timeoutLabel2;
	private JLabel hostLabel2;
	private JLabel secretLabel;
	private JLabel tokenLabel;
	private JLabel portLabel2;


	public JTextField userNameField;
	public JTextField numberField2;
	public JTextField hostField2;
	public JTextField readOnlyField;
	public JTextField readOnlyField2;
	public JTextField portField2;
	public JPasswordField passwordField;
	public JPasswordField secondPasswordField;
	
	/**
	 * Created by a field initializer, which runs before the constructor body, so initComponents
	 * can already select it and attach a listener.
	 */
	JCheckBox useAccountBox=new JCheckBox(decryptString(""));
	
	public SettingsView listener=null;
	/**
	 * Holds the most recently constructed panel, since the constructor assigns it last; it is null
	 * before the first one is built.
	 */
	static LoginPanel2 instance5;
	/**
	 * Serves as the initial text of readOnlyField.
	 */
	String emptyText=decryptString("");
	
	public LoginPanel2(SettingsView listener)
	{
		ConnectionProperties props=new ConnectionProperties();
		// The source model is filled before initComponents builds this panel's own fields.
		super.fillSourceModel(props.getUserTestProperties());
		this.listener=listener;
		initComponents();
		setLayout(new BorderLayout());
		setBorder(createBevelTitledBorder(decryptString("")));
		instance5=this;
}

	public void clearFields()
{
		// The checkbox and the mode it set are not reset here, so the form keeps its current
		// account or manual mode after clearing.
		numberField2.setText("");
		userNameField.setText("");
		hostField2.setText("");
		passwordField.setText("");
		// Unlike the other text fields, the port field is refilled with decoded text rather than
		// emptied.
		portField2.setText(decryptString(""));
		secondPasswordField.setText("");
		operationCombo.setSelectedIndex(0);
		valueField.setEnabled(true);
		customCheck.setEnabled(true);
		customField.setEnabled(true);
		choiceCombo.setEnabled(false);
		// customField is enabled two lines above and disabled here; the later call wins, so after
		// a reset it is disabled and not editable.
		customField.setEnabled(false);
		customField.setEditable(false);
		extraField.setText("");
		commandField.setText("");
		valueField.setText("");
		customField.setText("");
		hostField.setText("");
		keyField.setText("");
		activeCheck.setSelected(false);
		choiceCombo.setSelectedIndex(0);
		typeCombo.setSelectedIndex(0);
		modeGroup.setSelected(indirectRadio.getModel(),true);
		super.resetAll();
}
	
	
	private void initComponents()
	{
	userLabel=createLabel(decryptString(""));	
	passwordLabel=createLabel(decryptString(""));
	numberLabel=createLabel(decryptString(""));
	secretLabel=createLabel(decryptString(""));
	tokenLabel=createLabel(decryptString(""));
	timeoutLabel2=createLabel(decryptString(""));
	portLabel2=createLabel(decryptString(""));
	hostLabel2=createLabel(decryptString(""));
	hostField2=createTextField();
	userNameField=createTextField();
	passwordField=createPasswordField();
	secondPasswordField=createPasswordField();
	numberField2=createTextField();
	readOnlyField=createTextFieldWithText(emptyText);
	readOnlyField2=createTextFieldWithText(decryptString(""));
	portField2=createTextField();
	// The two preset fields never take keyboard focus, even in manual mode where setManualMode
	// makes them editable.
	readOnlyField.setFocusable(false);
	readOnlyField2.setFocusable(false);
	// The box starts checked and setAccountMode is called to match it; that call touches every
	// password and preset field, so it must stay after they are created.
	useAccountBox.setSelected(true);
	useAccountBox.addActionListener(new PanelEventListener(this));
	setAccountMode();
	
	}
	
	
	public static LoginPanel2 getInstance()
{
		return instance5;
}
	
	public JPanel createFormPanel()
	{
		
			JPanel mainPanel=new JPanel();
			// Only four rows are built (host, user name, password and port, in that order), so one
			// slot of this array stays null; a sixth row would throw
			// ArrayIndexOutOfBoundsException.
			Box[] boxes=new Box[5];
		    Box[] mainBox=new Box[1];
		    mainBox[0]=Box.createVerticalBox();

		    
		    int count=0;
		     boxes[count]=Box.createHorizontalBox();
		     boxes[count].add(hostLabel2);
		     boxes[count].add(hostField2);
		     boxes[count].add(Box.createVerticalStrut(15));
		     mainBox[0].add(boxes[count]);
		     count++;
		     
		     boxes[count]=Box.createHorizontalBox();
		     boxes[count].add(userLabel);
		     boxes[count].add(userNameField);
		     boxes[count].add(Box.createVerticalStrut(15));
		     
		     mainBox[0].add(boxes[count]);
		     count++;
		     
		     boxes[count]=Box.createHorizontalBox();
		     boxes[count].add(passwordLabel);
		     boxes[count].add(passwordField);
		     boxes[count].add(Box.createVerticalStrut(15));
		     mainBox[0].add(boxes[count]);
		     count++;
		     
		     boxes[count]=Box.createHorizontalBox();
		     boxes[count].add(portLabel2);
		     boxes[count].add(portField2);
		     boxes[count].add(Box.createVerticalStrut(15));
		     mainBox[0].add(boxes[count]);
		     count++;
		     
		     
		     mainBox[0].add(Box.createVerticalStrut(15));
		     mainPanel.add(mainBox[0]);
		     FlowLayout flowLayout=new FlowLayout();
		     flowLayout.setAlignment(FlowLayout.LEFT);
		     JPanel runtimePanel=new JPanel(flowLayout);
		     runtimePanel.setPreferredSize(new Dimension(500,140));
		     runtimePanel.setBorder(createBevelTitledBorder(decryptString("")));
		     runtimePanel.add(mainPanel);
		     return runtimePanel;
	}
	
	public static void main(String args[])
	{
		
		// Opens the panel alone in a 600 by 800 frame with a null listener, so a submit from here
		// ends in the caught exception.
		JFrame frame=new JFrame();
		frame.getContentPane().setLayout(new GridLayout(1,1));
		frame.getContentPane().add(new LoginPanel2(null));
		frame.setVisible(true);
		frame.setSize(600, 800);
		
	}
	
	
	
	public JPanel createButtonPanel()
	{
		FlowLayout flowLayout=new FlowLayout();
		flowLayout.setAlignment(FlowLayout.RIGHT);
		
		JPanel panel=new JPanel(flowLayout);
		panel.add(this.addButton);
		panel.add(this.removeButton);
		
		return panel;
	}
	
	@Override
	void collectFormData() {
		hostField.getText().trim();
		valueField.getText().trim();
		customField.getText().trim();
		keyField.getText().trim();
		extraField.getText().trim();
		
		
		String number=numberField2.getText().trim();
		String userName=null;
		String password=null;
		String secondPassword=null;
		String secret=null;
		String port=null;
		String host=null;
		
		// In account mode the user name, host and password are taken untrimmed while the port is
		// trimmed; in manual mode only the second password is read and the others stay null.
		if(this.useAccountBox.isSelected())
		{
			userName=userNameField.getText();
			host=hostField2.getText();
			password=passwordField.getText();
			secret=decryptString("");
			port=portField2.getText().trim();
		}
		else
		{
			secondPassword=secondPasswordField.getText();
		}
		
		// A blank number becomes -1. Text such as "  42 " trims to "42" and is stored as Integer
		// 42. Non-numeric text makes new Integer throw NumberFormatException, which the outer
		// catch in submit prints before the listener is ever called.
		if(!isBlank(number))
		{
				settings.put(decryptString(""),new Integer(number));
		}
		else
		{
			settings.put(decryptString(""),new Integer(-1));
		}
		// The checkbox state is stored as a Boolean next to whichever group of values follows.
		settings.put(decryptString(""),new Boolean(useAccountBox.isSelected()));
		// The checkbox is read again here and agrees with the read above unless it is toggled in
		// between; account mode writes seven entries, manual mode two.
		if(useAccountBox.isSelected())
		{
			settings.put(decryptString(""),userName);
			settings.put(decryptString(""),host);
			settings.put(decryptString(""),password);
			settings.put(decryptString(""),secret);
			settings.put(decryptString(""),port);
			settings.put(decryptString(""),decryptString(""));
			settings.put(decryptString(""),decryptString(""));
		}
		else
		{
			settings.put(decryptString(""),secondPassword);
			settings.put(decryptString(""),decryptString(""));
		}
		
	}
	
	void submit()
	{
		Vector vector=new Vector();
		
		try
		{
		collectFormData();
			try
			{
				
			// A null listener makes this call throw; the inner catch prints the trace and the form
			// is not cleared.
			boolean status=listener.applyUserSettings(settings);
			
			// Only a true result clears the fields; false prints a message and keeps the input.
			if(status)
			{
				clearFields();
			}
			
			if(!status)
			{
				System.out.println(decryptString(""));
			}
			
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		
		
	}
	
	
	/**
	 * setAccountMode and setManualMode put the same five fields into opposite states, so only one
	 * password field can be edited at a time.
	 */
	void setAccountMode()
	{
		passwordField.setEditable(true);
		passwordField.setEnabled(true);
		userNameField.setEditable(true);
		userNameField.setEnabled(true);
		secondPasswordField.setEditable(false);
		secondPasswordField.setEnabled(false);
		readOnlyField.setEditable(false);
		readOnlyField.setEnabled(false);
		readOnlyField2.setEditable(false);
		readOnlyField2.setEnabled(false);
	}
	
	void setManualMode()
	{
		passwordField.setEditable(false);
		passwordField.setEnabled(false);
		userNameField.setEditable(false);
		userNameField.setEnabled(false);
		secondPasswordField.setEditable(true);
		secondPasswordField.setEnabled(true);
		readOnlyField.setEditable(true);
		readOnlyField.setEnabled(true);
		readOnlyField2.setEditable(true);
		readOnlyField2.setEnabled(true);
	}
	
	
	void onCheckBoxChanged(ActionEvent event)
	{
		// The cast assumes the event comes from a JCheckBox and throws ClassCastException for any
		// other source; an unchecked box selects manual mode and a checked one account mode.
		JCheckBox jcb = (JCheckBox)event.getSource();
		if(!jcb.isSelected())
		{
		setManualMode();
		}
		else
		{
		setAccountMode();
		}

		
	}
	
	// Decodes an XOR-obfuscated string literal.
	private static String decryptString(final String key) 
	{
	// Same per-character XOR as the other panels but with its own five key characters, cycled by
	// position modulo 5; each character is changed in place once before the array is returned as a
	// String.
	final char[] charArray = key.toCharArray();
	boolean flag = charArray.length != 1;
	int n = 0;
	while (true) 
	{
	while (flag) 
	{
		if (n >= charArray.length) 
		{
			return new String(charArray);
		}
		flag = false;
	}
	char[] array = charArray;
	int n2 = n;
	while (true) 
	{
		final char c = array[n2];
		char c2 = ' ';
		switch (n % 5) 
		{
			case 0:
				c2 = '~';
				break;
			case 1:
				c2 = 'U';
				break;
			case 2:
				c2 = ',';
				break;
			case 3:
				c2 = 'q';
				break;
			default:
				c2 = '9';
				break;
		}
		array[n2] = (char)(c ^ c2);
		++n;
		if (array != null) {
			flag = true;
			break;
		}
		array = charArray;
		n2 = n;
		}
	}
	}
	
	
}
