/*
 * A mutable record for one MIB definition: type name, hidden flag, position, description text, and
 * optional value and index nodes. Its write method splits the record across two streams. The main
 * stream gets the structural fields and nodes. The auxiliary stream gets only the description.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;

public class MibDefinition {

    int position;
    /**
     * Public and written directly as a boolean, unlike the other fields, which go through
     * accessors.
     */
    public boolean hidden;
    String typeName;
    MibNode valueNode;
    MibNode indexNode;
    String description;

    public MibDefinition() {
        position = 0;
        hidden = false;
        typeName = null;

        valueNode = null;
        indexNode = null;
        description = null;
    }

    public String getDescription() {
        return description;
    }

    public int getPosition() {
        return position;
    }

    public String getTypeName() {
        return typeName;
    }

    public MibNode getValueNode() {
        return valueNode;
    }

    public MibNode getIndexNode() {
        return indexNode;
    }

    public void setDescription(String comments) {
        description = comments;
    }

    public void setPosition(int i) {
        position = i;
    }

    public void setTypeName(String type) {
        typeName = type;
    }

    public void setValueNode(MibNode value) {
        valueNode = value;
    }

    public void setIndexNode(MibNode indexNode) {
        this.indexNode = indexNode;
    }

    /**
     * Writes type name, hidden flag and position to out, and the description to auxOut. Then it
     * writes the value node and the index node through TreeNode2.writeNode. Both getTypeName() and
     * description must be non-null, because DataOutputStream.writeUTF throws NullPointerException
     * on a null string.
     */
    public void write(DataOutputStream out, DataOutputStream auxOut) throws IOException {
        // While TreeNode3.flagged is set, the presence booleans are skipped and both nodes are
        // handed straight to writeNode.
        boolean bool = TreeNode3.flagged;
        out.writeUTF(getTypeName());
        out.writeBoolean(hidden);
        auxOut.writeUTF(description);
        out.writeInt(position);
        MibNode node = valueNode;
        // Normal path: a false boolean marks a missing node, and a true boolean is followed by the
        // node itself.
        if (!bool) {
            if (node == null) {
                out.writeBoolean(false);
                if (bool) {
                    out.writeBoolean(true);
                    node = valueNode;
                    TreeNode2.writeNode(node, out, auxOut);
                }
            } else {
                out.writeBoolean(true);
                node = valueNode;
                TreeNode2.writeNode(node, out, auxOut);
            }
        } else {
            TreeNode2.writeNode(node, out, auxOut);
        }
        // The index node uses the same presence-boolean layout as the value node. For example, a
        // null index writes false and the method returns with nothing more.
        node = indexNode;
        if (!bool) {
            if (node == null) {
                out.writeBoolean(false);
                if (!bool) {
                    return;
                }

            }

            out.writeBoolean(true);
            node = indexNode;
        }
        TreeNode2.writeNode(node, out, auxOut);
    }
}
