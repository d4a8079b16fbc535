/*
 * Holds one catalogued item: its key, author, source, path, tag list, count and a five-field
 * Attributes block, plus the ModuleFile session it came from. A record is filled either by
 * initFrom, which copies from an in-memory ListNode, or by readFrom, which parses a serialized
 * form. One of them must run before resolveDirectory, which dereferences the session.
 * resolveDirectory turns the stored path into a Name through the session and caches it, and
 * describe renders every field, preferring the resolved directory over the raw path once one
 * exists.
 */
package com.ixravik.applet.loader;

import com.ixravik.cache.model.Attributes;
import com.ixravik.cache.model.ListNode;
import com.ixravik.extt.pub.cache.Name;
import com.ixravik.extt.pub.cache2.ModuleFile;
import com.ixravik.extt.pub.cache2.NameNode;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class ItemRecord implements Serializable {
    /**
     * Set from the session's name, never from the node or the stream.
     */
    String label = null;
    ModuleFile session = null;
    String key = null;
    int count = 0;
    /**
     * Cache filled lazily by resolveDirectory; it stays null until a session lookup succeeds.
     */
    Name directory = null;
    String path = null;
    /**
     * Raw Vector of tag strings; readFrom appends to an existing one rather than replacing it.
     */
    Vector tags = null;
    String author = null;
    String source = null;
    Attributes metadata = null;

    /**
     * Leaves session null, so initFrom or readFrom has to follow before resolveDirectory is
     * called.
     */
    public ItemRecord() {
        label = null;
        session = null;
        this.metadata = null;
    }

    public String getAuthor() {
        return this.author;
    }

    /**
     * Returns the cached Name when present; otherwise it looks the path up in the session and
     * caches a Name built from the entry's path string. If the lookup finds nothing the cache
     * stays null, so the next call tries the lookup again. With ArchiveLoader.bypass set, the
     * cache is ignored and the lookup runs on every call.
     */
    public Name resolveDirectory() {
        if (!ArchiveLoader.bypass) {
            if (this.directory != null) {
                return this.directory;
            }
        }
        NameNode found = this.session.getEntry(this.path);
        if (found != null) {
            this.directory = new Name(found.getPathString());
        }
        return this.directory;
    }

    public String getPath() {
        return this.path;
    }

    public String getLabel() {
        return this.label;
    }

    public String getKey() {
        return this.key;
    }

    public String getSource() {
        return this.source;
    }

    public int getCount() {
        return this.count;
    }

    public Vector getTags() {
        return this.tags;
    }

    /**
     * Path comes from the node's settings name and count from its order. The five attribute
     * strings are copied into a fresh Attributes, so this record never shares the node's attribute
     * object. tags holds whatever Vector getChildren returns.
     */
    public void initFrom(ListNode node, ModuleFile session) {
        this.metadata = new Attributes();
        this.session = session;
        this.label = session.getName();
        this.key = node.getName();
        this.author = node.getType();
        this.source = node.getId();
        this.path = node.getSettings().getName();
        this.tags = node.getChildren();
        this.count = node.getOrder();
        this.metadata.access = node.attributes.access;
        this.metadata.base = node.attributes.base;
        this.metadata.group = node.attributes.group;
        this.metadata.units = node.attributes.units;
        this.metadata.legend = node.attributes.legend;
    }

    /**
     * Read order must match the serialized layout. key, path and each tag are UTF strings from
     * input, while author, source and the five attribute strings come from session.readString at
     * fixed points between them. The tag count and count are ints from input.
     */
    public void readFrom(DataInputStream input, ModuleFile session) throws IOException {
        boolean bypassing = ArchiveLoader.bypass;
        this.metadata = new Attributes();
        this.session = session;
        this.label = session.getName();
        this.key = input.readUTF();
        // value first holds the debug flag so that the print checks can share one variable; it is
        // later overwritten by the tag count read from input.
        int value = ArchiveLoader.debug ? 1 : 0;
        if (!bypassing) {
            if (value != 0) {
                // With ArchiveLoader.debug set, each field is echoed to standard error behind a
                // label as soon as it is read.
                System.err.println(new StringBuffer().append(ItemRecord.decodeString("")).append(this.key).toString());
            }
            this.author = session.readString();
            this.source = session.readString();
            value = ArchiveLoader.debug ? 1 : 0;
        }
        if (!bypassing) {
            if (value != 0) {
                System.err.println(new StringBuffer().append(ItemRecord.decodeString("")).append(this.author).toString());
                System.err.println(new StringBuffer().append(ItemRecord.decodeString("")).append(this.source).toString());
            }
            this.path = input.readUTF();
            value = ArchiveLoader.debug ? 1 : 0;
        }
        if (!bypassing) {
            if (value != 0) {
                System.err.println(new StringBuffer().append(ItemRecord.decodeString("")).append(this.path).toString());
            }
            value = input.readInt();
        }
        int tagCount = value;
        // A new Vector is made only when none exists, so reading into a reused record adds the new
        // tags after the old ones.
        if (bypassing || this.tags == null) {
            this.tags = new Vector();
        }
        int index = 0;
        while (index < tagCount) {
            if (bypassing) return;
            if (ArchiveLoader.debug) {
                System.err.println(new StringBuffer().append(ItemRecord.decodeString("")).append(tagCount).append(ItemRecord.decodeString("")).toString());
            }
            this.tags.addElement(input.readUTF());
            ++index;
            if (bypassing) break;
        }
        // count and the attributes follow the tags in the layout, so the loop above must consume
        // exactly tagCount strings before these reads.
        this.count = input.readInt();
        this.metadata.access = session.readString();
        this.metadata.base = session.readString();
        this.metadata.group = session.readString();
        this.metadata.units = session.readString();
        this.metadata.legend = session.readString();
    }

    public String toString() {
        return this.key;
    }

    /**
     * Appends the key, then the cached directory if there is one or else the raw path, then each
     * tag followed by a space, then author and source when non-null, and finally count, each
     * behind its own label. label doubles as the return holder: normally it ends as the full text,
     * but with ArchiveLoader.bypass set it still holds the author.
     */
    public String describe() {
        boolean bypassing = ArchiveLoader.bypass;
        StringBuffer result = new StringBuffer();
        result.append(new StringBuffer().append(this.key).append(ItemRecord.decodeString("")).toString());
        if (!bypassing) {
            if (this.directory != null) {
                result.append(new StringBuffer().append(ItemRecord.decodeString("")).append(this.directory).toString());
            } else if (this.path != null) {
                result.append(new StringBuffer().append(ItemRecord.decodeString("")).append(this.path).toString());
            }
            if (this.tags != null) {
                result.append(ItemRecord.decodeString(""));
                Enumeration tagNames = this.tags.elements();
                while (tagNames.hasMoreElements()) {
                    String tagName = String.valueOf(tagNames.nextElement());
                    result.append(new StringBuffer().append(tagName).append(" ").toString());
                }
                result.append("");
            }
        }
        String label = this.author;
        if (!bypassing) {
            if (label != null) {
                result.append(new StringBuffer().append(ItemRecord.decodeString("")).append(this.author).toString());
            }
            label = this.source;
        }
        if (!bypassing) {
            if (label != null) {
                result.append(new StringBuffer().append(ItemRecord.decodeString("")).append(this.source).toString());
            }
            result.append(new StringBuffer().append(ItemRecord.decodeString("")).append(this.count).toString());
            label = result.toString();
        }
        return label;
    }

    // Reverses the XOR masking applied to the class's string literals.
    private static String decodeString(String string) {
        // Each character is XORed with one of five key values picked by its position modulo 5, so
        // applying the method twice restores the input. checkEnd alternates the loop between a
        // bounds test and one character's transform. Only one-character input starts on the
        // transform, which works because index 0 is in range.
        char[] array = string.toCharArray();
        int length = array.length;
        int index = 0;
        int checkEnd;
        if (length == 1) {
            checkEnd = 0;
        } else {
            checkEnd = 1;
        }
        while (true) {
            if (checkEnd != 0) {
                if (index >= length) {
                    return new String(array);
                }
                checkEnd = 0;
                continue;
            }
            char[] target = array;
            int position = index;
            while (true) {
                target[position] = (char)(target[position] ^ (index % 5 == 0 ? (char)26 : (index % 5 == 1 ? (char)14 : (index % 5 == 2 ? (char)17 : (index % 5 == 3 ? (char)14 : (char)43)))));
                ++index;
                if (length != 0) {
                    checkEnd = 1;
                    break;
                }
                target = array;
                position = length;
            }
        }
    }
}
