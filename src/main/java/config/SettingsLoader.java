/*
 * Loads Setting objects from an XML file into a static HashMap keyed by the text of each entry's
 * id child. Both loadFile overloads build a path from a system property, a decoded folder name and
 * the given file name. They load a jdom Document through XmlStore and give each child of the root
 * to parseElement. parseElement turns each grandchild into a new Setting. Each constructor
 * replaces the static map, so a new SettingsLoader drops what earlier ones loaded.
 */
package config;

import com.ixravik.m.probe.Settings;

import app.data.XmlStore;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;

public class SettingsLoader
{
	private static HashMap entries;
	
	public SettingsLoader()
	{
            boolean enabled = Setting.enabled;
            entries = new HashMap();
            // Each construction with Setting.enabled true flips Settings.flag, so two
            // constructions bring it back.
            if ( enabled ){ Settings.flag = ! Settings.flag; }
        }
	
	public void loadFile(String file, int start) 
    {
        String path = System.getProperty(decrypt(""));
        // With property value P, decoded folder D and file f, the path becomes P, separator, D,
        // separator, f, using the platform separator. A missing property becomes the text null
        // through String.valueOf.
        String temp = String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(path)))).append(File.separator).append(decrypt("")).append(File.separator)));
        XmlStore xmlStore = null;
        try
        {
        	xmlStore = new XmlStore((new StringBuffer()).append(String.valueOf(temp)).append(String.valueOf(file)).toString());
            // loadDocumentAt(start) is the only difference from the one-argument overload, which
            // calls loadDocument.
            Document xmlDoc = xmlStore.loadDocumentAt(start);
            if(xmlDoc != null) 
            {
                Element root = xmlDoc.getRootElement();
                for(Iterator it = root.getChildren().iterator(); it.hasNext();)
                {
                    Element element = (Element)it.next();
                    String id = element.getAttributeValue(decrypt(""));
                    parseElement(element);
                }
            } 
            else
            {
                // A null document prints a decoded message and leaves entries unchanged. Any
                // exception, including one thrown from parseElement, is printed and stops work on
                // the remaining children.
                System.out.println(decrypt(""));
            }
        } 
        catch(Exception e) 
        {
            e.printStackTrace();
        }
    }
	
	public void loadFile(String file) 
    {
        String path = System.getProperty(decrypt(""));
        String temp = String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(path)))).append(File.separator).append(decrypt("")).append(File.separator)));
        XmlStore xmlStore = null;
        try
        {
        	xmlStore = new XmlStore((new StringBuffer()).append(String.valueOf(temp)).append(String.valueOf(file)).toString());
            Document xmlDoc = xmlStore.loadDocument();
            if(xmlDoc != null) 
            {
                Element root = xmlDoc.getRootElement();
                for(Iterator it = root.getChildren().iterator(); it.hasNext();)
                {
                    Element element = (Element)it.next();
                    String id = element.getAttributeValue(decrypt(""));
                    parseElement(element);
                }
            } 
            else
            {
                System.out.println(decrypt(""));
            }
        } 
        catch(Exception e) 
        {
            e.printStackTrace();
        }
    }

	/**
	 * Each child needs all four named sub-elements. jdom's getChild returns null for a missing
	 * one, so getText throws NullPointerException, which loadFile catches. A repeated ID replaces
	 * the earlier Setting. With Setting.enabled true the loop body runs once even when there are
	 * no children, and it.next() then throws NoSuchElementException.
	 */
	private void parseElement(Element element) 
    {
		boolean enabled = Setting.enabled;
		Iterator it = element.getChildren().iterator();
        while(it.hasNext()||enabled) 
        {
        	Element el = (Element) it.next();
            final String ID = el.getChild(decrypt("")).getText();
            final String LABEL = el.getChild(decrypt("")).getText();
            final String ADDRESS = el.getChild(decrypt("")).getText();
            final String DETAIL = el.getChild(decrypt("")).getText();
            
            Setting setting = new Setting();
            setting.setAddress(ADDRESS);
            setting.setLabel(LABEL);
            setting.setDetail(DETAIL);
            
            entries.put(ID, setting);
            if ( enabled ){ break; }
        }
	}
	
	/**
	 * Returns the shared map itself, so callers see later loads and can change its contents.
	 */
	public HashMap getEntries()
	{
		return entries;
	}
	
	
	/**
	 * Decodes the property name, folder, attribute, child names and message by XORing each char
	 * with a key chosen by index modulo 5.
	 */
	private static String decrypt(final String encrypted) {
        final char[] charArray = encrypted.toCharArray();
        final int length = charArray.length;
        int i = 0;
        // XOR each character with a key value chosen by its position
        while (i < length) {
            final char c = charArray[i];
            int n2 = 0;
            switch (i % 5) {
                case 0: {
                    n2 = 66;
                    break;
                }
                case 1: {
                    n2 = 80;
                    break;
                }
                case 2: {
                    n2 = 61;
                    break;
                }
                case 3: {
                    n2 = 8;
                    break;
                }
                default: {
                    n2 = 63;
                    break;
                }
            }
            charArray[i] = (char)(c ^ n2);
            i++;
        }
        return new String(charArray);
    }
}
