/*
 * Loads compiled modules from files, URLs or streams into ModuleFile objects. It tracks every
 * module read in loaded, complete modules in modules, and the modules waiting on a named module in
 * pending. loadFile and loadPage open the streams and hand them to loadEntry, and addAdapter files
 * a module as complete and points its by-name references at their targets. The lookups search
 * loaded, so they also see modules that are not yet complete.
 */
package com.ixravik.applet.loader;

import com.ixravik.extt.pub.cache.Name;
import com.ixravik.extt.pub.cache2.ModuleFile;
import com.ixravik.extt.pub.cache2.NameNode;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ArchiveLoader loads MIB modules (compiled main and aux streams, or MIB
 * source), keeps the modules that are complete, and merges each module into
 * the modules that wait for it because they import from it.
 */
public class ArchiveLoader implements java.io.Serializable {
  public static boolean debug = false;
  public static boolean bypass = false;
  public static boolean inverted = false;

  /** names and numbers of the predefined roots of the OID tree */
  public static Vector knownTypes = new Vector();
  public static int[] pageSizes = {0, 1, 2};

  static {
    knownTypes.addElement("ccitt");
    knownTypes.addElement("iso");
    knownTypes.addElement("joint-iso-ccitt");
  }

  /** something told when a stream has brought in further modules */
  public interface Cursor {
    void update();
  }

  /** module name -> Vector of modules that import from it and wait for it */
  public Hashtable pending = new Hashtable();
  /** module name -> complete module */
  public Hashtable modules = new Hashtable();
  /** module name -> every module read, complete or not */
  Hashtable loaded = new Hashtable();
  public URL pageBase = null;
  public boolean localMode = false;
  public String basePath = "";
  public String label = "";
  public Object options = null;
  public Cursor cursor = new Cursor() {
    public void update() {
    }
  };
  /** the suffix of the aux stream's file beside the main stream's file */
  public String auxSuffix = ".aux";
  /**
   * Starts true; each loadEntry sets it to whether an aux stream was given, so the next loadPage
   * opens an aux stream only if the previous load had one.
   */
  boolean lenient = true;

  public ArchiveLoader() {
  }

  public static void log(String message, int level) {
    // Prints only when debug is set, whatever the level.
    if (debug)
      System.err.println(message);
  }

  public void log(String message) {
    log(message, 0);
  }

  /** tells whether compiled modules come with an aux stream */
  public boolean getLenient() {
    return lenient;
  }

  /** takes a module whose imports are all merged */
  public void addAdapter(ModuleFile file) throws CacheException {
    // Stored first so that getEntry finds it during the calls that follow; a module with the same
    // name replaces the earlier one.
    modules.put(file.getName(), file);
    resolvePending(file);
    new EventDispatcher(this).dispatch(file);
  }

  public ModuleFile findEntry(String name) {
    ModuleFile file = getEntry(name);
    // Prefers the complete module, then any module read under that name, and returns null if there
    // is neither.
    return file != null ? file : (ModuleFile) loaded.get(name);
  }

  public ModuleFile getEntry(String name) {
    return (ModuleFile) modules.get(name);
  }

  public void loadFile(String path) throws IOException, CacheException {
    loadPage(null, path);
  }

  /** a file when base is null; the module is kept under the name its stream gives */
  public void loadPage(URL base, String path) throws IOException, CacheException {
    InputStream main = open(base, path);
    // For example, path "a.mib" with the default suffix opens "a.mib.aux".
    InputStream aux = lenient ? open(base, path + auxSuffix) : null;
    try {
      loadEntry(main, aux, path);
    }
    finally {
      // Both streams are closed whether loading succeeds or throws.
      main.close();
      if (aux != null)
        aux.close();
    }
  }

  InputStream open(URL base, String path) throws IOException {
    // With a base, path is resolved against it as a URL; without one, path names a local file.
    return base == null ? new FileInputStream(path) : new URL(base, path).openStream();
  }

