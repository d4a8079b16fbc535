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

public class NameNode
    implements Serializable, SmiConstants
{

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

    public void setData(Object obj)
    {
        data = obj;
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

    public Vector getChildren()
    {
        return children;
    }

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

    public NameNode findChildByType(int typeCode)
    {
        int j = children.size();
        for(int i = 0; i < j; i++)
        {
            NameNode temp = (NameNode)children.elementAt(i);
            if(temp.getType() == typeCode)
                return temp;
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

    public void setTarget(NameNode parent1)
    {
        targetName = parent1.name;
        target = parent1;
    }

    public void register(String s, ModuleFile moduleentry)
    {
        targetName = s;
        moduleentry.pendingNodes.addElement(this);
    }

    public String toString()
    {
        return name;
    }

    public String describe()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(unmask("") + getQualifiedName());
        stringbuffer.append(unmask("") + record);
        stringbuffer.append(unmask("") + getKindText());
        stringbuffer.append(unmask("") + getTextValue());
        stringbuffer.append(unmask("") + comment + "\n");
        stringbuffer.append(unmask("") + extraComment);
        stringbuffer.append(unmask("") + slots);
        stringbuffer.append(unmask(""));
        if(options != null)
        {
            Enumeration enum1 = options.elements();
            while(enum1.hasMoreElements())
                stringbuffer.append(" " + (String)enum1.nextElement());
        }
        return stringbuffer.toString();
    }

    public int[] getPath()
    {
        if(path != null)
        {
            return (int[])path.clone();
        } else
        {
            Vector vector = new Vector();
            NameNode entry1 = this;
            while(entry1 != null)
            {
                vector.insertElementAt(new Integer(entry1.type), 0);
                entry1 = entry1.parent;
            }
            int i = vector.size();
            int ai[] = new int[i];
            int j = 0;
            for(Enumeration enum1 = vector.elements(); enum1.hasMoreElements();)
                ai[j++] = ((Integer)enum1.nextElement()).intValue();

            path = (int[])ai.clone();
            return ai;
        }
    }

    public String getQualifiedName()
    {
        if(fullName != null)
            return fullName;
        if(parent != null)
            return parent.getQualifiedName() + "" + name;
        else
            return "" + name;
    }

    public String getPathString()
    {
        if(path == null)
            getPath();
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("" + path[0]);
        for(int i = 1; i < path.length; i++)
        {
            stringbuffer.append("" + path[i]);
        }

        if(ArchiveLoader.debug)
            System.err.println(unmask("") + stringbuffer);
        return stringbuffer.toString();
    }

    public Vector splitName()
    {
        Vector vector = new Vector();
        StringTokenizer stringtokenizer = new StringTokenizer(getQualifiedName(), "");
        while(stringtokenizer.hasMoreTokens())
        {
            String s1 = stringtokenizer.nextToken();
            vector.addElement(s1);
        }
        return vector;
    }

    public Vector getChainTypes()
    {
        Vector vector = new Vector();
        for(NameNode entry1 = this; entry1 != null;)
        {
            vector.insertElementAt(new Integer(entry1.type), 0);
            entry1 = entry1.getParent();
        }
        return vector;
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
        NameNode entry1 = this;
        while(true)
        {
            boolean candidate;
            if(entry1.children.size() != 0)
            {
                entry1 = (NameNode)entry1.children.firstElement();
                candidate = true;
            } else
            {
                candidate = false;
            }
            while(true)
            {
                if(candidate)
                {
                    if(entry1.record == null)
                        break;
                    return entry1;
                }
                NameNode entry2 = entry1.parent;
                if(entry2 == null)
                    return null;
                Enumeration enum1 = entry2.children.elements();
                while(enum1.hasMoreElements())
                {
                    NameNode temp = (NameNode)enum1.nextElement();
                    if(temp.name.equals(entry1.name))
                        break;
                }
                if(enum1.hasMoreElements())
                {
                    entry1 = (NameNode)enum1.nextElement();
                    candidate = true;
                } else
                {
                    entry1 = entry2;
                    candidate = false;
                }
            }
        }
    }

    public TaggedPair buildPacket(Vector vector, Value parameter, Vector vector1)
    {
        int ai[] = record.pathIndices(vector, vector1);
        int ai1[] = getPath();
        int ai2[] = new int[ai.length + ai1.length];
        int j = 0;
        for(int k = 0; k < ai1.length; k++)
            ai2[j++] = ai1[k];

        for(int l = 0; l < ai.length; l++)
            ai2[j++] = ai[l];

        Name name1 = new Name(ai2);
        if(ai2.length > 128 && ArchiveLoader.debug)
            System.err.println(unmask(""));
        return new TaggedPair(name1, parameter);
    }

    public boolean isParentSigned()
    {
        if(parent == null)
            return false;
        Vector vector = parent.getSlots();
        if(vector == null)
            return (0 & 1) != 0;
        int i = vector.size();
        return i != 0;
    }

    public boolean hasItem(String s)
    {
        return getOptions().contains(s);
    }

    public boolean isAuthenticated()
    {
        if(record == null)
            return false;
        else
            return (kind == 1 || kind == 2 || kind == 4) & true;
    }

    public boolean isAuthoritative()
    {
        if(record == null)
            return false;
        else
            return (kind == 2 || kind == 3 || kind == 4) & true;
    }

    public boolean hasAnswerSigned()
    {
        if(getRecord() == null)
            return false;
        else
            return !isParentSigned();
    }

    public boolean hasItems()
    {
        Vector vector = getOptions();
        if(vector == null)
            return (0 & 1) != 0;
        int i = vector.size();
        return i != 0;
    }

    public boolean isPresent()
    {
        Vector vector = getSlots();
        if(vector != null && vector.size() != 0)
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

    public Vector resolveNames(ArchiveLoader loader)
    {
        if(parent == null)
            return null;
        if(parent.isPresent())
        {
            Vector vector = new Vector();
            String s = null;
            Enumeration enum1 = parent.slots.elements();
            while(enum1.hasMoreElements())
            {
                s = (String)enum1.nextElement();
                vector.addElement(loader.findByName(s));
            }
            String s1 = s;
            String s2;
            if(s1.startsWith(unmask("")))
                s = s.substring(7);
            String s3 = s.trim();
            s2 = s3;
            vector.setElementAt(loader.findByName(s2), vector.size() - 1);
            return vector;
        } else
        {
            return null;
        }
    }

    public Value parseValue()
        throws CacheException, TransportException
    {
        String s = getRawValue();
        if(s == null)
            return null;
        s = s.trim();
        boolean flag = s.equals("");
        if(flag)
            return null;
        flag = s.equals("");
        if(flag)
            return null;
        flag = s.startsWith("");
        if(flag)
            s = s.substring(1, s.length());
        flag = s.endsWith("");
        if(flag)
            s = s.substring(0, s.length() - 1);
        switch(record.format)
        {
        case 2: // '\002'
        case 65: // 'A'
        case 66: // 'B'
        case 67: // 'C'
        case 70: // 'F'
        case 71: // 'G'
            flag = s.equals("");
            break;

        case 4: // '\004'
            boolean flag2 = s.startsWith("");
            if(flag2 || s.startsWith(""))
            {
                char c6 = s.charAt(s.length() - 1);
                String s5 = s.substring(1, s.length() - 2);
                switch(c6)
                {
                case 66: // 'B'
                case 98: // 'b'
                    char ac1[];
                    if(s5.length() % 8 == 0)
                    {
                        ac1 = new char[s5.length() / 8];
                    } else
                    {
                        int j6 = s5.length() / 8 + 1;
                        ac1 = new char[j6];
                    }
                    for(int k6 = 0; k6 < ac1.length; k6++)
                    {
                        String s11;
                        if(k6 * 8 + 8 <= s5.length())
                        {
                            s11 = s5.substring(k6 * 8, k6 * 8 + 8);
                        } else
                        {
                            s11 = s5.substring(k6 * 8);
                        }
                        ac1[k6] = (char)Integer.parseInt(s11, 2);
                    }

                    s = new String(ac1);
                    break;

                case 72: // 'H'
                case 104: // 'h'
                    char ac2[];
                    if(s5.length() % 2 == 0)
                    {
                        ac2 = new char[s5.length() / 2];
                    } else
                    {
                        int j7 = s5.length() / 2 + 1;
                        ac2 = new char[j7];
                    }
                    for(int k7 = 0; k7 < ac2.length; k7++)
                    {
                        String s12;
                        if(k7 * 2 + 2 <= s5.length())
                        {
                            s12 = s5.substring(k7 * 2, k7 * 2 + 2);
                        } else
                        {
                            s12 = s5.substring(k7 * 2);
                        }
                        ac2[k7] = (char)Integer.parseInt(s12, 16);
                    }

                    s = new String(ac2);
                    break;

                default:
                    throw new CacheException(unmask("") + c6 + "\n");
                }
            }
            return record.makeValue(s);

        case 5: // '\005'
            return record.makeValue(s);

        case 6: // '\006'
            String s3 = s.trim();
            if(!s3.startsWith(""))
                return null;
            s3 = s3.substring(1, s3.length());
            if(s3.endsWith(""))
                s3 = s3.substring(0, s3.length() - 1);
            String s4 = "";
            StringTokenizer stringtokenizer = new StringTokenizer(s3);
            for(; stringtokenizer.hasMoreTokens(); s4 = s4 + stringtokenizer.nextToken().toString() + "");
            return record.makeValue(s4);

        case 64: // '@'
            boolean flag1 = s.startsWith("");
            if(flag1 || s.startsWith(""))
            {
                String s2 = new String();
                char c3 = s.charAt(s.length() - 1);
                String s5 = s.substring(1, s.length() - 2);
                switch(c3)
                {
                case 72: // 'H'
                case 104: // 'h'
                    int i3 = s5.length();
                    if(i3 != 8)
                        throw new CacheException(unmask("") + s5 + unmask(""));
                    for(int l2 = 0; l2 < 4; l2++)
                    {
                        String s9 = s5.substring(2 * l2, 2 * l2 + 2);
                        if(l2 != 0)
                            s2 += "";
                        s2 += Long.toString(Long.parseLong(s9, 16));
                    }

                    break;

                case 66: // 'B'
                case 98: // 'b'
                    throw new CacheException(unmask(""));

                default:
                    throw new CacheException(unmask("") + c3 + "\n");
                }
                return record.makeValue(s2);
            } else
            {
                return record.makeValue(s);
            }

        default:
            throw new CacheException(unmask("") + record.format + unmask(""));
        }
        if(flag)
            return null;
        else
            return record.makeValue(s);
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

    public NameNode readFrom(DataInputStream datainputstream, NameNode entry1, ModuleFile moduleentry)
        throws IOException
    {
        NameNode node = this;
        name = datainputstream.readUTF();
        moduleentry.logDebug(unmask("") + name);
        type = datainputstream.readInt();
        originalName = moduleentry.name;
        moduleentry.context.log(unmask("") + type);
        if(name.equals(unmask("")))
            if(type == -5555)
            {
                int i = ArchiveLoader.knownTypes.indexOf(name);
                aliased = true;
                type = ArchiveLoader.pageSizes[i];
            } else
            {
                aliased = false;
            }
        else
            aliased = false;
        if(type < -1)
        {
            if(ArchiveLoader.knownTypes.contains(name))
            {
                int j = ArchiveLoader.knownTypes.indexOf(name);
                type = ArchiveLoader.pageSizes[j];
                moduleentry.rootEntries.addElement(this);
            }
        } else
        if(type == -1)
        {
            originalName = moduleentry.getName();
            ArchiveLoader.log(unmask("") + getName() + unmask("") + originalName, 0);
            moduleentry.context.log(unmask("") + name);
            moduleentry.shadowed.put(getName(), this);
        }
        int k = datainputstream.readInt();
        setStatus(k);
        if(entry1 != null)
        {
            if(moduleentry.isKnown(entry1))
            {
                if(!aliased)
                {
                    originalName = moduleentry.getName();
                    moduleentry.rootEntries.addElement(this);
                }
                node = entry1.attachChild(this);
            } else
            {
                node = entry1.attachChild(this);
            }
            node.parent = entry1;
            moduleentry.logDebug(unmask("") + entry1.getName());
        } else
        if(type != -1)
        {
            moduleentry.logDebug(unmask("") + name);
            moduleentry.context.log(unmask("") + name);
            if(!moduleentry.isKnown(this))
            {
                ArchiveLoader.log(unmask("") + name, 2);
                ArchiveLoader.log(unmask(""), 2);
            }
        }
        moduleentry.logDebug(unmask("") + getTypeName());
        StreamCodec.readTagged(datainputstream, k, node, moduleentry);
        moduleentry.readLine();
        int l = datainputstream.readInt();
        moduleentry.logDebug(unmask("") + l);
        moduleentry.readLine();
        for(int i1 = 0; i1 < l; i1++)
            if(l > 0)
            {
                NameNode entry2 = (new NameNode()).readFrom(datainputstream, node, moduleentry);
                moduleentry.entries.put(entry2.getName(), entry2);
            }

        return node;
    }

    public NameNode loadFrom(TreeNode3 treenode, NameNode entry, ModuleFile moduleentry)
    {
        name = treenode.getName();
        type = treenode.getId();
        originalName = moduleentry.name;
        if(name.equals(unmask("")))
        {
            if(type == -5555)
            {
                int i = ArchiveLoader.knownTypes.indexOf(name);
                aliased = true;
                type = ArchiveLoader.pageSizes[i];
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
                int j = ArchiveLoader.knownTypes.indexOf(name);
                type = ArchiveLoader.pageSizes[j];
                moduleentry.rootEntries.addElement(this);
            }
        } else
        if(type == -1)
        {
            originalName = moduleentry.getName();
            ArchiveLoader.log(unmask("") + getName() + unmask("") + originalName, 0);
            moduleentry.context.log(unmask("") + name);
            moduleentry.shadowed.put(getName(), this);
        }
        int k = treenode.getKind();
        setStatus(k);
        if(entry != null)
        {
            if(moduleentry.isKnown(entry))
            {
                if(!aliased)
                {
                    originalName = moduleentry.getName();
                    moduleentry.rootEntries.addElement(this);
                }
                entry.attachChild(this);
            } else
            {
                entry.attachChild(this);
            }
            parent = entry;
            moduleentry.logDebug(unmask("") + entry.getName());
        } else
        if(type != -1)
        {
            moduleentry.logDebug(unmask("") + name);
            moduleentry.context.log(unmask("") + name);
            if(!moduleentry.isKnown(this))
            {
                ArchiveLoader.log(unmask("") + name, 2);
                ArchiveLoader.log(unmask(""), 2);
            }
        }
        moduleentry.logDebug(unmask("") + getTypeName());
        StreamCodec.writeTagged(treenode, k, this, moduleentry);
        int l = treenode.children.size();
        moduleentry.logDebug(unmask("") + l);
        for(int i1 = 0; i1 < treenode.children.size(); i1++)
            if(l > 0)
            {
                NameNode entry1 = (new NameNode()).loadFrom((TreeNode3)treenode.children.elementAt(i1), this, moduleentry);
                moduleentry.entries.put(entry1.getName(), entry1);
            }

        return this;
    }

    public void indexInto(ModuleFile moduleentry)
    {
        String s = moduleentry.getName();
        if(s.equals(getOriginalName()))
            moduleentry.entries.put(name, this);
        Enumeration enum1 = children.elements();
        while(enum1.hasMoreElements())
        {
            NameNode temp = (NameNode)enum1.nextElement();
            temp.indexInto(moduleentry);
        }
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int i)
    {
        status = i;
    }

    public String getTypeName()
    {
        if(status == 1)
            return statusOneName;
        else
            return MACRO_NAMES[status & 15];
    }

    public NameNode attachChild(NameNode entry1)
    {
        if(ArchiveLoader.debug)
        {
            System.err.println(unmask("") + getName() + "\n" + describe());
            System.err.println(unmask("") + entry1.getName() + "\n" + entry1.describe());
        }
        if(entry1.originalName == null)
            return insertChild(entry1, getOriginalName());
        else
            return insertChild(entry1, entry1.getOriginalName());
    }

    // Children are kept ordered by type; nodes of type -1 go to the end.
    public NameNode insertChild(NameNode entry1, String s)
    {
        if(path != null)
            entry1.setPath(path);
        if(fullName != null)
            entry1.setFullPrefix(fullName);
        boolean flag1 = false;
        if(!s.equals(getOriginalName()))
        {
            if(getOriginalName() != null)
                flag1 = true;
        }
        int i = children.size();
        for(int j = 0; j < i; j++)
        {
            NameNode entry2 = (NameNode)children.elementAt(j);
            int k = entry1.getType();
            if(k == -1)
            {
                if(ArchiveLoader.debug)
                    System.err.println(unmask("") + entry1.getName() + "\n" + entry1.describe());
            } else
            if(k < entry2.getType())
            {
                children.insertElementAt(entry1, j);
                if(flag1)
                    entry1.setParent(this);
                else
                    entry1.setParent(this);
                return entry1;
            }
        }

        children.addElement(entry1);
        if(flag1)
            entry1.setParent(this);
        else
            entry1.setParent(this);
        return entry1;
    }

    public void setSibling(NameNode entry1)
    {
        sibling = entry1;
    }

    public String dump()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(unmask("") + name + "\n");
        stringbuffer.append(unmask("") + getStatus() + " " + getTypeName() + "\n");
        return stringbuffer.toString();
    }

    public void setRecord(Settings parameter)
    {
        ArchiveLoader.log(unmask("") + getName() + unmask("") + parameter, 3);
        if(record == null)
        {
            record = parameter;
            record.format = record.computeFormat();
            return;
        } else
        {
            RangeIndex parameter3 = record.ranges;
            if(parameter3 != null)
            {
                Settings parameter1 = null;
                try
                {
                    parameter1 = (Settings)parameter.clone();
                }
                catch(CloneNotSupportedException clonenotsupportedexception)
                {
                    if(ArchiveLoader.debug)
                        System.err.println(unmask("") + getName());
                }
                if(parameter1 == null)
                {
                    record = parameter;
                } else
                {
                    parameter1.ranges = record.ranges;
                    record = parameter1;
                }
            } else
            {
                try
                {
                    record = (Settings)parameter.clone();
                    parameter3 = record.ranges;
                    if(parameter3 != null)
                        record.ranges.ordered = true;
                }
                catch(CloneNotSupportedException clonenotsupportedexception1)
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
        int i = children.size();
        return i > 0;
    }

    public void copyChildrenFrom(NameNode entry1)
        throws CacheException
    {
        Vector vector = entry1.getChildren();
        int i = vector.size();
        for(int j = 0; j < i; j++)
        {
            NameNode entry2 = (NameNode)vector.elementAt(j);
            attachChild(entry2);
        }

    }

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

    public void setPath(int ai[])
    {
        if(path != null)
            return;
        path = new int[ai.length + 1];
        System.arraycopy(ai, 0, path, 0, ai.length);
        path[ai.length] = getType();
        int i = children.size();
        for(int j = 0; j < i; j++)
        {
            NameNode entry1 = (NameNode)children.elementAt(j);
            entry1.setPath(path);
        }

    }

    public void setFullPrefix(String s)
    {
        if(fullName != null)
            return;
        fullName = s + "" + name;
        int i = children.size();
        for(int j = 0; j < i; j++)
        {
            NameNode entry1 = (NameNode)children.elementAt(j);
            entry1.setFullPrefix(fullName);
        }

    }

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

    public void setParent(NameNode parent1)
    {
        parent = parent1;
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

    public String getKindLabel()
    {
        if(kind != -1)
            return ACCESS_NAMES[kind];
        if(ArchiveLoader.debug)
            System.err.println(unmask(""));
        return null;
    }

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

    public void setRawValue(String s)
    {
        rawValue = s;
    }

    public String getExtra()
    {
        return extra;
    }

    public String getExtraTwo()
    {
        return extraTwo;
    }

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

    public String getCombined()
    {
        if(combined == null)
        {
            if(additional == null)
                return null;
            StringBuffer stringbuffer = new StringBuffer();
            Enumeration enum1 = additional.elements();
            do
            {
                if(!enum1.hasMoreElements())
                    break;
                stringbuffer.append(enum1.nextElement());
            } while(true);
            return stringbuffer.toString();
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

    public String getClassName()
    {
        return STATUS_NAMES[getClassCode()];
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
    public boolean isLowerPathThan(NameNode entry)
    {
        int ai[] = getPath();
        int ai1[] = entry.getPath();
        int i = ai.length;
        int j = comparePaths(ai, ai1, i);
        if(j == 0)
        {
            i = ai.length;
            int k = ai1.length;
            return i < k;
        } else
        {
            return false;
        }
    }

    public boolean isHigherPathThan(NameNode entry)
    {
        return entry.isLowerPathThan(this);
    }

    public NameNode findCommonAncestor(NameNode entry)
    {
        if(!entry.getName().equals(name))
        {
            if(entry.isLowerPathThan(this))
                return entry;
            if(entry.isHigherPathThan(this))
                return this;
            NameNode entry2 = getParent();
            NameNode entry3 = entry2;
            for(; entry2 != null; entry2 = entry3)
            {
                Vector vector = entry.splitName();
                if(vector.contains(entry2.name))
                    return entry2;
                entry3 = entry2.getParent();
            }

            return entry2;
        } else
        {
            return entry;
        }
    }

    public int comparePaths(int ai[], int ai1[], int i)
    {
        if(ai1.length < i)
            i = ai1.length;
        for(int j = 0; j < i; j++)
            if(ai[j] < ai1[j])
                return 1;
            else
            if(ai[j] > ai1[j])
                return -1;

        return 0;
    }

    // Strings are stored masked with a repeating five-value XOR key.
    private static String unmask(String s)
    {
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
    public int type;
    public Vector children;
    public boolean flagged;
    public NameNode target;
    public String targetName;
    public int path[];
    public String fullName;
    public boolean resolved;
    public NameNode link;
    public Vector labels;
    public Vector authorities;
    public Vector additional;
    public boolean aliased;
    public int status;
    public static String statusOneName = unmask("");
    public NameNode sibling;
    public String originalName;
    public String alternateName;
    public String name;
    public NameNode parent;
    public Settings record;
    public int ttl;
    public String textValue;
    public int classCode;
    public int kind;
    public String comment;
    public String extraComment;
    public Vector slots;
    public String rawValue;
    public String extra;
    public String extraTwo;
    public Vector options;
    public String tagJ;
    public String tagK;
    public String tagL;
    public String tagM;
    public String nameN;
    public Vector listO;
    public Vector listP;
    public String combined;
    public String aliasR;
    public String aliasS;
    public String packed;
    public String displayText;

}
