/*
 * Fills NameNode and SchemaDescriptor contents either by copying fields from cache model records
 * (the write and copy methods) or by reading the same kinds of fields in a fixed order from a
 * DataInputStream (the read methods). writeTagged and readTagged pick one per-kind fill method
 * from a kind code. The group methods build one SchemaDescriptor per module and pass each
 * definition to the element methods, which append to the descriptor's parallel vectors. Each read
 * method must consume the stream in exactly its layout order, mixing DataInputStream primitives
 * with provider.readString. Several methods also update shared provider state: ready, lastEntry,
 * lastPairEntry and the methods map.
 */
package com.ixravik.applet.loader;

import com.ixravik.cache.model.Attributes;
import com.ixravik.cache.model.ContainerRecord;
import com.ixravik.cache.model.IndexedListRecord;
import com.ixravik.cache.model.ListRecord;
import com.ixravik.cache.model.MibDefinition;
import com.ixravik.cache.model.MibModule;
import com.ixravik.cache.model.RecordSet;
import com.ixravik.cache.model.Section;
import com.ixravik.cache.model.SimpleRecord;
import com.ixravik.cache.model.SmiConstants;
import com.ixravik.cache.model.StringPairRecord;
import com.ixravik.cache.model.TreeNode3;
import com.ixravik.cache.model.TypedNode;
import com.ixravik.cache.model.ValueListRecord;
import com.ixravik.extt.pub.cache2.ModuleFile;
import com.ixravik.extt.pub.cache2.NameNode;
import com.ixravik.extt.pub.cache2.Settings;

/** Fills nodes and schema descriptors from source records or from a
  * binary data stream. Most methods take an alternative path while
  * ArchiveLoader.bypass is set. */

public class StreamCodec implements java.io.Serializable, SmiConstants {
  /**
   * Package-private no-argument constructor; every method shown is static, so callers use the
   * class directly.
   */
  StreamCodec() {
  };

  //copies module table elements from one source into another (used in writeGroup)

  public static void writeElement(MibDefinition src, NameNode defNode, ModuleFile
      provider, SchemaDescriptor tgt) {
    // The static flag is copied once, so every branch in this call sees one value even if
    // ArchiveLoader.bypass changes while the call runs; each method here does the same.
    boolean bypass = ArchiveLoader.bypass;
    boolean h, present;
    String k, n;

    // The type name becomes the column or key entry and the description becomes the matching
    // indexes or sequences entry, depending on the hidden flag.
    k = src.getTypeName();
    h = src.hidden;
    n = src.getDescription();

    { // splitting row-data to hidden parts and displayed

      // Without bypass, a visible definition appends to columns and indexes and a hidden one
      // appends to keys and sequences, so each pair grows in step and stays index-aligned. With
      // bypass, only sequences receives the description.
      if (!bypass) {
        if (!h) {
          tgt.columns.addElement(k);
          tgt.indexes.addElement(n);
          if (bypass) {
            tgt.keys.addElement(k);
            tgt.sequences.addElement(n);
          }
        } else {
          tgt.keys.addElement(k);
          tgt.sequences.addElement(n);
        }} else {
        tgt.sequences.addElement(n);
      }
    }

    // Only hidden definitions add a view (their position passed through ModuleFile.mapOpcode), so
    // without bypass views grows in step with keys.
    if (h) tgt.views.addElement(new java.lang.Integer(ModuleFile.mapOpcode(src
       .getPosition())));

    present = src.getValueNode() != null;

    // Without bypass, a definition with a value node adds its converted Settings, and one without
    // adds a null placeholder only if hidden. Every hidden definition therefore adds exactly one
    // constraints entry, while a visible one adds an entry only when it has a value node. With
    // bypass no conversion happens, and a null is added only when a value node exists.
    constraint: {
      if (!bypass) {
        if (present) {
          tgt.constraints.addElement(
            Settings.fromNode(src.getValueNode(), defNode, provider));

          if (!bypass) break constraint;
        }

        present = h;
      }

      if (present) tgt.constraints.addElement(null);
    }

    // Triggers follow the same rule as constraints, driven by the index node instead of the value
    // node.
    present = src.getIndexNode() != null;

    if (!bypass) {
      if (present) {
        tgt.triggers.addElement( Settings.fromNode(src.getIndexNode(), defNode,
           provider));

        // Returning here stops the hidden-flag placeholder logic below from adding a second
        // trigger for the same definition.
        if (!bypass) return;
      }

      present = h;
    }

    // Reached without bypass only for a hidden definition with no index node, and with bypass for
    // any definition that has one.
    if (present) tgt.triggers.addElement(null);
  } // end copying module table elements

  //reads module table elements from the stream (used in readGroup)

