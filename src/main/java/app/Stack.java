/*
 * Declares a minimal untyped stack with empty test, clear, push and pop.
 */
package app;

public abstract interface Stack
{
  public abstract boolean isEmpty();

  public abstract void clear();

  public abstract void push(Object paramObject);

  public abstract Object pop();
}
