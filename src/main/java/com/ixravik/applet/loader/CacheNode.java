/*
 * Builds a tree node on top of Settings, filled either from a parsed TreeNode2 by populate or from
 * data streams plus the ModuleFile's string reader by readFrom. Both paths set identifier, key,
 * kind, description, parent and location in that order, and mark the owning ModuleFile ready when
 * key or location is non-empty. The parent is built by Settings.fromNode or Settings.fromStream
 * with this node as context. setParent can re-attach it later, cloning the given node when the
 * current parent already has an owner.
 */
package com.ixravik.applet.loader;

import com.ixravik.cache.model.Attributes;
import com.ixravik.cache.model.MibNode;
import com.ixravik.cache.model.TreeNode2;
import com.ixravik.extt.pub.cache2.ModuleFile;
import com.ixravik.extt.pub.cache2.Settings;

import java.io.DataInputStream;
import java.io.IOException;

public class CacheNode extends com.ixravik.extt.pub.cache2.Settings
  implements java.io.Serializable, Cloneable {
      // Node information supporting tree representation

  public Settings parent = null;
  /**
   * Label text from the source; a non-empty value sets the owner's ready flag.
   */
  String key = null;
  /**
   * Tag name that ModuleFile.tagName gives for the numeric version or stream int.
   */
  String kind = null;
  String location = null;
  String description = null;
  Attributes details = null;

  public CacheNode() {
    // a new node is its own parent until one is attached
    parent = this;
    details = null;
  }

  public Object clone() throws java.lang.CloneNotSupportedException {
    // support cloning
    return super.clone();
  }
  public String getIdentifier() {
    // retrieve the identifier
    return identifier;
  }
  public String getKey() {
    // retrieve node key name
    return key;
  }
  public String getKindName() {
    // retrieve the type tag
    return kind;
  }
  public java.lang.String getDescription() {
    // retrieve the description
    return description;
  }
  /**
   * Trimming writes back to the location field, so every call where the test passes shortens the
   * stored value again.
   */
  public String getTrimmedLocation() {
    // drop the first and last character of a wrapped location
    if (!ArchiveLoader.bypass && location != null && !ArchiveLoader.bypass && location.startsWith("") && !ArchiveLoader.bypass && location.endsWith(""))
      location = location.substring(1, location.length() - 1);
    return location;
  }
  public Settings getParent() {
    // retrieve the parent node
    return parent;
  }
  public String toString() {
    // pass along the identifier
    return identifier;
  }
  public void populate(TreeNode2 source, ModuleFile owner2) {
    // fill in the attributes from a parsed tree node
    identifier = source.getName();
    key = source.label;
    if (key != null && !key.equals(""))
      owner2.ready = true;
    kind = ModuleFile.tagName(source.version);
    description = source.value;
    // The source's child is preferred and its parent is the fallback; the chosen node is handed to
    // Settings.fromNode to build this node's parent setting.
    MibNode child = source.getChild();
    if (child == null)
      child = source.getParent();
    new Settings();
    parent = Settings.fromNode(child, this, owner2);
    location = source.type;
    if (location != null && !location.equals(""))
      owner2.ready = true;
    details = source.attributes;
  }
  public void readFrom(DataInputStream feed, DataInputStream feed2, ModuleFile factory) throws IOException {
    // restore from a compact stream
    details = new Attributes();
    // Read order must match the writer: identifier and key as UTF, kind as an int, then
    // description, parent, location and six attribute strings, with the strings read through the
    // factory.
    identifier = feed.readUTF();
    key = feed.readUTF();
    if (key != null && !key.equals(""))
      factory.ready = true;
    kind = ModuleFile.tagName(feed.readInt());
    description = factory.readString();
    parent = Settings.fromStream(feed, this, factory);
    location = factory.readString();
    if (location != null && !location.equals(""))
      factory.ready = true;
    details.hint = factory.readString();
    details.format = factory.readString();
    details.units = factory.readString();
    details.range = factory.readString();
    details.defaultValue = factory.readString();
    details.access = factory.readString();
  }

  public void setParent(Settings  node) {
    // attach a parent, copying the node when the current parent has an owner
    if (!ArchiveLoader.bypass) {
      // With no current parent, the given node is taken as is, and its label and owner are copied
      // onto this node.
      if (parent == null) {
        parent = node;
        parent.label = parent.getLabel();
        label = parent.label;
        owner = parent.owner;
        return;
      }
      else if (parent.owner != null) {
        Settings copy = null;
        try {
          copy = (Settings)node.clone();
          label = copy.getLabel();
        }
        catch (CloneNotSupportedException ignore) {
          if (ArchiveLoader.debug)
            System.err.
                println(xorChars("")+this.getIdentifier());
        }
        copy.owner = parent.owner;
        parent = copy;
        owner = parent.owner;
        return;
      }

      // Otherwise the given node is attached directly and only its label is copied here; the owner
      // is copied after the block.
      parent = node;
      label = parent.getLabel();
    }
    owner = parent.owner;
  }

    /**
     * The key cycles by position modulo 5, for example position 7 gives 7 % 5 = 2 and key 7, and
     * position 9 falls to the default with key 99.
     */
    private static String xorChars(String seed)
    {
        // each character is XORed with a repeating five-value key
        char achar[] = seed.toCharArray();
        int n = achar.length;
        int i = 0;
        while (i < n)
        {
            char c = achar[i];
            int k;
            switch (i % 5)
            {
            case 0:
                k = 100;
                break;

            case 1:
                k = 117;
                break;

            case 2:
                k = 7;
                break;

            case 3:
                k = 15;
                break;

            default:
                k = 99;
                break;
            }
            achar[i] = (char)(c ^ k);
            i++;
        }

        return new String(achar);
    }
}
