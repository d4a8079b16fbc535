/*
 * Extends the tree node with a title, summary, source, level and a vector of record sets,
 * serialized through a writeSettings override that the inherited write calls. It reports kind 33,
 * answers getParent with itself whatever root is set, and carries no value table, since setValue
 * does nothing.
 */
package com.ixravik.cache.model;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class TypedNode extends TreeNode3 implements SmiConstants {
	String title = null;
	String summary = null;
	String source = null;
	int level = 0;
	Vector items = null;

	public TypedNode() {
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setItems(Vector items) {
		this.items = items;
	}

	/**
	 * Splits output between the streams: level, title, the record-set count and each set's own
	 * data go to dout, while source, summary and seven settings strings go to sdout. items must be
	 * set before writing, because its size is read.
	 */
	public void writeSettings(DataOutputStream dout, DataOutputStream sdout) throws IOException {
		boolean flagged = TreeNode3.flagged;

		dout.writeInt(getLevel());
		dout.writeUTF(getTitle());
		sdout.writeUTF(getSource());
		sdout.writeUTF(getSummary());
		dout.writeInt(this.items.size());
		Enumeration en = this.items.elements();
		while (en.hasMoreElements()) {
			((RecordSet) en.nextElement()).write(dout, sdout);
			if (flagged) {
				return;
			}
			if (flagged) {
				break;
			}
		}
		sdout.writeUTF(this.settings.description);
		sdout.writeUTF(this.settings.status);
		sdout.writeUTF(this.settings.access);
		sdout.writeUTF(this.settings.units);
		sdout.writeUTF(this.settings.defaultValue);
		sdout.writeUTF(this.settings.index);
		sdout.writeUTF(this.settings.reference);
	}

	public String getSource() {
		return this.source;
	}

	public int getLevel() {
		return this.level;
	}

	public String getTitle() {
		return this.title;
	}

	public String getSummary() {
		return this.summary;
	}

	public Vector getItems() {
		return this.items;
	}

	public int getKind() {
		return 33;
	}

	public MibNode getParent() {
		return this;
	}

	public ValueTable getValue() {
		return null;
	}

	public void setValue(ValueTable value) {
	}
}