  public static void readElement(java.io.DataInputStream src, NameNode
      defNode,  ModuleFile provider, SchemaDescriptor tgt) throws java.io.IOException {
    // Without bypass the stream layout per element is: UTF type name, boolean hidden, provider
    // string description, int position, boolean constraint flag with optional Settings, then
    // boolean trigger flag with optional Settings. With bypass, only the first four fields are
    // read.
    boolean bypass = ArchiveLoader.bypass;
    int i;
    boolean h, present;
    String k, n;
    Settings m;

    // The order of these three reads is part of the stream format and must not change.
    k = src.readUTF();
    h = src.readBoolean();
    n = provider.readString();

    {
      if (!bypass) {
        if (!h) {
          tgt.columns.addElement(k);
          tgt.indexes.addElement(n);
          if (bypass) {
            tgt.keys.addElement(k);
            tgt.sequences.addElement(n);
          }
        } else {
          tgt.keys.addElement(k);
          tgt.sequences.addElement(n);
        }} else {
        tgt.sequences.addElement(n);
      }
    }

    // The position int is read for every element, even visible ones that add no view, so the
    // stream stays aligned for the next field.
    i = ModuleFile.mapOpcode(src.readInt());
    present = h;

    if (!bypass) {
      // Without bypass a hidden element records its mapped position, and the constraint flag is
      // then read from the stream, replacing the hidden flag in present.
      if (present) tgt.views.addElement(new java.lang.Integer(i));
      present = src.readBoolean();
    }

    // If the constraint flag is set, a Settings is parsed from the stream and appended, then the
    // trigger flag is read and the null-placeholder step is skipped.
    constraint: {
      if (!bypass) {
        if (present) {
          m = Settings.fromStream(src, defNode, provider);
          tgt.constraints.addElement(m);

          if (!bypass) {
            present = src.readBoolean();
            break constraint;
          }
        }

        present = h;
      }

      // Reached when no constraint was present: a hidden element gets a null placeholder so its
      // constraints entry stays aligned, and then the trigger flag is read.
      if (!bypass) {
        if (present) tgt.constraints.addElement(null);

        present = src.readBoolean();
      }
    }

    // If the trigger flag is set, one Settings is parsed and appended and the method returns.
    if (!bypass) {
      if (present) {
         m = Settings.fromStream(src, defNode, provider);
         tgt.triggers.addElement(m);

         if (!bypass) return;
      }

      present = h;
    }

    // Adds a null trigger for a hidden element that had none in the stream, or for any hidden
    // element under bypass, where present still holds the hidden flag.
    if (present) tgt.triggers.addElement(null);
  }

  //copies a module table into a new descriptor

  public static SchemaDescriptor writeGroup(MibModule src, NameNode defNode, ModuleFile
      provider) {
    // Without bypass, the title becomes the module's imports joined with a trailing character
    // trimmed, and every definition is passed to writeElement. With bypass, i starts at the import
    // count, so neither loop runs and only name is set.
    boolean bypass = ArchiveLoader.bypass;
    int i, j, k, start;
    SchemaDescriptor tgt;

    tgt = new SchemaDescriptor();
    tgt.name = src.getName();
    // j is the import count. Without bypass, i is reset to 0 so the import loop walks all j
    // imports.
    j = src.getImports().size();
    i = j;

    // The title is initialised only when there is at least one import, so a module with no imports
    // keeps a null title.
    if (!bypass) {
      if (i > 0) tgt.title = "";

      i = 0;
    }

    // Each labelled break jumps past the end of its block. Breaking out of imports skips the start
    // = 0 reset, and that controls which definitions the final loop visits.
    imports: {
      importLoop: {
        while (i < j) {
          tgt.title = tgt.title + ((java.lang.String) (src.getImports().elementAt(
                i)))+xorScramble("");
          i++;

          if (bypass) break importLoop;
        }

        start = j;
        if (bypass) break imports;

        // Cuts one character from the end of the joined imports. It runs only when at least one
        // import was appended, so it never runs on a null title.
        if (start > 0)
           tgt.title = tgt.title.substring(0, tgt.title.length() - 1);

        // i is reused as the definition count for the element loop below.
        i = src.getDefinitions().size();
      }

      start = 0;
    }

    // Without bypass this walks definitions 0 to size-1. With bypass, start and i both equal the
    // import count, so the loop body never runs.
    for (k = start; k < i; k++) {
      writeElement((MibDefinition)(src.getDefinitions().elementAt(k)), defNode,
          provider, tgt);

      if (bypass) break;
    }

    return tgt;
  }

  //reads a module table from the stream into a new descriptor

  public static SchemaDescriptor readGroup(java.io.DataInputStream src, NameNode
      defNode,  ModuleFile provider) throws java.io.IOException {
    // Stream layout: UTF module name, int import count, one UTF per import, int definition count,
    // then one readElement record per definition. With bypass, only the name and the import count
    // are consumed.
    boolean bypass = ArchiveLoader.bypass;
    int i, j, k, start;
    SchemaDescriptor tgt;

    tgt = new SchemaDescriptor();
    // The counts are read as full ints. A negative count makes both loops do nothing and leaves
    // the rest of that section unread.
    tgt.name = src.readUTF();
    j = src.readInt();
    i = j;

    // As in writeGroup, the title stays null when the import count is zero.
    if (!bypass) {
      if (i > 0) tgt.title = "";

      i = 0;
    }

    imports: {
      importLoop: {
        while (i < j) {
          tgt.title = tgt.title + src.readUTF()+xorScramble("");
          i++;

          if (bypass) break importLoop;
        }

        start = j;
        // With bypass control leaves here, so the definition count is never read and start keeps
        // the import count.
        if (bypass) break imports;

        if (start > 0)
           tgt.title = tgt.title.substring(0, tgt.title.length() - 1);

        // Read only after all imports, because the definition count follows them in the stream.
        i = src.readInt();
      }

      start = 0;
    }

    // Each readElement call consumes one full element record, so the order of iterations is the
    // order in the stream.
    for (k = start; k < i; k++) {
      readElement(src, defNode, provider, tgt);

      if (bypass) break;
    }

    return tgt;
  }

  //copies record data into a node

