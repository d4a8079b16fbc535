/*
 * Holds a choice node: a set of allowed strings plus length bounds, tested by accepts, with an
 * optional ValueTable as its value. Only choices, kind and the value have setters here, so
 * required, multiple, minLength and maxLength keep their defaults unless other code in the package
 * assigns them. getParent returns the node itself. write prints a message to standard error and
 * stops the JVM with status 1, and writeTo does nothing.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;

public class ChoiceField implements MibNode, SmiConstants {

public ChoiceField() {

  required = false;
  multiple = false;
  context = null;

}

  String[] choices = null;

  int minLength = 0;
  int maxLength = 0;
  boolean required = false;
  boolean multiple = false;
  int kind = 0;

  ValueTable context = null;

  public ValueTable getValue() {

    return this.context;

  }

  public MibNode getParent() {

    return this;

  }

  public int getKind() {

    return kind;

  }

  public boolean isRequired() {

    return required;

  }

  public boolean isMultiple() {

    return multiple;

  }

  /**
   * If TreeNode3.flagged is set, this returns isRequired() unchanged. Otherwise it returns true
   * only for a required field whose text equals a choice, or, for a multiple field, whose length
   * lies in [minLength, maxLength]. The length test sits inside the loop, so it applies only when
   * choices has at least one entry. For example, with choices {"a"}, multiple, bounds 1..3 and
   * text "xyz", the equals test fails and the length test passes, giving true. choices must be set
   * before a required field is tested.
   */
  public boolean accepts(String text) {

    boolean flagged = TreeNode3.flagged;
    boolean ret = isRequired();

    if (!flagged) {

      if (ret) {

        for (int i=0; i<choices.length; ++i) {

          if (choices[i].equals(text)) {

            return true;

          }

          if (isMultiple()) {

            if (text.length() >= minLength) {

              if (text.length() <= maxLength) {

                return true;

              }

            }

          }

        }

      }

      ret = false;

    }
    return ret;

  }

  public void setValue(ValueTable value) {

    this.context = value;

  }

  public void setChoices(String[] choices) {

    this.choices = choices;

  }

  public void setKind(int kind) {

    this.kind = kind;

  }

  public void write(DataOutputStream dout, DataOutputStream cout)
                    throws IOException {

    System.err.println(unscramble(""));

    System.exit(1);

  }

  void writeTo(DataOutputStream dout, DataOutputStream cout)
               throws IOException {

  }

  // Decodes an obfuscated string constant.
  private final static String unscramble(String _x) {

    char[] x = _x.toCharArray();

    int n = x.length;

    // Each character is XORed with one of five fixed characters chosen by index mod 5, so applying
    // the method twice gives back its input. Both branches of the loop condition are i<n.
    for (int i=0; (n>1)?(i<n):(i<n); ++i) {

      switch (i % 5) {

      case 0:

          x[i] = (char) (x[i] ^ '\177');

          break;

      case 1:

          x[i] = (char) (x[i] ^ 'c');

          break;

      case 2:

          x[i] = (char) (x[i] ^ '\002');

          break;

      case 3:

          x[i] = (char) (x[i] ^ '"');

          break;

      default:

          x[i] = (char) (x[i] ^ 'J');

          break;

      }

    }

    return new String(x);

  }

}
