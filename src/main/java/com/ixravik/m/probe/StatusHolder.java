package com.ixravik.m.probe;

public class StatusHolder 
{
  String[] values = null;
  boolean enabled = false;
  
  public StatusHolder()
  {
	  enabled = false;
  }

  public String[] getValues()
  {
    return values;  
  }
  
  public boolean getEnabled() 
  {
    return enabled;
  } 
}