  static void copyClassHeader(TypedNode rec, NameNode node, ModuleFile provider) {
    // Copies the level, title, source and summary, builds one TableDescriptor per item set, and
    // shares the record's settings as the node's key.
    boolean bypass = ArchiveLoader.bypass;
    int i, n;
    TableDescriptor entry;

    node.classCode = rec.getLevel();
    node.textValue = ModuleFile.tagName(node.classCode);
    node.aliasS = rec.getTitle();
    node.comment = rec.getSource();
    node.extraComment = rec.getSummary();
    n = rec.getItems().size();

    // Each item must be a RecordSet. TableDescriptor.fill receives the node and provider, and each
    // filled entry is appended to listP in source order.
    for (i = 0; i < n; i++) {
      entry = new TableDescriptor();
      entry.fill((RecordSet)(rec.getItems().elementAt(i)), node, provider);
      node.listP.addElement(entry);

      // Under bypass the method returns after the first entry, so later items are skipped and
      // node.key is not assigned.
      if (bypass) return;
      if (bypass) break;
    }

    // Assigns the record's own settings object by reference, so later changes to either one are
    // seen through both.
    node.key = rec.settings;
  }

  //reads node data from a stream

  static void readClassHeader(java.io.DataInputStream src, NameNode node, ModuleFile
      provider) throws java.io.IOException {
    // Stream layout: int class code, UTF alias, two provider strings (comment, extra comment), int
    // entry count, that many TableDescriptor records, then seven provider strings for the
    // attributes.
    boolean bypass = ArchiveLoader.bypass;
    int i, n;
    TableDescriptor entry;

    // The text value is derived from the class code through ModuleFile.tagName, so the code must
    // be read first.
    node.classCode = src.readInt();
    node.textValue = ModuleFile.tagName(node.classCode);
    node.aliasS = src.readUTF();
    node.comment = provider.readString();
    node.extraComment = provider.readString();
    n = src.readInt();

    for (i = 0; i < n; i++) {
      entry = new TableDescriptor();
      entry.readFrom(src, node, provider);
      node.listP.addElement(entry);

      // With bypass only the first entry is read, and the trailing attribute strings stay in the
      // stream.
      if (bypass) return;
      if (bypass) break;
    }

    // A fresh Attributes is filled in this exact order: title, status, revision, description,
    // reference, index, defaultValue.
    node.key = new Attributes();

    node.key.title = provider.readString();
    node.key.status = provider.readString();
    node.key.revision = provider.readString();
    node.key.description = provider.readString();
    node.key.reference = provider.readString();
    node.key.index = provider.readString();
    node.key.defaultValue = provider.readString();
  }

  //dispatches on the record kind

  public static void writeTagged(TreeNode3 src, int tag, NameNode node, ModuleFile
      provider) {
    // Chooses a copy method from src.getKind(). Kind 1 gives base info, 32 a Section, 33 a class
    // header, 34 a string pair, 35 a simple record, 36 a ListRecord, 37 an IndexedListRecord, 38 a
    // ContainerRecord and 39 a value list. Any other kind copies nothing.
    boolean bypass = ArchiveLoader.bypass;

    // Each break leaves its named block and lands on the handler written just after that block's
    // closing brace. For example, break listCase runs copyListInfo.
    fieldCase: {
      indexedCase: {
        simpleCase: {
          sectionCase: {
            listCase: {
              packedCase: {
                if (!bypass) {
                  // With bypass the switch is skipped, and because the returns below are guarded
                  // by !bypass, control runs into copyMethodInfo and each handler after it.
                  switch (src.getKind()) {
                    // Kind 1 fills only the base attributes and, unlike most kinds, leaves
                    // provider.ready unchanged.
                    case 1:
                      copyBaseInfo(src, node, provider);

                      return;

                    case 32:
                      break sectionCase;

                    case 33:
                      copyClassHeader((TypedNode)src, node, provider);
                      provider.lastEntry = node;
                      provider.ready = true;
                      return;

                    case 34:
                      break fieldCase;

                    case 35:
                      break simpleCase;

                    case 36:
                      break indexedCase;

                    case 37:
                      break listCase;

                    case 38:
                      break;

                    case 39:
                      break packedCase;

                    default:
                      return;
                  }
                }

                // Kind 38 arrives here through the plain break, which exits only the switch.
                copyMethodInfo((ContainerRecord)src, node, provider);
                provider.ready = true;
                if (!bypass) return;
              }

              copyPackedInfo((ValueListRecord)src, node, provider);
              provider.ready = true;
              if (!bypass) return;
            }

            copyListInfo((IndexedListRecord)src, node, provider);
            provider.ready = true;
            if (!bypass) return;
          }

          // The Section handler does not set provider.ready, unlike the other record handlers.
          copyFullInfo((Section)src, node, provider);
          if (!bypass) return;
        }

        copySimpleInfo((SimpleRecord)src, node, provider);
        provider.ready = true;
        if (!bypass) return;
      }

      copyIndexedInfo((ListRecord)src, node, provider);
      provider.ready = true;
      if (!bypass) return;
    }

    // Records the node as the latest string-pair entry before marking the provider ready.
    copyFieldInfo((StringPairRecord)src, node, provider);
    provider.lastPairEntry = node;
    provider.ready = true;
    if (!bypass) return;

    // Only reachable with bypass, after all the handlers above have run.
    copyBaseInfo(src, node, provider);
  }

  //dispatches on the given tag

