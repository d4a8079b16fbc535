/*
 * An Error that carries a located message and a state code. The seven-argument constructor builds
 * its text with formatMessage, which joins the line and column with the token passed through
 * escape. Unless TreeNode3.flagged is set, the message also describes either the end of input or
 * the next character. escape rewrites control, quote and backslash characters, and any character
 * outside 0x20..0x7E, into printable forms. Every message fragment comes from unscramble.
 */
package com.ixravik.cache.model;

public class FormatError extends Error {

  /**
   * Values for code. The no-argument constructor leaves code at STATE_NONE.
   */
  final static int STATE_NONE = 0;
  final static int STATE_ONE = 1;
  final static int STATE_TWO = 2;
  final static int STATE_THREE = 3;

  int code = STATE_NONE;

  public FormatError() {

    super();

  }

  public FormatError(String text, int code) {

    super(text);

    this.code = code;

  }

  public FormatError(boolean end, int linenum, int line, int col, String token,
          char nextCh, int state) {

    this(formatMessage(end, linenum, line, col, token, nextCh), state);

  }

  private final static String formatMessage(boolean end, int linenum, int line,
          int col, String token, char nextCh) {

    String msg = unscramble("") + line + unscramble("") + col;

    String detail = unscramble("");

    // When flagged is set, detail keeps its first value and is appended only once, at the end.
    // Otherwise that first value is appended here, then detail is replaced by the end-of-input
    // text or the next-character text, which is appended below.
    if (!TreeNode3.flagged) {

      msg += detail;

      if (end) {

        detail = unscramble("");

      } else {

        // The next character is shown escaped, followed by its decimal code, e.g. 'A' gives "A"
        // and 65.
        detail = escape(String.valueOf(nextCh)) + unscramble("")
                + (int) (nextCh) + unscramble("");

      }

    }

    msg += detail + unscramble("") + escape(token);

    return msg;

  }

  protected final static String escape(String s) {

    boolean flagged = TreeNode3.flagged;

    StringBuffer sbuf = new StringBuffer();

    for (int k = 0; k < s.length(); k++) {

      // When flagged is set, the input comes back unchanged on the first pass. Empty input yields
      // an empty result either way.
      if (flagged) {

        return s;

      }

      char c = s.charAt(k);

      if (!flagged) {

        switch (c) {

        // NUL is dropped outright. Each listed case appends its escape and continues, because
        // flagged is false once this point is reached, so the cases never fall through.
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

        // A char has at most four hex digits and the last four characters of postcode are kept, so
        // the whole hex code survives. For example, 0x1F gives "1f" preceded by as much of the
        // prefix as fits in four characters.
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

    return super.getMessage();

  }

  // Decodes an obfuscated string constant.
  private final static String unscramble(String _x) {

    char[] x = _x.toCharArray();

    int n = x.length;

    // Same per-position XOR as in ChoiceField, with its own five characters.
    for (int i=0; (n>1)?(i<n):(i<n); ++i) {

      switch (i % 5) {

      case 0:

          x[i] = (char) (x[i] ^ 'C');

          break;

      case 1:

          x[i] = (char) (x[i] ^ '\035');

          break;

      case 2:

          x[i] = (char) (x[i] ^ '[');

          break;

      case 3:

          x[i] = (char) (x[i] ^ '\007');

          break;

      default:

          x[i] = (char) (x[i] ^ '\'');

          break;

      }

    }

    return new String(x);

  }


}
