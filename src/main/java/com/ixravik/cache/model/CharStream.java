/*
 * Supplies characters to a tokenizer from a Reader, turning backslash-u escapes into single
 * characters and recording the line and column of each character. All state is static. fillBuff
 * and readNextChar pull raw input into readBuffer in blocks of up to 4096. readCharEscaped stores
 * each processed character in a circular buffer with parallel lines and columns arrays, and
 * shiftBuffer and expandBuffer keep that buffer large enough to hold the current token. BeginToken
 * marks where a token starts, backup pushes characters back for rereading, and getImage, getSuffix
 * and the position getters read the range from tokenBegin to bufferPos. A stream must be
 * constructed or reInit called before reading, and end of input surfaces as an IOException.
 */
package com.ixravik.cache.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public final class CharStream {
  public static final boolean enabled = true;
  /**
   * Maps an ASCII hex digit to its value: '0' to '9' (48 to 57) give 0 to 9, and 'A' to 'F' or 'a'
   * to 'f' give 10 to 15, so 'c' (99) yields 12. Any other char throws IOException, which
   * readCharEscaped turns into an Error.
   */
  static final int hexval(char paramChar) throws IOException {
    if (TreeNode3.flagged) {
      return paramChar;
    }
    switch (paramChar) {
      case 48:
        return 0;

      case 49:
        return 1;

      case 50:
        return 2;

      case 51:
        return 3;

      case 52:
        return 4;

      case 53:
        return 5;

      case 54:
        return 6;

      case 55:
        return 7;

      case 56:
        return 8;

      case 57:
        return 9;

      case 65:
      case 97:
        return 10;

      case 66:
      case 98:
        return 11;

      case 67:
      case 99:
        return 12;

      case 68:
      case 100:
        return 13;

      case 69:
      case 101:
        return 14;

      case 70:
      case 102:
        return 15;
    }
    throw new IOException();
  }

  // XORs each character with a repeating five-value key
  private static String decode(String paramString) {
    char[] arrayOfChar = paramString.toCharArray();

    char[] stmp = arrayOfChar;

    // count alternates between two branches that apply the same XOR; only the first branch checks
    // the bound and returns the result.
    for (int i = 0,count=(stmp.length == 1)?0:1;;) {
      if (count!=0) {
        if (i < arrayOfChar.length) {
          // The key entry is picked by position modulo 5, so index 5 reuses the entry used at
          // index 0.
          int h = i % 5;
          switch (h) {
            case 0:
              h = 34;
              break;
            case 1:
              h = 31;
              break;
            case 2:
              h = 34;
              break;
            case 3:
              h = 88;
              break;
            default:
              h = 102;
              break;
          }
          arrayOfChar[i] = (char) (arrayOfChar[i] ^ h);
          i++;
          count=0;
        } else {
          return new String(stmp);

        }

      }else{
        count+=1;
        int h = i % 5;
        switch (h) {
          case 0:
            h = 34;
            break;
          case 1:
            h = 31;
            break;
          case 2:
            h = 34;
            break;
          case 3:
            h = 88;
            break;
          default:
            h = 102;
            break;
        }
        arrayOfChar[i] = (char) (arrayOfChar[i] ^ h);
        i++;
      }

    }
  }

  public CharStream(InputStream paramInputStream, int paramInt1, int paramInt2) {
    this(paramInputStream, paramInt1, paramInt2, 4096);
  }

  public CharStream(InputStream paramInputStream, int paramInt1, int paramInt2,
                    int paramInt3) {
    // InputStreamReader decodes bytes with the platform default charset.
    this(new InputStreamReader(paramInputStream), paramInt1, paramInt2, 4096);
  }

  public CharStream(Reader paramReader, int paramInt1, int paramInt2) {
    this(paramReader, paramInt1, paramInt2, 4096);
  }
 /**
  * Slot of the last char handed out from buffer; -1 means none yet, so the next ++bufferPos lands
  * on slot 0.
  */
 public static int bufferPos = -1;
  /**
   * Length of buffer, lines and columns; expandBuffer grows it by 2048.
   */
  static int bufferSize = 0;
  /**
   * Slot at which the next write must first call shiftBuffer: bufferSize before wrapping, or a
   * slot short of tokenBegin after wrapping.
   */
  static int available = 0;
  /**
   * First slot of the current token; slots from here to bufferPos must not be overwritten.
   */
  static int tokenBegin = 0;



/**
 * lines[i] and columns[i] hold the position of buffer[i], stamped by updateLineColumn.
 */
private static int[] lines = null;
  private static int[] columns = null;
  /**
   * Raw chars from reader, before escape processing.
   */
  private static char[] readBuffer = null;
  private static char[] buffer = null;

  private static int line = 1;
  private static int column = 0;

  /**
   * Returns the next raw char and calls fillBuff once inBufPos reaches the end of valid data.
   * After reInit both indices are set so that the first call refills (inBufPos 0 >= maxNextCharInd
   * 0).
   */
  private static final char readNextChar() throws IOException {

    inBufPos = inBufPos + 1;
    int next = inBufPos;
    if (TreeNode3.flagged == false) {
      if (next >= maxNextCharInd) {
        fillBuff();
      }
      next = readBuffer[inBufPos];
    }

    return (char) next;
  }

  /**
   * Makes room when bufferPos reaches available while keeping the token intact. At the array end
   * it wraps to slot 0 if tokenBegin is past 2048 (size 4096, tokenBegin 3000: wrap with available
   * 3000); otherwise it grows the array.
   */
  private static final void shiftBuffer() {
    if (TreeNode3.flagged == false) {
      if (available == bufferSize) {
        if (tokenBegin > 2048) {
          bufferPos = 0;
          available = tokenBegin;
        } else {
          expandBuffer(false);
        }
        return;
      }

      // The token now starts before the limit, so every slot up to the array end is free.
      if (available > tokenBegin) {
        available = bufferSize;
        return;
      }

      // Fewer than 2048 slots lie between the limit and tokenBegin, so the array grows and the
      // token is moved to slot 0 instead.
      if (tokenBegin - available < 2048) {
        expandBuffer(true);
        return;
      }
    } else if (available < bufferSize) {
      expandBuffer(true);
      return;
    }
    // Enough room remains, so writing may continue up to the token's first slot.
    available = tokenBegin;
  }

  /**
   * Replaces the three arrays with ones 2048 longer and copies the token to slot 0, so tokenBegin
   * becomes 0 and available becomes the new size. With paramBoolean the token has wrapped, so the
   * tail from tokenBegin to the end is copied first and the head from slot 0 is placed after it.
   */
  private static final void expandBuffer(boolean paramBoolean) {
    char[] arrayOfChar = new char[bufferSize + 2048];
    int[] arrayOfInt1 = new int[bufferSize + 2048];
    int[] arrayOfInt2 = new int[bufferSize + 2048];
    try {
      if (TreeNode3.flagged) {
        bufferPos = paramBoolean ? 1 : 0;
      } else if (paramBoolean != false) {
        System.arraycopy(buffer, tokenBegin, arrayOfChar, 0,
                         bufferSize - tokenBegin);
        System.arraycopy(buffer, 0, arrayOfChar, bufferSize - tokenBegin,
                         bufferPos);
        buffer = arrayOfChar;
        System.arraycopy(lines, tokenBegin, arrayOfInt1, 0,
                         bufferSize - tokenBegin);
        System.arraycopy(lines, 0, arrayOfInt1, bufferSize - tokenBegin,
                         bufferPos);
        lines = arrayOfInt1;
        System.arraycopy(columns, tokenBegin, arrayOfInt2, 0,
                         bufferSize - tokenBegin);
        System.arraycopy(columns, 0, arrayOfInt2, bufferSize - tokenBegin,
                         bufferPos);
        columns = arrayOfInt2;
        // Example: size 4096, tokenBegin 3000 and bufferPos 500 give bufferPos 1596 in a 6144-slot
        // array.
        bufferPos += bufferSize - tokenBegin;
      } else {
        System.arraycopy(buffer, tokenBegin, arrayOfChar, 0,
                         bufferSize - tokenBegin);
        buffer = arrayOfChar;
        System.arraycopy(lines, tokenBegin, arrayOfInt1, 0,
                         bufferSize - tokenBegin);
        lines = arrayOfInt1;
        System.arraycopy(columns, tokenBegin, arrayOfInt2, 0,
                         bufferSize - tokenBegin);
        columns = arrayOfInt2;
        // Example: tokenBegin 1000 and bufferPos 4096 give bufferPos 3096.
        bufferPos -= tokenBegin;
      }
    } catch (Throwable localThrowable) {
      // Any Throwable from allocation or copying is rethrown as an Error carrying only its
      // message.
      throw new Error(localThrowable.getMessage());
    }
    available = bufferSize += 2048;
    tokenBegin = 0;
  }

  /**
   * Appends the next block from reader after maxNextCharInd, restarting at slot 0 once all 4096
   * slots were filled and consumed. End of input closes the reader and throws IOException, which
   * is how callers learn the input is exhausted.
   */
  private static final void fillBuff() throws IOException {
    if (TreeNode3.flagged) {
      maxNextCharInd -= 1;
      return;
    }
    if (maxNextCharInd == 4096) {
      maxNextCharInd = inBufPos = 0;
    }
    try {
      int i = -1;
      int j = reader.read(readBuffer, maxNextCharInd,
                          4096 - maxNextCharInd);
      if (j == i){
        reader.close();
        throw new IOException();
      }
      maxNextCharInd += j;
      return;
    } catch (IOException localIOException) {
      // Steps bufferPos back one slot, with backup(0) wrapping a negative value, before
      // rethrowing; at slot 0 it instead stamps the current position there.
      if (bufferPos != 0) {
        --bufferPos;
        backup(0);
      }
      else {
        lines[bufferPos] = line;
        columns[bufferPos] = column;
      }
      throw localIOException;
    }
  }

  /**
   * Starts a token and returns its first char. Pending backed-up chars are replayed first, and the
   * token begins at the replayed slot. With nothing pending, no earlier char is needed, so the
   * buffer restarts at slot 0.
   */
  public static final char BeginToken() throws IOException {
    if (TreeNode3.flagged) {
      return (char) backupCount;
    }
    if (backupCount > 0) {
      --backupCount;
      if (bufferPos == bufferSize - 1) {
        bufferPos = 0;
      } else {
        ++bufferPos;
      }
      tokenBegin = bufferPos;
      return buffer[bufferPos];
    }
    tokenBegin = 0;
    bufferPos = -1;

    return readCharEscaped();
  }

  /**
   * Chars stepped back over by backup; readCharEscaped and BeginToken return these from buffer
   * before reading new input.
   */
  private static int backupCount = 0;

  /**
   * Moves bufferPos back paramInt slots, wrapping through the array end: with bufferSize 4096,
   * bufferPos 1 and paramInt 3 it lands on 4094.
   */
  public static final void backup(int paramInt) {
    backupCount += paramInt;
    int b = bufferPos - paramInt;
    bufferPos = b;
    if (TreeNode3.flagged == false && b < 0) {
      bufferPos = b + bufferSize;
    }
  }

  /**
   * Starts reading paramReader at line paramInt1 and column paramInt2, with a token buffer of
   * paramInt3 slots.
   */
  public CharStream(Reader paramReader, int paramInt1, int paramInt2, int paramInt3) {
    // all state is static, so only one stream may be constructed
    Reader current = reader;
    if (TreeNode3.flagged == false) {
      if (current != null) {
        throw new Error(decode(""));
      }
      current = paramReader;
    }
    reader = current;

    line = paramInt1;

    // Set one below the start column because updateLineColumn increments before stamping, so a
    // start column of 1 gives the first char column 1.
    column = paramInt2 -1;

    bufferSize = paramInt3;
    // available equal to bufferSize means nothing has wrapped yet, so shiftBuffer runs when
    // writing reaches the array end.
    available = paramInt3;
    buffer = new char[paramInt3];
    lines = new int[paramInt3];
    columns = new int[paramInt3];
    readBuffer = new char[4096];
  }


  public void reInit(InputStream paramInputStream, int paramInt1, int paramInt2) {
    reInit(paramInputStream, paramInt1, paramInt2, 4096);
  }

  public void reInit(InputStream paramInputStream, int paramInt1, int paramInt2, int paramInt3) {
    reInit(new InputStreamReader(paramInputStream), paramInt1, paramInt2, 4096);
  }

  public void reInit(Reader paramReader, int paramInt1, int paramInt2) {
    reInit(paramReader, paramInt1, paramInt2, 4096);
  }

  /**
   * Points the static state at a new reader and resets every index and line-break flag. Arrays are
   * reallocated only if the size differs or buffer is null. Unlike the constructor, it does not
   * refuse when a reader is already set.
   */
  public void reInit(Reader paramReader, int paramInt1, int paramInt2, int paramInt3) {
    reader = paramReader;
    line = paramInt1;

    column = paramInt2 - 1;

    if (TreeNode3.flagged) {
      readBuffer = buffer;
    } else if (buffer == null || paramInt3 != buffer.length) {
      bufferSize = available = paramInt3;
      buffer = new char[paramInt3];
      lines = new int[paramInt3];
      columns = new int[paramInt3];
      readBuffer = new char[4096];
    }
    prevCharIsCR = false;
    prevCharIsLF = false;

    maxNextCharInd = 0;
    backupCount = 0;
    tokenBegin = 0;
    bufferPos = -1;
    inBufPos = -1;
  }

  /**
   * Returns the text from tokenBegin to bufferPos inclusive. A wrapped token joins the tail with
   * the head: size 4096, tokenBegin 4090 and bufferPos 2 give 6 + 3 = 9 chars.
   */
  public static final String getImage() {
    if (bufferPos >= tokenBegin)
    {
      return new String(buffer, tokenBegin, bufferPos - tokenBegin + 1);
    }
    String ret= new StringBuffer().append(new String(buffer, tokenBegin, bufferSize - tokenBegin)).append(new String(buffer, 0, bufferPos + 1)).toString();
    return ret ;
  }


  /**
   * Returns the last paramInt chars ending at bufferPos, taking any shortfall from the array end.
   * For example, bufferPos 1 and paramInt 5 copy 3 chars from slot bufferSize-3 onward, then slots
   * 0 and 1 after them.
   */
  public static final char[] getSuffix(int paramInt) {
    char[] arrayOfChar = new char[paramInt];

    if (TreeNode3.flagged == false) {
      if (bufferPos + 1 >= paramInt) {
        System.arraycopy(buffer, bufferPos - paramInt + 1, arrayOfChar, 0, paramInt);

        return arrayOfChar;
      }
      System.arraycopy(buffer, bufferSize - (paramInt - bufferPos - 1), arrayOfChar, 0, paramInt - bufferPos - 1);
    }

    System.arraycopy(buffer, 0, arrayOfChar, paramInt - bufferPos - 1, bufferPos + 1);

    return arrayOfChar;
  }

  /**
   * Set after a CR or LF. The line advances only when the next char arrives, so the break char
   * itself stays on the old line.
   */
  private static boolean prevCharIsCR = false;
  private static boolean prevCharIsLF = false;

  private static Reader reader = null;

  /**
   * Advances column, applies any pending line break, and stamps line and column into the slot at
   * bufferPos.
   */
  private static final void updateLineColumn(char paramChar) {
    column += 1;
    if (TreeNode3.flagged) {
      prevCharIsCR = prevCharIsLF;
      prevCharIsLF = true;
      column--;
      column += 8 - (column & 0x7);
      lines[bufferPos] = line;
      columns[bufferPos] = column;
      return;
    }
    if (prevCharIsLF) {
      prevCharIsLF = false;
      // Assigns column 1 and adds that same 1 to line.
      line += (column = 1);
    } else if (prevCharIsCR) {
      prevCharIsCR = false;

      // CR followed by LF counts as one break: the LF carries the break forward instead of
      // advancing now.
      if (paramChar == '\n') {
        prevCharIsLF = true;
      } else {
        column = 1;
        line += 1;
      }
    }
    switch (paramChar) {
      case 13:
        prevCharIsCR = true;
        break;
      case 10:
        prevCharIsLF = true;
        break;
      case 9:
        // A tab moves to the next multiple of 8: a tab reached at column 4 ends at column 8, so
        // the next char gets 9.
        column--;
        column += 8 - (column & 0x7);
        break;
      default:
        break;
    }
    lines[bufferPos] = line;
    columns[bufferPos] = column;
  }

  /**
   * Returns the next char, turning a backslash-u escape (with any number of u's) into one char
   * when it follows an odd run of backslashes. Replayed chars come straight from buffer because
   * their positions were stamped on first read. Each raw char keeps only its low 8 bits.
   */
  public static final char readCharEscaped() throws IOException {
    boolean flag = TreeNode3.flagged;
    int next;
    if (flag) {
      next = backupCount;
    } else {
      if (backupCount > 0) {
        --backupCount;
        if (bufferPos == bufferSize - 1) {
          bufferPos = 0;
        } else {
          ++bufferPos;
        }
        return buffer[bufferPos];
      }
      next = ++bufferPos;
    }

    if (next == available){
      shiftBuffer();
    }

    char c;
    buffer[bufferPos] = c = ((char)(0xFF & readNextChar()));
    if (flag)
      return c;

    // Counts consecutive backslashes. If the run does not end in u, or its length is even so the
    // backslashes pair up, the first backslash is returned and the rest are replayed as plain
    // chars.
    if (c == '\\') {
      updateLineColumn(c);
      int backslashCount = 1;
      for (;;) {
        if (++bufferPos == available) {
          shiftBuffer();
        }
        try {
          buffer[bufferPos] = c = ( (char) (0xFF & readNextChar()));
          if (c != '\\') {
            updateLineColumn(c);
            if (c != 'u') {
              backup(backslashCount);
              return '\\';
            }
            if ((backslashCount & 1) != 1) {
              backup(backslashCount);
              return '\\';
            }
            // Odd run: the decoded char will overwrite the last backslash's slot.
            if (--bufferPos < 0) {
              bufferPos = bufferSize - 1;
            }
            break;
          }
        } catch (IOException e) {
          // Input ended during the run, so the first backslash is returned and any after it are
          // replayed.
          if (backslashCount > 1) {
            backup(backslashCount);
          }
          return '\\';
        }
        updateLineColumn(c);
        ++backslashCount;
      }

      try {
        // Extra u's are allowed, and each one advances column because they bypass
        // updateLineColumn.
        while ((c = (char) (0xFF & readNextChar())) == 'u') {
          column += 1;
        }
        // Four hex digits form one char: u0041 gives 4<<4 | 1 = 65, which is 'A'.
        buffer[bufferPos] = c = (char) (hexval(c) << 12 |
                           hexval( (char) (0xFF & readNextChar())) << 8 |
                           hexval( (char) (0xFF & readNextChar())) << 4 |
                           hexval( (char) (0xFF & readNextChar())));
        column += 4;
      }
      catch (IOException e) {
        throw new Error(new StringBuffer().append(decode("")).append(line).append(decode("")).append(column).append("").
                        toString());
      }
      // Example: three backslashes then u0041 leave two backslashes and 'A' in buffer; the first
      // backslash is returned and the other two slots are replayed.
      if (backslashCount == 1) {
        return c;
      }
      backup(backslashCount - 1);
      return '\\';
    }
    updateLineColumn(c);
    return c;
  }

  /**
   * These getters read the positions stamped at bufferPos and tokenBegin, so they describe the
   * token after it has been read.
   */
  public static final int getEndColumn() {
    return columns[bufferPos];
  }

  public static final int getBeginColumn() {

    return columns[tokenBegin];
  }

  public static final int getEndLine() {
    return lines[bufferPos];
  }

  public static final int getBeginLine() {

    return lines[tokenBegin];
  }


  /**
   * Reads the same slot as getEndColumn.
   */
  public static final int getEndColumnIndex() {

    return columns[bufferPos];
  }


  public static final int getEndLineIndex() {

    return lines[bufferPos];
  }

  /**
   * Renumbers the current token, plus pending backed-up chars, to start at line paramInt1 and
   * column paramInt2. Chars on the token's first line keep their column gaps from the new start.
   * After the first line change, each later line gets the next line number and keeps its columns.
   * line and column then take the last renumbered slot's values so reading continues from there.
   */
  public static void adjustBeginLineColumns(int paramInt1, int paramInt2) {
    boolean flag = TreeNode3.flagged;
    int start = tokenBegin;
    int len;

    if (flag) {
      len = bufferPos + tokenBegin;
    } else if (bufferPos >= tokenBegin) {
      // Example: tokenBegin 10, bufferPos 14 and 2 backed-up chars give 7 slots.
      len = bufferPos - tokenBegin + backupCount + 1;
    } else {
      len = bufferSize - tokenBegin + bufferPos + 1 + backupCount;
    }

    int i = 0;
    int j = 0;
    int k = 0;
    int nextColDiff = 0;
    int columnDiff = 0;

    if (flag) {
      if (i >= len) {
        column = 0;
        return;
      }
      j = start % bufferSize;
      k = ++start % bufferSize;
      if (lines[j] < lines[k]) {
        lines[j] = paramInt1++;
        columns[j] = paramInt2 + columnDiff;
        j = start % bufferSize;
        lines[j] = paramInt1;
      }
      line = lines[j];
      column = columns[j];
      return;
    }

    while (i < len && lines[j = start % bufferSize] == lines[k = ++start % bufferSize]) {
      lines[j] = paramInt1;
      // columnDiff carries each char's offset from the token start: original columns 5, 6 and 9
      // with paramInt2 1 become 1, 2 and 5.
      nextColDiff = columnDiff + columns[k] - columns[j];
      columns[j] = paramInt2 + columnDiff;
      columnDiff = nextColDiff;
      i++;
    }

    if (i < len) {
      lines[j] = paramInt1++;
      columns[j] = paramInt2 + columnDiff;

      while (i++ < len) {
        if (lines[j = start % bufferSize] != lines[++start % bufferSize]) {
          lines[j] = paramInt1++;
        } else {
          lines[j] = paramInt1;
        }
      }
    }
    line = lines[j];

    column = columns[j];
  }

    /**
     * reInit allocates fresh arrays when buffer is null.
     */
    public static final void releaseBuffers()
    {
        readBuffer = null;
        buffer = null;
        lines = null;
        columns = null;
    }



  /**
   * Index of the last raw char taken from readBuffer, and the count of valid chars in it.
   */
  private static int inBufPos = -1;
  private static int maxNextCharInd = 0;
}
