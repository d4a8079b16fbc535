package com.ixravik.applet.loader;

import java.util.Vector;

public class SchemaDescriptor implements java.io.Serializable {
  String name = null;
  // the name of the schema
  String title = null;
  // supply text label for list
  Vector columns = null;
  // contains columns declared
  Vector indexes = null;
  // lists indexes declared
  Vector keys = null;
  // list key declarations
  Vector constraints = null;
  // describe constraints
  Vector triggers = null;
  // trigger declarations
  Vector views = null;
  // view declarations
  Vector sequences = null;
  // sequencers declared

  SchemaDescriptor() {
    columns = new Vector();
    indexes = new Vector();
    keys = new Vector();
    constraints = new Vector();
    triggers = new Vector();
    views = new Vector();
    sequences = new Vector();
  }

  public Vector getColumns() {
    // retrieve the column list
    return columns;
  }

  public Vector getIndexes() {
    // retrieve the indexes
    return indexes;
  }

  public String getTitle() {
    // retrieve the title
    return title;
  }

  public String getName() {
    // retrieve the name
    return name;
  }

  public Vector getKeys() {
    // retrieve the key list
    return keys;
  }

  public Vector getViews() {
    // retrieve view declarations
    return views;
  }

  public Vector getSequences() {
    // retrieve the sequences
    return sequences;
  }

  public Vector getConstraints() {
    // retrieve the constraints
    return constraints;
  }

  public Vector getTriggers() {
    // retrieve the triggers
    return triggers;
  }
}
