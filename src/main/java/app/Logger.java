/*
 * Declares the levels a logger must accept. error, warn, info and debug take a message with or
 * without a Throwable, while trace and fatal take only a message.
 */
package app;

public abstract interface Logger
{
  public abstract void error(String paramString, Throwable paramThrowable);

  public abstract void error(String paramString);

  public abstract void warn(String paramString, Throwable paramThrowable);

  public abstract void warn(String paramString);

  public abstract void info(String paramString, Throwable paramThrowable);

  public abstract void info(String paramString);

  public abstract void debug(String paramString);

  public abstract void trace(String paramString);

  public abstract void debug(String paramString, Throwable paramThrowable);

  public abstract void fatal(String paramString);
}