  public static void readTagged(java.io.DataInputStream src, int tag, NameNode
      node, ModuleFile provider) throws java.io.IOException {
    // Same handler layout as writeTagged, but the branch comes from the tag argument and each
    // handler reads its fields from the stream.
    boolean bypass = ArchiveLoader.bypass;

    fieldCase: {
      indexedCase: {
        simpleCase: {
          sectionCase: {
            listCase: {
              // The tag must match what the stream holds next. An unknown tag returns without
              // reading, which leaves that record's bytes unconsumed.
              switch (tag) {
                case 1:
                  readBaseInfo(src, node, provider);

                  return;

                case 32:
                  break sectionCase;

                case 33:
                  readClassHeader(src, node, provider);
                  provider.lastEntry = node;
                  provider.ready = true;
                  return;

                case 34:
                  break fieldCase;

                case 35:
                  break simpleCase;

                case 36:
                  break indexedCase;

                case 37:
                  break listCase;

                // Kind 38 is handled inside the switch. Only with bypass does break lead on into
                // readPackedInfo.
                case 38:
                  readMethodInfo(src, node, provider);
                  provider.ready = true;
                  if (bypass) break;
                  return;

                case 39:
                  break;

                default:
                  return;
              }

              // Reached for tag 39, and for tag 38 under bypass.
              readPackedInfo(src, node, provider);
              provider.ready = true;
              if (!bypass) return;
            }

            readListInfo(src, node, provider);
            provider.ready = true;
            if (!bypass) return;
          }

          readFullInfo(src, node, provider);
          if (!bypass) return;
        }

        readSimpleInfo(src, node, provider);
        provider.ready = true;
        if (!bypass) return;
      }

      readIndexedInfo(src, node, provider);
      provider.ready = true;
      if (!bypass) return;
    }

    readFieldInfo(src, node, provider);
    provider.lastPairEntry = node;
    provider.ready = true;
    if (!bypass) return;

    readBaseInfo(src, node, provider);
  }

  //copies record data into a node

  static void copyMethodInfo(ContainerRecord rec, NameNode node, ModuleFile provider) {
    // Copies the level, key and label, converts each child module into a SchemaDescriptor through
    // writeGroup using this node as the definition node, and shares the record's settings as key.
    boolean bypass = ArchiveLoader.bypass;
    int i, n;

    node.classCode = rec.getLevel();
    node.textValue = ModuleFile.tagName(node.classCode);
    node.comment = rec.getKey();
    node.extraComment = rec.getLabel();
    n = rec.getChildren().size();

    // Each child must be a MibModule. The descriptors are appended to listO in child order.
    for (i = 0; i < n; i++) {
      node.listO.addElement(writeGroup((MibModule)(rec.getChildren().elementAt(i)),
          node, provider));

      if (bypass) return;
      if (bypass) break;
    }

    // Skipped under bypass because the loop returns after the first child. With no children the
    // key is still assigned.
    node.key = rec.settings;
  }

  //reads node data from a stream

  static void readMethodInfo(java.io.DataInputStream src, NameNode node, ModuleFile
      provider) throws java.io.IOException {
    // Stream layout: int class code, two provider strings, int group count, that many readGroup
    // records, then six attribute strings.
    boolean bypass = ArchiveLoader.bypass;
    int i, n;

    node.classCode = src.readInt();
    node.textValue = ModuleFile.tagName(node.classCode);
    node.comment = provider.readString();
    node.extraComment = provider.readString();
    n = src.readInt();

    for (i = 0; i < n; i++) {
      node.listO.addElement(readGroup(src, node, provider));

      if (bypass) return;
      if (bypass) break;
    }

    // Six strings, not seven: unlike readClassHeader, this layout has no revision field, and the
    // order must stay title, status, description, reference, index, defaultValue.
    node.key = new Attributes();

    node.key.title = provider.readString();
    node.key.status = provider.readString();
    node.key.description = provider.readString();
    node.key.reference = provider.readString();
    node.key.index = provider.readString();
    node.key.defaultValue = provider.readString();
  }

  //copies record data into a node

  static void copyFieldInfo(StringPairRecord rec, NameNode node,  ModuleFile
      provider) {
    // Copies the role, title, kind and tag, then splits every pair into two parallel vectors:
    // element 0 goes to labels and element 1 to authorities, so the same index in each comes from
    // one pair.
    boolean bypass = ArchiveLoader.bypass;
    int n, i;
    String[] pair;

    node.comment = rec.getRole();
    node.tagK = rec.getTitle();
    node.tagL = rec.getKind2();
    node.tagM = rec.getTag();
    n = rec.size();

    // Both vectors are created with capacity n so that each holds one entry per pair.
    node.labels = new java.util.Vector<>(n);
    node.authorities = new java.util.Vector<>(n);

    // Under bypass only the first pair is copied and key is left unset.
    for (i = 0; i < n; i++) {
      pair = rec.getPair(i);

      node.labels.addElement(pair[0]);
      node.authorities.addElement(pair[1]);

      if (bypass) return;
      if (bypass) break;
    }

    node.key = rec.settings;
  }

  //reads node data from a stream

