/*
 * Builds and queries a tree of named nodes. Each node holds a numeric type, a children list kept
 * sorted by type, and a link to its parent, so a node's path is the run of types from the root
 * down to it. Nodes are filled either from a DataInputStream (readFrom) or from a TreeNode3
 * (loadFrom). While loading, each node registers itself in the collections of the ModuleFile
 * passed in: rootEntries, shadowed, entries and pendingNodes. A Settings record attached through
 * setRecord drives parseValue, which turns the raw text into a Value, and buildPacket, which joins
 * the node path with index arcs into a TaggedPair. Ancestry tests such as isLowerPathThan and
 * findCommonAncestor work by comparing cached paths.
 */
package com.ixravik.extt.pub.cache2;

import com.ixravik.extt.pub.cache.Name;
import com.ixravik.extt.pub.cache.TaggedPair;
import com.ixravik.extt.pub.cache.Value;
import com.ixravik.applet.loader.CacheException;
import com.ixravik.applet.loader.ArchiveLoader;
import com.ixravik.applet.loader.RangeIndex;
import com.ixravik.applet.loader.StreamCodec;
import com.ixravik.cache.model.Attributes;
import com.ixravik.cache.model.SmiConstants;
import com.ixravik.cache.model.TreeNode3;
import com.ixravik.cache.TransportException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * MACRO_NAMES and ACCESS_NAMES are used without a qualifier and are not declared in this class, so
 * they come from the SmiConstants interface.
 */
