/*
 * Holds numeric codes and matching display names for SMI node kinds, macros, application types,
 * context tags, status and access values.
 */
package com.ixravik.cache.model;

public interface SmiConstants {
	// Node kinds
    int KIND_SCALAR = 0x01; //1
    int KIND_TABLE = 0x02; //2 
    int KIND_ROW = 0x03; // 3 
    int  KIND_COLUMN = 0x04; // 4 
    
    // Macro names
    int MACRO_OBJECT_TYPE = 0x20; // 32
    int MACRO_AGENT_CAPABILITIES = 0x21; // 33
    int MACRO_MODULE_IDENTITY = 0x22; // 34
    int MACRO_OBJECT_IDENTITY = 0x23; //35 
    int MACRO_NOTIFICATION_TYPE = 0x24;//36  
    int MACRO_OBJECT_GROUP = 0x25; //37 
    int MACRO_MODULE_COMPLIANCE = 0x26; // 38
    int MACRO_NOTIFICATION_GROUP = 0x27; //39 

    String[] MACRO_NAMES = {
	"OBJECT-TYPE", "AGENT-CAPABILITIES",
	"MODULE-IDENTITY", "OBJECT-IDENTITY",
	"NOTIFICATION-TYPE", "OBJECT-GROUP", 
	"MODULE-COMPLIANCE", "NOTIFICATION-GROUP",
    };

    int APP_IP_ADDRESS = 0x40;//64 
    int APP_COUNTER = 0x41;//65 
    int APP_GAUGE = 0x42;//66
    int APP_TIME_TICKS = 0x43;//67 
    int APP_OPAQUE = 0x44;//68 
    int APP_NSAP_ADDRESS = 0x45;// 69 
    int APP_COUNTER64 = 0x46;//70 
    /**
     * These two are declared out of numeric order: 0x48 comes before 0x47.
     */
    int APP_UNSIGNED32 = 0x48;//72
    int APP_UINTEGER32 = 0x47;//71

    String[] SYNTAX_NAMES_BASIC = {
	"INTEGER", "Integer32", "Unsigned32",
	"Gauge", "Gauge32", "Counter",
	"Counter32", "TimeTicks", "Counter64",
    };

    int CONTEXT_TAG_0 = 0x60;//96 
    int CONTEXT_TAG_1 = 0x61;//97 
    int CONTEXT_TAG_2 = 0x62;//98 
    int CONTEXT_TAG_3 = 0x63;//99 
    int CONTEXT_TAG_4 = 0x64;//100 
    int CONTEXT_TAG_5 = 0x65;//101 
    String[] SYNTAX_NAMES_APP = {
	"OCTET STRING", "IpAddress", "Opaque",
	"NetworkAddress", "BITS", "NULL",
    };

    // STATUS values
    int STATUS_MANDATORY = 0;
    int STATUS_CURRENT = 1;
    int STATUS_OPTIONAL = 2;
    int STATUS_DEPRECATED = 3;
    int STATUS_OBSOLETE = 4;
    String[] STATUS_NAMES = {
	"mandatory", "current",
	"optional", "deprecated", "obsolete",
    };

    // Object value access values
    int ACCESS_NOT_ACCESSIBLE = 0;
    int ACCESS_READ_ONLY = 1;
    int ACCESS_READ_WRITE = 2;
    int ACCESS_WRITE_ONLY = 3;
    int ACCESS_READ_CREATE = 4;
    int ACCESS_NOTIFY = 5;
    int ACCESS_NOT_IMPLEMENTED = 6;
    String[] ACCESS_NAMES = {
	"not-accessible", "read-only", "read-write",
	"write-only", "read-create", "accessible-for-notify",
	"not-implemented",
    };

}