  static void readFieldInfo(java.io.DataInputStream src, NameNode node, ModuleFile
      provider) throws java.io.IOException {
    // Stream layout: provider string, two UTF tags, provider string, one byte label count, that
    // many provider strings, one byte authority count, that many provider strings, then seven
    // attribute strings.
    boolean bypass = ArchiveLoader.bypass;
    int n, i, j;

    node.comment = provider.readString();
    node.tagK = src.readUTF();
    node.tagL = src.readUTF();
    node.tagM = provider.readString();
    // Counts come from a single byte through read(), so each is 0 to 255. At end of stream read()
    // returns -1, and the Vector constructor rejects a negative capacity with
    // IllegalArgumentException.
    n = src.read();

    node.labels = new java.util.Vector<>(n);

    // Without bypass all labels are read before the authority count, because that count follows
    // the labels in the stream. Under bypass the block exits after one label.
    labelLoop: {
      i = 0;
      while (i < n) {
        node.labels.addElement(provider.readString());
        i++;

        if (bypass) break labelLoop;
      }

      // i is reused to hold the authority count for the loop below.
      i = src.read();

      node.authorities = new java.util.Vector<>(i);
    }

    for (j = 0; j < i; j++) {
      node.authorities.addElement(provider.readString());

      if (bypass) return;
      if (bypass) break;
    }

    // Attribute order is title, status, hint, range, display, reference, defaultValue, which
    // differs from the other readers.
    node.key = new Attributes();

    node.key.title = provider.readString();
    node.key.status = provider.readString();
    node.key.hint = provider.readString();
    node.key.range = provider.readString();
    node.key.display = provider.readString();
    node.key.reference = provider.readString();
    node.key.defaultValue = provider.readString();
  }

  //copies record data into a node

  static void copyPackedInfo(ValueListRecord rec, NameNode node, ModuleFile
      provider) {
    // Joins the value items into packed, each followed by the xorScramble result, trims one
    // trailing character, and shares the record's settings as key.
    boolean bypass = ArchiveLoader.bypass;
    int n, i;

    node.classCode = rec.getLevel();
    node.textValue = ModuleFile.tagName(node.classCode);
    node.comment = rec.getKey();
    node.extraComment = rec.getText();
    n = rec.items.size();
    i = n;

    // packed is reset only when there is at least one item. With zero items, any earlier packed
    // value on the node is left as it was.
    if (!bypass) {
      if (i > 0) node.packed = "";

      i = 0;
    }

    // Under bypass, i starts at n, so this loop does not run.
    for (; i < n; i++) {
      node.packed = node.packed + rec.items.elementAt(i) + xorScramble("");

      if (bypass) return;
      if (bypass) break;
    }

    // Cuts one character from the end of the joined text. It runs only when items were appended.
    if (n > 0)
      node.packed = node.packed.substring(0, node.packed.length() - 1);

    node.key = rec.settings;
  }

  //reads node data from a stream

  static void readPackedInfo(java.io.DataInputStream src, NameNode node, ModuleFile
      provider) throws java.io.IOException {
    // Stream layout: int class code, two provider strings, int item count, that many UTF items,
    // then seven attribute strings. readIndexedInfo and readListInfo use the same layout.
    boolean bypass = ArchiveLoader.bypass;
    int n, i;

    node.classCode = src.readInt();
    node.textValue = ModuleFile.tagName(node.classCode);
    node.comment = provider.readString();
    node.extraComment = provider.readString();
    // Zero or a negative count skips the item loop and leaves packed unchanged.
    n = src.readInt();
    i = n;

    if (!bypass) {
      if (i > 0) node.packed = "";

      i = 0;
    }

    for (; i < n; i++) {
      node.packed = node.packed + src.readUTF()+xorScramble("");

      if (bypass) return;
      if (bypass) break;
    }

    if (n > 0)
      node.packed = node.packed.substring(0, node.packed.length() - 1);

    // Attribute order is title, status, enumeration, description, reference, index, defaultValue.
    node.key = new Attributes();

    node.key.title = provider.readString();
    node.key.status = provider.readString();
    node.key.enumeration = provider.readString();
    node.key.description = provider.readString();
    node.key.reference = provider.readString();
    node.key.index = provider.readString();
    node.key.defaultValue = provider.readString();
  }

  //copies record data into a node and registers it with the provider

  static void copyIndexedInfo(ListRecord rec, NameNode node, ModuleFile
      provider) {
    // Registers the node in provider.methods under its name, then fills it. Each item is kept both
    // as a vector entry in additional and as part of the joined string combined.
    boolean bypass = ArchiveLoader.bypass;
    java.lang.StringBuffer p;
    java.lang.String k;
    int n, i;

    // The node is registered before any fields are copied, so it is in the map even if a later
    // step throws.
    provider.methods.put(node.name, node);

    node.classCode = rec.getLevel();
    node.textValue = ModuleFile.tagName(node.classCode);
    node.comment = rec.getKey();
    node.extraComment = rec.getText();
    n = rec.items.size();

    // Under bypass additional is not re-created, and items are appended to whatever vector the
    // node already holds.
    if (!bypass) {
      node.additional = new java.util.Vector<>(n);
    }

    // A StringBuffer collects the joined items, so no new String is built on each iteration.
    p = new java.lang.StringBuffer();

    for (i = 0; i < n; i++) {
      k = (java.lang.String) rec.items.elementAt(i);

      node.additional.addElement(k);

      p.append(k+xorScramble(""));

      if (bypass) return;
      if (bypass) break;
    }

    // With zero items combined is not assigned and keeps any earlier value. Otherwise one
    // character is cut from the end of the joined text.
    if (n > 0) {
       node.combined = p.toString();
       node.combined = node.combined.substring(0,
             node.combined.length() - 1);
    }

    node.key = rec.settings;
  }

