/*
 * Checked exception for editor failures, created with or without a message string.
 */
package com.ixravik.editor;

import java.io.Serializable;

public class EditorException extends Exception
        implements Serializable {
    public EditorException() {
        super();
    }

    public EditorException(String s) {
        super(s);
    }
}
