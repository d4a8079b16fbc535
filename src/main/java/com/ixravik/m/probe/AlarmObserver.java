package com.ixravik.m.probe;

import java.util.Observable;
import java.util.Observer;

public class AlarmObserver 
implements Observer 
{
	  /**
	   * Prints the label of the <code>RunConfig</code> passed with the notification.
	   * @param ob        the <code>Observable</code> object.
	   * @param obj       an argument passed to the
	   * 		    <code>notifyObservers</code> method.	   
	   */
	  public void update(Observable ob, Object obj)
	  {
		System.out.println(unscramble("")  + ((SnmpConfig)obj).getContext().getLabel());
		
	  }
	  
	// Decodes an XOR-obfuscated string constant
	private static String unscramble(String str)
	{
		char[] tempArray = str.toCharArray();
		int length = tempArray.length;
		int i = 0;
		while (i < length)
		{
			int key;
			switch (i % 5)
			{
			case 0:	key = 96;
			break;
			case 1: key = 84;
			break;
			case 2:	key = 3;
			break;
			case 3:	key = 87;
			break;
			default:key = 112;
			}
			tempArray[i] = (char) (tempArray[i] ^ key);
			i++;
		}
		return new String(tempArray);
	}
	  
	  
	  
}
