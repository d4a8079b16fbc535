/*
 * Describes a syntax and links it to its module. fromNode and fromStream build one from a parsed
 * node or from its stream form. Both then call attach, which computes format from kind, copies
 * kind and format onto an owning Settings, and queues the owner in the module's pendingNames when
 * the label is not yet a class of the module. makeValue then uses format to turn text into a
 * Value, and pathIndices turns index values into instance arcs.
 */
package com.ixravik.extt.pub.cache2;

import com.ixravik.applet.loader.RangeIndex;
import com.ixravik.cache.TransportException;
import com.ixravik.cache.model.MibNode;
import com.ixravik.cache.model.TreeNode2;
import com.ixravik.extt.pub.cache.Value;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The syntax of a MIB object or type: its kind (an SMI syntax code), the
 * value kind it takes (format), its ranges or named numbers, and the name of
 * the type it refers to, if any.
 */
public class Settings implements Serializable, Cloneable
{
    public static boolean flag = false;

    /**
     * Derived from kind by computeFormat. It is only updated by refresh or attach, so after kind
     * is changed by hand it stays stale until one of them runs.
     */
    public int format = 0;
    public byte kind = 0;
    public RangeIndex ranges = null;
    public String label = null;
    public String identifier = null;
    public Object owner = null;

    /**
     * Object.clone makes a shallow copy, so the clone shares ranges and owner with the original.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public String getLabel()
    {
        return label;
    }

    public byte getKind()
    {
        return kind;
    }

    public String toString()
    {
        return label;
    }

    /** Turns the text of a value into a value of this syntax. */
    public Value makeValue(String text) throws TransportException
    {
        // The conversion follows format, not kind, so format must be current when this is called.
        return Value.create(text, (byte) format);
    }

    /** The OID arcs of an instance: .0 for a scalar, else one arc per index
        value (numbers as they are, dotted numbers arc by arc, other text as
        its length and characters). */
    public int[] pathIndices(Vector values, Vector implied)
    {
        // With no index values the instance is a scalar, with the single arc 0.
        if (values == null || values.isEmpty())
            return new int[] {0};
        Vector arcs = new Vector();
        for (int i = 0; i < values.size(); i++)
        {
            Object value = values.elementAt(i);
            if (value instanceof Number)
            {
                arcs.addElement(new Integer(((Number) value).intValue()));
                continue;
            }
            String text = value.toString();
            try
            {
                // The numbers are gathered apart and added only when every segment parses. A
                // half-numeric text such as "1.x" therefore adds nothing here and is encoded as
                // text instead. An empty string adds no arcs at all, not even a length.
                StringTokenizer tokens = new StringTokenizer(text, ".");
                Vector numbers = new Vector();
                while (tokens.hasMoreTokens())
                    numbers.addElement(new Integer(tokens.nextToken()));
                arcs.addAll(numbers);
            }
            catch (NumberFormatException e)
            {
                // The length arc is left out only when the matching implied entry is Boolean.TRUE.
                // A null or shorter implied list keeps the length for every text value.
                if (implied == null || i >= implied.size() || !Boolean.TRUE.equals(implied.elementAt(i)))
                    arcs.addElement(new Integer(text.length()));
                for (int c = 0; c < text.length(); c++)
                    arcs.addElement(new Integer(text.charAt(c)));
            }
        }
        int[] result = new int[arcs.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ((Integer) arcs.elementAt(i)).intValue();
        return result;
    }

    /** The value kind (BER tag) that the syntax code stands for. */
    public int computeFormat()
    {
        // Example: kind 0x42 gives 66, the tag SnmpSession2 uses, and 0x45 gives 65, the tag
        // TextFieldListener uses. Any kind not listed is returned as itself, so 6 stays 6, and a
        // negative byte stays negative.
        switch (kind)
        {
            case 1:
                return 6;
            case 0x40:
            case 0x41:
                return 2;
            case 0x42:
            case 0x43:
            case 0x44:
                return 66;
            case 0x45:
            case 0x46:
                return 65;
            case 0x47:
                return 67;
            case 0x48:
                return 70;
            case 0x60:
            case 0x64:
                return 4;
            case 0x61:
            case 0x63:
                return 64;
            case 0x62:
                return 68;
            case 0x65:
                return 5;
            default:
                return kind;
        }
    }

    public void refresh()
    {
        format = computeFormat();
    }

    public static String typeName(int code)
    {
        return ModuleFile.descriptorOf(code);
    }

    /** The syntax of a parsed node. */
    public static Settings fromNode(MibNode node, Object owner, ModuleFile file)
    {
        Settings settings = new Settings();
        settings.owner = owner;
        // The cast keeps only the low eight bits of the node's kind.
        settings.kind = (byte) node.getKind();
        // Only TreeNode2 nodes supply a name. For any other node, label stays null and attach
        // registers nothing.
        if (node instanceof TreeNode2)
            settings.label = ((TreeNode2) node).getName();
        if (node.getValue() != null)
            settings.ranges = RangeIndex.fromSource(node.getValue(), null);
        settings.attach(file);
        return settings;
    }

    /** The syntax as TreeNode2.writeNode wrote it. */
    public static Settings fromStream(DataInputStream in, Object owner, ModuleFile file) throws IOException
    {
        Settings settings = new Settings();
        settings.owner = owner;
        // Reads an int kind, then a flag and a label, then a flag and the ranges. A stream written
        // in any other order misreads every later field.
        settings.kind = (byte) in.readInt();
        if (in.readBoolean())
            settings.label = in.readUTF();
        if (in.readBoolean())
            settings.ranges = RangeIndex.read(in);
        settings.attach(file);
        return settings;
    }

    // A type defined on this syntax takes its kind; a named type that the
    // module does not define yet waits in the module's pendingNames.
    private void attach(ModuleFile file)
    {
        // format is computed first so that the owner receives the current value.
        format = computeFormat();
        // When the owner is itself a Settings, its kind and format are overwritten with this
        // syntax's, so a type defined on this syntax takes on its kind.
        if (owner instanceof Settings)
        {
            ((Settings) owner).kind = kind;
            ((Settings) owner).format = format;
        }
        // Nothing is queued when there is no label, when no module is given, or when the module
        // already has a class by that name.
        if (label == null || file == null || file.getClassByName(label) != null)
            return;
        // Owners waiting on the same name share one Vector, kept in arrival order. The same owner
        // added twice is listed twice.
        Vector waiting = (Vector) file.pendingNames.get(label);
        if (waiting == null)
            file.pendingNames.put(label, waiting = new Vector());
        waiting.addElement(owner);
    }
}
