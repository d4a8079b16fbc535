package com.ixravik.m.probe;

public interface ResponseTimeListener 
{
	public void setResponseTime(int responsetime);
}
