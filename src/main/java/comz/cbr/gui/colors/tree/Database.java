/*
 * Exports database rows and a built-in label table as XML files. initialize must call connect
 * before loadRoot, because loadRoot and loadChildren query through the shared static connection.
 * loadRoot reads one category name per row, and loadChildren builds an element of entries for each
 * category from a second query. loadRoot then writes the assembled document through saveXml.
 * exportDefaults turns LabelTable.LABEL_TABLE into XML the same way without touching the database.
 */
package comz.cbr.gui.colors.tree;

import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class Database {
	static Connection connection;
	
	static final String NAME = "";

	protected Database() {}

	public static void initialize() {
        connect();
        loadRoot();
    }

    /**
     * Builds the connection properties, loads the driver class by name so it registers with
     * DriverManager, and opens the connection. Any failure is printed and leaves connection
     * unchanged.
     */
    public synchronized static void connect() {
        try {
        	Properties p = new Properties();
        	p.put(unscramble(""),unscramble(""));
        	p.put(unscramble(""),"");
        	p.put(unscramble(""),unscramble(""));
        	String driverName = unscramble("");
        	Class.forName(driverName);
            connection = DriverManager.getConnection(unscramble(""), p);
        } catch (Exception e) {
            System.err.print(e);
            e.printStackTrace();
        }
    }

    protected static void loadRoot() {
    	Element root = new Element(unscramble(""));
        try {
        	String query = unscramble("");
        	Statement statement = connection.createStatement();
        	ResultSet resultSet = statement.executeQuery(query);
            // Loops over the rows, where each row's first column names a category; once the rows
            // run out, the result set and statement are closed.
            while(true) {
            	if(resultSet.next()) {
            		String category = resultSet.getString(1);
            		loadChildren(category, root);
            		// With XmlEditorPanel.verbose set, only the first category is loaded.
            		if(XmlEditorPanel.verbose) break;
            		continue;
            	}
            	resultSet.close();
            	statement.close();
            	break;
            }
        } catch (SQLException e) {
        	// A query failure is printed, and the root built so far is still saved below.
        	System.err.print(unscramble("")+e);
        }
                
        Document document = new Document(root);
    	saveXml(document, unscramble(""));
    }
    
    protected static void loadChildren(String categoryName, Element root){
    	Element category = new Element(unscramble(""));
    	category.addAttribute(unscramble(""), categoryName);  
		try{
			String sql = unscramble("")+categoryName+"";
			Statement statement = connection.createStatement();
			ResultSet resultSet = statement.executeQuery(sql);
			// Columns 2, 4, 5, 6 and 7 give the key, category, caption, tooltip and index; columns
			// 1 and 3 are not read.
			while (resultSet.next()) {
				String key 				=	resultSet.getString(2);
				String entryCategory	=	resultSet.getString(4);
				String caption 			=	resultSet.getString(5);
				String toolTipText 		=	resultSet.getString(6);
				int index 				=	resultSet.getInt(7);
				
				Element entry = new Element(unscramble(""));
				entry.addAttribute(unscramble(""), key);
				entry.addContent(new Element(unscramble("")).addContent(caption))
				.addContent(new Element(unscramble("")).addContent(entryCategory))
				.addContent(new Element(unscramble("")).addContent(toolTipText))
				.addContent(new Element(unscramble("")).addContent(String.valueOf(index)));

				category.addContent(entry);
				
				// With verbose set, the method returns after the first row, so the lines after the
				// loop do not run.
				if(XmlEditorPanel.verbose)return;
			}
			root.addContent(category);
			resultSet.close();
			statement.close();
		}
		catch (SQLException e) { e.printStackTrace(); }
	}
    
    private static void saveXml(Document document, String fileName){
    	try{
		XMLOutputter outputter = new XMLOutputter();
    	FileOutputStream outStream = new FileOutputStream(fileName);
    	outputter.output(document, outStream);
    	outStream.flush();
    	outStream.close();
    	}
    	catch(IOException e){System.err.println(e);}
    }
    
    public static void exportDefaults(){
    	String[][] source = LabelTable.LABEL_TABLE;
    	Element root = new Element(unscramble(""));
    	// Each row i becomes an element whose two attributes both hold i, and each cell becomes a
    	// child with a 1-based position. For example, source[2][0] gives a row attribute of 2 and
    	// a cell attribute of 1.
    	for(int i = 0; i<source.length;i++){
    		Element outer = new Element(unscramble(""));
    		outer.addAttribute(unscramble(""), String.valueOf(i));
    		outer.addAttribute(unscramble(""), String.valueOf(i));
    		for (int j = 0; j < source[i].length; j++) {
    			int index = j+1;
				String content = source[i][j];			
				Element inner = new Element(unscramble(""));
				inner.addAttribute(unscramble(""),String.valueOf(index));
				inner.addContent(content);
				outer.addContent(inner);
			}
    		root.addContent(outer);
    	}
    	
    	Document doc = new Document(root); 
    	saveXml(doc, unscramble(""));    	
    }
    
    // XOR-decodes a string with a five-character key
	private static String unscramble(String obfuscated){
		if (obfuscated.length() == 0) return obfuscated;
		char[] characters = obfuscated.toCharArray();
		int length = characters.length;
		int i = 0;
		do {
			characters[i] = (char)(characters[i]^(i%5==0?105:i%5==1?125:i%5==2?104:i%5==3?92:52));
			i++;
		} while (i<length);
		return new String(characters);
	}
}
