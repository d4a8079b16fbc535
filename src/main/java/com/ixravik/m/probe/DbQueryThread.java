/*
 * Runs one timed database query for a DbJob on its own thread. It copies the job's URL, trimmed
 * driver name, user and password into the job's fields, connects, runs the job's command, and
 * stores the elapsed milliseconds as the wait time. The wait time is -1 when connect returns null,
 * the query returns null or anything throws. The connection sits in a field so closeConnection can
 * close it from another thread; run also closes it in finally and clears the field.
 */
package com.ixravik.m.probe;

import java.sql.Connection;
import java.sql.ResultSet;

class DbQueryThread extends java.lang.Thread{

  private Connection connection;
  private final DbJob tester;

	DbQueryThread(com.ixravik.m.probe.DbJob p_connectionTester){
		super();
		tester=p_connectionTester;
		connection=null;
	}

  public void run(){
    int flag = RunConfig.skipFlag;
    com.ixravik.m.probe.DbJob.setUrlField(tester,tester.getUrl());
    com.ixravik.m.probe.DbJob.setDriverField(tester,tester.getDriverName().trim());
    com.ixravik.m.probe.DbJob.setUserField(tester,tester.getUserName());
    com.ixravik.m.probe.DbJob.setPassField(tester,tester.getPassWord());
    long nowTime=java.lang.System.currentTimeMillis();
    try{
      ResultSet resultSet;
      Connection con=tester.connect();
      // Stored before querying so the catch block and closeConnection can reach the connection if
      // query throws.
      connection=con;
      // A nonzero skipFlag returns right after connecting, before any query; finally still closes
      // the connection.
      if (flag != 0){
        return;
      }
      if(con!=null){
        resultSet=tester.query(con,tester.getCommand());
        if(resultSet==null){
          com.ixravik.m.probe.DbJob.setWaitMillis(tester,-1);
        }else{
          long ctime=java.lang.System.currentTimeMillis();
          // Timing covers connect plus query: started at 1000 and done at 1250 gives 250.
          com.ixravik.m.probe.DbJob.setWaitMillis(tester,ctime-nowTime);
          com.ixravik.m.probe.DbJob.setLastError(tester,
              new java.lang.StringBuffer().
                  append(com.ixravik.m.probe.DbQueryThread.decodeString("")).
                  append(com.ixravik.m.probe.DbJob.getWaitMillis(tester)).
                  append(com.ixravik.m.probe.DbQueryThread.decodeString("")).toString());
        }
      }else{
        com.ixravik.m.probe.DbJob.setWaitMillis(tester,-1);
      }
    }catch(java.lang.Exception e){
      com.ixravik.m.probe.DbJob.setWaitMillis(tester,-1);
      com.ixravik.m.probe.DbJob.closeConnectionOf(tester,connection);
      com.ixravik.m.probe.DbJob.setErrorOf(tester,e.toString(),1,false);
    }finally{
      try{
        com.ixravik.m.probe.DbJob.closeConnectionOf(tester,connection);
        connection=null;  
      }catch(java.lang.Exception ignored){

      }
    }
  }
  public void closeConnection(){
		com.ixravik.m.probe.DbJob.closeConnectionOf(tester, connection);
  }
/**
 * XORs each character with KEY, cycling through its five entries by index modulo 5.
 */
private static java.lang.String decodeString(java.lang.String s){
    char ac[] = s.toCharArray();
    for(int i = 0; i < ac.length; i++)
      ac[i] = (char)(ac[i] ^ KEY[i % 5]);

    return new String(ac);
}
    private static final char[] KEY = new char[]{'P','{','a',',',')'};}
