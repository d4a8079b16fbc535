package com.ixravik.gui.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.ixravik.gui.editor.NumberField;
import com.ixravik.m.probe.DnsLookup;

public class ServerPanel extends TestConfigPanel
{
	public JLabel serverLabel;
	public JLabel typeLabel4;
	public JLabel modeLabel;
	public JLabel levelLabel;
	public JLabel portLabel3;
	
	public JTextField serverNameField;
	public JTextField portField3;
	
	public JComboBox typeBox;
	public JComboBox modeBox;
	public JComboBox levelBox;
	
	public DefaultComboBoxModel typeModel4;
	public DefaultComboBoxModel modeModel;
	public DefaultComboBoxModel levelModel;
	
	public SettingsView listener;
	public static ServerPanel instance6=null;
	
	
	public ServerPanel(SettingsView listener)
	{
		DnsLookup dns=new DnsLookup();
		super.fillSourceModel(dns.getUserTestProperties());
		initComponents();
		this.setLayout(new BorderLayout());
		setBorder(createBevelTitledBorder(decryptString("")));
		this.listener=listener;
		instance6=this;
		
	}
	
	private void initComponents()
	{
		serverLabel=createLabel(decryptString(""));
		typeLabel4=createLabel(decryptString(""));
		modeLabel=createLabel(decryptString(""));
		levelLabel=createLabel(decryptString(""));
		portLabel3=createLabel(decryptString(""));
		serverNameField=new NumberField();
		portField3=createTextField();
		typeModel4=new DefaultComboBoxModel();
		typeModel4.addElement(decryptString(""));
		typeModel4.addElement(decryptString(""));
		modeModel=new DefaultComboBoxModel();
		modeModel.addElement(decryptString(""));
		modeModel.addElement(decryptString(""));
		levelModel=new DefaultComboBoxModel();
		levelModel.addElement(decryptString(""));
		levelModel.addElement(decryptString(""));
		typeBox=new JComboBox(typeModel4);
		modeBox=new JComboBox(modeModel);
		levelBox=new JComboBox(levelModel);
		typeBox.setPreferredSize(new Dimension(120,20));
		modeBox.setPreferredSize(new Dimension(120,20));
		levelBox.setPreferredSize(new Dimension(120,20));
	}
	
	
	public JPanel createFormPanel()
	{
		
			JPanel mainPanel=new JPanel();
			Box[] boxes=new Box[5];
		    Box[] mainBox=new Box[1];
		    mainBox[0]=Box.createVerticalBox();

		    int count=0;
		     boxes[count]=Box.createHorizontalBox();
		     boxes[count].add(serverLabel);
		     boxes[count].add(serverNameField);
		     boxes[count].add(Box.createVerticalStrut(15));
		     mainBox[0].add(boxes[count]);
		     count++;
		     
		     boxes[count]=Box.createHorizontalBox();
		     boxes[count].add(typeLabel4);
		     boxes[count].add(typeBox);
		     boxes[count].add(Box.createVerticalStrut(15));
		     mainBox[0].add(boxes[count]);
		     count++;
		     
		     boxes[count]=Box.createHorizontalBox();
		     boxes[count].add(modeLabel);
		     boxes[count].add(modeBox);
		     boxes[count].add(Box.createVerticalStrut(15));
		     mainBox[0].add(boxes[count]);
		     count++;
		     
		     boxes[count]=Box.createHorizontalBox();
		     boxes[count].add(levelLabel);
		     boxes[count].add(levelBox);
		     boxes[count].add(Box.createVerticalStrut(15));
		     mainBox[0].add(boxes[count]);
		     count++;
		     
		     boxes[count]=Box.createHorizontalBox();
		     boxes[count].add(portLabel3);
		     boxes[count].add(portField3);
		     boxes[count].add(Box.createVerticalStrut(15));
		     mainBox[0].add(boxes[count]);
		     count++;
		     
		     
		     mainBox[0].add(Box.createVerticalStrut(15));
		    
		     mainPanel.add(mainBox[0]);
		  
		     FlowLayout flowLayout=new FlowLayout();
		     flowLayout.setAlignment(FlowLayout.LEFT);
		     JPanel runtimePanel=new JPanel(flowLayout);
		     runtimePanel.setBorder(createBevelTitledBorder(decryptString("")));
		     runtimePanel.setPreferredSize(new Dimension(500,200));
		     runtimePanel.add(mainPanel);
		     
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
	public static void main(String args[])
	{
		
	}
	
	void onAction(ActionEvent event)
	{
	}
	
	public static ServerPanel getInstance()
	{
		return instance6;
	}
	
	public void clearFields()
	{
		serverNameField.setText("");
		typeBox.setSelectedIndex(0);
		modeBox.setSelectedIndex(0);
		levelBox.setSelectedIndex(0);
		operationCombo.setSelectedIndex(0);
		valueField.setEnabled(true);
		customCheck.setEnabled(true);
		customField.setEnabled(true);
		choiceCombo.setEnabled(false);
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
	
	@Override
	void collectFormData()
	{
		String serverName=serverNameField.getText().trim();
		String type=typeBox.getSelectedItem().toString();
		String mode=modeBox.getSelectedItem().toString();
		String level=levelBox.getSelectedItem().toString();
		
		if(!isBlank(serverName))
		{
				settings.put(decryptString(""),new Integer(serverName));
		}
		else
		{
			settings.put(decryptString(""),new Integer(-1));
		}
		if(!isBlank(type))
		{

			settings.put(decryptString(""),type);
		}
		else
		{

			settings.put(decryptString(""),"");
		}
		if(!isBlank(mode))
		{

			settings.put(decryptString(""),mode);
		}
		else
		{

			settings.put(decryptString(""),"");
		}
		
		if(!isBlank(level))
		{

			settings.put(decryptString(""),level);
		}
		else
		{

			settings.put(decryptString(""),"");
		}
		
		
		settings.put(decryptString(""),portField3.getText());
		settings.put(decryptString(""),decryptString(""));
		
	}
	
	void submit()
	{
		try
		{
		collectFormData();
		try
		{
		boolean status=listener.applyServerSettings(settings);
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
	
	// Decodes an XOR-obfuscated string literal.
	private static String decryptString(final String key) 
	{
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
				c2 = 'p';
				break;
			case 1:
				c2 = 'C';
				break;
			case 2:
				c2 = '[';
				break;
			case 3:
				c2 = '\u0013';
				break;
			default:
				c2 = '\u0005';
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
