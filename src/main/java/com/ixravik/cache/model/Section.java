/*
 * A tree node of kind 32 that stores a section's level, depth, name, title, text, label and
 * optional extra text, plus a Vector of children and an optional parent Section. Unless
 * TreeNode3.flagged is set, the getters substitute defaults for a null name or text. getParent
 * follows the inherited root link. writeSettings serializes the section across two streams in a
 * fixed order that a reader must mirror: numbers, text, label and structure go to dout, while
 * name, title and the settings strings go to cout.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class Section extends TreeNode3 implements SmiConstants {

  int level = 0;
  int depth = 0;
  String name = null;
  String title = null;

  String text = null;

  Vector children = null;
  public Section parent = null;
  String simpleForm = null;
  String label = null;
  boolean hidden = false;
  String extra = null;

  public ValueTable getValue() {

    return null;

  }

  public void setValue(ValueTable value) {}

  public int getDepth() {

    return depth;

  }

  public String getLabel() {

    return this.label;

  }

  /**
   * A null name is replaced by an unscramble result unless flagged is set.
   */
  public String getName() {

    String text = this.name;

    if (!flagged) {

      if (this.name == null) {
        text = unscramble("");
      }

    }

    return text;

  }

  public Vector getChildren() {

    return this.children;

  }

  public String getSimpleForm() {

    return this.simpleForm;

  }

  public Properties getAttributes() {

    return new Properties();

  }

  /**
   * A null title is only reported on standard error and is still returned. writeSettings would
   * then fail in writeUTF. setTitle and the constructor keep title non-null.
   */
  public String getTitle() {

    String text = this.title;

    if (!flagged) {

      if (this.title == null) {
        System.err.println(unscramble(""));
      }

    }

    return text;

  }

  public String getExtra() {

    return this.extra;

  }

  /**
   * text is left null here, and getText supplies EMPTY_STRING for it.
   */
  public Section() {

    super();

    level = 1;
    name = MibNode.EMPTY_STRING;
    title = MibNode.EMPTY_STRING;
    children = new Vector();
    parent = null;
    label = MibNode.EMPTY_STRING;
    hidden = false;
    extra = null;

  }

  public int getLevel() {

    return level;

  }

  public void setLevel(int level) {

    this.level = level;

  }

  public void setRoot(MibNode root) {

    this.root = root;

  }

  /**
   * Delegates to the root's getParent. With no root, and flagged unset, the section is its own
   * parent.
   */
  public MibNode getParent() {

    MibNode node = root;

    if (!flagged) {

      if (node == null) {
        return this;
      }

    }

    return node.getParent();

  }

  public int getKind() {

    return 32;

  }

  /**
   * addChild and addValue both append to the same Vector. writeSettings writes each element
   * through toString.
   */
  public void addChild(MibNode leaf) {

    children.addElement(leaf);

  }

  public void addValue(Object value) {

    children.addElement(value);

  }

  public String getText() {

    String text = this.text;

    if (!flagged) {

      if (this.text == null) {
        text = MibNode.EMPTY_STRING;
      }

    }

    return text;

  }

  public boolean isHidden() {

    return hidden;

  }

  public void setDepth(int depth) {

    this.depth = depth;

  }

  public void setParent(Section parent) {

    this.parent = parent;

  }

  public void setLabel(String label) {

    this.label = label;

  }

  public void setName(String simpleForm) {

    this.name = simpleForm;

  }

  public void setSimpleForm(String simpleForm) {

    this.simpleForm = simpleForm;

  }

  public void setTitle(String title)
                       throws ReportException {

    if (title == null) {

      throw new ReportException(unscramble(""));

    }

    this.title = title;

  }

  public void setExtra(String extra) {

    this.extra = extra;

  }

  public void setText(String text) {

    this.text = text;

  }

  void writeSettings(DataOutputStream dout, DataOutputStream cout)
                     throws IOException {

    boolean flagged = TreeNode3.flagged;

    dout.writeInt(getLevel());

    dout.writeInt(getDepth());

    cout.writeUTF(getName());

    cout.writeUTF(getTitle());

    dout.writeUTF(getText());

    dout.writeUTF(getLabel());

    // After level, depth, text and label, one boolean marks extra text, which follows when
    // present. Otherwise a boolean marks non-empty children. If set, a boolean for the parent
    // follows, then either the parent's simple form or the hidden flag, the child count and each
    // child's string. With no children, writeNode writes getParent() instead.
    boolean customized = (getExtra() != null);

    dout.writeBoolean(customized);

    if (!flagged && customized) {

      dout.writeUTF(getExtra());

    } else {

      if (!flagged) {

        customized = (getChildren().size() > 0);

      }

      dout.writeBoolean(customized);

      if (customized) {

        boolean hasParent = (parent != null);

        dout.writeBoolean(hasParent);

        if (!flagged && hasParent) {

          // The parent's simple form must be non-null for writeUTF.
          dout.writeUTF(parent.getSimpleForm());

        } else {

          if (!flagged) {

            dout.writeBoolean(isHidden());

          }

          Vector keys = getChildren();

          dout.writeInt(keys.size());

          Enumeration e = keys.elements();

          while (e.hasMoreElements()) {

            dout.writeUTF(e.nextElement().toString());

            // When flagged is set, the method returns after the first child, skipping the settings
            // strings below.
            if (flagged) {

              return;

            }

          }

          if (flagged) {

            TreeNode2.writeNode(getParent(), dout, cout);

          }

        }

      } else {

        TreeNode2.writeNode(getParent(), dout, cout);

      }

    }

    // The settings strings close every other path, in this order, and each must be non-null for
    // writeUTF.
    cout.writeUTF(settings.version);
    cout.writeUTF(settings.name);
    cout.writeUTF(settings.description);
    cout.writeUTF(settings.title);
    cout.writeUTF(settings.author);
    cout.writeUTF(settings.date);
    cout.writeUTF(settings.comment);
    cout.writeUTF(settings.language);
    cout.writeUTF(settings.encoding);
    cout.writeUTF(settings.notes);

  }

  // Decodes an obfuscated string constant.
  private final static String unscramble(String _x) {

    char[] x = _x.toCharArray();

    int n = x.length;

    // Per-position XOR with five fixed characters, cycling by index mod 5.
    for (int i=0; (n>1)?(i<n):(i<n); ++i) {

      switch (i % 5) {

      case 0:

          x[i] = (char) (x[i] ^ '(');

          break;

      case 1:

          x[i] = (char) (x[i] ^ '\001');

          break;

      case 2:

          x[i] = (char) (x[i] ^ 'P');

          break;

      case 3:

          x[i] = (char) (x[i] ^ 'I');

          break;

      default:

          x[i] = (char) (x[i] ^ '^');

          break;

      }

    }

    return new String(x);

  }

}
