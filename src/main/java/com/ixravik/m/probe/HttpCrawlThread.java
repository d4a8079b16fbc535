/*
 * Follows a chain of HTTP pages for a CrawlJob on its own thread. It resets the job's status, log,
 * redirect count and vectors, applies proxy settings and builds the base URL, then crawls one page
 * per pass. Each crawl fills resultVector with results and avoidVector with links found, and the
 * next pass picks one of those links at random and removes it. Successful pages are added as
 * numbered samples; when the loop ends, the total elapsed time is stored and the job's connection
 * is disconnected.
 */
package com.ixravik.m.probe;

import java.net.HttpURLConnection;
import java.util.Vector;

class HttpCrawlThread extends java.lang.Thread{

  private final CrawlJob job;
  
	HttpCrawlThread(com.ixravik.m.probe.CrawlJob p_urlTestJob){
		super();
		job=p_urlTestJob;
	}

	public void run(){
	
    int flag = RunConfig.skipFlag;
    int URLDEPTH=0;
    CrawlJob.setStatus(job,-1);
    CrawlJob.setLog(job,"");

    CrawlJob.setRedirectCount(job,0);
    CrawlJob.setTimings(job,new Vector());
    CrawlJob.setResultData(job,new Vector());
    CrawlJob.callApplyProxyProperties(job);
    String baseurl=CrawlJob.callBuildBaseUrl(job,false);
    String currentUrl=baseurl;
    CrawlJob.setCurrentUrl(job,currentUrl);
    Vector avoidVector= new Vector();
    Vector resultVector= new Vector();
    int sampleCount= 0;
    long startTime=java.lang.System.currentTimeMillis();
    // Inclusive bound: with depth 2 the loop runs for URLDEPTH 0, 1 and 2, so up to three pages.
    while(URLDEPTH<=job.getDepth()){
      resultVector.removeAllElements();
      Vector timingVector=CrawlJob.getTimings(job);
      // Cleared in place each pass, so the job's timing vector holds only the current page's
      // timings.
      timingVector.removeAllElements();
      if (flag != 0){
        return;
      }

      int queueSize=avoidVector.size();
      if (queueSize>0){
        // continue with a randomly chosen link found so far
        int index = com.ixravik.m.probe.StringUtil.randomScale(avoidVector.size());
       
        currentUrl=(java.lang.String) avoidVector.elementAt(index);
        CrawlJob.setCurrentUrl(job,currentUrl);
        // Removing the chosen link means it cannot be picked again on a later pass.
        avoidVector.removeElementAt(index); 
      }else if (URLDEPTH != 0){
        CrawlJob.callRecordStatus(job,
                  new StringBuffer().
                    append(com.ixravik.m.probe.HttpCrawlThread.decodeString("")).
                    append(currentUrl).
                    append(com.ixravik.m.probe.HttpCrawlThread.decodeString("")).
                    append(URLDEPTH-1).
                    append(com.ixravik.m.probe.HttpCrawlThread.decodeString("")).toString(),
                  4,false);
        return;
      }
      CrawlJob.callTrimBaseUrl(job,currentUrl);
      boolean isok=CrawlJob.callCrawlUrl(job,currentUrl,resultVector,avoidVector);

      if(!isok){
        // A failed URL ending with the job's URI returns at once with nothing recorded; other
        // failures record status 4 and the loop goes on to the next depth.
        if(currentUrl.endsWith(job.getUri())){
          return;
        }
        CrawlJob.callRecordStatus(job,
                  new StringBuffer().
                    append(com.ixravik.m.probe.HttpCrawlThread.decodeString("")).
                    append(currentUrl).toString(),
                  4,false);
      }else{
        // Counts only successful pages, so sample numbers stay consecutive even when some depths
        // fail.
        sampleCount++;
        CrawlJob.callAddSample(job,currentUrl,resultVector,sampleCount);
      }  
      URLDEPTH++;      
    }
    long startdd=java.lang.System.currentTimeMillis();
    long totalTime=startdd-startTime;
    CrawlJob.setResponseTime(job,totalTime);
    disconnect();

	}
   /**
    * Disconnects the HttpURLConnection held by the job; with skipFlag 0 a null connection makes it
    * return without doing anything.
    */
   public void disconnect(){
		      HttpURLConnection con=CrawlJob.getConnection(job);
		      if (RunConfig.skipFlag == 0){
		              if (con==null){
		                      return;
		              }
		              con=CrawlJob.getConnection(job);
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
