/*
 * Handles objects that the dispatcher delivers for one Application. It passes String messages to
 * Application.forward, which prints them with that application's prefix.
 */
package app;

class ForwardingHandler extends Dispatcher
{
  private final Application logger;

  ForwardingHandler(Application logger)
  {
    this.logger = logger;
  }

  protected void handle(Object e)
  {
    // Anything else, including null, is not forwarded; only a decoded fallback line is printed.
    if (!(e instanceof String)) {
      String fallback = decode("");
      System.out.println(fallback);
      return;
    }
    Application.forward(logger, (String)e);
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
        k = 68;
        break;
      case 0:
        k = 30;
        break;
      case 1:
        k = 106;
        break;
      case 2:
        k = 52;
        break;
      case 3:
        k = 119;
      }
      a[i] = ((char)(a[i] ^ k));
      ++i;
    }

    return new String(a);
  }
}
