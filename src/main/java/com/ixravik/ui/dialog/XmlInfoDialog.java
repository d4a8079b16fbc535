/*
 * Builds a modal or modeless Swing information dialog whose icon, product name, version, status
 * text, footer and embedded HTML page come from XML files read at construction time. Every
 * constructor that takes a modal flag calls loadConfig. loadConfig finds a configuration document,
 * and applyElement follows it to a second document whose elements fill the string fields. The
 * first setVisible(true) or explicit initialize call creates the components, nests them in
 * BorderLayout and GridBagLayout panels, and styles them with text passed through translate and
 * the optional ResourceBundle. The OK button and the Escape key close the dialog, and activated
 * links in the HTML pane go to the applet context or to a reflectively loaded class.
 */
package com.ixravik.ui.dialog;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The dialog listens to its own OK button through ActionListener and to the HTML pane through
 * HyperlinkListener; both listeners are registered during initialize and applyStyles.
 */
public class XmlInfoDialog extends JDialog
    implements
		ActionListener,
		HyperlinkListener
{
    
    /**
     * Set at the end of initialize so that later calls return at once. Because of this,
     * components, listeners and the Escape binding are created only once, however often the dialog
     * is shown.
     */
    private boolean
		built = false;
    
    /**
     * When non-null, loadConfig resolves the configuration against the applet's document base,
     * hyperlinkUpdate opens links through its AppletContext, and getAppletParameter reads its
     * parameters.
     */
    private Applet
		applet = null;
    
    private String
		defaultText =
			this.decodeString("");
    
    /**
     * Set by markShown and cleared by markHidden, both called from setVisible before the
     * superclass call.
     */
    private boolean
		shown = false;
    
    /**
     * All of these panels stay null until createComponents runs. layoutComponents, applyStyles and
     * hideMessage therefore depend on createComponents having been called first.
     */
    JPanel
		rootPanel = null,
		imagePanel = null,
		bodyPanel = null,
		buttonPanel = null,
		textPanel = null,
		linksPanel = null,
		headerPanel = null,
		headerGridPanel = null,
		footerPanel = null;
    
    JButton
		okButton = null;
    
    JLabel
		titleLabel = null,
		productLabel = null,
		versionLabel = null,
		hintLabel = null,
		headingLabel = null,
		statusLabel = null,
		footerLabel = null,
		messageLabel = null,
		iconLabel = null;
    
    JTextArea
		descriptionArea = null,
		messageArea = null;
    
    JSeparator
		separator = null;
    
    JEditorPane
		htmlPane = null;
    
    /**
     * One shared constraints object is reused for every GridBagLayout add. setConstraints
     * overwrites all of its fields before each add, and GridBagLayout stores a copy when a
     * component is added, so later changes do not move components that were already placed.
     */
    GridBagConstraints
		constraints = new GridBagConstraints();
    
    /**
     * Given a fresh Insets before each setConstraints call, so no two components share one mutable
     * Insets.
     */
    Insets
		insets = null;
    
    // instance variables
    private ResourceBundle
		bundle = null;
    
    /**
     * Filled only by initLocale. It stays null for the constructor without a ResourceBundle and
     * for the constructors without a modal flag, and applyStyles then skips the locale-specific
     * page lookup.
     */
    private Locale
		locale = null;
    
    private String
		iconPath = this.decodeString("");
    
    /**
     * These are the defaults when the configuration lacks an element. version starts as a single
     * space, so versionLabel shows a blank rather than nothing. productName starts null, and
     * translate passes the null through when there is no bundle.
     */
    private String
		productName = null,
		version = " ",
		statusText = "",
		pagePath = this.decodeString(""),
		footerText = "";
    
    /**
     * Configuration is read here, but no components exist until the dialog is first shown or
     * initialize is called explicitly.
     */
    public XmlInfoDialog(
    	JFrame
			frame,
		boolean
			modal,
		ResourceBundle
			bundle
	) {
        
        super(frame, modal);
        
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        // The bundle must be stored before the dialog is shown, because applyStyles translates
        // every label through it.
        this.bundle = bundle;
        // initLocale runs before loadConfig only by sequence; loadConfig does not read locale, but
        // applyStyles does later.
        this.initLocale();
        this.loadConfig();
        
    }
    
    /**
     * This constructor is the same as the three-argument one, except that the applet is stored
     * before loadConfig, which switches loadConfig to the document-base lookup.
     */
    public XmlInfoDialog(
    	Applet
			applet,
		JFrame
			frame,
		boolean
			modal,
		ResourceBundle
			bundle
	) {
        
        super(frame, modal);
        
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        this.bundle = bundle;
        // Must be assigned before loadConfig, which branches on whether applet is null.
        this.applet = applet;
        this.initLocale();
        this.loadConfig();
        
    }
    
    
    /**
     * Follows the same steps as the three-argument constructor; the file name plays no part in
     * which configuration is located.
     */
    public XmlInfoDialog(
    	JFrame
			frame,
		boolean
			modal,
		ResourceBundle
			bundle,
		String
			fileName
	) {
        
        super(frame,modal);
        this.setDefaultCloseOperation(
			JDialog.DISPOSE_ON_CLOSE
		);
        
        this.bundle = bundle;
        this.initLocale();        
        this.loadConfig();
        
    }
    
    
    /**
     * Follows the same steps as the four-argument applet constructor.
     */
    public XmlInfoDialog(
    	Applet
			applet,
		JFrame
			frame,
		boolean
			modal,
		ResourceBundle
			bundle,
		String
			fileName
	) {
        
        super(frame,modal);
        this.setDefaultCloseOperation(
			JDialog.DISPOSE_ON_CLOSE
		);
        
        this.bundle = bundle;
        this.applet = applet;
        this.initLocale();
        this.loadConfig();
        
    }
    
    
    /**
     * No bundle is stored and initLocale is not called. translate therefore returns every key
     * unchanged, and locale stays null.
     */
    public XmlInfoDialog(
    	Frame
			frame,
		boolean
			modal
	) {
        
        super(frame,modal);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.loadConfig();
        
    }
    
    /**
     * Locates the configuration document in priority order: first a URL under the applet's
     * document base, then a file under a directory named by a system property, then a class
     * resource. The first candidate that can be reached wins.
     */
    private void loadConfig() {
        
        String
			configFile = this.decodeString("");
		
		URL
			configFileUrl = null;
		
        // Any exception while building the URL or File, such as a malformed URL, clears the
        // candidate so that the class-resource fallback is used.
        try {
            if (this.applet != null) {
                // The document base is concatenated as a string with File.separator between the
                // segments, so the separator is inserted into the URL text as given by the
                // platform.
                configFileUrl =
					new URL(
						this.applet.getDocumentBase() +
							this.decodeString("") +
							File.separator +
							this.decodeString("") +
							File.separator +
							configFile
					);
                try{
                    // Opening a stream only probes whether the URL is reachable; an IOException
                    // drops this candidate.
                    configFileUrl.openStream();
                } catch (IOException ioe){
                    configFileUrl = null;
                }
            }
            else {
                // This branch is used without an applet. The base directory comes from a system
                // property, and the name is built with the platform separator.
                File
					file =
						new File(
							System.getProperty(
								this.decodeString("")
							) +
							File.separator +
							this.decodeString("") +
							File.separator +
							configFile
						);
                // The file is only accepted when it exists; otherwise configFileUrl stays null and
                // the class resource is tried next.
                if (file.exists())
                    configFileUrl = file.toURL();
            }
      } catch (Exception e) {
          configFileUrl = null;
      }
        
      // Fallback: the resource name is resolved by this class's loader, relative to its package
      // unless the name starts with a slash.
      if(configFileUrl  == null){
          configFileUrl =
			  getClass().getResource(
			      this.decodeString("") +
			      configFile
			 );
      }
        // parseXml returns the document root. findElement then picks the first element with the
        // configuration tag at any depth below it, and applyElement runs only when such an element
        // is found.
        Element
			root = this.parseXml(configFileUrl),
			config = this.findElement(
				root,
				this.decodeString("")
			);
            
        // apply configuration settings
        if (config != null)
            this.applyElement(config);
        
    }
    
    
    
    /**
     * Captures the JVM default locale once. Later changes to the default are not seen by this
     * dialog.
     */
    private void initLocale() {
        
        locale = Locale.getDefault();
        
    }
    
    
    /**
     * getElementsByTagName searches all descendants in document order, not only direct children.
     * The first match is returned even when it is nested deeply, and null is returned when there
     * is no match.
     */
    private Element findElement(
    	Element
			parent,
		String
			tagName
	) {
        
        NodeList
			list = parent.getElementsByTagName(tagName);
        
        int
			len;
        
        len = list.getLength();
        if (len == -1)
            return null;
        
        if (len != 0) {
            Element
				elem = (Element)list.item(0);
            if (elem.getNodeName().equals(tagName))
                return elem;
            else
                return null;
        } else
            return null;
    }
    
    
    /**
     * Returns the value of the first child node only when it is a text node. An element whose
     * first child is a comment or an element yields null, and surrounding whitespace in the text
     * is kept.
     */
    private String getElementText(Element elem) {
        
        Node
			node = elem.getFirstChild();
            
        if (node.getNodeType() != Node.TEXT_NODE)
            return null;
        else
            return node.getNodeValue();
    }
    
    
    /**
     * The configuration element's text names a second XML resource. That resource is parsed, and
     * each known element under its site element overwrites the matching field. Elements that are
     * missing leave the earlier default in place.
     */
    private void applyElement(
    	Element
			home
	) {
        
        String
			xmlFileName = this.getElementText(home);
        
        // Concatenating with an empty string turns a null text into the four-character name
        // "null", so getResource always receives a non-null name.
        URL
			xmlFileURL = this.getClass().getResource(
				""+xmlFileName
			);
            
        // When the named resource is missing, a message with the name is printed, and a fixed
        // resource relative to this class is loaded instead.
        if (xmlFileURL == null) {
            System.out.println(
				this.decodeString("") +
				xmlFileName +
				this.decodeString("")
			);
            xmlFileURL = getClass().getResource(
				this.decodeString("")
			);
        }
        
        Element
			root = this.parseXml(xmlFileURL),
			site = this.findElement(root,this.decodeString(""));
            
        // Without a site element no field changes, so the dialog keeps the defaults from the field
        // declarations.
        if (site == null)
            return;
            
        Element
			elem;
        
        elem = this.findElement(site,this.decodeString(""));
        if (elem != null)
            this.setIconPath(this.getElementText(elem));
            
        elem = this.findElement(site,this.decodeString(""));
        if (elem != null)
            this.productName = this.getElementText(elem);
            
        elem = this.findElement(site,this.decodeString(""));
        if (elem != null)
            this.version = this.getElementText(elem);
            
        elem = this.findElement(site,this.decodeString(""));
        if (elem != null)
            this.setPagePath(this.getElementText(elem));

        elem = this.findElement(site,this.decodeString(""));
        if (elem != null)
            this.setStatusText(this.getElementText(elem));
            
        elem = this.findElement(site,this.decodeString(""));
        this.setFooterText(this.getElementText(elem));
        
    }
    
    /**
     * Parses the document at url and returns its root element. Every failure branch leaves site
     * null, so callers get null on a parse, I/O or configuration error.
     */
    private Element parseXml(
    	URL
			url
	) {
        
        DocumentBuilderFactory
			dbf = DocumentBuilderFactory.newInstance();
        
        try {
            // keep external entities out of the parsed documents
            dbf.setFeature(
				"http://xml.org/sax/features/external-general-entities",
				false
			);
            dbf.setFeature(
				"http://xml.org/sax/features/external-parameter-entities",
				false
			);
        } catch (ParserConfigurationException pce) {}
            
        DocumentBuilder
			db;
            
        Document
			doc;
            
        Element
			site = null;
            
        try {
            db = dbf.newDocumentBuilder();
            // The URL is passed as a system-id string, so relative references inside the document
            // resolve against that location.
            doc = db.parse(url.toString());
            site = doc.getDocumentElement();
            
        } catch (SAXParseException spe) {
            StringBuffer
				internal = new StringBuffer();
            internal.append(this.decodeString("") );
            internal.append(spe.getSystemId());
            internal.append(
				this.decodeString("") +
				spe.getLineNumber()
			);
            internal.append(
				this.decodeString("") +
				spe.getMessage()
			);
            
        } catch (SAXException sxe) {
            
            // Unwraps the exception that a SAXException may carry, keeping the SAXException itself
            // when it wraps nothing.
            Exception
				x = sxe.getException();
            if (x == null)
                x = sxe;
            
        } catch (ParserConfigurationException pce) {
            
            System.out.println(
				this.decodeString("") +
				url
			);
        } catch (IOException ioe) {
            
            System.out.println(
				this.decodeString("")
			);
            
        }
        
        return site;
    }
    
    private void setIconPath(
    	String
			value
	) {
        
        this.iconPath = value;
    }
    
    public void onMessage(String msg) {
        
    }
    
    public void onWarning(String msg) {
        
    }
    
    private void setPagePath(
    	String
			value
	) {
        
        this.pagePath = value;
    }
    
    private void setStatusText(
    	String
			value
	) {
        
        this.statusText = value;
    }
    
    private void setFooterText(
    	String
			value
	) {
        
        this.footerText = value;
    }
    
    /**
     * initialize runs before the superclass call, so components exist before the window is
     * painted. For a modal dialog, super.setVisible(true) blocks until the dialog is hidden, so
     * shown is already set while the dialog is on screen.
     */
    public void setVisible(
    	boolean
			value
	) {
        
        if (value) {
            this.initialize();
            this.markShown();
        } else
            this.markHidden();
            
        super.setVisible(value);
        
    }
    
    public void markHidden() {
        
        if (this.shown)
            this.shown = false;
    }
    
    public void markShown() {
        
        if (!this.shown)
            this.shown = true;
    }
    
    /**
     * Builds the dialog in a fixed order: create components, add them to the content pane, apply
     * text and styles, then run the afterLayout hook. Each later step uses fields that the earlier
     * steps filled.
     */
    public void initialize() {
        
        Container
			container;
            
        if (this.built)
            return;

        // Sets a first size from the preferred size plus fixed offsets. The setSize call further
        // down replaces it once building succeeds.
        this.setSize(
            this.getPreferredSize().width + 549,
            this.getPreferredSize().height + 361
        );
            
        container = this.getContentPane();
        container.setLayout(new BorderLayout());
        
        // An exception in any step is logged and skips the remaining steps. built is still set
        // afterwards, so a failed build is not retried on the next show.
        try {
            this.createComponents();
            this.layoutComponents(container);
            this.applyStyles();
            this.afterLayout();
        } catch (Exception e) {
            this.logError(
				this.translate(
					this.decodeString("")
				),
				e
			);
        }
        
        this.built = true;
        
        this.setTitle(this.translate(this.decodeString("")));
        // These calls run outside the try, so they need createComponents to have completed.
        this.hintLabel.setVisible(false);   
               
        this.statusLabel.setVisible(false);
        this.messageLabel.setVisible(true);
        
        // Only a non-empty status text makes the status label visible and puts the translated
        // text, with a leading space, into messageLabel.
        if (this.statusText != null && !this.statusText.equals("")) {
            this.messageLabel.setText(
				" "+this.translate(this.statusText));
            this.statusLabel.setVisible(true);
            this.messageLabel.setVisible(true);
        }
        
        // This is reached only on the first call, thanks to the built check, so the listener is
        // never added twice.
        this.okButton.addActionListener(this);
        
        // The width is 55 percent of the screen width, truncated; for example, a 1920-pixel screen
        // gives 1056. The height is fixed at 415.
        this.setSize(
			(int)(Toolkit.getDefaultToolkit().getScreenSize().width*0.55),
			(int)(415)
		);
        this.setResizable(false);
        
        // Escape with no modifiers is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it
        // fires whichever child has focus. The key is handed to a DialogCloseListener created for
        // this dialog.
        KeyStroke
			stroke = KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE,
				0
			);
        JRootPane
			rootPane = this.getRootPane();
        rootPane.registerKeyboardAction(
			new DialogCloseListener(this),
			this.decodeString(""),
			stroke,
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
        
    }
    
    /**
     * Returns the applet parameter when an applet is present. Otherwise, or when the parameter is
     * absent, one specific key maps to an empty string and every other key yields null.
     */
    public String getAppletParameter(
    	String
			key
	) {
        
        String
			value = null;

        if (this.applet != null)
            value = this.applet.getParameter(key);

        if (value == null) {
            if (key.equals(this.decodeString("")))
                value = "";
        }
            
        return value;
    }
    
    
    /**
     * Each component is styled inside its own try block, so one failing component is logged with
     * its name and the rest are still styled. Calls placed outside a try propagate their exception
     * to initialize.
     */
    public void applyStyles() {
        
        // main-panel
        try {
            this.headerPanel.setBorder(
                new SoftBevelBorder(
					SoftBevelBorder.RAISED
				)
            );            
        } catch (Exception e) {
          this.logError(this.translate(this.decodeString("")) + this.headerPanel, e);
        }
        
        try {
            this.titleLabel.setText(
				this.translate(
					this.decodeString("")
				)
			);
            this.titleLabel.setFont(
				new Font(
					this.decodeString("")
					,Font.PLAIN,
					12
				)
			);
            // Color(int) uses only the low 24 bits as RGB and makes the color opaque, so this
            // value gives black; the 0xffcccccc values below give light gray.
            this.titleLabel.setForeground(
				new Color(
					0xff000000
				));
        } catch (Exception e) {
            this.logError(this.translate(this.decodeString("")) + this.titleLabel, e);
        }
        
        this.titleLabel.setFont(
			new Font(
				this.decodeString("")
				,Font.PLAIN,
				12
			));
        
        try {
            this.descriptionArea.setLineWrap(true);
            this.descriptionArea.setWrapStyleWord(true);
            this.descriptionArea.setFont(
				new Font(
					this.decodeString("")
					,Font.PLAIN,
					10
				)
			);
            this.descriptionArea.setEditable(false);
            this.descriptionArea.setSelectionColor(
				new Color(
					0xffcccccc
				)
			);
            this.descriptionArea.setOpaque(false);
            this.descriptionArea.setText(
								this.translate(
									this.decodeString(""))
			);
        } catch (Exception e) {
            this.logError(this.translate(this.decodeString("")) + this.descriptionArea, e);
        }
        
        
        try {
            this.headingLabel.setForeground(
            new Color(
				0xff000000
			));
                this.headingLabel.setFont(
					new Font(
						this.decodeString("")
						,Font.PLAIN,12)
			);
            this.headingLabel.setText(
				this.translate(
					this.decodeString("")));            
        } catch (Exception e) {
             this.logError(this.translate(this.decodeString("")) + this.headingLabel, e);
        }
        
        // The message text comes from getDescription and passes through translate. Any failure
        // here is logged, and the border set after this block still applies.
        try {
            this.messageArea.setText(
								this.translate(
									this.getDescription().toString()));
            this.messageArea.setEditable(false);
            this.messageArea.setSelectionColor(
				new Color(
					0xffcccccc
				));                
            this.messageArea.setBorder(
				new BevelBorder(
					BevelBorder.LOWERED
				));
            this.messageArea.setOpaque(false);
            this.messageArea.setRows(2);
            
        } catch (Exception e) {
            this.logError(this.translate(this.decodeString("")) + this.messageArea, e);
        }
        
        CompoundBorder c = new CompoundBorder(
        	new BevelBorder(
				BevelBorder.LOWERED
			),
			new EmptyBorder(
				3,3,3,3
			)
		);
        // Replaces the plain bevel set inside the try with a bevel plus 3-pixel padding on each
        // side.
        this.messageArea.setBorder(c);
        
        try {
            this.productLabel.setForeground(
				new Color(
					0xff000000
				));
            this.productLabel.setFont(
				new Font(
					this.decodeString(""),
					Font.BOLD,
					14
				)
			);
        } catch (Exception e) {
             this.logError(this.translate(this.decodeString("")) + this.productLabel, e);
        }
        // This is outside the try. When productName is null and no bundle exists, translate
        // returns null, and the label shows no text.
        this.productLabel.setText(
			this.translate(
				this.productName
			)
		);
        
        try{
        this.versionLabel.setForeground(
        new Color(
			0xff000000
		));
            this.versionLabel.setFont(
				new Font(this.decodeString(""),
				Font.BOLD,
				14
			)
		);
        } catch (Exception e) {
            this.logError(this.translate(this.decodeString("")) + this.versionLabel, e);
        }
        this.versionLabel.setText(
			this.translate(
				this.version
			)
		);
        
        try {
            this.hintLabel.setToolTipText(
				this.translate("")
			);
            this.hintLabel.setFont(
				new Font(
					this.decodeString(""),
					Font.PLAIN,
					12
				)
			);
            this.hintLabel.setForeground(
            	new Color(
            		0xff000000
				)
			);
            
        } catch (Exception e) {
            this.logError(this.translate(this.decodeString("")) + this.hintLabel, e);
        }
        
        try {
            this.htmlPane.setEditable(false);
            this.htmlPane.setOpaque(false);
            this.htmlPane.setSelectionColor(new Color(0xffcccccc));
            
        } catch (Exception e) {
             this.logError(this.translate(this.decodeString("")) + this.htmlPane,e);            
        }
        
        try {
            this.statusLabel.setForeground(
				new Color(
					0xff000000
				)
			);
            this.statusLabel.setFont(
            	new Font(
            		this.decodeString(""),
					Font.PLAIN,
					12
				)
			);
            this.statusLabel.setText(
				this.translate(
					this.decodeString(""))
			);
        } catch (Exception e) {
            this.logError(this.translate(this.decodeString("")) + this.statusLabel, e);
        }
        
        try {
            this.messageLabel.setForeground(
				new Color(
					0xff000000
				)
			);
            this.messageLabel.setText(
				this.translate(
					""
				)
			);
            this.messageLabel.setFont(
				new Font(
					this.decodeString(""),
					Font.PLAIN,
					12
				)
			);
        } catch (Exception e) {
            this.logError(this.translate(this.decodeString("")) + this.messageLabel, e);
        }
        
        try {
            this.footerLabel.setForeground(
				new Color(
					0xff000000
				)
			);
            this.footerLabel.setFont(
				new Font(
					this.decodeString(""),
					Font.PLAIN,
					10
				)
			);
            this.footerLabel.setText(
				this.translate(
					this.footerText
				)
			);
           
        } catch (Exception e) {
            this.logError(
				this.translate(
					this.decodeString("")
				) + this.footerLabel, e);
        }
        
        try {
            this.okButton.setText(
				this.translate(
					this.decodeString("")
				)
			);
            this.okButton.setFont(
				new Font(
					this.decodeString(""),
					Font.PLAIN,
					12
				)
			);
        } catch (Exception e) {
            this.logError(this.translate(this.decodeString("")) + this.okButton, e);
        }
        
        // Makes Enter trigger the OK button anywhere in the dialog.
        this.getRootPane().setDefaultButton(this.okButton);
        
        // This command is the one actionPerformed compares against, so both must come from the
        // same decoded value.
        this.okButton.setActionCommand(this.decodeString(""));

        // The offsets are added to the current preferred size. For example, a body panel that
        // prefers 200x100 is given 434x277.
        this.bodyPanel.setPreferredSize(
            new Dimension(
                this.bodyPanel.getPreferredSize().width + 234,
                this.bodyPanel.getPreferredSize().height + 177
            )
        );
            
        this.iconLabel.setPreferredSize(
            new Dimension(
                this.iconLabel.getPreferredSize().width + 0,
                this.iconLabel.getPreferredSize().height + 131
            )
        );
            
        this.imagePanel.setPreferredSize(
            new Dimension(
                this.imagePanel.getPreferredSize().width + 104,
                this.imagePanel.getPreferredSize().height + 10
            )
        );
            
        this.headerPanel.setPreferredSize(
            new Dimension(
                this.headerPanel.getPreferredSize().width + 10,
                this.headerPanel.getPreferredSize().height + 10
            )
        );
        
        // This fixed size is set after the relative adjustment above, so 115x285 is the preferred
        // size that takes effect.
        this.iconLabel.setPreferredSize(
			new Dimension(
				115,
				285
			));
        this.iconLabel.setMinimumSize(
			new Dimension(
				115,
				285
			));
        // The pane gets the body panel's background, which together with setOpaque(false) makes
        // the page blend into the dialog.
        htmlPane.addHyperlinkListener(this);
        htmlPane.setBackground(this.bodyPanel.getBackground());        
        
        try {
            // When pagePath ends with a given suffix, it is cut at the first occurrence of that
            // text. If the text also appears earlier in the path, the cut happens there rather
            // than at the end.
            if (this.pagePath.endsWith(this.decodeString("")))
            {
                int
					idx = this.pagePath.indexOf(
						this.decodeString("")
					);
                this.pagePath = this.pagePath.substring(0,idx);                
            }         
            URL
				url;
            
            // For a non-empty locale, a locale-specific page is tried first, with the locale's
            // string inserted between the path and the suffix; for example, US English inserts
            // en_US. The plain page is the fallback.
            if(this.locale != null && !this.locale.toString().equals(this.decodeString("")) && !this.locale.toString().equals(""))
            {
                url = this.findResource(
                    this.pagePath +
                    "" +
					this.locale.toString() +
					this.decodeString("")
                );                            
                if (url == null)
                    url = this.findResource(
                    	this.pagePath.trim() +
						this.decodeString("")
					);
                            
            }
            else {
                url = this.findResource(
                	this.pagePath.trim() +
					this.decodeString("")
				);              
            }            
            // A null url makes setPage throw, and the catch below only prints the stack trace. The
            // pane then stays empty.
            htmlPane.setPage(url);
        } catch (Exception e) {
            e.printStackTrace();            
        }        
        
    }
    
    /**
     * Resolves the name against this class's package. getResource returns null for a resource it
     * cannot find, so the catch is reached only by an exception such as one from the class loader.
     */
    private URL findResource(
    	String
			file
	) {
        
        URL
			url = null;
            
        try {
            url = this.getClass().getResource(
			    ""+file
			);
            return url;
        } catch (Exception e) {
            System.out.println(
				this.decodeString("") + file
			);
        }
        
        return url;
    }
  
    /**
     * Creates every widget field. It must run before layoutComponents and applyStyles, which use
     * these references without null checks.
     */
    public void createComponents() {
        
        this.rootPanel = new JPanel();
        this.headerPanel = new JPanel();
        this.headerGridPanel = new JPanel();
        this.titleLabel = new JLabel();
        this.separator = new JSeparator();
        this.descriptionArea = new JTextArea();
        this.imagePanel = new JPanel();
        this.iconLabel = new JLabel();
        this.bodyPanel = new JPanel();
        this.textPanel = new JPanel();
        this.headingLabel = new JLabel();
        this.messageArea = new JTextArea();
        this.linksPanel = new JPanel();
        this.productLabel = new JLabel();
        this.versionLabel = new JLabel();
        this.hintLabel = new JLabel();
        this.htmlPane = new JEditorPane();
        this.footerPanel = new JPanel();
        this.statusLabel = new JLabel();
        this.messageLabel = new JLabel();
        this.buttonPanel = new JPanel();
        this.footerLabel = new JLabel();
        this.okButton = new JButton();
        
        // ownerClass is static, so the class is looked up once per JVM and shared by all dialogs.
        // loadClassOrFail throws NoClassDefFoundError, an Error, which the Exception catch in
        // initialize does not stop.
        if (this.ownerClass == null)
			this.ownerClass=
				this.loadClassOrFail(
					this.decodeString("")
				);
                
        // The icon path is resolved through ownerClass rather than this class. The icon is only
        // set when the resource exists, so a missing image leaves the label empty.
        URL
			url = this.ownerClass.getResource(
            ""+this.iconPath);
        if (url != null) {            
            ImageIcon
				icon = new ImageIcon(url);
            this.iconLabel.setIcon(icon);
        }
    }
    
    /**
     * Overwrites every field of the shared constraints object before each add, so no value from a
     * previous component carries over.
     */
    public void setConstraints(
    	int
			x,
		int
			y,
		int
			width,
		int
			height,
		double
			weightx,
		double
			weighty,
		int
			anchor,
		int
			fill,
		Insets
			insets,
		int
			padx,
		int
			pady
	) {
        
        this.constraints.gridx = x;
        this.constraints.gridy = y;
        this.constraints.gridwidth = width;
        this.constraints.gridheight = height;
        this.constraints.weightx = weightx;
        this.constraints.weighty = weighty;
        this.constraints.anchor = anchor;
        this.constraints.fill = fill;
        this.constraints.insets = insets;
        this.constraints.ipadx = padx;
        this.constraints.ipady = pady;
        
    }
    
    /**
     * Nests the panels: rootPanel holds the header and the button panel; the header holds a grid
     * of title, separator and description plus imagePanel; imagePanel holds the icon and
     * bodyPanel. Rows inside bodyPanel follow gridy, not add order: linksPanel is row 0,
     * footerPanel row 1, textPanel row 2 and htmlPane row 3.
     */
    public void layoutComponents(Container container) {
        
        container.add(this.rootPanel,this.decodeString(""));
        this.rootPanel.setLayout(
        new BorderLayout(5,5));
        
        // main-panel
        this.rootPanel.add(this.headerPanel,this.decodeString(""));
        this.headerPanel.setLayout(new BorderLayout(5,5));
        
        this.headerPanel.add(this.headerGridPanel,this.decodeString(""));
        this.headerGridPanel.setLayout(new GridBagLayout());
        
        this.insets = new Insets(5,5,0,5);
        this.setConstraints(0,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,this.insets,0,0);
        this.headerGridPanel.add(this.titleLabel,this.constraints);
        
        this.insets = new Insets(0,0,0,5);
        this.setConstraints(1,0,1,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,this.insets,0,0);
        this.headerGridPanel.add(this.separator,this.constraints);
        
        this.insets = new Insets(0,5,0,5);
        this.setConstraints(0,1,2,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,this.insets,0,0);
        this.headerGridPanel.add(this.descriptionArea,this.constraints);
        
        this.headerPanel.add(this.imagePanel,this.decodeString(""));
        this.imagePanel.setLayout(new BorderLayout(5,5));
        
        this.imagePanel.add(this.iconLabel,this.decodeString(""));
        this.iconLabel.setLayout(null);
        
        
        this.imagePanel.add(this.bodyPanel,this.decodeString(""));
        this.bodyPanel.setLayout(new GridBagLayout());
        
        this.insets = new Insets(0,3,0,3);
        this.setConstraints(0,2,2,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,this.insets,0,0);
        this.bodyPanel.add(this.textPanel,this.constraints);
        this.textPanel.setLayout(new GridBagLayout());
        
        this.insets = new Insets(0,0,0,0);
        this.setConstraints(0,0,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.NONE,this.insets,0,0);
        this.textPanel.add(this.headingLabel,this.constraints);
        
        this.insets = new Insets(0,0,0,0);
        this.setConstraints(0,1,1,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,this.insets,0,0);
        this.textPanel.add(this.messageArea,this.constraints);
        
        
        this.insets = new Insets(5,3,0,3);
        this.setConstraints(0,0,2,1,0.1,0.01,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,this.insets,0,0);
        this.bodyPanel.add(this.linksPanel,this.constraints);
        this.linksPanel.setLayout(new GridBagLayout());
        
        this.insets = new Insets(2,2,2,2);
        this.setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,this.insets,0,0);
        this.linksPanel.add(this.productLabel,this.constraints);
        
        this.insets = new Insets(2,2,2,2);
        this.setConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,this.insets,0,0);
        this.linksPanel.add(this.versionLabel,this.constraints);
        
        this.insets = new Insets(2,2,2,5);
        this.setConstraints(0,1,2,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,this.insets,0,0);
        this.linksPanel.add(this.hintLabel,this.constraints);
        
        this.insets = new Insets(5,7,0,7);
        // Only the HTML pane fills in both directions and has vertical weight, so extra height
        // mostly goes to it.
        this.setConstraints(0,3,2,1,0.1,0.1,GridBagConstraints.SOUTH,GridBagConstraints.BOTH,this.insets,0,0);
        this.bodyPanel.add(this.htmlPane,this.constraints);
        
        this.insets = new Insets(0,3,7,3);
        this.setConstraints(0,1,2,1,0.1,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,this.insets,0,0);
        this.bodyPanel.add(this.footerPanel,this.constraints);
        this.footerPanel.setLayout(new GridBagLayout());
        
        this.insets = new Insets(0,0,0,0);
        this.setConstraints(0,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,this.insets,0,0);
        this.footerPanel.add(this.statusLabel,this.constraints);
        
        this.insets = new Insets(0,0,0,0);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the message label spans to the end
        // of its row.
        this.setConstraints(1,0,0,1,0.01,0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,this.insets,0,0);
        this.footerPanel.add(this.messageLabel,this.constraints);
        
        this.rootPanel.add(this.buttonPanel,this.decodeString(""));
        this.buttonPanel.setLayout(new GridBagLayout());
        
        this.insets = new Insets(5,5,0,0);
        this.setConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,this.insets,0,0);
        this.buttonPanel.add(this.footerLabel,this.constraints);
        
        this.insets = new Insets(5,0,5,5);
        this.setConstraints(1,0,1,1,0.1,0,GridBagConstraints.EAST,GridBagConstraints.NONE,this.insets,0,0);
        this.buttonPanel.add(this.okButton,this.constraints);
        
    }
    
    /**
     * Runs last inside initialize's try block. It has no body here, so subclasses can override it.
     */
    public void afterLayout() {
        
    }
    
    public void logMessage(String msg) {
        System.out.println(this.decodeString("")+msg);
        
    }
    
    /**
     * The message goes to standard output, while the stack trace goes to standard error, so the
     * two can interleave differently in logs.
     */
    public void logError(
    	String
			msg,
		Exception
			ex
	) {
        System.out.println(this.decodeString("")+msg);
        ex.printStackTrace();
    }
    
    /**
     * Hides the message area and its heading. It needs createComponents to have run, which is why
     * main calls initialize first.
     */
    public void hideMessage() {
        
        StringBuffer
			buffer = null;
			
        if (buffer != null && buffer.length() > 0) {
            messageArea.setText(buffer.toString());
            return;
        }
        messageArea.setVisible(false);
        headingLabel.setVisible(false);
    }
    
    private StringBuffer getDescription(
	) {        
        
        StringBuffer
			buffer = null;
            
        return buffer;
    }
    
    public void actionPerformed(ActionEvent e) {
        
        // Closes the dialog only for the command that applyStyles set on the OK button. Going
        // through the overridden setVisible also clears the shown flag.
        if (e.getActionCommand().equals(this.decodeString(""))) {
            XmlInfoDialog.this.setVisible(false);
        }
        
    }    
    
    public void hyperlinkUpdate(
    	HyperlinkEvent
			e
	) {        
        
        // Only clicks are handled; hover enter and exit events are ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            
            if(this.applet != null){
                // In an applet, the browser is asked to open the link in a named target.
                this.applet.getAppletContext().showDocument(e.getURL(),this.decodeString(""));
            }
            else {
                // Without an applet, a class is loaded by name and one of its static methods,
                // which takes one parameter of a second loaded type, is invoked with the URL as a
                // string. If the class cannot be loaded, or any reflection step fails, the click
                // does nothing.
                Class cls = this.loadClass(
                	this.decodeString("")
				);
                if (cls != null) {
                    try {
                        cls.getMethod(
							this.decodeString(""),
							new Class[]{Class.forName(
								this.decodeString("")
							)})
								.invoke(null,
									new Object[]{e.getURL().toString()}
							);
                    } catch(Exception ex) {}
                }                            
            }      
        }
        
    }
    
    // main method for test
    public static void main(String[] args) {        
        
        // No owner frame and modal: initialize builds the components so hideMessage can use them,
        // and setVisible then reuses them. The call blocks until the dialog closes.
        XmlInfoDialog
			dialog = new XmlInfoDialog((Frame)null,true);
      
        dialog.initialize();
		dialog.hideMessage();
        
        dialog.setVisible(true);
        
    }
    
    public void loadProperties(
    	Properties
			properties
	) {
        
    }
    
    /**
     * pack runs before any components exist, and loadConfig is never called, so all fields keep
     * their declared defaults.
     */
    public XmlInfoDialog() {		
		this.pack();      
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }
    
    public XmlInfoDialog(Applet applet) {        
        // The applet is stored, but no configuration is loaded and no bundle is set.
        this.applet = applet;
		this.pack();
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }
    
    /**
     * Unlike loadClassOrFail, this returns null on any failure, so callers must check the result.
     */
    private Class loadClass(
    	String
			className
	) {
        
        try {
            return Class.forName(className);
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * Looks the key up in the bundle. A missing key, an exception or an empty value all fall back
     * to the key itself; for example, a null key makes getString throw, and null is returned.
     */
    private String translate(
    	String
			key
	) {
        
        if (this.bundle == null)
            return key;
        try {
            String
				lang = this.bundle.getString(key);
            if (lang != null && !lang.equals(""))
                return lang;
        } catch(Exception e) {}
        
        return key;
    }
    
    /**
     * When the first system property starts with a given prefix, the method builds an instance of
     * a reflectively loaded class from the URL string and returns what its no-argument method
     * gives. Otherwise it returns only the URL's file part. Reflection failures are rethrown to
     * the caller.
     */
    private String readUrl(
    	URL
			url
	) 
			throws
				Exception
	{

        String
			content = System.getProperty(
				this.decodeString("")
			),
			protocol = System.getProperty(
				this.decodeString("")
			);
			
        if (content.startsWith(this.decodeString(""))) {
            try {
                Class
					cl = Class.forName(
						this.decodeString("")
					),
					cl2 = Class.forName(
						this.decodeString("")
					);
                Constructor
					p = cl.getConstructor(
						new Class[]{cl2}
					);
                Object
					retObj = p.newInstance(
						new Object[]{url.toString()}
					);
                Method
					m = cl.getMethod(
						this.decodeString(""),
						null
					);
                // The invoked method must return a String; any other type causes a
                // ClassCastException, which the catch rethrows.
                content = (String)m.invoke(
					retObj,
					new Object[]{}
				);
                return content;
            } catch(Exception ex) {
                throw ex;
            }
        } else {
            return  url.getFile();
        }        
    }
	
	/**
	 * Converts a missing class into NoClassDefFoundError, an unchecked Error, so callers need no
	 * checked handling, but a failure also escapes catch (Exception) blocks.
	 */
	static Class<?> loadClassOrFail(String name) {
         try {
            return Class.forName(name);
         } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
         }
      }
   /**
    * Shared by all instances and filled lazily by createComponents on first use.
    */
   static Class<?> ownerClass;

	public static int flag;

	// XORs every character with a key that repeats every five positions
	private static String decodeString(String value) {
		// The method works on a copy from toCharArray, so the argument string is unchanged. The
		// result has the same length as the input, and running it twice returns the input, because
		// XOR with the same key cancels itself.
		char[] chars = value.toCharArray();
		int length = chars.length;
		int i = 0;
		char k;
		while (i < length) {
			// The key depends only on the position modulo five. For example, positions 2, 7 and 12
			// all take the third case.
			switch (i % 0x05) {
				case 0:
					k = 0x38;
					break;
				case 1:
					k = 0x1E;
					break;
				case 2:
					k = 0x39;
					break;
				case 3:
					k = 0x21;
					break;
				default:
					k = 0x3E;
			}
			chars[i] = (char) (chars[i] ^ k);
			i++;
		}
		return new String(chars);
	}
}
