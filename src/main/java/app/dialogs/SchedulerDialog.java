/*
 * Modal, fixed-size dialog for controlling a Quartz scheduler: it shows user and server labels, a
 * hidden scrollable message area and four buttons. Each button gets its own listener object bound
 * to this dialog, and the handlers here close the dialog, exit the JVM, shut the scheduler down,
 * reveal the message area or remove named listeners. Scheduler work always calls
 * SchedulerManager.getInstance before the static getScheduler2. userName and serverName are copied
 * into their labels by the setters, so callers set them after construction; until then, each label
 * ends with the text null.
 */
package app.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import com.ixravik.ui.layout.AlignedFlowLayout;

import org.quartz.SchedulerException;

import scheduler.SchedulerManager;

public class SchedulerDialog extends JDialog {
	JPanel mainPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JButton okButton = new JButton();
	JPanel contentPanel = new JPanel();
	BorderLayout mainLayout = new BorderLayout();
	Border border;
	JPanel labelPanel = new JPanel();
	JLabel titleLabel = new JLabel();
	BorderLayout labelLayout = new BorderLayout();
	JButton closeButton = new JButton();
	JButton exitButton = new JButton();
	JButton shutdownButton = new JButton();
	JPanel statusPanel = new JPanel();
	JPanel detailsPanel = new JPanel();

	AlignedFlowLayout statusLayout = new AlignedFlowLayout();
	JLabel userLabel = new JLabel();
	JLabel serverLabel = new JLabel();
	BorderLayout detailsLayout = new BorderLayout();

	JScrollPane scrollPane = new JScrollPane();
	BorderLayout scrollLayout = new BorderLayout();
	JTextArea messageArea = new JTextArea();

	private String serverName;
	private String userName;

	/**
	 * Constructs the dialog, registers its window listener and builds the
	 * components.
	 */
	public SchedulerDialog() {
		// Exceptions from listener registration or layout are printed rather than thrown, so a
		// partly built dialog can still be returned.
		try {
			addWindowListener(new SystemExitListener(this));
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		SchedulerDialog dialog = new SchedulerDialog();
		dialog.setVisible(true);
	}

	private void initialize() throws Exception {
		border = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145,
				140));
		mainPanel.setLayout(mainLayout);
		okButton.setText(decodeString(""));
		// okButton, closeButton, exitButton and shutdownButton each receive a separate listener
		// instance that holds this dialog.
		okButton.addActionListener(new OptionsHandleThirdListener(this));
		contentPanel.setLayout(detailsLayout);
		setModal(true);
		setResizable(false);
		setTitle(decodeString(""));
		contentPanel.setBorder(border);
		titleLabel.setFont(new Font(decodeString(""), 1, 14));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		titleLabel.setText(decodeString(""));
		labelPanel.setLayout(labelLayout);
		closeButton.setText(decodeString(""));
		closeButton.addActionListener(new OptionsHandleSecondListener(this));
		exitButton.setText(decodeString(""));
		exitButton.addActionListener(new OptionsExitAppListener(this));
		shutdownButton.setText(decodeString(""));
		shutdownButton.addActionListener(new OptionsShowInfoListener(this));
		statusPanel.setLayout(statusLayout);
		userLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// userName is still null at this point, so the label shows its prefix followed by null
		// until setUserName runs.
		userLabel.setText(decodeString("") + userName);
		serverLabel.setHorizontalAlignment(SwingConstants.CENTER);
		serverLabel.setText(decodeString("") + serverName);
		detailsPanel.setLayout(scrollLayout);
		statusLayout.setAlignment(1);
		getContentPane().add(mainPanel, decodeString(""));
		mainPanel.add(contentPanel, decodeString(""));
		statusPanel.add(userLabel);
		statusPanel.add(serverLabel);
		mainPanel.add(buttonPanel, decodeString(""));
		buttonPanel.add(okButton, null);
		buttonPanel.add(closeButton);
		buttonPanel.add(shutdownButton);
		buttonPanel.add(exitButton);