  //reads node data from a stream and registers the node with the provider

  static void readIndexedInfo(java.io.DataInputStream src, NameNode node, ModuleFile
      provider) throws java.io.IOException {
    // Stream version of copyIndexedInfo, with the same layout as readPackedInfo. The node is
    // registered by name before anything is read.
    boolean bypass = ArchiveLoader.bypass;
    java.lang.StringBuffer p;
    java.lang.String k;
    int n, i;

    // node.name must already be set by the caller, because it is the map key.
    provider.methods.put(node.name, node);

    node.classCode = src.readInt();
    node.textValue = ModuleFile.tagName(node.classCode);
    node.comment = provider.readString();
    node.extraComment = provider.readString();
    n = src.readInt();

    // Capacity n is taken from the stream. A negative count makes the Vector constructor throw
    // before any item is read.
    if (!bypass) {
      node.additional = new java.util.Vector<>(n);
    }

    p = new java.lang.StringBuffer();

    for (i = 0; i < n; i++) {
      k = src.readUTF();

      node.additional.addElement(k);

      p.append(k+xorScramble(""));

      if (bypass) return;
      if (bypass) break;
    }

    if (n > 0) {
       node.combined = p.toString();
       node.combined = node.combined.substring(0,
             node.combined.length() - 1);
    }

    // Same seven-string attribute order as readPackedInfo.
    node.key = new Attributes();

    node.key.title = provider.readString();
    node.key.status = provider.readString();
    node.key.enumeration = provider.readString();
    node.key.description = provider.readString();
    node.key.reference = provider.readString();
    node.key.index = provider.readString();
    node.key.defaultValue = provider.readString();
  }

  //copies record data into a node

  static void copyBaseInfo(TreeNode3 rec, NameNode node, ModuleFile provider) {
    {
      // Builds a new Attributes with only the title and default value taken from the record's
      // settings, rather than sharing the settings object as the other copy methods do.
      node.key = new Attributes();

      node.key.title = rec.settings.title;
      node.key.defaultValue = rec.settings.defaultValue;
    }
  }

  //reads node data from a stream

  static void readBaseInfo(java.io.DataInputStream src, NameNode node, ModuleFile
      provider) throws java.io.IOException {
    {
      // Consumes exactly two provider strings, for the title and the default value.
      node.key = new Attributes();

      node.key.title = provider.readString();
      node.key.defaultValue = provider.readString();
    }
  }

  //copies record data into a node

  static void copyListInfo(IndexedListRecord rec, NameNode node,  ModuleFile
      provider) {
    // Copies the level, key and text, then stores each item both in additional and in the joined
    // string combined, and shares the record's settings as key.
    boolean bypass = ArchiveLoader.bypass;
    int n, i;

    node.classCode = rec.getLevel();
    node.textValue = ModuleFile.tagName(node.classCode);
    node.comment = rec.getKey();
    node.extraComment = rec.getText();
    n = rec.items.size();

    // additional is always recreated here, unlike in copyIndexedInfo, so items from an earlier
    // call are dropped.
    node.additional = new java.util.Vector<>(n);
    i = n;

    // combined is reset only when there are items. With zero items the node's earlier combined
    // value is kept.
    if (!bypass) {
      if (i > 0) node.combined = "";

      i = 0;
    }

    for (; i < n; i++) {
      node.combined = node.combined + rec.items.elementAt(i) + xorScramble("");

      node.additional.addElement(rec.items.elementAt(i));

      if (bypass) return;
      if (bypass) break;
    }

    // Cuts one character from the end of the joined text. It runs only when items exist.
    if (n > 0)
      node.combined = node.combined.substring(0, node.combined.length() - 1);

    node.key = rec.settings;
  }

  //reads node data from a stream

  static void readListInfo(java.io.DataInputStream src, NameNode node, ModuleFile
      provider) throws java.io.IOException {
    // Same stream layout as readPackedInfo. Unlike copyListInfo, only combined is built and
    // additional is not filled.
    boolean bypass = ArchiveLoader.bypass;
    int n, i;

    node.classCode = src.readInt();
    node.textValue = ModuleFile.tagName(node.classCode);
    node.comment = provider.readString();
    node.extraComment = provider.readString();
    n = src.readInt();
    i = n;

    if (!bypass) {
      if (i > 0) node.combined = "";

      i = 0;
    }

    // Each item is one UTF string read in stream order.
    for (; i < n; i++) {
      node.combined = node.combined + src.readUTF()+xorScramble("");

      if (bypass) return;
      if (bypass) break;
    }

    if (n > 0)
      node.combined = node.combined.substring(0, node.combined.length() - 1);

    // Same seven-string attribute order as readPackedInfo.
    node.key = new Attributes();

    node.key.title = provider.readString();
    node.key.status = provider.readString();
    node.key.enumeration = provider.readString();
    node.key.description = provider.readString();
    node.key.reference = provider.readString();
    node.key.index = provider.readString();
    node.key.defaultValue = provider.readString();
  }

  //copies record data into a node

  static void copySimpleInfo(SimpleRecord rec, NameNode node, ModuleFile
      provider) {
    {
      // Copies the level-derived class code and text, key and text, and shares the record's
      // settings as key.
      node.classCode = rec.getLevel();
      node.textValue = ModuleFile.tagName(node.classCode);
      node.comment = rec.getKey();
      node.extraComment = rec.getText();
      // Assigned by reference, so the node and the record share one Attributes object.
      node.key = rec.settings;
    }
  }

