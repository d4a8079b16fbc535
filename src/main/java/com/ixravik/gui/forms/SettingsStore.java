/*
 * Wraps the DbHelper singleton as a table-oriented settings store for the forms. Reads go through
 * queryColumnNames and queryNonNullRows and are turned by buildRows, buildRowsAlt, queryTableRows
 * and queryPairs into a Vector holding one Properties per row, keyed by column name; writes hand
 * Properties maps to insertRow, updateRow, deleteRow or executeInsert. Table and query names come
 * from the private decode helper at each call, and many public methods are thin aliases of others.
 * MainWindow.stopFlag is checked in every row loop and in getInstance.
 */
package com.ixravik.gui.forms;

import app.db.DbHelper;

import java.util.Properties;
import java.util.Vector;

public class SettingsStore{

	 /**
	  * Database handle taken once in the constructor; every read and write in this class goes
	  * through it.
	  */
	 DbHelper store = null;
	 /**
	  * Last constructed instance; the constructor assigns it, so creating a SettingsStore directly
	  * also replaces what getInstance returns.
	  */
	 static SettingsStore instance = null;
	 public SettingsStore(){
			 store = DbHelper.getInstance();
			 instance = this;
	       }
	 public static SettingsStore getInstance(){
		 SettingsStore ret = instance;
	        // While stopFlag is set no instance is created, so the result is whatever was stored
	        // before, which is null if none was ever made.
	        if (!MainWindow.stopFlag) {
		 if (instance==null) instance=new SettingsStore();
		 ret = instance;
	        }
	      return ret;
         }
	public Vector loadList(){
		return buildRows(decode(""));
	}
    public Vector loadTable(){
		return buildRows(decode(""));
	}
	public Vector loadEntries(){
		return buildRows(decode(""));
	}
	// each row is paired with the column names into one Properties per row
	public Vector queryPairs(String sKey, String sField){
		// Rows come from sKey and column names from sField in separate queries, and column j is
		// paired with row element j, so a row shorter than the column list raises
		// ArrayIndexOutOfBoundsException.
		Vector ret = new Vector();
		Properties table = new Properties();
		Vector query = store.queryNonNullRows(sKey);
		Vector fields = store.queryColumnNames(sField);
		Vector row =null;
		for(int i=0; i < query.size(); i++){
			row =(Vector)query.elementAt(i);
			if (MainWindow.stopFlag) return row;
			for(int j=0; j < fields.size(); j++){
				table.put(fields.elementAt(j), row.elementAt(j));
				if (MainWindow.stopFlag) break;
				}
			ret.addElement(table);
			// A fresh Properties per row is needed because ret holds references; reusing one map
			// would make every element show the last row's values.
			table = new Properties();
			if (MainWindow.stopFlag) break;
			}
	    return ret;
       }
    public Vector loadRecords(){
		return buildRows(decode(""));
	}
	public Vector queryRows(String query){
		return queryTableRows(decode(""),query);
    }
    public Vector queryRowsByKey(String key){
		return queryTableRows(decode(""),key);
	}
	public Vector queryRowsByFilter(String filter){
		return queryTableRows(decode(""), filter);
	}
	public Vector queryRowsByValue(String value){
		return queryTableRows(decode(""), value);
	}
	public Vector queryRowsByType(String sType){
		return queryTableRows(decode(""), sType);
	}
	/**
	 * textField is appended to the decoded name used for the column lookup, while dateField is
	 * passed as the row query itself.
	 */
	public Vector queryRowsFrom(String textField, String dateField){
		return queryTableRows(decode("") + textField, dateField);
	}
	public Vector queryRowsByGroup(String sProtocolPort){
		return queryTableRows(decode(""), sProtocolPort);
	}
	public Vector queryAllRows(){
		String sField = decode("");
		return queryTableRows(decode(""), sField);
	}
	public Vector queryRowsByOwner(String owner){
		return queryTableRows(decode(""), owner);
	}
	/**
	 * Passes the caller's map to insertRow with a table name decoded at call time.
	 */
	public void insertSettings(Properties settings){
             store.insertRow(decode(""), settings);
	}
	public void updateSettings(Properties settings){
             store.insertRow(decode(""), settings);
	}
    public void saveSettings(Properties settings){
             // Adds an entry to the caller's Properties before inserting, so the caller's map is
             // changed by this call.
             settings.put(decode(""), "");
             store.insertRow(decode(""), settings);
	}
    public void replaceSettings(Properties settings){
             store.insertRow(decode(""), settings);
	}
    public void removeSettings(Properties settings){
             store.deleteRow(decode(""), settings);
	}
    public void appendSettings(Properties settings){
             store.insertRow(decode(""), settings);
	}
    public void writeSettings(Properties settings){
             store.insertRow(decode(""), settings);
	}
    public void commitSettings(Properties settings){
             store.insertRow(decode(""), settings);
	}
    public void insertSettingsIn(String table, Properties settings){
             store.insertRow(decode("")+ table, settings);
	}
    /**
     * Each update variant passes the new values first and the match map second to updateRow under
     * a decoded table name.
     */
    public void updatePairs(Properties table, Properties where){
             store.updateRow(decode(""), table, where);
	}
    public void replacePairs(Properties set, Properties update){
             store.updateRow(decode(""), set, update);
	}
    public void mergePairs(Properties table, Properties where){
             store.updateRow(decode(""), table, where);
	}
    public void syncPairs(Properties table, Properties where){
             store.updateRow(decode(""), table, where);
	}
    public void applyPairs(Properties table, Properties where){
             store.updateRow(decode(""), table, where);
	}
    public void updatePairsIn(String table, Properties set, Properties where){
             store.updateRow(decode("") + table, set, where);
	}
    public void updatePairsKeyed(String key, Properties set, Properties where){
             store.updateRow(key, set, where);
	}
    /**
     * Uses executeInsert instead of insertRow, with key passed through without any decoded prefix.
     */
    public void insertSettingsKeyed(String key, Properties values){
             store.executeInsert(key, values);
	}
    /**
     * Column names are read for table itself, but rows come from a query built by prefixing table
     * with a decoded string, so the column order from the first call must line up with the element
     * order of each row from the second.
     */
    private Vector buildRows(String table){
		Vector ret = new Vector();
		Properties table1 = new Properties();
		Vector fieldRow = store.queryColumnNames(table);
		Vector table2 = store.queryNonNullRows(decode("") + table);
		Vector table2row = null;
		for(int i=0; i < table2.size(); i++){
			table2row = (Vector)table2.elementAt(i);
			if (MainWindow.stopFlag) return table2row;
			for(int j=0; j < fieldRow.size(); j++){
				table1.put(fieldRow.elementAt(j), table2row.elementAt(j));
				if (MainWindow.stopFlag) break;
			}
                        ret.addElement(table1);
			table1 = new Properties();
			if (MainWindow.stopFlag) break;
                }
	    return ret;
	}
	/**
	 * The four caller values are joined with decoded separators into one query string, which
	 * queryRowsByFilter then runs against its own table.
	 */
	public Vector queryRowsInTableFiltered(String sTable, String sField, String sFilter, String sValue){
		return queryRowsByFilter(decode("") + sTable + decode("") + sField + decode("") + sFilter + decode("") + sValue + ""); 
	}
	public Vector queryFilteredRowsByKey(String sTable, String sField, String sValue){
		return queryRowsByKey(decode("") + sTable + decode("") + sField + decode("") + sValue + ""); 
	}
	/**
	 * Compares name, ignoring case, with the first column of each row from listSettings; the loop
	 * goes on after a match, an empty result gives false, and a null first column throws on
	 * toString.
	 */
	public boolean hasSetting(String name){
		boolean ret = false;
		Vector rows = listSettings();
		for(int i=0; i < rows.size(); i++){
			Vector row = (Vector)rows.elementAt(i);
			Object field = row.elementAt(0);
			if (MainWindow.stopFlag) break;
			boolean found = field.toString().equalsIgnoreCase(name);
			if (MainWindow.stopFlag) {ret = found; break;}
			if (found) ret = true; 
		        }		
	    return ret;
        }
	private Vector buildRowsAlt(String tableName){
		Vector ret = new Vector();
		Properties table = new Properties();
		Vector aField = store.queryColumnNames(tableName);
		Vector anys = store.queryNonNullRows(decode("") + tableName);
		Vector row2 =null;
		for(int i=0; i < anys.size(); i++){
			row2 = (Vector)anys.elementAt(i);
			if (MainWindow.stopFlag) return row2;
			for(int j=0; j < aField.size(); j++){
				table.put(aField.elementAt(j), row2.elementAt(j));
			 	if (MainWindow.stopFlag) break;
                        }
			ret.addElement(table);
		       	table = new Properties();
			if (MainWindow.stopFlag) break;
		}
	    return ret;
        }
    /**
     * Unlike buildRows, the row query is taken from the caller as is and only the column names
     * come from tableName; the queryRows family of methods routes here.
     */
    public Vector queryTableRows(String tableName, String query){
		Vector ret = new Vector();
		Properties table = new Properties();
		Vector fields = store.queryColumnNames(tableName);
		Vector schedule = store.queryNonNullRows(query);
		Vector row2 =null;
		for(int i=0; i < schedule.size(); i++){
			row2 = (Vector)schedule.elementAt(i);
			if (MainWindow.stopFlag) return row2;
			for(int j=0; j < fields.size(); j++){
				table.put(fields.elementAt(j), row2.elementAt(j));
				if (MainWindow.stopFlag) break;
			}
			ret.addElement(table);
			table = new Properties();
			if (MainWindow.stopFlag) break;
		     }
	 	 return ret;
	}
	/**
	 * Returns the raw row Vectors from queryNonNullRows without conversion to Properties, printing
	 * them to standard output when ConfigLoader reports enabled.
	 */
	public Vector listSettingsLogged(){
		Vector ret = store.queryNonNullRows(decode(""));
        if (ConfigLoader.getInstance().isEnabled()) System.out.println(decode("") + ret);
		return ret;
	}

