/*
 * An exception that either carries a plain message or, through the three-argument constructor, a
 * token chain from root, groups of indexes into labels, and the labels themselves. getMessage
 * turns these into a multi-line report. The line separator is read from a system property named by
 * an unscramble result, falling back to "\n". escape follows the same rules as the one in
 * FormatError.
 */
package com.ixravik.cache.model;

public class ReportException extends Exception {

  /**
   * Chooses between the plain superclass message (false) and the report built from root, indexes
   * and labels (true).
   */
  protected boolean hasNodes = false;
  public MibTypeDescriptor root = null;
  public int[][] indexes = null;
  public String[] labels = null;
  protected String newline = null;

  public ReportException() {

    super();

    this.newline = System.getProperty(unscramble(""), "\n");

    this.hasNodes = false;

  }

  /**
   * The arrays are stored as given, so later changes by the caller appear in getMessage. Every
   * inner array of indexes must be non-empty, since getMessage reads its last element.
   */
  public ReportException(MibTypeDescriptor root,
                         int[][] indexes, String[] labels) {

    super("");

    this.newline = System.getProperty(unscramble(""), "\n");

    this.hasNodes = true;

    this.root = root;

    this.indexes = indexes;

    this.labels = labels;

  }

  public ReportException(String text) {
    super(text);

    this.newline = System.getProperty(unscramble(""), "\n");

    this.hasNodes = false;

  }

  protected String escape(String s) {

    boolean flagged = TreeNode3.flagged;

    StringBuffer sbuf = new StringBuffer();

    for (int k = 0; k < s.length(); k++) {

      if (flagged) {

        return s;

      }

      char c = s.charAt(k);

      if (!flagged) {

        switch (c) {

        case '\0':

          if (!flagged) {
            continue;
          }

        case '\b':

          sbuf.append(unscramble(""));

          if (!flagged) {
            continue;
          }

        case '\t':

          sbuf.append(unscramble(""));

          if (!flagged) {
            continue;
          }

        case '\n':

          sbuf.append(unscramble(""));

          if (!flagged) {
            continue;
          }

        case '\f':

          sbuf.append(unscramble(""));

          if (!flagged) {
            continue;
          }

        case '\r':

          sbuf.append(unscramble(""));

          if (!flagged) {
            continue;
          }

        case '"':

          sbuf.append(unscramble(""));

          if (!flagged) {
            continue;
          }

        case '\'':

          sbuf.append(unscramble(""));

          if (!flagged) {
            continue;
          }

        case '\\':

          sbuf.append(unscramble(""));

          if (!flagged) {
            continue;
          }

        default:

          c = s.charAt(k);

        }

      }

      int code = (int) (c);

      if (!flagged) {

        if ((c < 0x20) || (c > 0x7E)) {

          String buffer = unscramble("");

          String postcode = unscramble("") + Integer.toString(code, 16);

          buffer += postcode.substring(postcode.length() - 4, //
                    postcode.length());

          sbuf.append(buffer);

          if (flagged) {

            sbuf.append(c);

          }

          continue;

        }

      }

      sbuf.append(c);

    }

    return sbuf.toString();

  }

  public String getMessage() {

    boolean flagged = TreeNode3.flagged;

    if (flagged) {

      return super.getMessage();

    }

    if (!hasNodes) {

      return super.getMessage();

    }

    String indstr = "";

    int len = 0;

    // The first pass sets len to the longest index group. Each group's labels are joined with
    // spaces, a suffix is added when the group's last index is nonzero, and then a newline and a
    // prefix follow. For indexes {{1,2},{3,0}}, len becomes 2 and only the first group gets the
    // suffix.
    for (int i=0; i<indexes.length; ++i) {

      if (!flagged) {

        if (len < indexes[i].length) {

          len = indexes[i].length;

        }

      }

      for (int k=0; k<indexes[i].length; ++k) {

        indstr += labels[indexes[i][k]] + " ";

        if (flagged) {

          break;

        }

      }

      if (indexes[i][indexes[i].length - 1] != 0) {

        indstr += unscramble("");

      }

      indstr += (newline + unscramble(""));

      if (flagged) {

        break;

      }

    }

    String msg = newline + unscramble("");

    // Walks up to len tokens from root.next, escaping each image and separating them with spaces.
    // A token of kind 0 stops the walk and appends labels[0] instead. For example, with len 2 and
    // tokens "a" (kind 5) then one of kind 0, the result is "a " followed by labels[0].
    MibTypeDescriptor node = root.next;

    for (int i=0; i<len; ++i) {

      if (flagged) {

        break;

      }

      if (!flagged) {

        if (i != 0) {

          msg += " ";

        }

      }

      if (flagged || (node.kind == 0)) {

        msg += labels[0];

        break;

      }

      if (!flagged) {

        msg += escape(node.image);

        node = node.next;

      }

    }

    // The reported position is that of the first token after root.
    msg += (unscramble("")
            + root.next.beginLine
            + unscramble("")
            + root.next.beginColumn + newline);

    if (!flagged) {

      // The closing wording depends on whether there is one index group or several.
      if (indexes.length == 1) {
        msg += (unscramble("") +
          newline + unscramble(""));
      } else {
        msg += (unscramble("") + newline
            + unscramble(""));
      }

    }

    return msg + indstr;

  }

  // Decodes an obfuscated string constant.
  private static final String unscramble(String _x) {

    char[] x = _x.toCharArray();

    int n = x.length;

    // Per-position XOR with this class's own five characters, so the mapping is its own inverse.
    for (int i=0; (n>1)?(i<n):(i<n); ++i) {

      switch (i % 5) {

      case 0:

          x[i] = (char) (x[i] ^ '\017');

          break;

      case 1:

          x[i] = (char) (x[i] ^ '\035');

          break;

      case 2:

          x[i] = (char) (x[i] ^ 'O');

          break;

      case 3:

          x[i] = (char) (x[i] ^ 'l');

          break;

      default:

          x[i] = (char) (x[i] ^ '\027');

          break;

      }

    }

    return new String(x);

  }

}
