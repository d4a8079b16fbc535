/*
 * Serializes a parsed MIB module into two streams: a main binary stream for structure and an
 * auxiliary stream for free text such as organization, version and descriptions. Callers attach
 * the streams and every table through the setters, then call encode. encode writes a two-byte
 * header, the module header, then the module symbol, notification map, notification definition,
 * capability and group sections, each opened by an int count and the byte 10. Module symbol
 * encoding fills the shared outputSymbols table, and encode adds up to three looked-up nodes
 * before writing that table. The table exists only while encode runs.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MibEncoder implements SmiConstants {
    DataOutputStream out = null;
    /**
     * Gets only text: organization, version, and whatever the nested writers send to their auxOut
     * argument.
     */
    DataOutputStream auxOut = null;
    /**
     * Written by encode before anything else, so these are the first two bytes of every encoded
     * stream.
     */
    static final byte[] HEADER_BYTES = {0, 1};

    /**
     * Capability name to ListNode, written by encodeCapabilities.
     */
    Hashtable capabilityNodes;
    /**
     * Notification name to TreeNode2, written by encodeNotificationDefs.
     */
    Hashtable notificationDefs;
    /**
     * Group name to PropertyList, written by encodeGroups.
     */
    Hashtable groupDefs;
    Hashtable pendingEntries; 
    /**
     * Name to TreeNode3, collecting every node to be written at the end of encode; null outside
     * encode.
     */
    Hashtable outputSymbols;
    /**
     * Module name to a Vector of TreeNode3, each node registered in outputSymbols as it is
     * written.
     */
    Hashtable moduleSymbols;
    /**
     * Module name to a Vector of TreeNode2 whose names are written per module.
     */
    Hashtable notificationMap;
    /**
     * Source of the three extra nodes that encode adds to outputSymbols.
     */
    Hashtable nodeIndex;
    String moduleName;
    String organization;
    String version;

    public MibEncoder() {
        capabilityNodes = null;
        notificationDefs = null;
        groupDefs = null;
        pendingEntries = null;
        outputSymbols = null;
        moduleSymbols = null;
        notificationMap = null;
        nodeIndex = null;
        moduleName = null;
        organization = null;
        // Defaults to the empty string so encodeHeader can write it even if setVersion is never
        // called. The other tables and names stay null and must be set before encode.
        version = "";

    }

    public void setAuxOutput(OutputStream strOut) {
        auxOut = new DataOutputStream(strOut);
    }

    public void setOutput(OutputStream strOut) {
        out = new DataOutputStream(strOut);
    }

    public void setVersion(String strVersion) {
        version = strVersion;
    }

    public void setModuleSymbols(Hashtable symbols) {
        moduleSymbols = symbols;
    }

    public void setNotificationMap(Hashtable map) {
        notificationMap = map;
    }

    public void setModuleName(String name) {
        moduleName = name;
    }

    public void setNodeIndex(Hashtable index) {
        nodeIndex = index;
    }

    public void setOrganization(String org) {
        organization = org;
    }

    public void setGroupDefs(Hashtable defs) {
        groupDefs = defs;
    }

    public void setNotificationDefs(Hashtable defs) {
        notificationDefs = defs;
    }

    public void setCapabilityNodes(Hashtable nodes) {
        capabilityNodes = nodes;
    }

    /**
     * Runs every section in a fixed order and ends with the collected symbol table. If any stream
     * or table was never set, the first use of it throws a NullPointerException, which is not
     * caught here.
     */
    public void encode() {
        boolean bool = TreeNode3.flagged;
        // Must exist before encodeModuleSymbols runs, since that method puts into it. Calling that
        // method outside encode would find null.
        outputSymbols = new Hashtable();
        try {
            out.write(HEADER_BYTES);
            encodeHeader();
            encodeModuleSymbols(moduleSymbols);
            encodeNotificationMap();
            encodeNotificationDefs();
            encodeCapabilities();
            encodeGroups();
            TreeNode3 firstNode = (TreeNode3) nodeIndex.get(toggleChars(""));
            TreeNode3 secondNode = (TreeNode3) nodeIndex.get(toggleChars(""));
            TreeNode3 thirdNode = (TreeNode3) nodeIndex.get(toggleChars(""));
            // While TreeNode3.flagged is set, none of the three looked-up nodes are registered.
            if (!bool) {
                if (firstNode != null) {
                    outputSymbols.put(toggleChars(""), firstNode);
                }

                if (!bool) {
                    if (secondNode != null) {
                        outputSymbols.put(toggleChars(""), secondNode);
                    }

                    if (!bool) {
                        if (thirdNode != null) {
                            outputSymbols.put(toggleChars(""), thirdNode);
                        }
                    }
                }
            }
            // Counted after all puts. Entries are keyed by name, so a later node with the same
            // name replaces an earlier one, and the count reflects distinct names.
            out.writeInt(outputSymbols.size());
            out.write(10);
            // Nodes come out in Hashtable enumeration order, not in the order they were added.
            Enumeration e = outputSymbols.keys();
            while (true) {
                if (e.hasMoreElements()) {
                    TreeNode3 node = (TreeNode3) outputSymbols.get(e.nextElement());
                    node.write(out, auxOut);
                    if (bool) {
                        break;
                    }
                    continue;
                }
                // A false boolean ends the node list. On the flagged path the loop breaks after
                // one node without writing it.
                out.writeBoolean(false);
                break;
            }
        } catch (IOException err) {
            System.err.println(toggleChars("") + err.getMessage());
        }
        outputSymbols = null;
    }

    /**
     * For each module, this writes its name, its node count, and for each node the node's name,
     * child count and child names, then the byte 10. For example, module A with node n whose
     * children are c1 and c2 writes A, 1, n, 2, c1, c2, 10.
     */
    void encodeModuleSymbols(Hashtable moduleSymbols) throws IOException {
        boolean bool = TreeNode3.flagged;
        out.writeInt(moduleSymbols.size());
        out.write(10);
        Enumeration modules = moduleSymbols.keys();
        modulesLoop:
        while (true) {
            // Reset to the module enumeration at the top of each pass. The while test below uses
            // whatever pending last pointed to.
            Enumeration pending = modules;
            while (pending.hasMoreElements()) {
                String name = (String) modules.nextElement();
                out.writeUTF(name);
                Vector nodes = (Vector) moduleSymbols.get(name);
                out.writeInt(nodes.size());
                Enumeration e = nodes.elements();
                nodesLoop:
                while (true) {
                    if (e.hasMoreElements()) {
                        TreeNode3 node = (TreeNode3) e.nextElement();
                        outputSymbols.put(node.getName(), node);
                        out.writeUTF(node.getName());
                        out.writeInt(node.children.size());
                        // pending now points at this node's children. The finished module jumps
                        // back to modulesLoop instead of falling to the while test, and that jump
                        // is what resets pending.
                        pending = node.children.elements();
                        if (bool) {
                            break;
                        }
                        Enumeration children = pending;
                        while (children.hasMoreElements()) {
                            TreeNode3 child = (TreeNode3) children.nextElement();
                            out.writeUTF(child.getName());
                            if (bool) {
                                continue nodesLoop;
                            }
                        }
                        continue;
                    }
                    out.write(10);
                    if (bool) {
                        return;
                    }
                    continue modulesLoop;
                }
            }
            return;
        }
    }

    /**
     * For each module name, this writes the name, the Vector size, the names of its nodes and then
     * the byte 10.
     */
    void encodeNotificationMap() throws IOException {
        boolean bool = TreeNode3.flagged;
        out.writeInt(notificationMap.size());
        out.write(10);
        Enumeration modules = notificationMap.keys();
        modulesLoop:
        while (modules.hasMoreElements()) {
            String name = (String) modules.nextElement();
            out.writeUTF(name);
            Object entry = notificationMap.get(name);
            while (true) {
                Vector nodes = (Vector) entry;
                out.writeInt(nodes.size());
                Enumeration e = nodes.elements();
                while (true) {
                    if (e.hasMoreElements()) {
                        TreeNode2 node = (TreeNode2) e.nextElement();
                        entry = node;
                        if (bool) {
                            break;
                        }
                        // Null elements still count toward the size written above, but they add no
                        // name.
                        if (entry != null) {
                            out.writeUTF(node.getName());
                        }
                        continue;
                    }
                    out.write(10);
                    if (bool) {
                        return;
                    }
                    continue modulesLoop;
                }
            }
        }
    }

    /**
     * The module name goes to the main stream, followed by the byte 10. Organization and version
     * go only to the auxiliary stream, and organization must be non-null for writeUTF.
     */
    void encodeHeader() throws IOException {
        out.writeUTF(moduleName);
        out.write(10);
        auxOut.writeUTF(organization);
        auxOut.writeUTF(version);
    }

    /**
     * Each PropertyList writes itself to both streams and is followed by the byte 10. The order
     * follows Hashtable enumeration.
     */
    void encodeGroups() throws IOException {
        boolean bool = TreeNode3.flagged;
        out.writeInt(groupDefs.size());
        out.write(10);
        Enumeration e = groupDefs.keys();
        while (e.hasMoreElements()) {
            Object name = e.nextElement();
            PropertyList group = (PropertyList) groupDefs.get((String) name);
            group.writeTo(out, auxOut);
            out.write(10);
            if (bool) {
                break;
            }
        }
    }

    /**
     * Each TreeNode2 is written and followed by the byte 10. The do-while repeats only while
     * TreeNode3.flagged is clear.
     */
    void encodeNotificationDefs() throws IOException {
        boolean bool = TreeNode3.flagged;
        out.writeInt(notificationDefs.size());
        out.write(10);
        Enumeration e = notificationDefs.keys();
        do {
            if (!e.hasMoreElements()) {
                break;
            }
            String name = (String) e.nextElement();
            TreeNode2 notification = (TreeNode2) notificationDefs.get(name);
            notification.write(out, auxOut);
            out.write(10);
        } while (!bool);
    }

    /**
     * Each ListNode writes itself and is followed by the byte 10, in Hashtable enumeration order.
     */
    void encodeCapabilities() throws IOException {
        boolean bool = TreeNode3.flagged;
        out.writeInt(capabilityNodes.size());
        out.write(10);
        Object e = capabilityNodes.keys();
        while (((Enumeration) e).hasMoreElements()) {
            Object name = ((Enumeration) e).nextElement();
            ListNode node = (ListNode) capabilityNodes.get((String) name);
            node.write(out, auxOut);
            out.write(10);
            if (bool) {
                break;
            }
        }
    }//encodeCapabilities

    // XORs every character with a rolling five-value key
    private static String toggleChars(String str) {
        // The output keeps the input length, and because XOR undoes itself, applying this twice to
        // a string returns the original.
        char[] chars = str.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            chars[i] ^= switch (i % 5) {
                case 0: yield 74;
                case 1: yield 61;
                case 2: yield 64;
                case 3: yield 85;
                default: yield 43;
            };
            i++;
        }
        return new String(chars);
    }


}
