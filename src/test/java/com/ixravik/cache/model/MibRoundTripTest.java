/*
 * Builds small MIB trees in memory and compiles them with MibEncoder into a main stream and an aux
 * stream. ArchiveLoader then loads the result back into a ModuleFile, either from byte streams or
 * from a main file with a ".aux" file beside it. The checks walk the loaded module: names to
 * nodes, node paths and instance identifiers, type records and the values they make. They also
 * follow the loader's record of imports from modules not yet loaded, which clears once the module
 * defining the type loads. Further tests cover a type with no syntax child, a copied type writing
 * the same bytes, and the value and text checks of ValueTable and ChoiceField.
 */
package com.ixravik.cache.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixravik.applet.loader.ArchiveLoader;
import com.ixravik.extt.pub.cache.TaggedPair;
import com.ixravik.extt.pub.cache2.ModuleFile;
import com.ixravik.extt.pub.cache2.NameNode;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Compiling a MIB model with MibEncoder and loading the pair of streams back with ArchiveLoader/ModuleFile (from streams, and from files). */
public class MibRoundTripTest {

    /**
     * Makes a named type whose syntax child is a Restriction carrying the given kind. Every type
     * built here also gets an empty Attributes object.
     */
    static TreeNode2 type(String name, int kind) {
        Restriction syntax = new Restriction();
        syntax.type = kind;
        TreeNode2 type = new TreeNode2();
        type.setName(name);
        type.setChild(syntax);
        type.attributes = new Attributes();
        return type;
    }

    /**
     * Makes an object node. Its place in the tree comes from TreeNode3.create under the parent
     * with the given id, and its syntax is set as the root.
     */
    static Section objectType(TreeNode3 parent, String name, int id, MibNode syntax) {
        Section object = new Section();
        object.replaceWith(TreeNode3.create(parent, name, id));
        object.setRoot(syntax);
        return object;
    }