  //reads node data from a stream

  static void readSimpleInfo(java.io.DataInputStream src, NameNode node, ModuleFile
      provider) throws java.io.IOException {
    {
      // Stream layout: int class code, two provider strings, then six attribute strings.
      node.classCode = src.readInt();
      node.textValue = ModuleFile.tagName(node.classCode);
      node.comment = provider.readString();
      node.extraComment = provider.readString();
      // Attribute order is title, status, description, reference, index, defaultValue; there is no
      // enumeration field.
      node.key = new Attributes();

      node.key.title = provider.readString();
      node.key.status = provider.readString();
      node.key.description = provider.readString();
    }

    {
      node.key.reference = provider.readString();
      node.key.index = provider.readString();
      node.key.defaultValue = provider.readString();
    }
  }

  //copies record data into a node, logging each step

  static void copyFullInfo(Section rec, NameNode node, ModuleFile provider) {
    // Copies a Section into the node, logging each field through provider.logDebug. It then takes
    // one of three paths: an enumeration-style extra name, children with an optional parent link,
    // or a single Settings record built from the parent.
    boolean bypass = ArchiveLoader.bypass;
    int i, n;
    boolean h;
    NameNode holder;

    // Every field is logged right after it is set, and the log line uses the node's accessor for
    // text and kind.
    node.classCode = rec.getLevel();
    provider.logDebug(xorScramble(""));
    node.textValue = ModuleFile.tagName(node.classCode);
    provider.logDebug(xorScramble("")+node.getTextValue());
    node.kind = rec.getDepth();
    // ttl is derived from the depth through ModuleFile.mapOpcode, so kind must be set first.
    node.ttl = ModuleFile.mapOpcode(node.kind);
    provider.logDebug(xorScramble("")+node.getKindLabel());
    node.comment = rec.getName();
    provider.logDebug(xorScramble("")+node.comment);
    node.extraComment = rec.getTitle();
    provider.logDebug(xorScramble("")+node.extraComment);
    node.displayText = rec.getText();
    provider.logDebug(xorScramble("")+node.displayText);
    node.rawValue = rec.getLabel();
    provider.logDebug(xorScramble("")+node.rawValue);
    // h first records whether an extra name exists. Later it is reused for the children check and
    // then the parent check.
    h = (rec.getExtra() != null);
    provider.logDebug(xorScramble("")+h);

    // Without bypass the extra path runs first and returns early, so a Section with an extra never
    // reaches the child handling.
    if (!bypass) {
      if (h) {
        node.extra = rec.getExtra();

        // Requires provider.constants to hold a NamedStringList under the extra name. The node's
        // options become that list's names.
        node.options = ((NamedStringList)(provider.constants.get(
              node.extra))).getNames();

        if (!bypass) {
          // This early return still assigns the shared settings, so key is set on every path that
          // does not break out early.
          node.key = rec.settings;
          return;
        }
      }

      // With no extra, h now means the Section has at least one child.
      h = (rec.getChildren().size() > 0);
    }

    provider.logDebug(xorScramble("")+h);

    // The child path: copy the parent's extra, resolve an optional parent link, then fill slots.
    // Without children, a single record is built from the parent instead.
    if (h) {
      holder = node.parent;

      if (!bypass) {
        // extraTwo is copied from the parent's extra only when a parent exists.
        if (holder != null) {
          holder = node;
          holder.extraTwo = node.parent.getExtra();
        }
      } else {
        holder.extraTwo = node.parent.getExtra();
      }

      // h is reused to mean the record has a parent record to link to.
      h = (rec.parent != null);

      parentLink: {
        if (!bypass) {
          if (h) {
            java.lang.String t = rec.parent.getName();

            // Marks the node and registers it under the parent record's name. If the target then
            // returned is non-null, the node shares its slots vector.
            node.flagged = h;
            node.register(t, provider);

            // getTarget may return null. Slots are shared only when it does not.
            NameNode tgt = node.getTarget();

            holder = tgt;
            if (!bypass) {
              if (holder != null) {
                holder = node;
                holder.slots = tgt.slots;
              }
            } else {
              holder.slots = tgt.slots;
            }

            // A linked node leaves here without setting resolved or adding its own children. Its
            // slots are whatever the target held.
            if (!bypass) break parentLink;
          }

          // Without a parent link, resolved takes the record's hidden flag, and the children are
          // added to slots.
          h = rec.isHidden();
        }

        node.resolved = h;
        n = rec.getChildren().size();

        // An existing slots vector is reused and appended to. It is replaced only when null, or
        // always under bypass.
        if (bypass || node.slots == null) node.slots = new java.util.Vector<>();

        for (i = 0; i < n; i++) {
          node.slots.addElement(rec.getChildren().elementAt(i));

          if (bypass) return;
          if (bypass) break;
        }
      }

      if (bypass) node.record = Settings.fromNode(rec.getParent(), node, provider);
    } else {
      // A Section without children gets one Settings converted from its parent.
      node.record = Settings.fromNode(rec.getParent(), node, provider);
    }

    // Reached by every path that does not return earlier. The node shares the record's settings
    // object.
    node.key = rec.settings;
  }

  //reads node data from a stream, logging each step

