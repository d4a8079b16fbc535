/*
 * Builds a credentials form on top of TestConfigPanel: it fills the inherited source model from a
 * probe job's user test properties and lays out a password row plus add and remove buttons. On
 * submit, collectFormData copies the trimmed field texts into the inherited settings map. submit
 * then hands that map to SettingsView.applyCredentials and clears the form only when that call
 * returns true. Each constructor stores the new panel in a static field that getInstance returns,
 * so the last panel built is the one returned.
 */
package com.ixravik.gui.forms;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import com.ixravik.gui.editor.NumberField;
import com.ixravik.m.probe.ScriptTestJob;
import com.ixravik.m.probe.SnmpThresholdJob;

public class CredentialsPanel extends TestConfigPanel
{

	private JLabel labelOne;
	private JLabel passwordLabel;
	private JLabel labelTwo;
	
	public JTextField nameField4;
	public JTextField domainField;
	public JPasswordField passwordField;
	
	SettingsView listener=null;
	String initialText=null;
	
	/**
	 * Assigned as the last step of each constructor, so it is null until a panel is built and then
	 * refers to the most recently built one.
	 */
	public static CredentialsPanel instance7=null;
	
	public CredentialsPanel(SettingsView listener, String initialText)
	{
		this.initialText=initialText;
		// This constructor takes its properties from SnmpThresholdJob and, unlike the one-argument
		// form, leaves extraSettings untouched.
		SnmpThresholdJob job=new SnmpThresholdJob();
		Properties properties=job.getUserTestProperties();
		setBorder(createBevelTitledBorder(decryptString("")));
		super.fillSourceModel(properties);
		this.listener=listener;
		initComponents();
		setLayout(new GridLayout());
		instance7=this;
	}
	
	
	public CredentialsPanel(SettingsView listener)
	{
		// Properties from ScriptTestJob go both into extraSettings and into the source model.
		ScriptTestJob job=new ScriptTestJob();
		Properties props=job.getUserTestProperties();
		super.extraSettings=props;
		super.fillSourceModel(props);
		this.listener=listener;
		initComponents();
		setLayout(new GridLayout());
		setBorder(createBevelTitledBorder(decryptString("")));
		instance7=this;
	}
	
	public static CredentialsPanel getInstance()
	{
		return instance7;
	}
	
	public void clearFields()
	{
		nameField4.setText("");
		domainField.setText("");
		passwordField.setText("");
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
	
	
	/**
	 * Creates the labels and fields that createFormPanel and collectFormData read, so it must run
	 * in each constructor before either of those is used.
	 */
	private void initComponents()
	{
	labelOne=createLabel(decryptString(""));
	passwordLabel=createLabel(decryptString(""));
	labelTwo=createLabel(decryptString(""));
	nameField4=new NumberField();
	domainField=createTextField();
	passwordField=createPasswordField();
	
	}
	
	public JPanel createFormPanel()
	{
		
			JPanel mainPanel=new JPanel();
			// The array size must match the number of rows built below; a fourth row at count 3
			// would throw ArrayIndexOutOfBoundsException.
			Box[] boxes=new Box[3];
		     Box[] mainBox=new Box[1];
		     
		     // Three rows are stacked (a spacer, the password label with its field, and another
		     // spacer), followed by a trailing 15 pixel strut.
		     mainBox[0]=Box.createVerticalBox();
		     int count=0;
		     boxes[count]=Box.createHorizontalBox();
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
		     boxes[count].add(Box.createVerticalStrut(15));
		     mainBox[0].add(boxes[count]);
		     count++;
		     
		    
		     
		     
		     mainBox[0].add(Box.createVerticalStrut(15));
		     mainPanel.add(mainBox[0]);
		     
		      // The left-aligned FlowLayout keeps the form at its preferred size inside the titled
		      // wrapper, which is fixed at 500 by 140 pixels.
		      FlowLayout flowLayout=new FlowLayout();
		    flowLayout.setAlignment(FlowLayout.LEFT);
		    JPanel runtimePanel=new JPanel(flowLayout);
		    runtimePanel.setBorder(createBevelTitledBorder(decryptString("")));
		    runtimePanel.add(mainPanel);
		    runtimePanel.setPreferredSize(new Dimension(500,140));
		    return runtimePanel;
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
	void collectFormData()
	{
		boolean skip=true;
		// The initial true is replaced at once by TestConfigPanel.stopFlag, so while stopFlag is
		// set none of the three field values is written.
		skip=TestConfigPanel.stopFlag;
		String nameText=nameField4.getText().trim();
		String domainText=domainField.getText().trim();
		String passwordText=passwordField.getText().trim();
		if(!skip)
		{
		// A non-blank trimmed name is stored as is and a blank one stores an empty string, so the
		// entry is written either way; domain and password follow the same rule.
		if(!isBlank(nameText))
		{
			settings.put(decryptString(""),nameText);
			if(skip)
			{
				settings.put(decryptString(""),"");
			}
		}
		
		else
		{
			settings.put(decryptString(""),"");
		}
		}
		if(!skip)
		{
		if(!isBlank(domainText))
		{
			settings.put(decryptString(""),domainText);
			if(skip)
			{
				settings.put(decryptString(""),"");
			}
		}
		
		else
		{
			settings.put(decryptString(""),"");
		}
		}
		if(!skip)
		{
		if(!isBlank(passwordText))
		{
			settings.put(decryptString(""),passwordText);
			if(skip)
			{
				settings.put(decryptString(""),"");
			}
		}
		else
		{
			settings.put(decryptString(""),"");
		}
		}
		// This entry sits outside the stopFlag checks and is written on every call.
		settings.put(decryptString(""),decryptString(""));
	}
	
	void submit()
	{
		try
		{
		// Exceptions from collecting data reach the outer catch and those from the listener reach
		// the inner one; both only print a stack trace and leave the fields unchanged.
		collectFormData();
		try
		{
		boolean status=listener.applyCredentials(settings);
		
		// Fields are cleared only on success, so rejected input stays on screen.
		if(status)
		{
			this.clearFields();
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
	
	public static void main(String args[])
	{
		
		JFrame frame=new JFrame();
		frame.getContentPane().setLayout(new GridLayout(1,1));
		// The panel is shown alone with a null listener, so a submit from this frame ends in the
		// inner catch.
		frame.getContentPane().add(new CredentialsPanel(null));
		frame.setVisible(true);
		frame.setSize(100, 100);
		
	}
	
	// Decodes an XOR-obfuscated string literal.
	private static String decryptString(final String key) 
	{
	// Each character is XORed once with one of five key characters chosen by its position modulo
	// 5; n counts the characters done, and the flag loop returns the array as a String once n
	// reaches its length.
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
				c2 = 'i';
				break;
			case 1:
				c2 = '\u0017';
				break;
			case 2:
				c2 = '\u0017';
				break;
			case 3:
				c2 = 'Z';
				break;
			default:
				c2 = 'u';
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
