/*
 * A plain holder of public string fields, one for each clause, that code elsewhere fills in and
 * reads directly. Every field starts as the empty string rather than null, so a reader can test
 * its length or join it to other text without a null check.
 */
package com.ixravik.cache.model;

/**
 * The clauses of a MIB definition (DESCRIPTION, STATUS, UNITS, ...), as text;
 * a clause that is absent is empty.
 */
public class Attributes {
    /**
     * There are no accessors and nothing is final, so any code holding the instance can overwrite
     * any clause at any time.
     */
    public String access = "";
    public String augments = "";
    public String author = "";
    public String base = "";
    public String comment = "";
    public String date = "";
    public String defaultValue = "";
    public String description = "";
    public String display = "";
    public String encoding = "";
    public String enumeration = "";
    public String format = "";
    public String group = "";
    public String hint = "";
    public String index = "";
    public String language = "";
    public String legend = "";
    public String name = "";
    public String notes = "";
    public String pairTrailerFirst = "";
    public String pairTrailerSecond = "";
    public String pairTrailerThird = "";
    public String range = "";
    public String reference = "";
    public String revision = "";
    public String status = "";
    public String syntax = "";
    public String title = "";
    public String trailerCommon = "";
    public String trailerEnd = "";
    public String trailerExtra = "";
    public String trailerList = "";
    public String trailerNext = "";
    public String trailerShared = "";
    public String trailerStart = "";
    public String units = "";
    public String version = "";
}
