/*
 * Holds a named MIB module with its imported module names and its definitions. write emits the
 * name, the import count and names, then the definition count and each MibDefinition in Vector
 * order.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class MibModule {

    String name;
    Vector imports;
    Vector definitions;

    public MibModule() {
        name = null;
        // imports starts empty but definitions stays null, so setDefinitions must be called before
        // write.
        imports = new Vector();
    }

    public Vector getDefinitions() {
        return definitions;
    }

    public Vector getImports() {
        return imports;
    }

    public String getName() {
        return name;
    }

    public void setDefinitions(Vector containedDefinitions) {
        definitions = containedDefinitions;
    }

    public void setImports(Vector importedModules) {
        imports = importedModules;
    }

    public void setName(String moduleName) {
        name = moduleName;
    }

    /**
     * While TreeNode3.flagged is set, the import loop stops after one name without writing the
     * definition count, and only one definition is written.
     */
    public void write(DataOutputStream out, DataOutputStream auxOut) throws IOException {
        boolean bool = TreeNode3.flagged;
        out.writeUTF(getName());
        out.writeInt(imports.size());

        Enumeration names = imports.elements();
        while (true) {
            if (names.hasMoreElements()) {
                out.writeUTF((String) names.nextElement());

                if (bool) {
                    break;
                }
                continue;
            }

            out.writeInt(definitions.size());
            break;
        }

        Enumeration e = definitions.elements();
        while (e.hasMoreElements()) {
            MibDefinition d = (MibDefinition) e.nextElement();
            d.write(out, auxOut);

            if (bool) break; 

        }

    }
}
