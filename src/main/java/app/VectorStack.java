/*
 * Implements Stack over a Vector, with push appending at the end.
 */
package app;

import java.util.Vector;

public class VectorStack
  implements Stack
{
  private Vector items = new Vector();

  public Vector getItems() {
    return this.items;
  }
  public boolean isEmpty() {
    return this.items.isEmpty();
  }

  public void clear() {
    this.items.clear();
  }
  public void push(Object val) {
    this.items.add(val);
  }
  public Object pop() {
    // Pop takes index 0, the earliest push, so order is first in, first out; on an empty stack,
    // get throws.
    Object result = this.items.get(0);
    this.items.remove(result);
    return result;
  }
  public int size() {
    return this.items.size();
  }
}