  static void readFullInfo(java.io.DataInputStream src, NameNode node, ModuleFile
      provider) throws java.io.IOException {
    // Stream layout: int class code, int kind, two provider strings, two UTF strings, boolean
    // extra flag with optional UTF name. Next come a boolean child flag, a boolean parent flag
    // with an optional UTF name, or else a boolean resolved flag, an int slot count and UTF slots.
    // A Settings record is read only when the child flag is false. Ten attribute strings follow.
    boolean bypass = ArchiveLoader.bypass;
    boolean h;
    String t;
    int i, n;
    NameNode holder;

    // The logging mirrors copyFullInfo, and the reads must stay in this order to match the stream.
    node.classCode = src.readInt();
    provider.logDebug(xorScramble(""));
    node.textValue = ModuleFile.tagName(node.classCode);
    provider.logDebug(xorScramble("")+node.getTextValue());
    node.kind = src.readInt();
    node.ttl = ModuleFile.mapOpcode(node.kind);
    provider.logDebug(xorScramble("")+node.getKindLabel());
    node.comment = provider.readString();
    provider.logDebug(xorScramble("")+node.comment);
    node.extraComment = provider.readString();
    provider.logDebug(xorScramble("")+node.extraComment);
    node.displayText = src.readUTF();
    provider.logDebug(xorScramble("")+node.displayText);
    node.rawValue = src.readUTF();
    provider.logDebug(xorScramble("")+node.rawValue);
    // h is first the extra flag, then the child flag, then the parent flag, then the resolved
    // flag, each read fresh from the stream.
    h = src.readBoolean();
    provider.logDebug(xorScramble("")+h);

    // Unlike copyFullInfo, the extra path does not return. Breaking out of this block still reads
    // the ten attribute strings below.
    extraRead: {
      if (!bypass) {
        if (h) {
          node.extra = src.readUTF();

          node.options = ((NamedStringList)(provider.constants.get(
                node.extra))).getNames();

          // Without bypass, a node with an extra reads nothing more before the attributes.
          if (!bypass) break extraRead;

          com.ixravik.m.probe.Settings.toggled = (!com.ixravik.m.probe.Settings.toggled);
        }

        // The child flag is read only when there was no extra.
        h = src.readBoolean();
      }

      provider.logDebug(xorScramble("")+h);

      // The child path: copy the parent's extra, then read the parent-link flag.
      if (h) {
        holder = node.parent;

        if (!bypass) {
          if (holder != null) {
            holder = node;
            holder.extraTwo = node.parent.getExtra();
          }
        } else {
          holder.extraTwo = node.parent.getExtra();
        }

        // The parent flag decides whether a parent name or the resolved flag and slot list come
        // next.
        h = src.readBoolean();

        parentLink: {
          if (!bypass) {
            if (h) {
              // The parent's name is read from the stream and used to register the node. Slots are
              // then shared with any non-null target, and the slot list is not read for this node.
              t = src.readUTF();

              node.flagged = h;
              node.register(t, provider);

              NameNode tgt = node.getTarget();

              holder = tgt;
              if (!bypass) {
                if (holder != null) {
                  holder = node;
                  holder.slots = tgt.slots;
                }
              } else {
                holder.slots = tgt.slots;
              }

              if (!bypass) break parentLink;
            }

            // Without a parent link, the next boolean is the resolved flag.
            h = src.readBoolean();
          }

          // Unlike copyFullInfo, which stores the child elements as they are, the slots here are
          // UTF strings read from the stream.
          node.resolved = h;
          n = src.readInt();

          // An existing slots vector is appended to. A new one is created only when it is null, or
          // under bypass.
          if (bypass || node.slots == null) node.slots = new java.util.Vector<>();

          for (i = 0; i < n; i++) {
            node.slots.addElement(src.readUTF());

            if (bypass) return;
            if (bypass) break;
          }
        }

        if (bypass) node.record = Settings.fromStream(src, node, provider);
      } else {
        // A node without children reads one Settings record, parsed with this node as context.
        node.record = Settings.fromStream(src, node, provider);
      }
    }

    // Attribute order is title, status, syntax, access, units, description, reference, index,
    // augments, defaultValue. It is read on every non-bypass path.
    node.key = new Attributes();

    node.key.title = provider.readString();
    node.key.status = provider.readString();
    node.key.syntax = provider.readString();
    node.key.access = provider.readString();
    node.key.units = provider.readString();
    node.key.description = provider.readString();
    node.key.reference = provider.readString();
    node.key.index = provider.readString();
    node.key.augments = provider.readString();
    node.key.defaultValue = provider.readString();
  }

    // xors each character with a key chosen by its position modulo 5
    private static java.lang.String xorScramble(java.lang.String s) {
        // XORs each character with a key picked by its index modulo 5, so applying it twice to the
        // same text gives back the original.
        char c[];
        int i, j, k;
        // toCharArray returns a new array, so changing c leaves the argument string untouched, and
        // the result has the same length as the input.
        j = (c = s.toCharArray()).length;
        i = 0;
        while (i < j) {
            // Indexes 0 to 3 use their own listed key and index 4 uses the default, so the keys
            // repeat every five characters.
            switch (i % 5) {
            default:
                k = 0x3e;
                break;

            case 0:
                k = 0x16;
                break;

            case 1:
                k = 0x63;
                break;

            case 2:
                k = 0x14;
                break;

            case 3:
                k = 0x3c;
                break;
            }
            // XOR of two 16-bit values fits in a char, so the cast drops no bits.
            c[i] = (char) (c[i] ^ k);
            i++;
        }
        return new String(c);
    }

}
