/*
 * Numbers the lexical token kinds of a MIB grammar and gives a printable name for each. Codes 0
 * through 0x50 are contiguous, so each is also its index in TOKEN_NAMES. Punctuation tokens have
 * names but no constants here.
 */
package com.ixravik.cache.model;

public interface TokenKinds {
    
    int TOKEN_EOF = 0x00;//0 
    int TOKEN_SPECIAL_CHAR = 0x01;//1 
    int TOKEN_WHITESPACE = 0x02;//2 
    int TOKEN_UNICODE_SKIP = 0x03;//3 
    int TOKEN_INVALID = 0x04;//4 
    int TOKEN_OCTET_STRING = 0x05;//5 
    int TOKEN_IP_ADDRESS = 0x06;//6 
    int TOKEN_NETWORK_ADDRESS = 0x07;//7 
    int TOKEN_TIME_TICKS = 0x08;//8 
    int TOKEN_UNSIGNED32 = 0x09;//9 
    int TOKEN_COUNTER32 = 0x0A;//10 
    int TOKEN_COUNTER64 = 0x0B;//11 
    int TOKEN_BITS = 0x0C;//12 
    int TOKEN_BITSTRING = 0x0D;//13 
    int TOKEN_OPAQUE = 0x0E;//14 
    int TOKEN_INTEGER32 = 0x0F;//15 
    int TOKEN_INTEGER = 0x10;//16 
    int  TOKEN_GAUGE32 = 0x11;//17 
    int TOKEN_GAUGE = 0x12;//18 
    int TOKEN_COUNTER = 0x13;//19 
    /**
     * Decimal 20, matching "STATUS" at index 20 of TOKEN_NAMES.
     */
    int TOKEN_STATUS = 0x14;
    int TOKEN_MAX_ACCESS = 0x15;//21 
    int TOKEN_ACCESS = 0x16;// 22
    int TOKEN_MIN_ACCESS = 0x17;//23 
    int TOKEN_MAX = 0x18;//24 
    int TOKEN_MIN = 0x19;//25 
    int TOKEN_AGENT_CAPABILITIES = 0x1A;// 26 
    int TOKEN_PRODUCT_RELEASE = 0x1B;// 27 
    int TOKEN_SUPPORTS = 0x1C;// 28
    int TOKEN_INCLUDES = 0x1D;// 29 
    int TOKEN_CREATION_REQUIRES = 0x1E;// 30
    int TOKEN_GROUP = 0x1F;//31 
    int TOKEN_TRAP_TYPE = 0x20;//32
    int TOKEN_ENTERPRISE = 0x21;//33 
    int TOKEN_VARIABLES = 0x22;//34
    int TOKEN_DEFINITIONS = 0x23;//35 
    int TOKEN_NOTIFICATION_TYPE = 0x24;//36 
    int TOKEN_NOTIFICATION_GROUP = 0x25; //37
    int TOKEN_NOTIFICATIONS = 0x26; //38
    int TOKEN_MANDATORY_GROUPS = 0x27; //39
    int TOKEN_WRITE_SYNTAX = 0x28;//40 
    int TOKEN_VARIATION = 0x29;//41
    int TOKEN_DEFVAL = 0x2A;//42 
    int TOKEN_IMPLIED = 0x2B;//43 
    int TOKEN_REFERENCE = 0x2C;//44 
    int TOKEN_TEXTUAL_CONVENTION = 0x2D;//45
    int TOKEN_OBJECT_IDENTITY = 0x2E;//46
    int TOKEN_MODULE_IDENTITY = 0x2F;//47 
    int TOKEN_LAST_UPDATED = 0x30;//48
    int TOKEN_ORGANIZATION = 0x31;// 49 
    int TOKEN_CONTACT_INFO = 0x32;//50
    int TOKEN_REVISION = 0x33;//51
    int TOKEN_OBJECT_TYPE = 0x34;//52 
    int TOKEN_IMPLICIT = 0x35;// 53
    int TOKEN_IMPORTS = 0x36;//54
    int TOKEN_SEQUENCE = 0x37;//55
    int TOKEN_SEQUENCE_OF = 0x38;//56
    int TOKEN_CHOICE = 0x39;//57 
    int TOKEN_OBJECT_IDENTIFIER = 0x3A;//58 
    int TOKEN_OBJECT_GROUP = 0x3B;//59 
    int TOKEN_OBJECTS = 0x3C;//60 
    int TOKEN_OBJECT = 0x3D;//61
    int TOKEN_DISPLAY_HINT = 0x3E;//62 
    int TOKEN_UNITS = 0x3F;//63 
    int TOKEN_INDEX = 0x40;//64
    int TOKEN_SIZE = 0x41;//65 
    int TOKEN_AUGMENTS = 0x42;//66 
    int TOKEN_DESCRIPTION = 0x43;// 67 
    int TOKEN_FROM = 0x44;//68
    int TOKEN_MACRO = 0x45;//69 
    int TOKEN_MODULE_COMPLIANCE = 0x46;//70 
    int TOKEN_MODULE = 0x47;// 71
    int TOKEN_SYNTAX = 0x48;//72
    int TOKEN_BEGIN = 0x49;//73 
    int TOKEN_END = 0x4A;//74 
    int TOKEN_QUOTED_STRING = 0x4B;//75
    int TOKEN_NUMBER = 0x4C;//76 
    int TOKEN_HEX_NUMBER = 0x4D;//77 
    int TOKEN_BIN_NUMBER = 0x4E;//78 
    int TOKEN_EMPTY = 0x4F;//79 
    int TOKEN_SINGLE_LINE_COMMENT = 0x50;//80 