public class NameNode
    implements Serializable, SmiConstants
{

    /**
     * The int fields type, status, classCode and kind start at -1, which means unset. The
     * children, listO and listP lists start empty. Fields not assigned here keep Java defaults:
     * name, parent, path and fullName are null, and ttl is 0.
     */
    public NameNode()
    {
        data = null;
        key = null;
        marked = false;
        type = -1;
        children = new Vector();
        flagged = false;
        resolved = false;
        aliased = false;
        status = -1;
        sibling = null;
        originalName = null;
        alternateName = null;
        classCode = -1;
        kind = -1;
        record = null;
        slots = null;
        options = null;
        listO = new Vector();
        listP = new Vector();
    }

    public Object getData()
    {
        return data;
    }

    public void setData(Object data)
    {
        this.data = data;
    }

    public Attributes getKey()
    {
        return key;
    }

    public void setKey(Attributes key)
    {
        this.key = key;
    }

    public boolean isMarked()
    {
        return marked;
    }

    public int getType()
    {
        return type;
    }

    /**
     * This is the live list, not a copy. Adding to it directly skips the type ordering and the
     * path and name propagation that insertChild performs.
     */
    public Vector getChildren()
    {
        return children;
    }

    /**
     * The parent is copied with a recursive copy() call, so the whole ancestor chain is duplicated
     * and each copy is marked. The children list is a shallow clone, so the child nodes are shared
     * and still point at their original parents. The name must be non-null, because new
     * String(name) throws on null. Fields such as data, key, target, path, fullName and labels are
     * not carried over.
     */
    public NameNode copy()
    {
        NameNode copy = new NameNode();
        copy.marked = true;
        if(originalName != null)
            copy.originalName = new String(originalName);
        copy.status = status;
        if(alternateName != null)
            copy.alternateName = new String(alternateName);
        copy.name = new String(name);
        copy.type = type;
        if(parent != null)
            copy.parent = parent.copy();
        else
            copy.parent = null;
        copy.children = (Vector)children.clone();
        try
        {
            if(record != null)
                copy.record = (Settings)record.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // If the record cannot be cloned, the message is printed and the copy keeps the null
            // record set by the constructor.
            System.out.println(e.getMessage());
        }
        copy.ttl = ttl;
        if(textValue != null)
            copy.textValue = new String(textValue);
        if(comment != null)
            copy.comment = new String(comment);
        if(extraComment != null)
            copy.extraComment = new String(extraComment);
        if(slots != null)
            copy.slots = (Vector)slots.clone();
        if(options != null)
            copy.options = (Vector)options.clone();
        return copy;
    }

    /**
     * This is a linear scan that returns the first child with the given type, or null. Because
     * insertChild places equal types in arrival order, the earliest inserted match wins.
     */
    public NameNode findChildByType(int typeCode)
    {
        int count = children.size();
        for(int i = 0; i < count; i++)
        {
            NameNode child = (NameNode)children.elementAt(i);
            if(child.getType() == typeCode)
                return child;
        }

        return null;
    }

    public boolean isFlagged()
    {
        return flagged;
    }

    public NameNode getTarget()
    {
        return target;
    }

    /**
     * newTarget must be non-null. Its name is stored alongside the reference so that targetName
     * and target stay consistent.
     */
    public void setTarget(NameNode newTarget)
    {
        targetName = newTarget.name;
        target = newTarget;
    }

    /**
     * Only the name is stored here and the target reference is left unchanged. The node is queued
     * on module.pendingNodes so it can be matched to its target later.
     */
    public void register(String pendingTargetName, ModuleFile module)
    {
        targetName = pendingTargetName;
        module.pendingNodes.addElement(this);
    }

    public String toString()
    {
        return name;
    }

    /**
     * Fields are joined by plain string concatenation, so a null field appears as the text "null".
     * getKindText indexes ACCESS_NAMES by kind, which means an out-of-range kind throws here.
     */
    public String describe()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(unmask("") + getQualifiedName());
        buffer.append(unmask("") + record);
        buffer.append(unmask("") + getKindText());
        buffer.append(unmask("") + getTextValue());
        buffer.append(unmask("") + comment + "\n");
        buffer.append(unmask("") + extraComment);
        buffer.append(unmask("") + slots);
        buffer.append(unmask(""));
        if(options != null)
        {
            Enumeration optionList = options.elements();
            while(optionList.hasMoreElements())
                buffer.append(" " + (String)optionList.nextElement());
        }
        return buffer.toString();
    }

    /**
     * The cache is returned as a clone, so callers cannot change the stored path. Without a cache,
     * the method walks parent links and inserts each type at index 0, giving root-first order. For
     * example, a root of type 1, a child of type 3 and a grandchild of type 6 give {1,3,6}. No
     * method here clears the cache once it is set.
     */
    public int[] getPath()
    {
        if(path != null)
        {
            return path.clone();
        } else
        {
            Vector types = new Vector();
            NameNode node = this;
            while(node != null)
            {
                types.insertElementAt(new Integer(node.type), 0);
                node = node.parent;
            }
            int arcs[] = new int[types.size()];
            int j = 0;
            for(Enumeration e = types.elements(); e.hasMoreElements();)
                arcs[j++] = ((Integer)e.nextElement()).intValue();

            path = arcs.clone();
            return arcs;
        }
    }

    /**
     * A fullName set by setFullPrefix takes precedence. Otherwise the parent's qualified name is
     * built recursively and this node's name is appended.
     */
    public String getQualifiedName()
    {
        if(fullName != null)
            return fullName;
        if(parent != null)
            return parent.getQualifiedName() + "" + name;
        else
            return "" + name;
    }

    /**
     * getPath is called only to fill the path field. path[0] always exists because every path
     * includes at least this node.
     */
    public String getPathString()
    {
        if(path == null)
            getPath();
        StringBuffer buffer = new StringBuffer();
        buffer.append("" + path[0]);
        for(int i = 1; i < path.length; i++)
        {
            buffer.append("" + path[i]);
        }

        if(ArchiveLoader.debug)
            System.err.println(unmask("") + buffer);
        return buffer.toString();
    }

    /**
     * The qualified name is split with StringTokenizer on the given delimiter literal.
     * findCommonAncestor uses the resulting pieces to test whether an ancestor's name occurs in
     * another node's name.
     */
    public Vector splitName()
    {
        Vector parts = new Vector();
        StringTokenizer tokenizer = new StringTokenizer(getQualifiedName(), "");
        while(tokenizer.hasMoreTokens())
        {
            parts.addElement(tokenizer.nextToken());
        }
        return parts;
    }

    /**
     * This follows the same root-first walk as getPath, but it uses neither the cache nor setPath.
     * It returns Integer objects instead of an int array.
     */
    public Vector getChainTypes()
    {
        Vector types = new Vector();
        for(NameNode node = this; node != null;)
        {
            types.insertElementAt(new Integer(node.type), 0);
            node = node.getParent();
        }
        return types;
    }

    public Vector getEntries()
    {
        return slots;
    }

    public boolean isResolved()
    {
        return resolved;
    }

    public NameNode getLink()
    {
        return link;
    }

    // Walks the tree in pre-order and returns the next node that carries a record.
    public NameNode findNextNode()
    {
        // The walk first descends to the first child when there is one. A child with no record
        // breaks out of the inner loop, so the outer loop then descends into that child's own
        // children.
        NameNode node = this;
        while(true)
        {
            boolean candidate;
            if(node.children.size() != 0)
            {
                node = (NameNode)node.children.firstElement();
                candidate = true;
            } else
            {
                candidate = false;
            }
            while(true)
            {
                if(candidate)
                {
                    if(node.record == null)
                        break;
                    return node;
                }
                // With no child to visit, the code looks for the next sibling. Reaching a node
                // with no parent means the traversal is finished and null is returned.
                NameNode parentNode = node.parent;
                if(parentNode == null)
                    return null;
                // The current node is located among its siblings by name, not by identity. If
                // siblings share a name, the walk continues after the first one with that name.
                Enumeration siblings = parentNode.children.elements();
                while(siblings.hasMoreElements())
                {
                    NameNode child = (NameNode)siblings.nextElement();
                    if(child.name.equals(node.name))
                        break;
                }
                if(siblings.hasMoreElements())
                {
                    node = (NameNode)siblings.nextElement();
                    candidate = true;
                } else
                {
                    // When there is no next sibling, the walk climbs to the parent with candidate
                    // set to false. The parent is therefore not returned again, and the search
                    // moves on to the parent's next sibling. For example, from the last child B of
                    // A, the walk climbs to A and then tries A's next sibling.
                    node = parentNode;
                    candidate = false;
                }
            }
        }
    }

    /**
     * A record is required. The identifier is this node's path followed by the arcs that
     * record.pathIndices derives from the index values. For example, path {1,3,6} with index arcs
     * {2,5} gives {1,3,6,2,5}.
     */
    public TaggedPair buildPacket(Vector indexValues, Value value, Vector implied)
    {
        int indexArcs[] = record.pathIndices(indexValues, implied);
        int nodePath[] = getPath();
        int oid[] = new int[indexArcs.length + nodePath.length];
        int j = 0;
        for(int k = 0; k < nodePath.length; k++)
            oid[j++] = nodePath[k];

        for(int l = 0; l < indexArcs.length; l++)
            oid[j++] = indexArcs[l];

        Name oidName = new Name(oid);
        // More than 128 arcs only triggers a debug message; the pair is still built and returned.
        if(oid.length > 128 && ArchiveLoader.debug)
            System.err.println(unmask(""));
        return new TaggedPair(oidName, value);
    }

    /**
     * Returns true only when a parent exists and its slot list is non-null and non-empty. The
     * expression (0 & 1) != 0 is simply false.
     */
    public boolean isParentSigned()
    {
        if(parent == null)
            return false;
        Vector parentSlots = parent.getSlots();
        if(parentSlots == null)
            return (0 & 1) != 0;
        return parentSlots.size() != 0;
    }

    /**
     * The membership test uses equals on the copy returned by getOptions, not on the field itself.
     */
    public boolean hasItem(String option)
    {
        Vector optionList = getOptions();
        if(optionList == null)
            return false;
        return optionList.contains(option);
    }

    /**
     * Requires a record, and then true only for kind 1, 2 or 4. The trailing & true does not
     * change the result. Kinds 2 and 4 also satisfy isAuthoritative.
     */
    public boolean isAuthenticated()
    {
        if(record == null)
            return false;
        else
            return (kind == 1 || kind == 2 || kind == 4) & true;
    }

    /**
     * Requires a record, and then true only for kind 2, 3 or 4.
     */
    public boolean isAuthoritative()
    {
        if(record == null)
            return false;
        else
            return (kind == 2 || kind == 3 || kind == 4) & true;
    }

    /**
     * True when this node has a record and its parent has no slot entries (or there is no parent).
     */
    public boolean hasAnswerSigned()
    {
        if(getRecord() == null)
            return false;
        else
            return !isParentSigned();
    }

    public boolean hasItems()
    {
        Vector optionList = getOptions();
        if(optionList == null)
            return (0 & 1) != 0;
        return optionList.size() != 0;
    }

    /**
     * A node with its own non-empty slots is present. Otherwise a flagged node defers to its
     * target, which must then be non-null, and the check follows target links until it reaches a
     * node with slots or one that is not flagged.
     */
    public boolean isPresent()
    {
        Vector slotList = getSlots();
        if(slotList != null && slotList.size() != 0)
            return true;
        if(isFlagged())
            return getTarget().isPresent();
        else
            return false;
    }

    public boolean hasRecord()
    {
        return getRecord() != null;
    }

    /**
     * Each name in the parent's slot list is looked up through the loader, in order. The last name
     * is then handled again: if it begins with the prefix literal, its first seven characters are
     * dropped, it is trimmed, and the lookup result replaces the last element.
     */
    public Vector resolveNames(ArchiveLoader loader)
    {
        if(parent == null)
            return null;
        if(parent.isPresent())
        {
            Vector nodes = new Vector();
            String slotName = null;
            Enumeration e = parent.slots.elements();
            while(e.hasMoreElements())
            {
                slotName = (String)e.nextElement();
                nodes.addElement(loader.findByName(slotName));
            }
            if(slotName.startsWith(unmask("")))
                slotName = slotName.substring(7);
            nodes.setElementAt(loader.findByName(slotName.trim()), nodes.size() - 1);
            return nodes;
        } else
        {
            return null;
        }
    }

    /**
     * Requires a record, because the branch is chosen by record.format. The raw text is trimmed.
     * Two literal values return null. One leading and one trailing delimiter character are removed
     * when present, and the remaining text is converted according to the format.
     */
    public Value parseValue()
        throws CacheException, TransportException
    {
        String text = getRawValue();
        if(text == null)
            return null;
        text = text.trim();
        boolean matched = text.equals("");
        if(matched)
            return null;
        matched = text.equals("");
        if(matched)
            return null;
        matched = text.startsWith("");
        if(matched)
            text = text.substring(1, text.length());
        matched = text.endsWith("");
        if(matched)
            text = text.substring(0, text.length() - 1);
        switch(record.format)
        {
        // For these formats, matched is set and the code breaks out of the switch. The final test
        // after the switch then returns null on a match, or makeValue(text) otherwise.
        case 2: // '\002'
        case 65: // 'A'
        case 66: // 'B'
        case 67: // 'C'
        case 70: // 'F'
        case 71: // 'G'
            matched = text.equals("");
            break;

        case 4: // '\004'
            // A quoted literal is laid out as a delimiter, digits, a delimiter and a radix letter.
            // The digits are therefore taken from index 1 up to length minus 2, and the radix is
            // the last character.
            if(text.startsWith("") || text.startsWith(""))
            {
                char radix = text.charAt(text.length() - 1);
                String digits = text.substring(1, text.length() - 2);
                switch(radix)
                {
                case 66: // 'B'
                case 98: // 'b'
                    char bytes[];
                    // Each group of eight binary digits becomes one char, and a shorter final
                    // group becomes one more char. For example, "0100000101" has 10 digits, giving
                    // 01000001 = 65 and then 01 = 1. A digit other than 0 or 1 makes
                    // Integer.parseInt throw NumberFormatException.
                    if(digits.length() % 8 == 0)
                    {
                        bytes = new char[digits.length() / 8];
                    } else
                    {
                        bytes = new char[digits.length() / 8 + 1];
                    }
                    for(int i = 0; i < bytes.length; i++)
                    {
                        String chunk;
                        if(i * 8 + 8 <= digits.length())
                        {
                            chunk = digits.substring(i * 8, i * 8 + 8);
                        } else
                        {
                            chunk = digits.substring(i * 8);
                        }
                        bytes[i] = (char)Integer.parseInt(chunk, 2);
                    }

                    text = new String(bytes);
                    break;

                case 72: // 'H'
                case 104: // 'h'
                    char hexBytes[];
                    // Each pair of hex digits becomes one char in the range 0 to 255, and an odd
                    // final digit stands alone. For example, "414" gives 0x41 = 65 and then 4.
                    if(digits.length() % 2 == 0)
                    {
                        hexBytes = new char[digits.length() / 2];
                    } else
                    {
                        hexBytes = new char[digits.length() / 2 + 1];
                    }
                    for(int i = 0; i < hexBytes.length; i++)
                    {
                        String chunk;
                        if(i * 2 + 2 <= digits.length())
                        {
                            chunk = digits.substring(i * 2, i * 2 + 2);
                        } else
                        {
                            chunk = digits.substring(i * 2);
                        }
                        hexBytes[i] = (char)Integer.parseInt(chunk, 16);
                    }

                    text = new String(hexBytes);
                    break;

                default:
                    throw new CacheException(unmask("") + radix + "\n");
                }
            }
            return record.makeValue(text);

        case 5: // '\005'
            return record.makeValue(text);

        case 6: // '\006'
            // Text without the leading delimiter yields null. Otherwise the inner text is split on
            // whitespace, which is StringTokenizer's default, and each token is appended followed
            // by the separator literal.
            String inner = text.trim();
            if(!inner.startsWith(""))
                return null;
            inner = inner.substring(1, inner.length());
            if(inner.endsWith(""))
                inner = inner.substring(0, inner.length() - 1);
            String joined = "";
            StringTokenizer tokenizer = new StringTokenizer(inner);
            for(; tokenizer.hasMoreTokens(); joined = joined + tokenizer.nextToken().toString() + "");
            return record.makeValue(joined);

        case 64: // '@'
            if(text.startsWith("") || text.startsWith(""))
            {
                String address = new String();
                char radix = text.charAt(text.length() - 1);
                String digits = text.substring(1, text.length() - 2);
                switch(radix)
                {
                case 72: // 'H'
                case 104: // 'h'
                    // The hex form must have exactly eight digits. Each pair becomes a decimal
                    // number, and the numbers are joined with the separator literal. For example,
                    // "C0A80001" gives the numbers 192, 168, 0 and 1. The binary radix and any
                    // other radix are rejected with a CacheException.
                    if(digits.length() != 8)
                        throw new CacheException(unmask("") + digits + unmask(""));
                    for(int i = 0; i < 4; i++)
                    {
                        String octet = digits.substring(2 * i, 2 * i + 2);
                        if(i != 0)
                            address += "";
                        address += Long.toString(Long.parseLong(octet, 16));
                    }

                    break;

                case 66: // 'B'
                case 98: // 'b'
                    throw new CacheException(unmask(""));

                default:
                    throw new CacheException(unmask("") + radix + "\n");
                }
                return record.makeValue(address);
            } else
            {
                return record.makeValue(text);
            }

        default:
            // Any format not listed above raises a CacheException that names the format code.
            throw new CacheException(unmask("") + record.format + unmask(""));
        }
        if(matched)
            return null;
        else
            return record.makeValue(text);
    }

    public Vector getLabelList()
    {
        return labels;
    }

    public Vector getAuthorityList()
    {
        return authorities;
    }

    public Vector getAdditionalList()
    {
        return additional;
    }

    /**
     * Fields must be read in stream order: name, type, status, the tagged payload through
     * StreamCodec, the child count, and then each child recursively. Changing this order would
     * misalign every later read.
     */
    public NameNode readFrom(DataInputStream in, NameNode parentNode, ModuleFile module)
        throws IOException
    {
        NameNode node = this;
        name = in.readUTF();
        module.logDebug(unmask("") + name);
        type = in.readInt();
        originalName = module.name;
        module.context.log(unmask("") + type);
        // A node with the alias name and type -5555 takes its real type from pageSizes, at the
        // position of its name in knownTypes, and is marked aliased.
        if(name.equals(unmask("")))
            if(type == -5555)
            {
                int typeIndex = ArchiveLoader.knownTypes.indexOf(name);
                aliased = true;
                type = ArchiveLoader.pageSizes[typeIndex];
            } else
            {
                aliased = false;
            }
        else
            aliased = false;
        // Any other type below -1 is remapped the same way, but only when the name is listed in
        // knownTypes; such a node also becomes a root entry. Type -1 ties the node to the current
        // module and records it in module.shadowed under its name.
        if(type < -1)
        {
            if(ArchiveLoader.knownTypes.contains(name))
            {
                int typeIndex = ArchiveLoader.knownTypes.indexOf(name);
                type = ArchiveLoader.pageSizes[typeIndex];
                module.rootEntries.addElement(this);
            }
        } else
        if(type == -1)
        {
            originalName = module.getName();
            ArchiveLoader.log(unmask("") + getName() + unmask("") + originalName, 0);
            module.context.log(unmask("") + name);
            module.shadowed.put(getName(), this);
        }
        int statusCode = in.readInt();
        setStatus(statusCode);
        // Under a parent the module already knows, a node that is not aliased is also claimed by
        // this module as a root entry. In both branches the node returned by attachChild becomes
        // the working node and gets its parent link.
        if(parentNode != null)
        {
            if(module.isKnown(parentNode))
            {
                if(!aliased)
                {
                    originalName = module.getName();
                    module.rootEntries.addElement(this);
                }
                node = parentNode.attachChild(this);
            } else
            {
                node = parentNode.attachChild(this);
            }
            node.parent = parentNode;
            module.logDebug(unmask("") + parentNode.getName());
        } else
        if(type != -1)
        {
            module.logDebug(unmask("") + name);
            module.context.log(unmask("") + name);
            if(!module.isKnown(this))
            {
                ArchiveLoader.log(unmask("") + name, 2);
                ArchiveLoader.log(unmask(""), 2);
            }
        }
        module.logDebug(unmask("") + getTypeName());
        StreamCodec.readTagged(in, statusCode, node, module);
        module.readLine();
        int childCount = in.readInt();
        module.logDebug(unmask("") + childCount);
        module.readLine();
        // Each child is read with the working node as its parent and stored in module.entries
        // under its name. A later child with the same name replaces the earlier entry.
        for(int i = 0; i < childCount; i++)
            if(childCount > 0)
            {
                NameNode child = (new NameNode()).readFrom(in, node, module);
                module.entries.put(child.getName(), child);
            }

        return node;
    }

    /**
     * This mirrors readFrom but takes its input from a TreeNode3. The type comes from getId, the
     * status from getKind, the payload is applied through StreamCodec.writeTagged, and the
     * children are read in list order. Unlike readFrom, it always returns this and sets
     * this.parent directly, and it makes no readLine calls.
     */
    public NameNode loadFrom(TreeNode3 treeNode, NameNode parentNode, ModuleFile module)
    {
        name = treeNode.getName();
        type = treeNode.getId();
        originalName = module.name;
        if(name.equals(unmask("")))
        {
            if(type == -5555)
            {
                int typeIndex = ArchiveLoader.knownTypes.indexOf(name);
                aliased = true;
                type = ArchiveLoader.pageSizes[typeIndex];
            } else
            {
                aliased = false;
            }
        } else
        {
            aliased = false;
        }
        if(type < -1)
        {
            if(ArchiveLoader.knownTypes.contains(name))
            {
                int typeIndex = ArchiveLoader.knownTypes.indexOf(name);
                type = ArchiveLoader.pageSizes[typeIndex];
                module.rootEntries.addElement(this);
            }
        } else
        if(type == -1)
        {
            originalName = module.getName();
            ArchiveLoader.log(unmask("") + getName() + unmask("") + originalName, 0);
            module.context.log(unmask("") + name);
            module.shadowed.put(getName(), this);
        }
        int statusCode = treeNode.getKind();
        setStatus(statusCode);
        if(parentNode != null)
        {
            if(module.isKnown(parentNode))
            {
                if(!aliased)
                {
                    originalName = module.getName();
                    module.rootEntries.addElement(this);
                }
                parentNode.attachChild(this);
            } else
            {
                parentNode.attachChild(this);
            }
            parent = parentNode;
            module.logDebug(unmask("") + parentNode.getName());
        } else
        if(type != -1)
        {
            module.logDebug(unmask("") + name);
            module.context.log(unmask("") + name);
            if(!module.isKnown(this))
            {
                ArchiveLoader.log(unmask("") + name, 2);
                ArchiveLoader.log(unmask(""), 2);
            }
        }
        module.logDebug(unmask("") + getTypeName());
        StreamCodec.writeTagged(treeNode, statusCode, this, module);
        int childCount = treeNode.children.size();
        module.logDebug(unmask("") + childCount);
        for(int i = 0; i < treeNode.children.size(); i++)
            if(childCount > 0)
            {
                NameNode child = (new NameNode()).loadFrom((TreeNode3)treeNode.children.elementAt(i), this, module);
                module.entries.put(child.getName(), child);
            }

        return this;
    }

    /**
     * Recurses depth-first. A node is indexed only when its own or inherited original name equals
     * the module's name, while its children are still visited either way.
     */
    public void indexInto(ModuleFile module)
    {
        if(module.getName().equals(getOriginalName()))
            module.entries.put(name, this);
        Enumeration e = children.elements();
        while(e.hasMoreElements())
        {
            ((NameNode)e.nextElement()).indexInto(module);
        }
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * Status 1 has its own name. Any other status is masked to its low four bits to index
     * MACRO_NAMES, so the unset status -1 selects index 15.
     */
    public String getTypeName()
    {
        if(status == 1)
            return statusOneName;
        else
            return MACRO_NAMES[status & 15];
    }

    /**
     * The child's own originalName decides the module name when it is set. Otherwise this node's
     * name, which may be inherited from its ancestors, is used.
     */
    public NameNode attachChild(NameNode child)
    {
        if(ArchiveLoader.debug)
        {
            System.err.println(unmask("") + getName() + "\n" + describe());
            System.err.println(unmask("") + child.getName() + "\n" + child.describe());
        }
        if(child.originalName == null)
            return insertChild(child, getOriginalName());
        else
            return insertChild(child, child.getOriginalName());
    }

    // Children are kept ordered by type; nodes of type -1 go to the end.
    public NameNode insertChild(NameNode child, String moduleName)
    {
        // A cached path and full name are pushed down into the child's subtree. Both setters stop
        // at a node that already has a value, so existing values are kept.
        if(path != null)
            child.setPath(path);
        if(fullName != null)
            child.setFullPrefix(fullName);
        // moduleName must be non-null because equals is called on it. The foreign flag is
        // computed, but both branches set this node as the child's parent.
        boolean foreign = false;
        if(!moduleName.equals(getOriginalName()))
        {
            if(getOriginalName() != null)
                foreign = true;
        }
        int count = children.size();
        // A child of type -1 is never inserted in the middle and ends up appended. Any other child
        // goes before the first existing child with a strictly larger type. For example, adding 5
        // to {1,3,7} gives {1,3,5,7}, and adding 3 places the new child after the existing 3. No
        // check for duplicates is made.
        for(int j = 0; j < count; j++)
        {
            NameNode existing = (NameNode)children.elementAt(j);
            int childType = child.getType();
            if(childType == -1)
            {
                if(ArchiveLoader.debug)
                    System.err.println(unmask("") + child.getName() + "\n" + child.describe());
            } else
            if(childType < existing.getType())
            {
                children.insertElementAt(child, j);
                if(foreign)
                    child.setParent(this);
                else
                    child.setParent(this);
                return child;
            }
        }

        children.addElement(child);
        if(foreign)
            child.setParent(this);
        else
            child.setParent(this);
        return child;
    }

    public void setSibling(NameNode sibling)
    {
        this.sibling = sibling;
    }

    public String dump()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append(unmask("") + name + "\n");
        buffer.append(unmask("") + getStatus() + " " + getTypeName() + "\n");
        return buffer.toString();
    }

    /**
     * The first record is stored without cloning, and its format is computed without calling
     * refresh. For a later record, if the current one has ranges, a clone of the new settings
     * inherits those ranges. If that clone fails, the new settings are used as given, with their
     * own ranges.
     */
    public void setRecord(Settings settings)
    {
        ArchiveLoader.log(unmask("") + getName() + unmask("") + settings, 3);
        if(record == null)
        {
            record = settings;
            record.format = record.computeFormat();
            return;
        } else
        {
            RangeIndex ranges = record.ranges;
            if(ranges != null)
            {
                Settings copy = null;
                try
                {
                    copy = (Settings)settings.clone();
                }
                catch(CloneNotSupportedException e)
                {
                    if(ArchiveLoader.debug)
                        System.err.println(unmask("") + getName());
                }
                if(copy == null)
                {
                    record = settings;
                } else
                {
                    copy.ranges = record.ranges;
                    record = copy;
                }
            } else
            {
                // With no current ranges, the new settings are cloned and any ranges they carry
                // are marked ordered. If cloning fails here, the old record stays in place, and
                // its format is recomputed and refreshed below.
                try
                {
                    record = (Settings)settings.clone();
                    ranges = record.ranges;
                    if(ranges != null)
                        record.ranges.ordered = true;
                }
                catch(CloneNotSupportedException e)
                {
                    if(ArchiveLoader.debug)
                        System.err.println(unmask("") + getName());
                }
            }
        }
        record.format = record.computeFormat();
        record.refresh();
    }

    public boolean hasChildren()
    {
        return children.size() > 0;
    }

    /**
     * Each child of the other node is attached here and reparented to this node by insertChild.
     * The same child objects remain in the other node's children list.
     */
    public void copyChildrenFrom(NameNode other)
        throws CacheException
    {
        Vector otherChildren = other.getChildren();
        int count = otherChildren.size();
        for(int j = 0; j < count; j++)
        {
            attachChild((NameNode)otherChildren.elementAt(j));
        }

    }

    /**
     * Walks up the parent chain to the nearest node that has an originalName. Returns null when no
     * ancestor has one.
     */
    public String getOriginalName()
    {
        if(originalName == null)
        {
            if(ArchiveLoader.debug)
                System.err.println(unmask("") + getName());
            if(parent == null)
                return null;
            else
                return parent.getOriginalName();
        } else
        {
            if(ArchiveLoader.debug)
                System.err.println(unmask("") + getName());
            return originalName;
        }
    }

    /**
     * Does nothing if a path is already set. Otherwise it appends this node's type to the parent
     * path and recurses into the children. For example, parent path {1,3} and type 6 give {1,3,6}.
     */
    public void setPath(int parentPath[])
    {
        if(path != null)
            return;
        path = new int[parentPath.length + 1];
        System.arraycopy(parentPath, 0, path, 0, parentPath.length);
        path[parentPath.length] = getType();
        int count = children.size();
        for(int j = 0; j < count; j++)
        {
            ((NameNode)children.elementAt(j)).setPath(path);
        }

    }

    /**
     * Like setPath, this keeps an existing fullName, so a subtree that already has names stops the
     * recursion.
     */
    public void setFullPrefix(String prefix)
    {
        if(fullName != null)
            return;
        fullName = prefix + "" + name;
        int count = children.size();
        for(int j = 0; j < count; j++)
        {
            ((NameNode)children.elementAt(j)).setFullPrefix(fullName);
        }

    }

    /**
     * A node with the unset status -1 shows its alternateName; any other status shows its type
     * name.
     */
    public String getDisplayName()
    {
        if(status == -1)
            return alternateName;
        else
            return getTypeName();
    }

    public String getName()
    {
        return name;
    }

    public NameNode getParent()
    {
        return parent;
    }

    public void setParent(NameNode parent)
    {
        this.parent = parent;
    }

    public Settings getRecord()
    {
        return record;
    }

    public int getTtl()
    {
        return ttl;
    }

    public String getTextValue()
    {
        return textValue;
    }

    public int getClassCode()
    {
        return classCode;
    }

    public int getKind()
    {
        return kind;
    }

    /**
     * A kind of -1 returns null. Any other kind must be a valid index into ACCESS_NAMES.
     */
    public String getKindLabel()
    {
        if(kind != -1)
            return ACCESS_NAMES[kind];
        if(ArchiveLoader.debug)
            System.err.println(unmask(""));
        return null;
    }

    /**
     * The trimmed value is written back to the field, so each call that matches the literals
     * strips another outer pair of characters.
     */
    public String getTrimmedComment()
    {
        if(comment != null && comment.startsWith("") && comment.endsWith(""))
            comment = comment.substring(1, comment.length() - 1);
        return comment;
    }

    public String getDescription()
    {
        return extraComment;
    }

    public Vector getSlots()
    {
        return slots;
    }

    /**
     * The trimmed text is stored back in the field. The outer characters are removed only from the
     * returned value, never from the stored one.
     */
    public String getRawValue()
    {
        if(rawValue != null)
        {
            rawValue = rawValue.trim();
            if(rawValue.startsWith("") && rawValue.endsWith(""))
                return rawValue.substring(1, rawValue.length() - 1);
        }
        return rawValue;
    }

    public void setRawValue(String rawValue)
    {
        this.rawValue = rawValue;
    }

    public String getExtra()
    {
        return extra;
    }

    public String getExtraTwo()
    {
        return extraTwo;
    }

    /**
     * Returns a clone, so changes made by callers do not affect the node's options.
     */
    public Vector getOptions()
    {
        if(options == null)
            return null;
        else
            return (Vector)options.clone();
    }

    public boolean isEnabled()
    {
        return flagged;
    }

    public String getTagJ()
    {
        return tagJ;
    }

    public String getTagK()
    {
        return tagK;
    }

    public String getTagL()
    {
        return tagL;
    }

    public String getTagM()
    {
        return tagM;
    }

    public String getFirstLabel()
    {
        if(labels == null)
            return null;
        return !labels.isEmpty() ? (String)labels.elementAt(0) : null;
    }

    public String getNameN()
    {
        return nameN;
    }

    public Vector getListO()
    {
        return listO;
    }

    public Vector getListP()
    {
        return listP;
    }

    /**
     * When combined is null, the result is the string form of each element of additional joined
     * with no separator. The result is not cached. Returns null when additional is null too.
     */
    public String getCombined()
    {
        if(combined == null)
        {
            if(additional == null)
                return null;
            StringBuffer buffer = new StringBuffer();
            Enumeration e = additional.elements();
            do
            {
                if(!e.hasMoreElements())
                    break;
                buffer.append(e.nextElement());
            } while(true);
            return buffer.toString();
        }
        return combined;
    }

    public String getAliasR()
    {
        return aliasR;
    }

    public String getAliasS()
    {
        return aliasS;
    }

    public String getKindText()
    {
        return getKindLabel();
    }

    /**
     * The class code, -1 when unset, is turned into a name by ModuleFile.tagName.
     */
    public String getClassName()
    {
        return ModuleFile.tagName(getClassCode());
    }

    public String getCommentText()
    {
        return comment;
    }

    public String getExtraCommentText()
    {
        return extraComment;
    }

    // True when this node's path is a proper prefix of the other node's path.
    public boolean isLowerPathThan(NameNode other)
    {
        int ownPath[] = getPath();
        int otherPath[] = other.getPath();
        // Only as many arcs as this path has are compared, clipped to the other path's length.
        // Equality plus a shorter own path means a proper prefix. For example, {1,3} against
        // {1,3,6} is true, while {1,3,6} against {1,3} compares two equal arcs but fails the
        // length test.
        if(comparePaths(ownPath, otherPath, ownPath.length) == 0)
        {
            return ownPath.length < otherPath.length;
        } else
        {
            return false;
        }
    }

    /**
     * True when the other node's path is a proper prefix of this node's path.
     */
    public boolean isHigherPathThan(NameNode other)
    {
        return other.isLowerPathThan(this);
    }

    public NameNode findCommonAncestor(NameNode other)
    {
        // The same name returns the other node. When either path is a prefix of the other, the
        // shorter one is the answer. Otherwise the parents of this node are climbed until one
        // whose name appears among the other's split qualified name is found. The loop ends with
        // null when none matches.
        if(!other.getName().equals(name))
        {
            if(other.isLowerPathThan(this))
                return other;
            if(other.isHigherPathThan(this))
                return this;
            NameNode ancestor = getParent();
            NameNode next = ancestor;
            for(; ancestor != null; ancestor = next)
            {
                if(other.splitName().contains(ancestor.name))
                    return ancestor;
                next = ancestor.getParent();
            }

            return ancestor;
        } else
        {
            return other;
        }
    }

    /**
     * Compares lexicographically over at most length arcs, clipped to the second array's length.
     * The first array must have at least that many elements. The sign is the reverse of compareTo:
     * {1,2} against {1,5} returns 1, a larger first array returns -1, and an equal range returns
     * 0.
     */
    public int comparePaths(int first[], int second[], int length)
    {
        if(second.length < length)
            length = second.length;
        for(int j = 0; j < length; j++)
            if(first[j] < second[j])
                return 1;
            else
            if(first[j] > second[j])
                return -1;

        return 0;
    }

    // Strings are stored masked with a repeating five-value XOR key.
    private static String unmask(String s)
    {
        // Each character is XORed with one of five values chosen by its index modulo 5. XOR undoes
        // itself, so the same routine works in both directions, and the output is as long as the
        // input.
        char ac[] = s.toCharArray();
        int i = 0;
        while (i < ac.length)
        {
            int k;
            switch(i % 5)
            {
            case 0:
                k = 67;
                break;

            case 1:
                k = 109;
                break;

            case 2:
                k = 81;
                break;

            case 3:
                k = 16;
                break;

            default:
                k = 52;
                break;
            }
            ac[i] = (char)(ac[i] ^ k);
            i++;
        }
        return new String(ac);
    }

    public Object data;
    public Attributes key;
    public boolean marked;
    /**
     * The node's own arc in the path and the key for ordering children. The value -1 marks nodes
     * that are appended last and recorded in module.shadowed.
     */
    public int type;
    public Vector children;
    /**
     * When set, isPresent defers to target; isEnabled reports the same flag.
     */
    public boolean flagged;
    public NameNode target;
    public String targetName;
    /**
     * The root-first path cache, filled by getPath or setPath; no method here resets it.
     */
    public int path[];
    /**
     * Set by setFullPrefix, and takes precedence over the name computed from the parent chain.
     */
    public String fullName;
    public boolean resolved;
    public NameNode link;
    public Vector labels;
    public Vector authorities;
    public Vector additional;
    /**
     * Set when a -5555 type was remapped. It keeps such a node out of rootEntries when it is
     * attached under a known parent.
     */
    public boolean aliased;
    /**
     * Selects the text returned by getTypeName; the value -1 makes getDisplayName use
     * alternateName.
     */
    public int status;
    public static String statusOneName = unmask("");
    public NameNode sibling;
    /**
     * The module that owns the node. When null, the value is inherited from the nearest ancestor
     * by getOriginalName.
     */
    public String originalName;
    public String alternateName;
    public String name;
    public NameNode parent;
    /**
     * Required by buildPacket and parseValue; setRecord replaces it, usually with a clone.
     */
    public Settings record;
    public int ttl;
    public String textValue;
    public int classCode;
    /**
     * The value -1 means unset. Kinds 1 to 4 drive isAuthenticated and isAuthoritative and index
     * ACCESS_NAMES.
     */
    public int kind;
    public String comment;
    public String extraComment;
    /**
     * A non-empty list makes the node present. A child turns these names into nodes in
     * resolveNames.
     */
    public Vector slots;
    public String rawValue;
    public String extra;
    public String extraTwo;
    /**
     * Exposed to callers only as clones, through getOptions.
     */
    public Vector options;
    public String tagJ;
    public String tagK;
    public String tagL;
    public String tagM;
    public String nameN;
    public Vector listO;
    public Vector listP;
    /**
     * When null, getCombined builds the text from additional on every call.
     */
    public String combined;
    public String aliasR;
    public String aliasS;
    public String packed;
    public String displayText;

}
