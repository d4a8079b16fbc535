/*
 * Opens a buffered writer on a file path so callers can write through it and later close it. The
 * path, file and buffer are static, so each new FileLog replaces them for every instance, and the
 * getters and close act on whatever the latest constructor stored.
 */
package app;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLog
{
  public static String path;
  public static File file;
  public static FileWriter writer;
  public static BufferedWriter buffer;

  public FileLog(String path, boolean append)
  {
    FileLog.path = path;
    File file = new File(FileLog.path);
    try {
      // If opening fails, the stack trace is printed and buffer keeps its earlier value.
      FileLog.buffer = new BufferedWriter(new FileWriter(FileLog.path, append)); } catch (IOException e) {
      e.printStackTrace(); }
    FileLog.file = file;
  }

  public FileLog(String path)
  {
    FileLog.path = path;
    File file = new File(FileLog.path);
    try {
      FileLog.buffer = new BufferedWriter(new FileWriter(FileLog.path, false)); } catch (IOException e) {
      e.printStackTrace();
    }
    FileLog.file = file;
  }
  public String getPath() {
    return FileLog.path; } 
  public File getFile() { return FileLog.file; }

  public void close() {
    try {
      FileLog.buffer.close(); } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public BufferedWriter getBuffer() {
    return FileLog.buffer;
  }
}