    /**
     * These skip 0x51 to 0x5A, which in TOKEN_NAMES hold ten punctuation names. For example, index
     * 91 is "<TOK_UCNAME>" and index 92 is "<TOK_LCNAME>".
     */
    int TOKEN_UPPER_NAME = 0x5B;//91 
    int TOKEN_LOWER_NAME = 0x5C;//92 

    /**
     * Shares the value 0 with TOKEN_EOF, so both print as "<EOF>" through TOKEN_NAMES.
     */
    int TOKEN_END_MARKER = 0x00;//0

    /**
     * Index by token code, with 93 entries from 0 to 92. Quoted entries name literal keywords or
     * symbols, and angle-bracketed entries name token classes. For example, TOKEN_SYNTAX is 0x48,
     * which is 72, and TOKEN_NAMES[72] is "\"SYNTAX\"". Adding a token requires inserting its name
     * at the matching index, or every later lookup shifts.
     */
    String[] TOKEN_NAMES = {
	"<EOF>",
	"<SPCCHAR>",
	"<WHITESPACE>",
	"<UNICODESKIP>",
	"<INVALIDTOKENS>",
	"\"OCTET STRING\"",
	"\"IpAddress\"",
	"\"NetworkAddress\"",
	"\"TimeTicks\"",
	"\"Unsigned32\"",
	"\"Counter32\"",
	"\"Counter64\"",
	"\"BITS\"",
	"<TOK_BITSTRING>",
	"\"Opaque\"",
	"\"Integer32\"",
	"\"INTEGER\"",
	"\"Gauge32\"",
	"\"Gauge\"",
	"\"Counter\"",
	"\"STATUS\"",
	"\"MAX-ACCESS\"",
	"\"ACCESS\"",
	"\"MIN-ACCESS\"",
	"\"MAX\"",
	"\"MIN\"",
	"\"AGENT-CAPABILITIES\"",
	"\"PRODUCT-RELEASE\"",
	"\"SUPPORTS\"",
	"\"INCLUDES\"",
	"\"CREATION-REQUIRES\"",
	"\"GROUP\"",
	"\"TRAP-TYPE\"",
	"\"ENTERPRISE\"",
	"\"VARIABLES\"",
	"\"DEFINITIONS\"",
	"\"NOTIFICATION-TYPE\"",
	"\"NOTIFICATION-GROUP\"",
	"\"NOTIFICATIONS\"",
	"\"MANDATORY-GROUPS\"",
	"\"WRITE-SYNTAX\"",
	"\"VARIATION\"",
	"\"DEFVAL\"",
	"\"IMPLIED\"",
	"\"REFERENCE\"",
	"\"TEXTUAL-CONVENTION\"",
	"\"OBJECT-IDENTITY\"",
	"\"MODULE-IDENTITY\"",
	"\"LAST-UPDATED\"",
	"\"ORGANIZATION\"",
	"\"CONTACT-INFO\"",
	"\"REVISION\"",
	"\"OBJECT-TYPE\"",
	"\"IMPLICIT\"",
	"\"IMPORTS\"",
	"\"SEQUENCE\"",
	"<TOK_SEQUENCE_OF>",
	"\"CHOICE\"",
	"<TOK_OBJECT_IDENTIFIER>",
	"\"OBJECT-GROUP\"",
	"\"OBJECTS\"",
	"\"OBJECT\"",
	"\"DISPLAY-HINT\"",
	"\"UNITS\"",
	"\"INDEX\"",
	"\"SIZE\"",
	"\"AUGMENTS\"",
	"\"DESCRIPTION\"",
	"\"FROM\"",
	"\"MACRO\"",
	"\"MODULE-COMPLIANCE\"",
	"\"MODULE\"",
	"\"SYNTAX\"",
	"\"BEGIN\"",
	"\"END\"",
	"<TOK_QUOTED_STRING>",
	"<NUMBER>",
	"<HEXNUMBER>",
	"<BINNUMBER>",
	"",
	"<SINGLE_LINE_COMMENT>",
	"\";\"",
	"\",\"",
	"\"(\"",
	"\"|\"",
	"\")\"",
	"\"{\"",
	"\"}\"",
	"\"-\"",
	"\"..\"",
	"\".\"",
	"<TOK_UCNAME>",
	"<TOK_LCNAME>"
    };
}
