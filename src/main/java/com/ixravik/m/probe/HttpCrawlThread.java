package com.ixravik.m.probe;

import java.net.HttpURLConnection;
import java.util.Vector;

class HttpCrawlThread extends java.lang.Thread{

  private final UrlTestJob job;
  
	HttpCrawlThread(com.ixravik.m.probe.UrlTestJob p_urlTestJob){
		super();
		job=p_urlTestJob;
	}

	public void run(){
	
    int flag = RunConfig.skipFlag;
    int URLDEPTH=0;
    UrlTestJob.setStatus(job,-1);
    UrlTestJob.setLog(job,"");

    UrlTestJob.setRedirectCount(job,0);
    UrlTestJob.setTimings(job,new Vector());
    UrlTestJob.setResultData(job,new Vector());
    UrlTestJob.invokeApplyProxy(job);
    String baseurl=UrlTestJob.invokeBuildBaseUrl(job,false);
    String currentUrl=baseurl;
    UrlTestJob.setCurrentUrl(job,currentUrl);
    Vector avoidVector= new Vector();
    Vector resultVector= new Vector();
    int sampleCount= 0;
    long startTime=java.lang.System.currentTimeMillis();
    while(URLDEPTH<=job.getDepth()){
      resultVector.removeAllElements();
      Vector timingVector=UrlTestJob.getTimings(job);
      timingVector.removeAllElements();
      if (flag != 0){
        return;
      }

      int queueSize=avoidVector.size();
      if (queueSize>0){
        // continue with a randomly chosen link found so far
        int index = com.ixravik.m.probe.StringUtil.randomScale(avoidVector.size());
       
        currentUrl=(java.lang.String) avoidVector.elementAt(index);
        UrlTestJob.setCurrentUrl(job,currentUrl);
        avoidVector.removeElementAt(index); 
      }else if (URLDEPTH != 0){
        UrlTestJob.invokeRecordStatus(job,
                  new StringBuffer().
                    append(com.ixravik.m.probe.HttpCrawlThread.decodeString("")).
                    append(currentUrl).
                    append(com.ixravik.m.probe.HttpCrawlThread.decodeString("")).
                    append(URLDEPTH-1).
                    append(com.ixravik.m.probe.HttpCrawlThread.decodeString("")).toString(),
                  4,false);
        return;
      }
      UrlTestJob.invokeTrimBaseUrl(job,currentUrl);
      boolean isok=UrlTestJob.invokeCrawlUrl(job,currentUrl,resultVector,avoidVector);

      if(!isok){
        if(currentUrl.endsWith(job.getUri())){
          return;
        }
        UrlTestJob.invokeRecordStatus(job,
                  new StringBuffer().
                    append(com.ixravik.m.probe.HttpCrawlThread.decodeString("")).
                    append(currentUrl).toString(),
                  4,false);
      }else{
        sampleCount++;
        UrlTestJob.invokeAddSample(job,currentUrl,resultVector,sampleCount);
      }  
      URLDEPTH++;      
    }
    long startdd=java.lang.System.currentTimeMillis();
    long totalTime=startdd-startTime;
    UrlTestJob.setResponseTime(job,totalTime);
    disconnect();

	}
   public void disconnect(){
		      HttpURLConnection con=UrlTestJob.getConnection(job);
		      if (RunConfig.skipFlag == 0){
		              if (con==null){
		                      return;
		              }
		              con=UrlTestJob.getConnection(job);
		      }
		      con.disconnect();

   }
   private static java.lang.String decodeString(java.lang.String s){
	    char ac[] = s.toCharArray();
	    for(int i = 0; i < ac.length; i++)
	      ac[i] = (char)(ac[i] ^ KEY[i % 5]);

	    return new String(ac);
	  }
    private static final char[] KEY = new char[]{'-','{','x','j',11};
}
