package com.ixravik.cache.model;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the MIB source (SMI) parser, of which the project holds no
 * grammar and which no served package provides in the form its callers need.
 * It reads nothing: parse() refuses every MIB source file, so only compiled
 * MIB streams (MibEncoder's pair) can be loaded. Its tables stay empty.
 */
public class NodeRegistry {
    public static Vector nodes = new Vector();
    public static Hashtable nodesByName = new Hashtable();
    public static String moduleName = null;
    public static String moduleVersion = null;

    public static void parse(InputStream source, Object options) throws ReportException {
        throw new ReportException("MIB source files can't be read here: no MIB parser");
    }

    public static void reset() {
        nodes = new Vector();
        nodesByName = new Hashtable();
        moduleName = null;
        moduleVersion = null;
    }

    public static boolean hasMore() {
        return false;
    }

    public static Hashtable getImportedNodes() {
        return new Hashtable();
    }

    public static Hashtable getImportedTypes() {
        return new Hashtable();
    }

    public static Hashtable getNodes() {
        return new Hashtable();
    }

    public static Hashtable getTypes() {
        return new Hashtable();
    }

    public static Hashtable getItems() {
        return new Hashtable();
    }

    public static Hashtable getLists() {
        return new Hashtable();
    }

    public static String getSignature() {
        return null;
    }
}
