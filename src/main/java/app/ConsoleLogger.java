/*
 * Writes log messages to standard output after a decoded prefix, and getInstance hands out one
 * shared instance. Every level from error to fatal prints the prefix and then the message with
 * System.out.println. The overloads that take a Throwable then also print its stack trace, which
 * goes to standard error.
 */
package app;

public class ConsoleLogger
  implements Logger
{
  /**
   * Created once when the class loads, so getInstance returns the same object on every call.
   */
  private static Logger instance = new ConsoleLogger();

  public static Logger getInstance() {
    return instance;
  }
  public void error(String message, Throwable exception) {
    String prefix = decode("");
    System.out.println(prefix + message);
    // A null exception makes this call throw NullPointerException, after the message has already
    // been printed.
    exception.printStackTrace();
  }

  public void error(String message) {
    String prefix = decode("");
    System.out.println(prefix + message);
  }

  public void warn(String message, Throwable exception) {
    String prefix = decode("");
    System.out.println(prefix + message);
    exception.printStackTrace();
  }

  public void warn(String message) {
    String prefix = decode("");
    System.out.println(prefix + message);
  }

  public void info(String message, Throwable exception) {
    String prefix = decode("");
    System.out.println(prefix + message);
    exception.printStackTrace();
  }

  public void info(String message) {
    String prefix = decode("");
    System.out.println(prefix + message);
  }

  public void debug(String m) {
    System.out.println(decode("") + m);
  }

  public void trace(String m) {
    System.out.println(decode("") + m);
  }

  public void debug(String m, Throwable t) {
    System.out.println(decode("") + m);
    t.printStackTrace();
  }

  public void fatal(String m) {
    System.out.println(decode("") + m);
  }

  // XOR each character with a repeating five-value key
  private static String decode(String s)
  {
    char[] a = s.toCharArray();
    int n = a.length;
    int i = 0;
    while (i < n) {
      int k;
      switch (i % 5) {
      default:
        k = 11;
        break;
      case 0:
        k = 30;
        break;
      case 1:
        k = 110;
        break;
      case 2:
        k = 37;
        break;
      case 3:
        k = 100;
      }
      a[i] = ((char)(a[i] ^ k));
      ++i;
    }

    return new String(a);
  }
}
