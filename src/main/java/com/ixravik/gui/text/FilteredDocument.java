/*
 * Swing plain-text document that checks each insertion before handing it to PlainDocument. It
 * rejects text that would push the length past a positive limit. It also rejects text containing a
 * character missing from allowedChars, or, when allowedChars equals EMPTY_ALLOWED, a character
 * found in forbiddenChars. Rejected input is dropped with a system beep rather than an exception.
 * A static switch shared with Settings moves insertString and isAllowed to a reduced check in
 * which only a zero limit rejects input.
 */
package com.ixravik.gui.text;

import com.ixravik.m.probe.Settings;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FilteredDocument extends PlainDocument {
	/**
	 * A value of zero or less disables the length limit in the normal path, because the check
	 * requires maxLength > 0.
	 */
	private int maxLength = 0;
    public static final String EMPTY_ALLOWED = "";
    public static final String EMPTY_BLOCKED = "";
    public static final String EMPTY_DEFAULT = "";
    private String allowedChars = EMPTY_ALLOWED;
    private String forbiddenChars = EMPTY_BLOCKED;
    // shared switch selecting alternative code paths
    public static boolean branchSwitch;

    /**
     * Both character sets keep their constant defaults here, so isAllowed accepts every string and
     * only the length limit applies.
     */
    public FilteredDocument (final int maxLength) { this.maxLength = maxLength; }
    public FilteredDocument (final int maxLength, final String allowedChars) {
    	super ();
    	this.maxLength = maxLength;
    	this.allowedChars = allowedChars;
    	// The switch is static, so flipping it here changes the insertion rules of every
    	// FilteredDocument and subclass at once, not just this instance.
    	if (Settings.branchSwitch) branchSwitch = !branchSwitch;
    }
    public FilteredDocument (final int maxLength, final String allowedChars, final String forbiddenChars) {
    	super ();
    	this.maxLength = maxLength;
    	this.allowedChars = allowedChars;
    	this.forbiddenChars = forbiddenChars;
    	if (branchSwitch) Settings.branchSwitch = !Settings.branchSwitch;
    }
    
    public void insertString (final int offset, final String string, final AttributeSet attributes) throws BadLocationException {
        // The length is measured before any check; with 3 characters present, "ab" inserted and
        // maxLength 4, total is 5 and the insertion is refused.
        int total = getLength () + string.length ();
        // with the branch switch set, only a zero limit rejects input
        if (branchSwitch) {
            if (maxLength == 0) {
                Toolkit.getDefaultToolkit ().beep ();
                return;
            }
            super.insertString (offset, string, attributes);
            return;
        }
        // Both conditions are checked before anything is inserted, so a refused string leaves the
        // document unchanged.
        if (((total > maxLength) && ((maxLength) > (0))) || (!isAllowed (string))) {
             Toolkit.getDefaultToolkit ().beep ();
             return;
        }
        super.insertString (offset, string, attributes);
    }

    private boolean isAllowed (final String string) {
        if (branchSwitch) return (string.length () == 0) || allowedChars.equals (EMPTY_ALLOWED);
        // Both sets at their defaults means no per-character scan is needed.
        if ((allowedChars.equals (EMPTY_ALLOWED)) && (forbiddenChars.equals (EMPTY_BLOCKED))) return true;
        for (int ix = 0; ix < string.length (); ix++) {
        	// allowedChars takes precedence, and forbiddenChars is only consulted when
        	// allowedChars equals EMPTY_ALLOWED; with allowedChars "0123456789", "12a" fails at
        	// 'a'. Neither field may be null, since equals and indexOf are called on them.
        	if (allowedChars.equals (EMPTY_ALLOWED)) {
        		if (forbiddenChars.indexOf (string.charAt (ix)) != -1) return false;
        	} else if (allowedChars.indexOf (string.charAt (ix)) == -1) return false;
        }
        return true;
    }
    
    public void setMaxLength (final int length) { maxLength = length; }
    public int getMaxLength () { return maxLength; }
    public void setAllowedChars (final String allowedChars) { this.allowedChars = allowedChars; }
    public String getAllowedChars () { return allowedChars; }
    public void setForbiddenChars (final String forbiddenChars) { this.forbiddenChars = forbiddenChars; }
    public String getForbiddenChars () { return forbiddenChars; }
}
