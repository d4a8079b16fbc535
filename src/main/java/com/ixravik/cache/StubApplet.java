/*
 * Implements AppletStub with plain settable fields. Parameters live in a Hashtable that
 * setParameter fills and getParameter reads. Context, code base and document base come back
 * exactly as last set, or null before that. appletResize does nothing, and isActive always returns
 * false.
 */
package com.ixravik.cache;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Hashtable;

/** a simple applet stub backed by a parameter table. */
public class StubApplet implements AppletStub {
    Hashtable parameters = (null);
    AppletContext appletContext = (null);
    URL codeBase = (null);
    URL documentBase = (null);

    public StubApplet() {
        this.parameters = new Hashtable();
    }

    public void appletResize(int width, int height) {
    }

    public AppletContext getAppletContext() {
        return this.appletContext;
    }

    public URL getCodeBase() {
        return this.codeBase;
    }

    public URL getDocumentBase() {
        return this.documentBase;
    }

    public String getParameter(String name) {
        return (String)this.parameters.get(name);
    }

    public boolean isActive() {
        return false;
    }

    public void setAppletContext(AppletContext ctx) {
        this.appletContext = ctx;
    }

    public void setCodeBase(URL address) {
        this.codeBase = address;
    }

    public void setDocumentBase(URL documentBase) {
        this.documentBase = documentBase;
    }

    /**
     * Hashtable.put throws NullPointerException for a null key or value, and getParameter returns
     * null for a name never set.
     */
    public void setParameter(String key, String value) throws NullPointerException {
        this.parameters.put(key, value);
    }
}