    @Test
    public void compiledModuleLoadsBack() throws Exception {
        // TESTING-MIB imports enterprises(1) from SNMPv2-SMI and defines testMib(4242) with two objects under it
        TreeNode3 enterprises = TreeNode3.create(null, "enterprises", 1);
        // testMib hangs under enterprises, and enterprises is a root with id 1, so the path here
        // is 1, 4242.
        TreeNode3 testMib = TreeNode3.create(enterprises, "testMib", 4242);
        ListRecord trap = new ListRecord(); // a notification without objects, written before the objects
        trap.replaceWith(TreeNode3.create(testMib, "testTrap", 3));
        trap.setKey("current");
        objectType(testMib, "testCount", 1, type("Integer32", 0x41)).setName("count of tests");
        TreeNode2 label = type("TestLabel", 0x60);
        objectType(testMib, "testName", 2, label);

        // imports maps a module name to the Vector of nodes taken from it, and conventions maps a
        // type name to its type.
        Hashtable imports = new Hashtable();
        Vector fromSmi = new Vector();
        fromSmi.addElement(enterprises);
        imports.put("SNMPv2-SMI", fromSmi);
        Hashtable conventions = new Hashtable();
        conventions.put("TestLabel", label);

        ByteArrayOutputStream main = new ByteArrayOutputStream();
        ByteArrayOutputStream aux = new ByteArrayOutputStream();
        MibEncoder encoder = new MibEncoder();
        encoder.setOutput(main);
        encoder.setAuxOutput(aux);
        encoder.setModuleName("TESTV2-MIB"); // ten bytes: its length prefix holds byte 10
        encoder.setOrganization("lab");
        encoder.setVersion("1");
        encoder.setModuleSymbols(imports);
        encoder.setNotificationMap(new Hashtable());
        encoder.setNotificationDefs(conventions);
        encoder.setCapabilityNodes(new Hashtable());
        encoder.setGroupDefs(new Hashtable());
        encoder.setNodeIndex(new Hashtable());
        // Writes both outputs, which loadEntry below reads together.
        encoder.encode();

        ArchiveLoader loader = new ArchiveLoader();
        ModuleFile module = loader.loadEntry(new ByteArrayInputStream(main.toByteArray()),
            new ByteArrayInputStream(aux.toByteArray()), "TESTV2-MIB");

        assertNotNull(module.getClassByName("TestLabel"));
        // SNMPv2-SMI itself is never loaded, so the loader lists this module as waiting on it.
        assertTrue(((Vector) loader.pending.get("SNMPv2-SMI")).contains(module));

        NameNode count = module.getEntry("testCount");
        // The path runs from the root node: enterprises 1, testMib 4242, testCount 1.
        assertArrayEquals(new int[] {1, 4242, 1}, count.getPath());
        // The record built from kind 0x41 reports format 2.
        assertEquals(2, count.getRecord().format);
        // buildPacket adds the scalar instance 0 to the node's path, giving 1.4242.1.0, and
        // carries the value made from "17".
        TaggedPair bind = count.buildPacket(null, count.getRecord().makeValue("17"), null);
        assertEquals("1.4242.1.0", bind.getFirst().toString());
        assertEquals("17", bind.getSecond().toString());
        // A lookup by the full instance ids, trailing 0 included, still returns the object node.
        assertSame(count, module.findEntryByIds(new int[] {1, 4242, 1, 0}));
        // The text given through setName ends up in the loaded node's comment.
        assertEquals("count of tests", count.comment);
        assertEquals("current", module.getEntry("testTrap").comment);

        NameNode name = module.getEntry("testName");
        assertEquals("TestLabel", name.getRecord().getLabel());
        // A value made through TestLabel carries sub-kind 4.
        assertEquals(4, name.getRecord().makeValue("core").getSubKind());
        assertSame(module.getEntry("testMib"), name.getParent());
        assertEquals("current", count.getClassName());
        assertEquals(null, module.getEntry("testMib").getClassName()); // an OID node has no status
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** compiles the module into a main file and its aux file, then loads it from the main file's path */
    ModuleFile load(ArchiveLoader loader, String name, Hashtable imports, Hashtable typeImports, Hashtable types) throws Exception {
        ByteArrayOutputStream main = new ByteArrayOutputStream();
        ByteArrayOutputStream aux = new ByteArrayOutputStream();
        MibEncoder encoder = new MibEncoder();
        encoder.setOutput(main);
        encoder.setAuxOutput(aux);
        encoder.setModuleName(name);
        encoder.setOrganization("lab");
        encoder.setModuleSymbols(imports);
        encoder.setNotificationMap(typeImports);
        encoder.setNotificationDefs(types);
        encoder.setCapabilityNodes(new Hashtable());
        encoder.setGroupDefs(new Hashtable());
        encoder.setNodeIndex(new Hashtable());
        encoder.encode();
        // The aux data goes beside the main file, under the same path plus ".aux", and loadFile is
        // given only the main file's path.
        File file = new File(folder.getRoot(), name + ".mib");
        Files.write(file.toPath(), main.toByteArray());
        Files.write(new File(file.getPath() + ".aux").toPath(), aux.toByteArray());
        loader.loadFile(file.getPath());
        return loader.findEntry(name);
    }

    @Test
    public void importedTypeIsMergedWhenItsModuleLoads() throws Exception {
        // USER-MIB uses the type TestLabel of TYPES-MIB, which is loaded after it; both come from files
        TreeNode3 enterprises = TreeNode3.create(null, "enterprises", 1);
        TreeNode2 reference = new TreeNode2();
        reference.setName("TestLabel");
        objectType(TreeNode3.create(enterprises, "userMib", 7), "userName", 1, reference);
        Hashtable imports = new Hashtable();
        Vector fromSmi = new Vector();
        fromSmi.addElement(enterprises);
        imports.put("SNMPv2-SMI", fromSmi);
        Hashtable typeImports = new Hashtable();
        Vector fromTypes = new Vector();
        fromTypes.addElement(reference);
        typeImports.put("TYPES-MIB", fromTypes);

        ArchiveLoader loader = new ArchiveLoader();
        ModuleFile user = load(loader, "USER-MIB", imports, typeImports, new Hashtable());
        NameNode userName = user.getEntry("userName");
        // userName waits in the module's pendingNames under the type name. The module itself waits
        // in the loader's pending table under TYPES-MIB.
        assertTrue(((Vector) user.pendingNames.get("TestLabel")).contains(userName));
        assertTrue(((Vector) loader.pending.get("TYPES-MIB")).contains(user));

        Hashtable types = new Hashtable();
        types.put("TestLabel", type("TestLabel", 0x60));
        // Loading the module that defines TestLabel must clear both waiting entries and give
        // userName a real record.
        ModuleFile typesMib = load(loader, "TYPES-MIB", new Hashtable(), new Hashtable(), types);

        assertSame(typesMib, loader.getEntry("TYPES-MIB"));
        assertEquals(null, loader.pending.get("TYPES-MIB"));
        assertEquals(null, user.pendingNames.get("TestLabel"));
        assertTrue(userName.getRecord() instanceof com.ixravik.applet.loader.CacheNode);
        // The resolved record reports format 4, like the TestLabel type in the first test.
        assertEquals(4, userName.getRecord().format);
    }

    @Test
    public void typeWithoutChildIsWrittenAndLoadsBack() throws Exception {
        // No Restriction child is set, so the type is written without a syntax.
        TreeNode2 bare = new TreeNode2();
        bare.setName("BareType");
        bare.attributes = new Attributes();
        Hashtable types = new Hashtable();
        types.put("BareType", bare);
        ModuleFile module = load(new ArchiveLoader(), "BARE-MIB", new Hashtable(), new Hashtable(), types);
        // Once loaded back, the type's parent reports kind 2.
        assertEquals(2, module.getClassByName("BareType").getParent().kind);
    }

    @Test
    public void copiedTypeIsWrittenAsItsOriginal() throws Exception {
        TreeNode2 original = type("TestLabel", 0x60);
        original.attributes.description = "a label";
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        ByteArrayOutputStream aux = new ByteArrayOutputStream();
        // Writes the original to a table stream and an aux stream. The copy below must produce the
        // same bytes in both, description included.
        original.write(new DataOutputStream(table), new DataOutputStream(aux));
        ByteArrayOutputStream copyTable = new ByteArrayOutputStream();
        ByteArrayOutputStream copyAux = new ByteArrayOutputStream();
        original.copy().write(new DataOutputStream(copyTable), new DataOutputStream(copyAux));
        assertArrayEquals(table.toByteArray(), copyTable.toByteArray());
        assertArrayEquals(aux.toByteArray(), copyAux.toByteArray());
    }

    @Test
    public void valueTableAcceptsOnlyListedOrInRangeValues() {
        // Names and values alternate, so up is 1 and down is 2; 2 is therefore listed and 3 is
        // not.
        Vector names = new Vector();
        names.addElement("up");
        names.addElement(new Long(1));
        names.addElement("down");
        names.addElement(new Long(2));
        ValueTable named = new ValueTable(names, new Vector(), new Vector());
        assertTrue(named.matchesValue(2));
        assertFalse(named.matchesValue(3));

        Vector bounds = new Vector();
        bounds.addElement(new Long(1));
        bounds.addElement(new Long(10));
        // With the flags TRUE and then FALSE, 10 and 20 match while 11, which lies between them,
        // does not.
        bounds.addElement(new Long(20));
        Vector isRange = new Vector();
        isRange.addElement(Boolean.TRUE);
        isRange.addElement(Boolean.FALSE);
        ValueTable ranged = new ValueTable(new Vector(), bounds, isRange);
        assertTrue(ranged.matchesValue(10));
        assertTrue(ranged.matchesValue(20));
        assertFalse(ranged.matchesValue(11));

        Vector points = new Vector();
        Vector noRanges = new Vector();
        // Twenty-one single values, 2, 4, ... 42. The last one, 42, must still be found, and the
        // odd 41 must not.
        for (int i = 1; i <= 21; i++) {
            points.addElement(new Long(i * 2));
            noRanges.addElement(Boolean.FALSE);
        }
        ValueTable listed = new ValueTable(new Vector(), points, noRanges);
        assertTrue(listed.matchesValue(42));
        assertFalse(listed.matchesValue(41));
    }

    @Test
    public void choiceFieldAcceptsTextWithinItsLengths() {
        ChoiceField field = new ChoiceField();
        field.setChoices(new String[] {"auto"});
        field.required = true;
        field.multiple = true;
        field.minLength = 2;
        field.maxLength = 8;
        assertTrue(field.accepts("auto"));
        // "manual" is not among the choices yet is accepted, since its 6 characters lie within 2
        // to 8; "x" (1) and "far-too-long" (12) fall outside.
        assertTrue(field.accepts("manual"));
        assertFalse(field.accepts("x"));
        assertFalse(field.accepts("far-too-long"));
    }
}
