/*
 * Prints each dispatched value after a decoded prefix and expects Integer values.
 */
package app;

class IntegerPrinter extends Dispatcher
{
  public void handle(Object e)
  {
    // Any other type makes this cast throw ClassCastException; a null passes the cast and prints
    // as null.
    Integer value = (Integer) e;
    String prefix = decode("");
    System.out.println(prefix + value);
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
        k = 67;
        break;
      case 1:
        k = 13;
        break;
      case 2:
        k = 32;
        break;
      case 3:
        k = 55;
      }
      a[i] = ((char)(a[i] ^ k));
      ++i;
    }

    return new String(a);
  }
}