  /** reads a compiled module (aux may be null) and merges what waits for it */
  public ModuleFile loadEntry(InputStream main, InputStream aux, String name)
      throws IOException, CacheException {
    label = name;
    lenient = aux != null;
    if (pending == null)
      pending = new Hashtable();
    ModuleFile file = new ModuleFile(name, new DataInputStream(main),
        aux == null ? null : new DataInputStream(aux), this);
    // Filed under the name the ModuleFile reports, replacing any module read earlier under that
    // name.
    loaded.put(file.getName(), file);
    new EventDispatcher(this).dispatchAll();
    return file;
  }

  public boolean containsNode(NameNode node) {
    // True only for a root node, one without a parent, named ccitt, iso or joint-iso-ccitt.
    return node.getParent() == null && knownTypes.contains(node.getName());
  }

  /** the name of an OID: the node's name and the arcs below the node */
  public String formatName(Name oid, NameNode node) {
    int[] ids = (int[]) oid.getIds();
    StringBuffer text = new StringBuffer(node.getName());
    // Arcs start after the node's own path: node "x" with a path of length 2 and ids {1, 3, 6, 1}
    // gives "x.6.1", and ids no longer than the path give just "x".
    for (int i = node.getPath().length; i < ids.length; i++)
      text.append('.').append(ids[i]);
    return text.toString();
  }

  public void reportError(String message) {
    System.err.println(message);
  }

  public NameNode findNode(Name oid) {
    if (oid == null || oid.getIds() == null)
      return null;
    // Hashtable order is not load order, so when several modules hold the ids, which one is
    // returned is not defined.
    for (Enumeration e = loaded.elements(); e.hasMoreElements(); ) {
      NameNode node = ((ModuleFile) e.nextElement()).findEntryByIds((int[]) oid.getIds());
      if (node != null)
        return node;
    }
    return null;
  }

  public Vector tokenize(String text) {
    Vector tokens = new Vector();
    // Empty parts are dropped: "1..3." gives "1" and "3".
    StringTokenizer tokenizer = new StringTokenizer(text, ".");
    while (tokenizer.hasMoreTokens())
      tokens.addElement(tokenizer.nextToken());
    return tokens;
  }

  public Name parseName(String text) {
    Name name = new Name(text);
    // Returns null when the parsed Name has no value.
    return name.value == null ? null : name;
  }

  /** the module waits for the module named className */
  public void registerClass(String className, ModuleFile file) {
    Vector waiting = (Vector) pending.get(className);
    if (waiting == null)
      pending.put(className, waiting = new Vector());
    // Registering the same module twice keeps only one entry.
    if (!waiting.contains(file))
      waiting.addElement(file);
  }

  public void unregisterClass(String className, ModuleFile file) {
    Vector waiting = (Vector) pending.get(className);
    if (waiting == null)
      return;
    // a copy, so that a merge running over the old list goes on undisturbed
    waiting = (Vector) waiting.clone();
    waiting.removeElement(file);
    // Removing the last waiting module drops the key; since registerClass always adds to any list
    // it creates, every key in pending has at least one module.
    if (waiting.isEmpty())
      pending.remove(className);
    else
      pending.put(className, waiting);
  }

  public NameNode findByName(String name) {
    // The first match wins, and incomplete modules are searched too.
    for (Enumeration e = loaded.elements(); e.hasMoreElements(); ) {
      NameNode node = ((ModuleFile) e.nextElement()).getEntry(name);
      if (node != null)
        return node;
    }
    return null;
  }

  /** points the nodes that refer to another node by name at that node */
  void resolvePending(ModuleFile file) {
    for (int i = 0; i < file.pendingNodes.size(); i++) {
      NameNode node = (NameNode) file.pendingNodes.elementAt(i);
      NameNode target = findByName(node.targetName);
      // A name found in no loaded module leaves the node without a target; the pendingNodes list
      // itself is not changed.
      if (target != null)
        node.setTarget(target);
    }
  }
}