		mainPanel.add(labelPanel, decodeString(""));
		labelPanel.add(titleLabel, decodeString(""));
		detailsPanel.add(scrollPane, decodeString(""));
		scrollPane.getViewport().add(messageArea);
		contentPanel.add(statusPanel, decodeString(""));
		contentPanel.add(detailsPanel, decodeString(""));

		// The message area starts hidden and only showDetails reveals it; the size is fixed before
		// centering because centerWindow reads it.
		detailsPanel.setVisible(false);
		setSize(377, 200);
		WindowCenterer.centerWindow(this);
	}

	/**
	 * getInstance runs before the static getScheduler2 and its return value is discarded; a
	 * SchedulerException from shutdown is swallowed, so the dialog is hidden and disposed either
	 * way.
	 */
	void shutdownScheduler(ActionEvent e) {
		try {
			SchedulerManager
					.getInstance();
			SchedulerManager.getScheduler2().shutdown();
		} catch (SchedulerException se) {
			// a failed shutdown is ignored; the dialog closes anyway
		}

		setVisible(false);
		dispose();
	}

	/**
	 * Hides and disposes the dialog without touching the scheduler, so the JVM keeps running.
	 */
	public void close(ActionEvent e) {
		setVisible(false);
		dispose();
	}

	/**
	 * Ends the process at once with status zero, without shutting the scheduler down first.
	 */
	public void exit(ActionEvent e) {
		System.exit(0);
	}

	/**
	 * Reveals the scroll area holding the message text; the dialog keeps its 377 by 200 size, so
	 * the panels share that space.
	 */
	public void showDetails(ActionEvent e) {
		detailsPanel.setVisible(true);
	}

	/**
	 * Replaces the whole message text, which shows only once showDetails has run.
	 */
	public void setMessage(String messageText) {
		messageArea.setText(messageText);
	}

	/**
	 * Removes two job listeners and two trigger listeners by name, alternating between them; the
	 * first failure skips the remaining removals, and its message appears in an error dialog
	 * (message type 0 is JOptionPane.ERROR_MESSAGE).
	 */
	public void removeListeners(ActionEvent e) {
		try {
			SchedulerManager
					.getInstance();
			SchedulerManager.getScheduler2().removeJobListener(
					decodeString(""));
			SchedulerManager
					.getInstance();
			SchedulerManager.getScheduler2().removeTriggerListener(
					decodeString(""));
			SchedulerManager
					.getInstance();
			SchedulerManager.getScheduler2().removeJobListener(
					decodeString(""));
			SchedulerManager
					.getInstance();
			SchedulerManager.getScheduler2().removeTriggerListener(
					decodeString(""));
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage(),
					decodeString(""), 0);
		}
	}

	public String getUserName() {
		return userName;
	}

	public String getServerName() {
		return serverName;
	}

	/**
	 * Stores the name and rebuilds the label text at once, so the label matches the field after
	 * every call.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
		userLabel.setText(decodeString("") + userName);
	}

	/**
	 * Like setUserName, keeps serverLabel in step with the stored field.
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
		serverLabel.setText(decodeString("") + serverName);
	}
	
	
	/**
	 * Applies the same five-key XOR cycle by index mod 5 as the other dialogs, with its own keys;
	 * index 4 and every fifth index after it use the default key.
	 */
	private static String decodeString(String dataStr) {
		char[] data = dataStr.toCharArray();
		for (int i=0,max=data.length; i <max; i++) {
			switch(i%5){
			case 0:
				data[i]^=0x0f;
				break;
			case 1:
				data[i]^=0x15;
				break;
			case 2:
				data[i]^=0x79;
				break;
			case 3:
				data[i]^=0x48;
				break;
			default:
				data[i]^=0x5b;
				break;				 					
			}			
		}
		return new String(data);
	}
}