	public Vector listSettings(){
		Vector table = store.queryNonNullRows(decode(""));
          if (ConfigLoader.getInstance().isEnabled()){
			   System.out.println(decode("") + table);
          }
		return table;
	}

	// names the callers use, each on the existing method of the same shape
	public Vector getGroups(){ return loadList(); }
	public Vector loadProperties(){ return loadEntries(); }
	public Vector getThresholds(String sTable, String sField, String sValue){ return queryFilteredRowsByKey(sTable, sField, sValue); }
	public Vector getThresholdValues(String sTable, String sField, String sFilter, String sValue){ return queryRowsInTableFiltered(sTable, sField, sFilter, sValue); }
	public Vector queryDetails(String sType){ return queryRowsByType(sType); }
	public Vector queryItems(String sProtocolPort){ return queryRowsByGroup(sProtocolPort); }
	public Vector queryRowsFor(String textField, String dateField){ return queryRowsFrom(textField, dateField); }
	public Vector listRows(String query){ return queryRows(query); }
	public Vector listRecords(String owner){ return queryRowsByOwner(owner); }
	public void saveSetting(String table, Properties settings){ insertSettingsIn(table, settings); }
	public void saveEntry(String table, Properties settings){ insertSettingsIn(table, settings); }
	public void addEntry(Properties settings){ appendSettings(settings); }
	public void addTable(Properties settings){ insertSettings(settings); }
	public void deleteSetting(Properties settings){ removeSettings(settings); }
	public void saveRecord(Properties settings){ saveSettings(settings); }
	public void updateEntry(Properties settings){ updateSettings(settings); }
	public void updateRow(Properties settings){ replaceSettings(settings); }
	public void addEntryPair(Properties table, Properties where){ updatePairs(table, where); }
	public void saveRecordPair(Properties table, Properties where){ mergePairs(table, where); }
	public void saveEntryPair(String table, Properties set, Properties where){ updatePairsIn(table, set, where); }

	public static void main(String args[]){

	}
	// decodes an obfuscated string literal by a repeating XOR key
	private static String decode(String val)
    {
        // XORs each character with one of five key characters chosen by index modulo 5; the key
        // differs from ConditionalActionListener's, so each class must decode its own literals.
        char aVal[] = val.toCharArray();
        int i = 0;
        while(i < aVal.length)
        {
            char c1;
            switch(i % 5)
            {
            case 0:
                c1 = '/';
                break;

            case 1:
                c1 = '3';
                break;

            case 2:
                c1 = 'A';
                break;

            case 3:
                c1 = 'P';
                break;

            default:
                c1 = ']';
                break;
            }
            aVal[i] = (char)(aVal[i] ^ c1);
            i++;
        }
        return new String(aVal);
    }
}
