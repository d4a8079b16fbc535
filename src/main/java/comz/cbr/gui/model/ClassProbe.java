/*
 * Reports whether one class, named by a decoded string, can be loaded. The check runs once, in the
 * static initializer, when ClassProbe is first initialized, and isAvailable only reads its result.
 * The private constructor keeps instances from being made.
 */
package comz.cbr.gui.model;

import java.io.Serializable;

public final class ClassProbe implements Serializable
{
  public static boolean isAvailable()
  { return available; }

  private ClassProbe()
  {}

  static private boolean available = true;
  static final long serialVersionUID = -2681236812537091714L;

  // XOR-decodes an embedded string with a five-value key
  private static String xorDecode(String e)
  {
    char[] ca = e.toCharArray();
    int i = 0;
    if (ca.length > 0) do
    {
      int k;
      switch (i % 5)
      {
        case 0: k = 94; break;
        case 1: k = 108; break;
        case 2: k = 24; break;
        case 3: k = 8; break;
        default: k = 99; break;
      }
      ca[i] = (char)(ca[i] ^ k);
      i++;
    }
    while (i < ca.length);
    return new String(ca);
  }

  static
  {
    try
    {
      // Catching Throwable also covers linkage errors and errors thrown by the loaded class's own
      // static initializer, and each of these clears the flag.
      Class cls = Class.forName(xorDecode(""));
      if (cls == null) available = false;
    }
    catch (Throwable t) { available = false; }
  }
}
