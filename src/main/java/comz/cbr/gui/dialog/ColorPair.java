/*
 * Serializable holder of two colors and an index, all kept in public fields.
 */
package comz.cbr.gui.dialog;

import java.awt.Color;
import java.io.Serializable;

public class ColorPair implements Serializable{ 
	public Color primary;
	
	public Color secondary;
	
	public int index;
	
	public ColorPair(int index, Color primary, Color secondary){
		this.index = index;		
		this.primary = primary;
		this.secondary = secondary;
	}
	
	/**
	 * Copies both colors through new Color(getRGB()), which drops alpha, so the copies are opaque;
	 * a null color throws.
	 */
	public Object clone(){
		Color primary = new Color(this.primary.getRGB());
		Color secondary = new Color(this.secondary.getRGB());
		return new ColorPair(index, primary, secondary);
	}
}
