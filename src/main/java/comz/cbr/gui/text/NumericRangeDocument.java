package comz.cbr.gui.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class NumericRangeDocument extends FilteredPlainDocument
{
	public static final int	MAX_VALUE	= 65535;
	
	public NumericRangeDocument()
	{
		super(5, decode(""));  // at most 5 characters
	}
	
	
	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
	{
		int length = str.length();
		// if nothing to be inserted then ignore
		if(FilteredPlainDocument.instanceCount == 0)
		{
			if(length == 0)
			{
				return;
			}
			length = getLength();
		}
		// a string holding the token may only be entered alone into an empty document
		final int tokenIndex = str.indexOf("");
		boolean hasToken;
		if(FilteredPlainDocument.instanceCount == 0)
		{
			hasToken = tokenIndex != -1;
			if(hasToken)
			{
				if(str.length() > 1)
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
				if(length != 0)
				{
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
		}
		else
		{
			hasToken = tokenIndex != 0;
		}
		if(hasToken)
		{
			super.insertString(offset, str, a);
			if(FilteredPlainDocument.instanceCount == 0)
			{
				return;
			}
		}
		// bail if collected string is out of range
		try
		{
			String current = getText(0, length);
			current = current.substring(0, offset) + str + current.substring(offset);
			final int number = Integer.parseInt(current);
			if(number > MAX_VALUE)
			{
				throw new Exception();
			}
		}
		catch(Exception e)
		{
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		super.insertString(offset, str, a);
	}

	private static String decode(String s)
	{
		final char[] chars = s.toCharArray();
		final int length = chars.length;
		int i = 0;
		// a string of one character is decoded before the first bounds check
		boolean check = length != 1;
		while(true)
		{
			if(check)
			{
				if(i >= length)
				{
					return new String(chars);
				}
			}
			int key;
			switch(i % 5)
			{
			case 0:
				key = 45;
				break;
			case 1:
				key = 76;
				break;
			case 2:
				key = 16;
				break;
			case 3:
				key = 104;
				break;
			default:
				key = 77;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
			check = true;
		}
	}
}
