/*
 * Loads one module description into lookup tables and resolves textual and numeric references to
 * its named nodes. A module comes from one of two sources. The first is a binary main stream with
 * an optional extension stream, which readBody reads section by section. The second is text that
 * NodeRegistry parses and loadTables copies in. Both fill the same tables: nodes, root nodes,
 * imported names per source module, type definitions, fields and constants. A module that still
 * imports names keeps one Template per source module, and mergeFrom later grafts in that module's
 * nodes and type definitions. Once no Template remains, the module is registered with the context
 * through addAdapter. Lookups such as resolveTokens, findEntryByIds and parseReference start from
 * the primary node chosen by findPrimary, or from all root nodes when there is none.
 */
package com.ixravik.extt.pub.cache2;

import com.ixravik.extt.pub.cache.Name;
import com.ixravik.applet.loader.ArchiveLoader;
import com.ixravik.applet.loader.CacheException;
import com.ixravik.applet.loader.CacheNode;
import com.ixravik.applet.loader.ItemRecord;
import com.ixravik.applet.loader.NamedStringList;
import com.ixravik.cache.model.ListNode;
import com.ixravik.cache.model.NodeRegistry;
import com.ixravik.cache.model.PropertyList;
import com.ixravik.cache.model.ReportException;
import com.ixravik.cache.model.SmiConstants;
import com.ixravik.cache.model.TreeNode2;
import com.ixravik.cache.model.TreeNode3;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UTFDataFormatException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ModuleFile implements SmiConstants, Serializable
{
    public static final int SECTION_CLASS     = 0;
    public static final int SECTION_FIELD     = 1;
    public static final int SECTION_METHOD    = 2;
    public static final int SECTION_ATTRIBUTE = 3;
    public Vector       pendingNodes       = null;
    public boolean      ready              = false;
    public String       name               = null;
    /**
     * Cached result of findPrimary; getPrimary recomputes it on every call while it stays null.
     */
    public NameNode     primary            = null;
    /**
     * Node name to NameNode for the nodes this module knows; loading keeps the first node met for
     * a name, while relinkEntry later overwrites entries with grafted copies.
     */
    public Hashtable    entries            = null;
    /**
     * ItemRecord values keyed by their getKey(), filled by readFieldDefs or loadTables.
     */
    public Hashtable    fields             = null;
    /**
     * Slash-separated location that getNativePath converts; modules loaded on behalf of another
     * one get the context's label here.
     */
    public String       path               = null;
    public ArchiveLoader context            = null;
    public Hashtable    methods            = null;
    public NameNode   rootEntry          = null;
    public NameNode   lastEntry          = null;
    /**
     * Set from the extension stream or the registry; readString gives null outside lenient mode,
     * so this can end up null instead of empty.
     */
    public String       version            = null;
    /**
     * Names of the imported modules, each followed by a space, extended by getOrCreateClass.
     */
    public String       label              = null;
    /**
     * The same Template objects as classTable, in the order getOrCreateClass first made them;
     * removeClass does not take them out.
     */
    public Vector       classList          = null;
    /**
     * Name of another module to the Template listing what this module takes from it; an empty
     * table means nothing is left to import, which hasNoClasses reports.
     */
    public Hashtable    classTable         = null;
    public String       signature          = null;
    /**
     * Set only while the first constructor reads; both stream fields are cleared to null
     * afterwards, on success and on CacheException alike.
     */
    public DataInputStream  input              = null;
    public DataInputStream extInput           = null;
    /**
     * Optional list of further modules, read last by readBody; the first constructor loads each
     * one the context does not know yet.
     */
    public String       annotation         = null;
    /**
     * Counts readLine calls starting from 1; only reported in the debug output of readBody when a
     * read fails.
     */
    private int          lineCount          = 0;
    public Hashtable          constants          = null;
    /**
     * Root nodes the context did not already hold; findPrimary picks from them and may remove
     * some, and lookups fall back to copies of this vector when no primary exists.
     */
    public Vector rootEntries =null;
    /**
     * Name to the placeholder node that mergeFrom replaces with the same-named node of the
     * providing module; relinkEntry removes the key once the copy is in place.
     */
    public Hashtable shadowed=null;
    /**
     * Type name to a Vector of NameNode or CacheNode objects waiting for that type's definition;
     * mergeFrom hands the definition over and drops the key once every waiter took it.
     */
    public Hashtable pendingNames=null;
    /**
     * Type identifier to its definition: a CacheNode, or the Settings value merged from another
     * module.
     */
    public Hashtable classesByName=null;
    public NameNode lastPairEntry = null;

    public boolean isReady()
    {
        return this.ready;
    }

    public String getName()
    {
        return this.name;
    }

    public String toString()
    {
        return this.name;
    }

    /**
     * Computes the primary node lazily and caches it; a null result is not cached, so each call
     * retries findPrimary. Any exception while choosing is printed and gives null.
     */
    public NameNode getPrimary()
    {
        try
        {
            if (this.primary == null)
            {
                this.primary = findPrimary();
            }
            NameNode node = this.primary;
            if (node == null)
            {
                if (ArchiveLoader.debug)
                {
                    System.err.println(decodeString(""));
                }
                return node;
            }
            if (ArchiveLoader.debug)
            {
              System.err.println(decodeString("")
                                   + node.getName() + "\n" + node.describe());
            }
            return node;
        }
        catch (Exception ex)
        {
            if (ArchiveLoader.debug)
            {
                System.err.println(decodeString(""));
            }
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * A shallow copy: the vector is new but its NameNode elements are shared with rootEntries.
     */
    private Vector cloneEntries()
    {
        return (Vector) this.rootEntries.clone();
    }

    /**
     * Returns the primary node alone, or every root entry when none can be chosen; the one-element
     * vector made first is used only in the first case.
     */
    public Vector getPrimaryList()
    {
        NameNode primary = getPrimary();
        Vector result = new Vector(1);
        if (primary == null)
        {
            return cloneEntries();
        }
        result.addElement(primary);
        return result;
    }

    /**
     * Reduces rootEntries to one node by comparing a running best against each later entry. An
     * entry on a higher path replaces best. When best's original name equals this module's name,
     * the compared entry is also removed, so this call changes the shared vector. Entries in
     * neither relation turn best into their common ancestor, unless the context already knows
     * best, which ends the search. An empty list gives null and a single entry is returned at
     * once.
     */
    public NameNode findPrimary()
    {
        int size = this.rootEntries.size();
        Vector entries = this.rootEntries;
        if (size == 0)
        {
            return null;
        }
        NameNode best = (NameNode) entries.elementAt(0);
        if (size == 1)
        {
            return best;
        }
        int count = 1;
        while (count < entries.size())
        {
            if (best == null)
            {
                return null;
            }
            NameNode node2 = (NameNode) entries.elementAt(count);
            boolean original=best.getOriginalName().equals(getName());
            if (best.isLowerPathThan(node2))
            {
                if (original)
                {
                    entries.removeElementAt(count);
                    // Steps back so the increment below revisits the slot that now holds the
                    // following entry.
                    --count;
                }
            }
            else if (best.isHigherPathThan(node2))
            {
                if (original)
                {
                    entries.removeElementAt(count);
                    --count;
                }
                best=node2;
            }
            else if (best != node2)
            {
                if (isKnown(best))
                {
                    return best;
                }
                best = best.findCommonAncestor(node2);
            }
            ++count;
        }
        return best;
    }

    /**
     * True when the context already holds this node.
     */
    public boolean isKnown(NameNode node)
    {
        return this.context.containsNode(node);
    }

    public Enumeration getFieldElements()
    {
        return this.fields.elements();
    }

    public ItemRecord getField(String name)
    {
        return (ItemRecord) this.fields.get(name);
    }

    public Enumeration getMethodElements()
    {
        return this.methods.elements();
    }

    public NameNode getMethod(String name)
    {
        return (NameNode) this.methods.get(name);
    }

    public Enumeration getEntryElements()
    {
        return this.entries.elements();
    }

    /**
     * Example: a/b/c becomes a\b\c where the platform separator is a backslash.
     */
    public String getNativePath()
    {
        return this.path.replace('/', File.separatorChar);
    }

    public String getPath()
    {
        return this.path;
    }

    public NameNode getRootEntry()
    {
        return this.rootEntry;
    }

    public String getVersion()
    {
        return this.version;
    }

    public NameNode getLastEntry()
    {
        return this.lastEntry;
    }

    public String getLabel()
    {
        return this.label;
    }

    /**
     * Sets only the empty tables and defaults that both public constructors also set; context,
     * name, streams and primary stay null.
     */
    private ModuleFile()
    {
        this.pendingNodes = new Vector();
        this.ready = false;
        this.entries = new Hashtable(50);
        this.fields = new Hashtable(1);
        this.methods = new Hashtable(1);
        this.version = "";
        this.label = "";
        this.classList = new Vector();
        this.classTable = new Hashtable(1);
        this.lineCount = 1;
        this.constants = new Hashtable(1);
        this.rootEntries=new Vector();
        this.shadowed=new Hashtable(1);
        this.pendingNames=new Hashtable(1);
        this.classesByName=new Hashtable(2);
    }

    /**
     * Reads a module from the binary main stream, plus the extension stream in lenient mode, then
     * fetches every module named in the annotation. A module with no imports is handed to
     * addAdapter as soon as it is read.
     */
    public ModuleFile(final String name, final DataInputStream input, final DataInputStream extInput, final ArchiveLoader context) throws IOException, CacheException
    {
        this.pendingNodes = new Vector();
        this.ready = false;
        this.entries = new Hashtable(50);
        this.fields = new Hashtable(1);
        this.methods = new Hashtable(1);
        this.version = "";
        this.label = "";
        this.classList = new Vector();
        this.classTable = new Hashtable(1);
        this.lineCount = 1;
        this.constants = new Hashtable(1);
        this.rootEntries=new Vector();
        this.shadowed=new Hashtable(1);
        this.pendingNames=new Hashtable(1);
        this.classesByName=new Hashtable(2);
        this.input = input;
        this.extInput = extInput;
        this.context = context;
        this.name = name;
        try
        {
            readBody();
        }
        catch (CacheException ex)
        {
            // Clears the context's pending field before rethrowing, as the other failure paths in
            // this class also do, and rethrows a new CacheException with the same message.
            this.context.pending = null;
            input.close();
            // The extension stream is closed only in lenient mode, the only mode in which
            // readString reads from it.
            if (this.context.getLenient())
            {
                extInput.close();
            }
            this.input = null;
            this.extInput = null;
            throw new CacheException(ex.getMessage());
        }
        input.close();
        if (this.context.getLenient())
        {
            extInput.close();
        }
        this.input = null;
        this.extInput = null;
        // With no imports the module is complete and is registered now; otherwise mergeFrom
        // registers it once its last import is merged.
        if (this.hasNoClasses())
        {
            this.context.addAdapter(this);
        }
        if (this.annotation == null||this.annotation.trim().equals(""))
        {
            return;
        }
        // every token names a further module that still has to be loaded
        final StringTokenizer tokens = new StringTokenizer(this.annotation, decodeString(""));
        while (tokens.hasMoreTokens())
        {
            final String text = tokens.nextToken();
            // Modules already loaded are skipped, as are those findEntry can supply; findEntry's
            // result serves only as that test.
            if (this.context.modules.get(text) != null)
            {
                continue;
            }
            ModuleFile loadEntry;
            if ((loadEntry = this.context.findEntry(text)) != null)
            {
                continue;
            }
            // Three routes fetch a module. Without a page base and outside local mode, loadFile is
            // used with basePath plus the token. In local mode the module is read from local
            // files. With a page base, loadPage is used relative to that base.
            if (this.context.pageBase == null)
            {
                if (!this.context.localMode)
                {
                    this.context.loadFile(this.context.basePath + text + decodeString(""));
                }
                else
                {
                    FileInputStream extInput2 = null;
                    final StringBuffer sb = new StringBuffer();
                    // Folder path built from fixed parts and the platform separator, ending in a
                    // separator so a file name can be appended.
                    final String fileName = sb.append("").append(File.separator).append(decodeString("")).append(File.separator).toString();
                    final String modulePath = fileName + text + decodeString("");
                    // Each file's resolved location must lie below that folder before it is
                    // opened, since the token comes from the module's own data.
                    requireInsideFolder(fileName, modulePath);
                    FileInputStream fileInputStream = new FileInputStream(modulePath);
                    if (this.context.getLenient())
                    {
                        final String extPath = fileName + text + decodeString("");
                        requireInsideFolder(fileName, extPath);
                        extInput2 = new FileInputStream(extPath);
                    }
                    // A module read from local files gets addAdapter when it has no imports, and
                    // takes the context's label as its path.
                    loadEntry = this.context.loadEntry(fileInputStream, extInput2, "");
                    if (loadEntry != null)
                    {
                        if (loadEntry.hasNoClasses())
                        {
                            this.context.addAdapter(loadEntry);
                        }
                        loadEntry.path = this.context.label;
                    }
                    if (fileInputStream != null)
                    {
                        fileInputStream.close();
                    }
                    if (extInput2 != null)
                    {
                        extInput2.close();
                    }
                }
            }
            else
            {
                this.context.loadPage(this.context.pageBase, this.context.basePath + text + decodeString(""));
            }
        }
    }

    /**
     * Builds a module from text parsed by NodeRegistry. The parse results are held in static
     * registry state until reset, so each module needs parse, then loadTables, then reset. Parse
     * errors become a CacheException that carries the context label.
     */
    public ModuleFile(final InputStream inputStream, final ArchiveLoader context) throws IOException, CacheException
    {
        this.pendingNodes = new Vector();
        this.ready = false;
        this.entries = new Hashtable(50);
        this.fields = new Hashtable(1);
        this.methods = new Hashtable(1);
        this.version = "";
        this.label = "";
        this.classList = new Vector();
        this.classTable = new Hashtable(1);
        this.lineCount = 1;
        this.constants = new Hashtable(1);
        this.rootEntries=new Vector();
        this.shadowed=new Hashtable(1);
        this.pendingNames=new Hashtable(1);
        this.classesByName=new Hashtable(2);
        this.context = context;
        try
        {
            NodeRegistry.parse(inputStream, context.options);
        }
        catch (ReportException clientException)
        {
            inputStream.close();
            context.pending = null;
            throw new CacheException(decodeString("") + context.label + " " + clientException.getMessage());
        }
        try
        {
            loadTables();
        }
        catch (CacheException ex)
        {
            context.pending = null;
            // The registry is reset on failure too, so a later parse starts empty.
            NodeRegistry.reset();
            inputStream.close();
            throw new CacheException(ex.getMessage());
        }
        NodeRegistry.reset();
        if (this.hasNoClasses())
        {
            context.addAdapter(this);
        }
        // the stream may hold further modules
        boolean nodes = false;
        while (NodeRegistry.hasMore())
        {
            // Each further module in the stream is read by a nested call of this constructor on
            // the same stream, and its path is set to the context label.
            new ModuleFile(inputStream, context).path = context.label;
            nodes = true;
        }
        inputStream.close();
        if (nodes)
        {
            // The context cursor is refreshed only when the stream held more than one module.
            context.cursor.update();
        }
    }

    /**
     * Turns the registry's tables into this module's structures, and copies the name, version and
     * signature from the registry. Imported nodes and types become Template entries per source
     * module. Types become CacheNodes in classesByName, items become ItemRecords in fields, and
     * lists become NamedStringLists in constants. Every tree root collected in the local table
     * becomes a NameNode.
     */
    public void loadTables() throws CacheException, IOException
    {
        final Hashtable importedNodes = NodeRegistry.getImportedNodes();
        final Hashtable importedTypes = NodeRegistry.getImportedTypes();
        final Hashtable nodeTable = NodeRegistry.getNodes();
        final Hashtable typeTable = NodeRegistry.getTypes();
        final Hashtable itemTable = NodeRegistry.getItems();
        final Hashtable listTable = NodeRegistry.getLists();
        this.name = NodeRegistry.moduleName;
        this.version = NodeRegistry.moduleVersion;
        this.signature = NodeRegistry.getSignature();
        // Tree roots to turn into NameNodes: up to three fixed names looked up in the node table,
        // plus every imported node.
        final Hashtable hashtable5 = new Hashtable(10);
        final TreeNode3 first = (TreeNode3) nodeTable.get(decodeString(""));
        final TreeNode3 second = (TreeNode3) nodeTable.get(decodeString(""));
        final TreeNode3 third = (TreeNode3) nodeTable.get(decodeString(""));
        if (first != null)
        {
            hashtable5.put(decodeString(""), first);
        }
        if (second != null)
        {
            hashtable5.put(decodeString(""), second);
        }
        if (third != null)
        {
            hashtable5.put(decodeString(""), third);
        }
        Enumeration elements = importedNodes.keys();
        while (elements.hasMoreElements())
        {
            final String s2 = (String) elements.nextElement();
            final Template getOrCreateClass = this.getOrCreateClass(s2);
            final Enumeration elements2 = ((Vector) importedNodes.get(s2)).elements();
            while (elements2.hasMoreElements())
            {
                final TreeNode3 treeNode3 = (TreeNode3) elements2.nextElement();
                // Each imported node becomes an Element2 labelled with its name and listing its
                // children's names, placed in the Template of the module it comes from.
                final Element2 element = new Element2(this, treeNode3.getName());
                hashtable5.put(treeNode3.getName(), treeNode3);
                final Enumeration children = treeNode3.children.elements();
                while (children.hasMoreElements())
                {
                    element.addValue(((TreeNode3) children.nextElement()).getName());
                }
                getOrCreateClass.addNode(element);
            }
        }
        elements = importedTypes.keys();
        while (elements.hasMoreElements())
        {
            final String s3 = (String) elements.nextElement();
            final Template getOrCreateClass = this.getOrCreateClass(s3);
            final Object value = importedTypes.get(s3);
            final Enumeration elements2 = ((Vector) value).elements();
            while (elements2.hasMoreElements())
            {
                final TreeNode2 s4 = (TreeNode2) elements2.nextElement();
                if (s4 != null)
                {
                    getOrCreateClass.addText(s4.getName());
                }
            }
        }
        elements = typeTable.keys();
        while (elements.hasMoreElements())
        {
            final TreeNode2 treeNode4 = (TreeNode2) typeTable.get((String) elements.nextElement());
            final CacheNode cacheNode = new CacheNode();
            cacheNode.populate(treeNode4, this);
            this.classesByName.put(cacheNode.getIdentifier(), cacheNode);
        }
        elements = itemTable.keys();
        while (elements.hasMoreElements())
        {
            final ListNode listNode = (ListNode) itemTable.get((String) elements.nextElement());
            final ItemRecord itemRecord = new ItemRecord();
            itemRecord.initFrom(listNode, this);
            this.fields.put(itemRecord.getKey(), itemRecord);
        }
        elements = listTable.keys();
        while (elements.hasMoreElements())
        {
            final PropertyList interfaceAnnotationList = (PropertyList) listTable.get((String) elements.nextElement());
            final NamedStringList stringList = new NamedStringList(interfaceAnnotationList.getKey());
            // the entries alternate between a name and its value
            for (int i = 0; i < interfaceAnnotationList.getItems().size(); ++i)
            {
                final String o = (String) interfaceAnnotationList.getItems().elementAt(i);
                ++i;
                stringList.add(o, ((Integer) interfaceAnnotationList.getItems().elementAt(i)).intValue());
            }
            this.constants.put(stringList.getName(), stringList);
        }
        elements = hashtable5.keys();
        while (elements.hasMoreElements())
        {
            final TreeNode3 treeNode5 = (TreeNode3) hashtable5.get(elements.nextElement());
            // A name already in entries keeps whichever node came first in Hashtable order; the
            // root list leaves out nodes the context already holds.
            final NameNode nameNode=new NameNode().loadFrom(treeNode5,null,this);
            final String name = nameNode.getName();
            if (entries.get(name) == null)
            {
                entries.put(name, nameNode);
            }
            if (!context.containsNode(nameNode))
            {
                rootEntries.addElement(nameNode);
            }
        }
    }

    /**
     * Resolves the tokens of s to a node and lets the context format the original name against it;
     * null when the tokens do not resolve.
     */
    public String resolveName(final String s) {
        final Vector<String> vector = new Vector<String>();
        final StringTokenizer stringTokenizer = new StringTokenizer(s, decodeString(""));
        while (stringTokenizer.hasMoreTokens()) {
            vector.addElement(stringTokenizer.nextToken());
        }
        final NameNode tokens = this.resolveTokens(vector);
        if (tokens == null) {
            return null;
        }
        return context.formatName(new Name(s), tokens);
    }

    /**
     * Replaces the part of the reference that the resolved node covers with the node's splitName
     * parts, then appends the leftover tokens, all joined without separators. Example: tokens [x,
     * 4, 2] resolving to a node whose splitName has two parts p and q give p, q and 2 joined.
     */
    public String expandPath(final String s) {
        final Vector<String> vector = new Vector<String>();
        final StringTokenizer stringTokenizer = new StringTokenizer(s, decodeString(""));
        while (stringTokenizer.hasMoreTokens()) {
            vector.addElement(stringTokenizer.nextToken());
        }
        final NameNode tokens = this.resolveTokens(vector);
        if (tokens == null) {
            return null;
        }
        final Vector vector2 = tokens.splitName();
        final StringBuffer sb = new StringBuffer();
        final Enumeration elements = vector2.elements();
        while (elements.hasMoreElements()) {
            sb.append(elements.nextElement());
        }
        for (int i = vector2.size(); i < vector.size(); ++i) {
            sb.append(vector.elementAt(i));
        }
        return sb.toString();
    }

    public NameNode getEntry(final String s) {
        return (NameNode) this.entries.get(s);
    }

    /**
     * Null-safe form of the tokenize-and-resolve step that returns the node itself.
     */
    public NameNode findByPath(final String s) {
        if (s == null) {
            return null;
        }
        final Vector<String> vector = new Vector<String>();
        final StringTokenizer stringTokenizer;
        for (stringTokenizer = new StringTokenizer(s, decodeString("")); stringTokenizer.hasMoreTokens(); vector.addElement(stringTokenizer.nextToken())) {}
        return this.resolveTokens(vector);
    }

    /**
     * Maps a Name's ids to a node and returns that node's record, or null when no node matches.
     */
    public Settings resolveEntry(final Name name) {
        final NameNode lookupEntry = this.lookupEntry(name);
        if (lookupEntry == null) {
            return null;
        }
        return lookupEntry.record;
    }

    public NameNode lookupEntry(final Name name) {
        if (name == null) {
            return null;
        }
        return this.findEntryByIds((int[]) name.getIds());
    }

    /**
     * Reads tokens from the end: trailing numbers are collected, the last name token is looked up
     * in entries, and the tokens before it must match that node's ancestors. A node with a record
     * is returned as is, ignoring the numbers; otherwise resolveChain follows the numbers
     * downward. Example: [x, 2, 7] collects [7, 2], finds x, then x's child of type 2 and its
     * child of type 7. StringTokenizer yields no empty tokens, so charAt(0) always has a
     * character.
     */
    public NameNode resolveTokens(final Vector<String> vector) {
        if (vector == null) {
            return null;
        }
        if (vector.isEmpty()) {
            return null;
        }
        int i = vector.size() - 1;
        final Vector<Integer> vector2 = new Vector<Integer>();
        // numeric tokens from the end are collected until the first name token
        while (i >= 0) {
            final String s = vector.elementAt(i);
            if (ArchiveLoader.debug) {
                System.err.println(decodeString("") + s);
            }
            // A token starting with a digit but not wholly numeric, such as 1a, ends the lookup
            // with null.
            if (Character.isDigit(s.charAt(0)))
            {
                Integer value;
                try {
                    value = new Integer(s);
                }
                catch (NumberFormatException ex) {
                    this.logDebug(decodeString("") + ex);
                    return null;
                }
                vector2.addElement(value);
                --i;
                continue;
            }
            if (ArchiveLoader.debug) {
                System.err.println(decodeString("") + s);
            }
            final NameNode nameNode2 = (NameNode) this.entries.get(s);
            if (nameNode2 == null) {
                if (ArchiveLoader.debug) {
                    System.err.println(decodeString(""));
                }
                this.context.reportError(decodeString("") + s + decodeString("") + this.name);
                return null;
            }
            if (nameNode2.hasRecord()) {
                if (ArchiveLoader.debug) {
                    System.err.println(decodeString(""));
                }
                if (this.matchPath(vector, i - 1, nameNode2)) {
                    return nameNode2;
                }
                this.context.reportError(decodeString("") + nameNode2);
                return null;
            }
            if (ArchiveLoader.debug) {
                System.err.println(decodeString(""));
            }
            if (!this.matchPath(vector, i - 1, nameNode2)) {
                if (ArchiveLoader.debug) {
                    System.err.println(decodeString(""));
                }
                this.context.reportError(decodeString("") + nameNode2);
                return null;
            }
            return this.resolveChain(nameNode2, vector2);
        }
        // vector2 holds the numbers last first; this loop restores input order for the all-numeric
        // case. Example: tokens 1, 3, 6 give [1, 3, 6].
        final int[] array = new int[vector2.size()];
        int n2 = 0;
        for (int j = vector2.size() - 1; j >= 0; --j, ++n2) {
            array[n2] = (Integer)vector2.elementAt(j);
        }
        return this.context.findNode(new Name(array));
    }

    /**
     * Walks the numbers from the vector's last index back to 0, which is input order because
     * resolveTokens collected them backward, and descends by child type each step. It stops early
     * at the first node with a record and gives null when no child has the type.
     */
    private NameNode resolveChain(NameNode nameNode, final Vector<Integer> vector) {
        final int size = vector.size();
        if (ArchiveLoader.debug) {
            System.err.println(decodeString("") + size);
        }
        int n = size - 1;
        while (n >= 0) {
            final int intValue = vector.elementAt(n);
            if (ArchiveLoader.debug) {
                System.err.println(decodeString("") + nameNode.getName() + nameNode.describe());
            }
            nameNode = nameNode.findChildByType(intValue);
            if (nameNode == null) {
                if (ArchiveLoader.debug) {
                    System.err.println(decodeString(""));
                }
                return null;
            }
            if (nameNode.hasRecord()) {
                return nameNode;
            }
            --n;
        }
        return nameNode;
    }

    /**
     * Checks tokens n down to 0 against container's ancestors, nearest first: a numeric token must
     * equal the ancestor's type, a name token its name. The container must have a parent, and with
     * n of -1 that is all that is checked. Running out of ancestors before tokens fails, and so
     * does having ancestors left after token 0.
     */
    private boolean matchPath(final Vector<String> vector, final int n, NameNode container) {
        // An n past the last index counts as a match.
        if (vector.size() - 1 < n) {
            return true;
        }
        NameNode parent = container.getParent();
        if (parent == null) {
            return false;
        }
        if (n == -1) {
            return true;
        }
        for (int i = n; i >= 0; --i) {
            final String s = vector.elementAt(i);
            if (Character.isDigit(s.charAt(0))) {
                int n3;
                try {
                    n3 = Integer.parseInt(s);
                }
                catch (NumberFormatException ex) {
                    this.context.reportError(decodeString("") + s + " " + ex);
                    return false;
                }
                if (n3 != parent.getType()) {
                    return false;
                }
            }
            else if (!parent.getName().equals(s)) {
                return false;
            }
            parent = parent.getParent();
            // the first token has to be matched by the topmost ancestor
            if (i == 0) {
                return parent == null;
            }
            if (parent == null) {
                return false;
            }
        }
        return false;
    }

    /**
     * Tries the primary node, or each root entry when there is none, as a start whose path must be
     * a prefix of the ids; the remaining ids then choose children by type. Descent stops at the
     * first node with a record. A result counts only if its path covers all ids or it has a
     * record; otherwise the next start is tried. Example: start path [1, 3] with ids [1, 3, 6, 2]
     * follows child type 6, then 2.
     */
    public NameNode findEntryByIds(final int[] array)
    {
        if (array == null)
        {
            return null;
        }
        NameNode primary = this.getPrimary();
        Vector cloneEntries = new Vector();

        if (primary != null)
        {
            cloneEntries.addElement(primary);
        }
        else
        {
            cloneEntries = this.cloneEntries();
        }
        for (int i = 0; i < cloneEntries.size(); ++i)
        {
            final NameNode nameNode2 = (NameNode) cloneEntries.elementAt(i);
            final int[] path = nameNode2.getPath();
            if (array.length < path.length)
            {
                continue;
            }
            int j = 0;
            while (j < path.length)
            {
                if (array[j] != path[j])
                {
                    break;
                }
                ++j;
            }
            if (j < path.length)
            {
                continue;
            }
            NameNode nameNode3 = nameNode2;
            for (int k = j; k < array.length; ++k)
            {
                if (nameNode3 == null)
                {
                    break;
                }
                if (nameNode3.record != null)
                {
                    return nameNode3;
                }
                final Enumeration elements = nameNode3.children.elements();
                while (elements.hasMoreElements())
                {
                    nameNode3 = (NameNode) elements.nextElement();
                    if (array[k] == nameNode3.type)
                    {
                        break;
                    }
                    // If no child has the type, nameNode3 ends null and this start is abandoned.
                    nameNode3 = null;
                }
            }
            if (nameNode3 == null)
            {
                continue;
            }
            // A partial descent that reached no record is not a match.
            if (nameNode3.getPath().length < array.length && nameNode3.record == null)
            {
                continue;
            }
            return nameNode3;
        }
        return null;
    }

    /**
     * Uses the same starts and prefix test as findEntryByIds, but a failed child lookup returns
     * the deepest node reached instead of trying the next start. The first start whose path is a
     * prefix always yields a node. array must not be null.
     */
    public NameNode findEntryByIdsLoose(final int[] array) {
        NameNode primary = this.getPrimary();
        Vector cloneEntries = new Vector();
        if (primary == null) {
            cloneEntries = this.cloneEntries();
        }
        else {
            cloneEntries.addElement(primary);
        }
        for (int i = 0; i < cloneEntries.size(); ++i) {
            final NameNode name2 = (NameNode) cloneEntries.elementAt(i);
            final int[] array2 = name2.getPath();
            if (array.length < array2.length) {
                continue;
            }
            int j = 0;
            while (j < array2.length && array[j] == array2[j]) {
                ++j;
            }
            if (j < array2.length) {
                continue;
            }
            NameNode nameNode = name2;
            for (int n = j; n < array.length; ++n) {
                final NameNode previous = nameNode;
                if (nameNode.record != null) {
                    return nameNode;
                }
                final Enumeration elements = nameNode.children.elements();
                while (elements.hasMoreElements()) {
                    nameNode = (NameNode) elements.nextElement();
                    if (array[n] == nameNode.type) {
                        break;
                    }
                    // no child matches: the deepest match so far is the result
                    if (!elements.hasMoreElements()) {
                        return previous;
                    }
                }
            }
            return nameNode;
        }
        return null;
    }

    /**
     * Turns a text reference into a Name of ids. A leading name found in entries is replaced by
     * that node's chain types, unless the node has no record and more tokens follow. Otherwise the
     * context tokenizes the text for resolveTokens, and if that fails too the context parses it.
     * The node's path fills the first slots and the later tokens, parsed as integers, fill the
     * rest; a non-numeric one gives null. Example: path [1, 3, 6] and a four-token vector ending
     * in 4 give [1, 3, 6, 4].
     */
    public Name parseReference(final String s)
    {
        if (s == null)
        {
            return null;
        }
        NameNode o = null;
        Vector vector = new Vector();
        final StringTokenizer stringTokenizer = new StringTokenizer(s, "");
        while (stringTokenizer.hasMoreTokens())
        {
            vector.addElement(stringTokenizer.nextToken());
        }
        final String s2 = (String) vector.firstElement();
        if (!Character.isDigit(s2.charAt(0)))
        {
            o = (NameNode) entries.get((String) vector.firstElement());
            if (o != null)
            {
                if (o.record == null && vector.size() > 1)
                {
                    o = null;
                }
                else
                {
                    final Vector s3 = o.getChainTypes();
                    for (int i = 1; i < vector.size(); ++i)
                    {
                        s3.addElement(vector.elementAt(i));
                    }
                    vector = s3;
                }
            }
        }
        if (o == null)
        {
            vector = context.tokenize(s);
            o = resolveTokens(vector);
        }
        if (o == null)
        {
            return context.parseName(s);
        }
        final int[] path = o.getPath();
        final int[] array = new int[vector.size()];
        System.arraycopy(path, 0, array, 0, path.length);
        for (int i = path.length; i < array.length; ++i)
        {
            try
            {
                array[i] = new Integer((String) vector.elementAt(i));
            }
            catch (NumberFormatException ex)
            {
                if (ArchiveLoader.debug)
                {
                    System.err.println(decodeString("") + s);
                }
                return null;
            }
        }
        return new Name(array);
    }

    /**
     * Indexes ACCESS_NAMES directly; a code outside its range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String nameForCode(final int n)
    {
        return SmiConstants.ACCESS_NAMES[n];
    }

    /**
     * Maps codes 0 to 6 to fixed values, with 0 and 6 both giving 0 and any other code giving -1.
     */
    public static int mapOpcode(final int n)
    {
        switch (n)
        {
            case 0:
                return 0;
            case 1:
                return 43690;
            case 2:
                return 43706;
            case 3:
                return 43691;
            case 4:
                return 43708;
            case 5:
                return 1;
            case 6:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * The high nibble picks the table and the low nibble the index: 0x40 basic syntax names, 0x60
     * application syntax names, 0x20 macro names. Example: 0x43 gives SYNTAX_NAMES_BASIC[3]. Any
     * other high nibble gives null.
     */
    public static String descriptorOf(final int n)
    {
        if ((n & 0xF0) == 64)
        {
            return SmiConstants.SYNTAX_NAMES_BASIC[n & 0xF];
        }
        if ((n & 0xF0) == 96)
        {
            return SmiConstants.SYNTAX_NAMES_APP[n & 0xF];
        }
        if ((n & 0xF0) == 32)
        {
            return SmiConstants.MACRO_NAMES[n & 0xF];
        }
        if (ArchiveLoader.debug)
        {
            System.err.println(decodeString(""));
        }
        return null;
    }

    /**
     * Only 0 to 4 index STATUS_NAMES; any other value gives null.
     */
    public static String tagName(final int n)
    {
        if (n < 5 && n >= 0)
        {
            return SmiConstants.STATUS_NAMES[n];
        }
        if (ArchiveLoader.debug)
        {
            System.err.println(decodeString(""));
        }
        return null;
    }

    /**
     * Creates at most one Template per module name. A new one is registered with the context,
     * appended to label, and added to classList. Later calls with the same name get the same
     * Template and change nothing.
     */
    private Template getOrCreateClass(final String s)
    {
        ArchiveLoader.log(decodeString("") + s, 0);
        Template template;
        if ((template = (Template) this.classTable.get(s)) == null)
        {
            template = new Template(this);
            template.suffix = s;
            this.classTable.put(s, template);
            this.context.registerClass(s, this);
            this.label = this.label + s + " ";
            this.classList.addElement(template);
        }
        return template;
    }

    /**
     * Only classTable and the context registration are undone; classList and label keep the name.
     */
    private void removeClass(final String s)
    {
        this.classTable.remove(s);
        this.context.unregisterClass(s, this);
    }

    private Template getClassFor(final String s)
    {
        return (Template) this.classTable.get(s);
    }

    /**
     * Takes from shadow what this module imports from it. For each imported node label, a copy of
     * shadow's node is grafted in place of the local placeholder in shadowed. For each imported
     * type name, shadow's definition goes to the objects waiting in pendingNames. Names shadow
     * lacks raise CacheException. When no type names remain, the Template is removed. Once no
     * Templates remain at all, the parent of each kind-0 type takes the kind found along its base
     * chain, and the module goes to addAdapter.
     */
    public void mergeFrom(final ModuleFile shadow) throws CacheException {
        final Template classFor = this.getClassFor(shadow.getName());
        boolean b = false;
        // Merging a module into itself is reported but goes on, using shadow's nodes directly
        // instead of copies and skipping relinkEntry.
        if (shadow == this) {
            this.context.reportError(decodeString(""));
            b = true;
        }
        final Vector nodes = classFor.nodes;
        final int size = nodes.size();
        for (int i = 0; i < size; ++i) {
            final String s = ((Element2) nodes.elementAt(i)).getLabel();
            final NameNode nameNode = shadow.getEntry(s);
            if (nameNode == null) {
                this.context.pending = null;
                throw new CacheException(decodeString("") + shadow.getName() + decodeString("") + s);
            }
            // Labels with no placeholder here are skipped.
            final NameNode nameNode2 = (NameNode) this.shadowed.get(s);
            if (nameNode2 == null) {
                if (ArchiveLoader.debug) {
                    System.err.println(decodeString("") + s);
                }
                continue;
            }
            final NameNode primary;
            if (!b) {
                primary = nameNode.copy();
            }
            else {
                primary = nameNode;
            }
            // A node whose path string begins with this prefix belongs under another module's
            // tree. Its owner chain is followed through modules, loading each by findEntry when it
            // is not in context.modules, until an entry's path no longer begins with the prefix.
            // The owner then takes that entry's parent, its type and shadow's name.
            if (primary.getPathString().startsWith(decodeString("")))
            {
                if (this.context.modules.get(nameNode.originalName) == null) {
                    this.context.findEntry(nameNode.originalName);
                }
                new NameNode();
                final NameNode resolveEntryOwner = this.resolveEntryOwner(primary);
                final String t = resolveEntryOwner.originalName;
                ModuleFile moduleFile2 = (ModuleFile) this.context.modules.get(t);
                if (moduleFile2 == null) {
                    moduleFile2 = this.context.findEntry(t);
                }
                final NameNode entry = moduleFile2.getEntry(resolveEntryOwner.name);
                entry.path = this.pathIds(entry);
                String pathString2 = entry.getPathString();
                String v = entry.parent.name;
                String t1 = entry.originalName;
                while (pathString2.startsWith(decodeString(""))) {
                    ModuleFile moduleFile3 = (ModuleFile) this.context.modules.get(t1);
                    if (moduleFile3 == null) {
                        moduleFile3 = this.context.findEntry(t1);
                    }
                    moduleFile3.shadowed.get(v);
                    new NameNode();
                    final NameNode owner = this.resolveEntryOwner(entry);
                    final String t2 = owner.originalName;
                    ModuleFile moduleFile4 = (ModuleFile) this.context.modules.get(t2);
                    if (moduleFile4 == null) {
                        moduleFile4 = this.context.findEntry(t2);
                    }
                    final NameNode entry2 = moduleFile4.getEntry(owner.name);
                    if (entry2 == null) {
                        throw new CacheException(decodeString("") + moduleFile4 + decodeString("") + owner);
                    }
                    entry2.path = this.pathIds(entry2);
                    if (entry2.getPathString().startsWith(decodeString(""))) {
                        pathString2 = entry2.getPathString();
                        v = entry2.parent.name;
                        t1 = entry2.originalName;
                        continue;
                    }
                    entry2.path = this.pathIds(entry2);
                    if (!b) {
                        owner.parent = entry2.parent.copy();
                    }
                    else {
                        owner.parent = entry2.parent;
                    }
                    owner.originalName = shadow.name;
                    owner.type = entry2.type;
                    break;
                }
                entry.path = this.pathIds(entry);
                if (!b) {
                    resolveEntryOwner.parent = entry.parent.copy();
                }
                else {
                    resolveEntryOwner.parent = entry.parent;
                }
                resolveEntryOwner.originalName = shadow.name;
                resolveEntryOwner.type = entry.type;
                // The copy's path ids are rebuilt last, after its root received a new parent and
                // type.
                primary.path = this.pathIds(primary);
            }
            if (!b) {
                this.relinkEntry(primary, nameNode2);
            }
        }
        // vector3 starts as a copy of the type names and loses each one resolved, so the names
        // left over stay in the Template for a later merge.
        final Vector texts = classFor.texts;
        final Vector vector3 = (Vector) classFor.texts.clone();
        final int size2 = texts.size();
        boolean resolvedAll = true;
        for (int i = 0; i < size2; ++i) {
            final String s5 = (String) texts.elementAt(i);
            final Settings value = (Settings) shadow.classesByName.get(s5);
            if (value == null) {
                this.context.pending = null;
                throw new CacheException(decodeString("") + shadow.getName() + decodeString("") + s5);
            }
            final Vector waiting = (Vector) this.pendingNames.get(s5);
            // A type nobody waits for is stored in classesByName directly.
            if (waiting == null) {
                vector3.removeElement(s5);
                this.classesByName.put(s5, value);
                continue;
            }
            final int size3 = waiting.size();
            for (int k = 0; k < size3; ++k) {
                final Object elementAt = waiting.elementAt(k);
                if (elementAt instanceof NameNode) {
                    // A kind-0 definition met by a waiting NameNode stops handing out this type.
                    // The type stays pending and the Template's node list is cleared.
                    if (value.getKind() == 0) {
                        resolvedAll = false;
                        break;
                    }
                    ((NameNode) elementAt).setRecord(value);
                }
                else if (elementAt instanceof CacheNode) {
                    ((CacheNode) elementAt).setParent(value);
                }
                else {
                    this.context.reportError(decodeString("") + elementAt);
                }
            }
            if (resolvedAll) {
                this.pendingNames.remove(s5);
                vector3.removeElement(s5);
            }
            else {
                classFor.nodes.removeAllElements();
            }
        }
        classFor.texts = vector3;
        if (vector3.isEmpty()) {
            this.removeClass(shadow.getName());
        }
        // A module still waiting on other imports returns here; the kind pass and registration
        // happen once the last Template is gone.
        if (!this.hasNoClasses()) {
            return;
        }
        boolean b3 = true;
        CacheNode cacheNode = null;
        final Enumeration keys = this.classesByName.keys();
        while (keys.hasMoreElements()) {
            final String key = (String) keys.nextElement();
            final CacheNode cacheNode2 = (CacheNode) this.classesByName.get(key);
            try {
                cacheNode = (CacheNode) cacheNode2.clone();
            }
            catch (Exception ex) {
                // the previous copy is used
            }
            // Only types of kind 0 need a kind taken from their base chain.
            byte c = cacheNode.getKind();
            if (c != 0) {
                continue;
            }
            // follow the base types until one with a kind is found
            while (true) {
                c = cacheNode.getKind();
                if (c == 0) {
                    // The next base is looked up by the parent's string form; a base missing from
                    // classesByName leaves the kind unchanged.
                    cacheNode = (CacheNode) this.classesByName.get(cacheNode.getParent().toString());
                    if (cacheNode != null) {
                        continue;
                    }
                    b3 = false;
                }
                if (b3) {
                    cacheNode2.parent.kind = cacheNode.getKind();
                }
                this.classesByName.put(key, cacheNode2);
                break;
            }
        }
        this.context.addAdapter(this);
    }

    /**
     * Puts nameNode, a copy from another module, in place of the placeholder nameNode2. A copy
     * without a parent just replaces the placeholder in rootEntries. Otherwise it hangs under the
     * nearest ancestor this module knows by name: directly under its parent when that is known,
     * else the copied chain below the ancestor is registered and relinked. With no known ancestor,
     * the whole copied chain is registered as this module's. In every case the placeholder leaves
     * shadowed and the copy is stored in entries.
     */
    private void relinkEntry(final NameNode nameNode, final NameNode nameNode2) {
        nameNode.originalName = this.name;
        NameNode w = nameNode.parent;
        if (w == null) {
            this.rootEntries.removeElement(nameNode2);
            this.rootEntries.addElement(nameNode);
        }
        else {
            NameNode local = this.getEntry(w.getName());
            if (local != null) {
                local.attachChild(nameNode);
                nameNode.parent = local;
                // The copy starts without children; the placeholder's children are copied over
                // only when it is marked.
                nameNode.children = new Vector();
                if (nameNode2.isMarked()) {
                    try {
                        nameNode.copyChildrenFrom(nameNode2);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                this.rootEntries.removeElement(nameNode2);
                this.rootEntries.addElement(nameNode);
            }
            else {
                // climb up until an ancestor is known in this module
                while (local == null) {
                    w = w.getParent();
                    if (w == null) {
                        break;
                    }
                    local = this.getEntry(w.getName());
                }
                if (local == null) {
                    for (NameNode node = nameNode; node != null; node = node.getParent()) {
                        node.originalName = this.name;
                        this.entries.put(node.getName(), node);
                    }
                }
                else {
                    NameNode child = nameNode;
                    // Finds the copied node whose parent has the local ancestor's name; that node
                    // is then attached under the local ancestor.
                    while (!child.getParent().getName().equals(local.getName())) {
                        child = child.getParent();
                        if (child == null) {
                            break;
                        }
                    }
                    local.attachChild(child);
                    child.parent = local;
                    NameNode node = nameNode;
                    while (!node.getName().equals(child.getName())) {
                        node = node.getParent();
                        if (node == null) {
                            break;
                        }
                        node.originalName = this.name;
                        this.entries.put(node.getName(), node);
                    }
                    try {
                        nameNode.children = new Vector();
                        nameNode.copyChildrenFrom(nameNode2);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    this.relinkEntries(child, nameNode);
                    this.rootEntries.removeElement(nameNode2);
                    this.rootEntries.addElement(nameNode);
                }
                nameNode.originalName = this.name;
                this.entries.put(nameNode.getName(), nameNode);
            }
        }
        this.shadowed.remove(nameNode2.getName());
        if (nameNode != null) {
            nameNode.originalName = this.name;
            this.entries.put(nameNode.getName(), nameNode);
        }
    }

    /**
     * Rebuilds the parent links from nameNode2 up to the level named like nameNode, giving each
     * ancestor the node below it as its only child. If both have the same name, or nameNode2 has
     * the name compared here, nameNode2 becomes the primary node instead.
     */
    public void relinkEntries(final NameNode nameNode, NameNode nameNode2) {
        if (nameNode.name.equals(nameNode2.name) || nameNode2.name.equals(decodeString(""))) {
            this.primary = nameNode2;
            return;
        }
        NameNode w = nameNode2.parent;
        do {
            if (w.name.equals(nameNode.name)) {
                this.attachEntry(w, nameNode2);
                return;
            }
            this.attachEntry(w, nameNode2);
            nameNode2 = w;
            w = w.parent;
        } while (w != null);
    }

    /**
     * Drops nameNode's existing children and leaves t as its only child; a null nameNode does
     * nothing.
     */
    public void attachEntry(final NameNode nameNode, final NameNode t) {
        if (nameNode == null) {
            return;
        }
        nameNode.children = new Vector();
        nameNode.attachChild(t);
    }

    /**
     * Climbs to the root of nameNode and finds the module named by the root's originalName,
     * loading it by findEntry when needed. It then searches that module's Templates for one
     * holding a node labelled like the root. The root's originalName is overwritten with that
     * Template's module name and the root is returned, so the caller's chain changes in place.
     */
    private NameNode resolveEntryOwner(final NameNode nameNode) {
        NameNode v = nameNode;
        while (v.parent != null) {
            v = v.parent;
        }
        ModuleFile moduleFile;
        if ((moduleFile = (ModuleFile) this.context.modules.get(v.originalName)) == null) {
            moduleFile = this.context.findEntry(v.originalName);
        }
        // the owner is the class whose nodes contain the root's label
        String className = null;
        final Enumeration keys = moduleFile.classTable.keys();
        while (keys.hasMoreElements()) {
            className = (String) keys.nextElement();
            final Vector nodes = ((Template) moduleFile.classTable.get(className)).nodes;
            int n = 0;
            while (n < nodes.size()) {
                if (((Element2)nodes.elementAt(n)).label.equals(v.name)) {
                    break;
                }
                ++n;
            }
            if (n != nodes.size()) {
                break;
            }
        }
        v.originalName = className;
        return v;
    }

    /**
     * Types from the root down to element. Example: root type 1, child type 3 and element type 6
     * give [1, 3, 6].
     */
    private int[] pathIds(final NameNode element) {
        NameNode nameNode = element;
        final Vector<Integer> vector = new Vector<Integer>();
        while (nameNode != null) {
            vector.insertElementAt(new Integer(nameNode.type), 0);
            nameNode = nameNode.parent;
        }
        final int[] array = new int[vector.size()];
        int n = 0;
        final Enumeration<Integer> elements = vector.elements();
        while (elements.hasMoreElements()) {
            array[n++] = elements.nextElement();
        }
        return array;
    }

    /**
     * The section starts with an int count and a line. Each module then has a UTF name, an int
     * node count and a closing line; each node has a UTF label, an int value count and that many
     * UTF values. Ints are four big-endian bytes, and UTF strings are a two-byte length followed
     * by modified UTF-8, as DataInputStream reads them.
     */
    public void readClassTable() throws IOException {
        final int int1 = this.input.readInt();
        this.logDebug(decodeString("") + int1);
        this.readLine();
        for (int i = 0; i < int1; ++i) {
            final String utf = this.input.readUTF();
            this.logDebug("\t" + i + decodeString("") + utf);
            final Template orCreateClass = this.getOrCreateClass(utf);
            final int int2 = this.input.readInt();
            this.logDebug("\t" + i + decodeString("") + int2);
            for (int j = 0; j < int2; ++j) {
                final Element2 element = new Element2(this, this.input.readUTF());
                final int int3 = this.input.readInt();
                for (int k = 0; k < int3; ++k) {
                    element.addValue(this.input.readUTF());
                }
                orCreateClass.addNode(element);
            }
            this.readLine();
        }
    }

    /**
     * Same layout with plain UTF type names per module instead of nodes; they become the
     * Template's texts.
     */
    public void readImports() throws IOException {
        final int int1 = this.input.readInt();
        this.logDebug(decodeString("") + int1);
        this.readLine();
        for (int i = 0; i < int1; ++i) {
            final Template orCreateClass = this.getOrCreateClass(this.input.readUTF());
            for (int int2 = this.input.readInt(), j = 0; j < int2; ++j) {
                orCreateClass.addText(this.input.readUTF());
            }
            this.readLine();
        }
    }

    /**
     * Reads from the extension stream only in lenient mode and when that stream exists; otherwise
     * it gives null without consuming anything.
     */
    public String readString() throws IOException {
        if (!this.context.getLenient()) {
            return null;
        }
        final DataInputStream extInput;
        if ((extInput=this.extInput)== null) {
            return null;
        }
        final String utf = extInput.readUTF();
        ArchiveLoader.log(decodeString("") + utf, 0);
        return utf;
    }

    /**
     * Reads the sections in the order the stream holds them: header, name, version and signature,
     * imports, type definitions, fields, constants, node trees, and an optional annotation flagged
     * by a boolean. Moving any call misreads every later section. Index and UTF errors become
     * CacheException naming the context label. Other I/O errors are rethrown as a new IOException,
     * after dumping the next ten bytes in hex in debug mode.
     */
    public void readBody() throws CacheException, IOException {
        try {
            this.input.readShort(); // the header bytes
            this.name = this.input.readUTF(); // the module name, which may hold byte 10
            this.readLine();
            this.version = this.readString();
            this.signature = this.readString();
            this.readClassTable();
            this.readImports();
            this.readClassDefs();
            this.readFieldDefs();
            this.readConstants();
            final int int1 = this.input.readInt();
            this.logDebug(decodeString("") + int1);
            this.readLine();
            for (int i = 0; i < int1; ++i) {
                // Each top-level node tree; the first node of a name stays in entries, and roots
                // the context already holds are left out of rootEntries.
                final NameNode nameNode = new NameNode().readFrom(this.input, null, this);
                final String name = nameNode.getName();
                if (this.entries.get(name) == null) {
                    this.entries.put(nameNode.getName(), nameNode);
                }
                if (!this.context.containsNode(nameNode)) {
                    this.rootEntries.addElement(nameNode);
                }
            }
            if (this.input.readBoolean()) {
                this.annotation = this.input.readUTF();
            }
        }
        catch (ArrayIndexOutOfBoundsException ex4) {
            throw new CacheException(decodeString("") + this.context.label + decodeString(""));
        }
        catch (UTFDataFormatException ex) {
            throw new CacheException(decodeString("") + this.context.label + decodeString(""));
        }
        catch (IOException ex2) {
            if (ArchiveLoader.debug) {
                System.err.println(decodeString("") + ex2);
                System.err.println(decodeString("") + this.lineCount + " " + ex2);
                final byte[] array = new byte[10];
                try {
                    this.input.read(array);
                }
                catch (IOException ex3) {
                    System.err.println(decodeString("") + ex3);
                }
                this.logDebug(decodeString(""));
                this.logDebug(this.toHex(array, array.length));
            }
            throw new IOException(decodeString(""));
        }
    }

    /**
     * Skips bytes up to and including the next newline, byte 10, and logs how many came before it.
     * End of stream throws EOFException. The start value only needs to differ from 10 so that at
     * least one byte is read.
     */
    public void readLine() throws IOException {
        ++this.lineCount;
        int n = -1;
        for (byte b = 115; b != 10; b = this.input.readByte(), ++n) {}
        this.logDebug(decodeString("") + n + decodeString(""));
    }

    /**
     * An int count and a line, then each definition as a CacheNode read from both streams and
     * stored by identifier, each followed by a line.
     */
    public void readClassDefs() throws IOException {
        final int int1 = this.input.readInt();
        this.readLine();
        this.logDebug(decodeString("") + int1);
        for (int i = 0; i < int1; ++i) {
            final CacheNode cacheNode = new CacheNode();
            cacheNode.readFrom(this.input, this.extInput, this);
            this.classesByName.put(cacheNode.getIdentifier(), cacheNode);
            this.logDebug(decodeString("") + cacheNode.getIdentifier());
            this.readLine();
        }
    }

    /**
     * An int count and a line, then each field as an ItemRecord stored by its key, each followed
     * by a line.
     */
    public void readFieldDefs() throws IOException {
        final int int1 = this.input.readInt();
        this.readLine();
        this.logDebug(decodeString("") + int1);
        for (int i = 0; i < int1; ++i) {
            final ItemRecord itemRecord = new ItemRecord();
            itemRecord.readFrom(this.input, this);
            this.fields.put(itemRecord.getKey(), itemRecord);
            this.readLine();
        }
    }

    /**
     * An int count and a line, then each list as a constant entry stored by name, each followed by
     * a line.
     */
    public void readConstants() throws IOException {
        final int int1 = this.input.readInt();
        this.logDebug(decodeString("") + int1);
        this.readLine();
        for (int i = 0; i < int1; ++i) {
            final NamedStringList constantEntry = this.readConstantEntry();
            this.readLine();
            this.constants.put(constantEntry.getName(), constantEntry);
        }
    }

    /**
     * A UTF list name and an int pair count, then each pair as a UTF name and an int value.
     */
    public NamedStringList readConstantEntry() throws IOException {
        final NamedStringList list;
        this.logDebug(decodeString("") + (list = new NamedStringList(this.input.readUTF())).getName());
        final int int1 = this.input.readInt();
        this.logDebug(decodeString("") + int1);
        for (int i = 0; i < int1; ++i) {
            final String utf = this.input.readUTF();
            this.logDebug(decodeString("") + i + "" + utf);
            final int int2 = this.input.readInt();
            this.logDebug(decodeString("") + int2 + "" + Settings.typeName(int2));
            list.add(utf, int2);
        }
        this.logDebug("\n");
        return list;
    }

    private void putEntry(final NameNode nameNode) {
        this.entries.put(nameNode.getName(), nameNode);
    }

    public void logDebug(final String s) {
        ArchiveLoader.log(s, 2);
    }

    /**
     * Formats at most n bytes, capped at the array length, as lowercase hex values each followed
     * by a space. The counter breaks the line before byte 21, byte 41 and so on, so each full line
     * holds 20 bytes. Example: bytes 0x0f and 0xa0 give f and a0.
     */
    public String toHex(final byte[] array, int n) {
        final StringBuffer sb = new StringBuffer();
        int n2 = 0;
        if (array.length < n) {
            n = array.length;
        }
        for (int i = 0; i < n; ++i) {
            // a line break after every 20 bytes
            if (n2++ > 19) {
                n2 = 1;
                sb.append("\n");
            }
            String s = Integer.toString(unsignedByte(array[i]), 16);
            if (s.length() < 2) {
                s = new StringBuffer().append("").append(s).toString();
            }
            sb.append(new StringBuffer().append(s).append(" ").toString());
        }
        return sb.toString();
    }

    /**
     * Example: byte -1 gives 255.
     */
    public static int unsignedByte(final byte b) {
        return b & 0xFF;
    }

    /**
     * Resolves both names to canonical files, which drops . and .. parts and follows links, and
     * accepts path only when folder is one of its ancestors. Example: folder/../x resolves outside
     * the folder and throws FileNotFoundException naming the path. The folder itself does not
     * count, because the check starts at path's parent.
     */
    private static void requireInsideFolder(final String folder, final String path) throws IOException {
        final File base = new File(folder).getCanonicalFile();
        for (File f = new File(path).getCanonicalFile().getParentFile(); f != null; f = f.getParentFile()) {
            if (f.equals(base)) {
                return;
            }
        }
        throw new FileNotFoundException(path);
    }

    /**
     * True when every import has been merged or none existed; the debug line prints the opposite
     * value.
     */
    public boolean hasNoClasses() {
        if (ArchiveLoader.debug) {
            System.err.println(decodeString("") + (this.classTable.size() != 0));
        }
        return this.classTable.size() == 0;
    }

    public Enumeration getClassElements() {
        return this.classesByName.elements();
    }

    /**
     * Null when the table is missing or has no such name.
     */
    public CacheNode getClassByName(final String s) {
        Object o;
        if (this.classesByName == null) {
            o = null;
        }
        else {
            o = this.classesByName.get(s);
        }
        return (CacheNode) o;
    }

    /**
     * XORs each character with one of five fixed characters chosen by its index modulo 5, so
     * applying it twice gives back the input.
     */
    private static String decodeString(final String s) {
        final char[] charArray = s.toCharArray();
        final int length = charArray.length;
        int i = 0;
        // the first character is always processed
        while (i < length) {
            char c;
            switch (i % 5) {
                case 0: {
                    c = 'y';
                    break;
                }
                case 1: {
                    c = 'l';
                    break;
                }
                case 2: {
                    c = '9';
                    break;
                }
                case 3: {
                    c = 'T';
                    break;
                }
                default: {
                    c = '|';
                    break;
                }
            }
            charArray[i] ^= c;
            ++i;
        }
        return new String(charArray);
    }
}
