package com.ixravik.applet.loader;

import com.ixravik.extt.pub.cache2.ModuleFile;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The EventDispatcher class merges loaded module files into the
 * requests that are pending for them.
 */
public class EventDispatcher implements java.io.Serializable {
  // ready to dispatch Cache load requests

  ArchiveLoader manager = null;

  private EventDispatcher() {}

  EventDispatcher(ArchiveLoader cache) {
    // save pointer to control class instance
    manager = cache;
  }

  public void dispatch(ModuleFile file2)
      throws CacheException {
    // merge the file into each request pending for its name
    if (file2 == null)
      return;
    Vector pending = (Vector) manager.pending.get(file2.getName());
    if (pending == null)
      return;
    for (int p = 0; p < pending.size(); p++) {
      ((ModuleFile) pending.elementAt(p)).
          mergeFrom(file2);
      if (ArchiveLoader.bypass)
        break;
    }
  }

  public void dispatchAll() throws CacheException {
    // merge the entry of every pending name into its requests
    Hashtable requests = manager.pending;
    Enumeration names = requests.keys();
    while (names.hasMoreElements()) {
      String name2 = (String) names.nextElement();
      ModuleFile entry = manager.getEntry(name2);
      if (entry == null)
        entry = manager.findEntry(name2);
      if (entry == null)
        continue;
      Vector pending = (Vector) requests.get(name2);
      if (pending == null)
        continue;
      for (int p = 0; p < pending.size(); p++) {
        ( (ModuleFile) pending.elementAt(p)).mergeFrom(
            entry);
        if (ArchiveLoader.bypass)
          break;
      }
      if (ArchiveLoader.bypass)
        break;
    }
  }
}
