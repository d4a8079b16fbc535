/*
 * Sends numbered messages through a background dispatcher and prints them to the console. The
 * worker field wraps this instance in a ForwardingHandler, configures it and starts it. submit
 * posts text to the worker, and the handler calls the static forward method to reach the private
 * print method, which adds the prefix.
 */
package app;

class Application
{
  String prefix;
  private Dispatcher worker = new ForwardingHandler(this)
    .configure(decode("")).start();

  public void submit(String message)
  {
    worker.post(message);
  }

  private void print(String m) {
    System.out.println(prefix + decode("") + m);
  }
  private void shutdown() {
    worker.stop();
    prefix = null;
  }
  Application() {
    prefix = decode("");
  }

  public static void main(String[] args)
  {
    Application app = new Application();
    // Sends at most 100 messages and stops early once Dispatcher.stopped is set.
    for (int i = 0; i < 100; ++i) {
      app.submit(decode("") + i);
      if (Dispatcher.stopped) {
        break;
      }
    }
  }
  static void forward(Application app, String m) {
    app.print(m);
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
        k = 64;
        break;
      case 0:
        k = 75;
        break;
      case 1:
        k = 53;
        break;
      case 2:
        k = 70;
        break;
      case 3:
        k = 35;
      }
      a[i] = ((char)(a[i] ^ k));
      ++i;
    }

    return new String(a);
  }
}
