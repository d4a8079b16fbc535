/*
 * Holds a server's name, URL, path, host, user and password, all null until their setters are
 * called. getInstance creates one shared object in a static field on first use, and later calls
 * return that same object. While MainWindow.stopFlag is set, it returns whatever is already
 * stored, which may be null.
 */
package com.ixravik.gui.forms;

public class ServerSettings {

  String name = null;
  String url = null;
  String path = null;
  String host = null;
  String user = null;
  String password = null;

  /**
   * Shared object handed out by getInstance; it is separate from any ServerSettings created with
   * new.
   */
  private static ServerSettings instance = null;

  public String getPassword() {
    return password;
  }

  public String getUrl() {
    return url;
  }

  public String getName() {
    return name;
  }

  public String getHost() {
    return host;
  }

  public String getPath() {
    return path;
  }

  public String getUser() {
    return user;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setUser(String user) {
    this.user = user;
  }

  public ServerSettings getInstance() {
    if (!MainWindow.stopFlag) {
      if (instance == null) {
        instance = new ServerSettings();
      }
    }
    return instance;
  }


  public static void main(String[] args) {}

}
