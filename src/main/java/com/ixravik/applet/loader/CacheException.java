package com.ixravik.applet.loader;

public class CacheException extends java.lang.Exception implements java.io.Serializable  {
  // the exception thrown by the Cache classes
  public CacheException(String s) {
    super(s);
  }
  public CacheException() {
    super();
  }
}
