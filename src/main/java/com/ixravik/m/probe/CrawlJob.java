package com.ixravik.m.probe;

import com.ixravik.crawler.args.ArgParser;
import com.ixravik.exec.Reachability;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.Provider;
import java.security.Security;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;


/**
 * Crawls a web site and collects transfer rate and response time samples.
 */
public class CrawlJob extends Settings{   
  
  /** Status of URL fetch */
  private int      	  status			 = 0;
  /** Detailed fetch status */
  private String 	  log                    				= null; 
  /** Current HTTP connection */
  private HttpURLConnection connection 		   				= null;
  /** If true, https protocol will be used */
  private boolean          useSSL                			= false;
  /** Search term/s to search for in the returned HTML */
  private String           searchString           			= null;
  /** requested URI */
  private String           uri                    			= null; 
  /** Crawl depth, i.e. number of levels of urls from main document */
  private int              depth                  			= 0;
  /** TCP/IP port connection to use */
  private int              httpPort               			= 0;
  /** Whether to load GIF images */
  private boolean          loadGifs               			= false;
  /** Whether to load urls outside of current domain */
  private boolean          outOfDomain            			= false;
  /** Web access authorisation credentials */
  private String           userName               			= null;
  /** Web access authorisation credentials */
  private String           passWord               			= null;
  /** Current Url being downloaded */
  private String           currentUrl             			= null;
  /** Maximum number of allowed redirects before URL fetch is abandoned */
  private int              maxRedirects           			= 0;
  /** Count of number of redirects */
  transient private int    redirectCount          			= 0;
  /** Used to attempt to build a fully qualified url */
  private String           baseUrl                			= null;
  /** Vector containing the result set */
  transient private Vector resultData              			= null; 
  /** Vector containing url fetch times */
  transient private Vector timings                 			= null;
  /** Urls whose linked frames are currently being crawled */
  transient private Vector framePath               			= new Vector();
  /** Text of the page most recently loaded by crawlUrl */
  transient private String loadedText              			= "";
  /** If true, url could not be reached */  
  private boolean          unreachable            			= false;
  /** Response time in milliseconds reported with the result */  
  private long             responseTime           			= 0L;
  private final int        LEVEL_CONNECT          			= 1;
  private final int        LEVEL_WARN             			= 2;
  private final int        LEVEL_NOTICE           			= 3;
  private final int        LEVEL_FAIL             			= 4;
  /** General purpose flags */
  boolean                  failed                 			= false;
  boolean                  ok                     			= true;
  String                   errorMessage           			= null;
  
  /**
   * Constructor
   */
  public CrawlJob() {      
      status             		= -1;
      log                		= "";
      searchString       		= null;
      uri                		= "";
      depth              		= 0;
      httpPort           		= 80;
      loadGifs           		= false;
      outOfDomain        		= false;
      userName           		= null;
      passWord           		= null;
      currentUrl         		= null;
      maxRedirects       		= 1;
      redirectCount      		= 0;
      timings            		= null;
      unreachable        		= false;
      responseTime       		= -2L;
      failed             		= false;
  }
  
  /**
   * Load job properties as obtained from scheduler
   */
  private void loadJobData() {
	  setDepth((Integer) context.getJobDetail().getJobDataMap().get(decode("")));
	  setHttpPort((Integer) context.getJobDetail().getJobDataMap().get(decode("")));
	  setLoadGifs((Boolean) context.getJobDetail().getJobDataMap().get(decode("")));
	  setOutOfDomain((Boolean) context.getJobDetail().getJobDataMap().get(decode("")));
	  setPassWord((String) context.getJobDetail().getJobDataMap().get(decode("")));
	  setSearchString((String) context.getJobDetail().getJobDataMap().get(decode("")));
	  setUri((String) context.getJobDetail().getJobDataMap().get(decode("")));
	  setUserName((String) context.getJobDetail().getJobDataMap().get(decode("")));
	  setUseSSL((Boolean) context.getJobDetail().getJobDataMap().get(decode("")));
  }
  
  /**
   * Build a list of Job properties from the job data map and apply them to this crawler
   */
  public void convertJobDataToProp() {
  	if (context == null) return; // run outside Quartz (command line, tests)
	  Properties p = new Properties();
	  String[] ks =  context.getJobDetail().getJobDataMap().getKeys();
	  
	  for (int i =0; i < ks.length; i++) {
		  p.put(ks[i], context.getJobDetail().getJobDataMap().get(ks[i]));
	  }
	  setProperties(p);
  }
  
  /**
   * Set a list of Job properties for this crawler test, as specified by user (i.e. through command line/ xml). Note these 
   * properties are distinct from JobData supplied by a quartz scheduler
   * @param p A list of properties to apply to this crawler test
   */
  public void setUserTestProperties(Properties p) {
	  this.userTestProperties = p;
  }
  
  /**
   * Get the Job properties for this crawler test, as specified by user (i.e. through command line/ xml). Note these 
   * properties are distinct from JobData supplied by a quartz scheduler
   * @return p A list of test properties, if none defined a sample set will be returned
   */
  public Properties getUserTestProperties() {
	  if (null == userTestProperties) {
		  userTestProperties = new Properties();
		  userTestProperties.put(decode(""), decode(""));
		  userTestProperties.put(decode(""), decode(""));
	  }
	  return userTestProperties;
  }
  
  /**
  	* main method responsible for testing this crawler site
  	*/
  public RunConfig test() {	
	 //load job data into the crawler properties
	 convertJobDataToProp();
	 
	 //requested location is unreachable: bail out
     boolean canConnect = Reachability.isReachable(getTargetAddress(), 3);
     if (!canConnect) {
    	  RunConfig r = new RunConfig();
		  r.setLabel(decode(""));
		  r.setFlag(false);
		  r.setMode(-1);
		  r.setRetries(5);
		  return r;    	 
     }     
     
     RunConfig r = new RunConfig();
     
     //start crawler test in a separate thread 
     HttpCrawlThread t = new HttpCrawlThread(this);
     String name = decode("") + getTargetAddress() + decode("") + System.currentTimeMillis();
     t.setName(name);
     t.start();
     
     long startTime = System.currentTimeMillis();
     
     while (true) {
        try {
        	t.join (getTimeout() * 1000, 1);
            break;
        } 
        catch (Exception e) {
        }
     }
     
     //thread still alive or test timed out: mark test as failed and stop the crawl
     if (t.isAlive() || ((System.currentTimeMillis() - startTime) > getTimeout() * 1000)) {
    	 failed = true;
    	 if (!unreachable) {
    		 //check we reached homepage
    		 int level = LEVEL_WARN;
    		 if (buildBaseUrl(false).equalsIgnoreCase(currentUrl)) {
    			 level = LEVEL_CONNECT;
    		 }
    		 recordStatus(decode("") + currentUrl + "", level, false);
    	 }
    	 try {
    		 if (t.isAlive()) {
    			 t.interrupt();
    		 }
    	 }
    	 catch (Exception e) {
    		 System.out.println(decode("") + e);
    	 }
     }
    
     //wait for thread to die
     while (t.isAlive()) {
    	 try {
    		 Thread.sleep(1000);
    	 }
    	 catch (Exception e) {
    	 }
     }
	 
	float failRate = getSessionData().lastValue; 
	float averageRespTime = getSessionData().retryCount;
	
   	 if (failRate < 0) {
   		 r.setFlag(false);	 
   	 }
   	 else if (failed) {
   		 r.setFlag(false);
   	 }
   	 else {
		r.putProperty(decode(""), String.valueOf(averageRespTime));
		r.putProperty(decode(""), String.valueOf(failRate));
		log = log + decode("") + failRate + decode("") + decode("") + averageRespTime + decode("");
		if (responseTime > 0) {
			if (responseTime < getTimeout() * 1000) {
				log = decode("") + responseTime + decode("") + log;
			}
			else {
				responseTime = getTimeout() * 1000;
			}
		}
		else {
			responseTime = getTimeout() * 1000;
		}
	 	r.setFlag(true);
	}
	 	r.setRetries(status);
	  if (responseTime > (getTimeout()) * 1000) {
	    responseTime = getTimeout() * 1000;
	   }
	 	r.setMode((int)responseTime); 
	 	r.setLabel(log);
	 	return r;
	 }
   
 /**
  * Crawls a specified web page through recursion to all linked web pages.
  *
  * @param url Absolute http or https Url of the target page
  * @param stats Vector used to hold download performance stats. Maintained by this class only.
  * @param urls Vector containing on entry url's found on the last web page processed, on exit contains urls found on current page.
  * @return True if url was retrieved ok, false otherwise. See recordStatus method for more information.
  */
  private boolean crawlUrl(String url, Vector stats, Vector urls) {
    String       		text       				= "";
    int          		pos        				= -1;
    long         		time       				= 0;
    int          		bytesPerSecond       				= -1;

    try {
      time          	= System.currentTimeMillis();
    
      InputStream is    = this.openStream(new URL(url));
      if (is == null) {
    	  return false;
      }
      
      time = System.currentTimeMillis() - time;
      timings.addElement(new Integer((int)time));
      BufferedReader ins        = new BufferedReader(new InputStreamReader(is));

      String         line        = null;   
      while ((line = ins.readLine()) != null) {
        text = text + line;
      } 
      if (this.searchString != null) {
        pos     = text.indexOf(this.searchString);
        if (pos == -1) {
	          errorMessage = decode("") + searchString + decode("") + url;
	          recordStatus(decode("") + searchString + decode("") + url, LEVEL_WARN, false);
	          ok = false;
	          failed = true;
        }
      }

      //calculate data rate
      int bytes = text.length();
      if (time != 0) {
        if (bytes != -1) {
          bytesPerSecond = (bytes * 1000) / (int)time;
        }
      }
      
      stats.addElement(new Integer(bytesPerSecond));
      	
      //filter out attached images in html
      text = StringUtil.stripImageTags(text);

      //extract hyperlinks from html doc
      Vector tags = new Vector();
      urls.removeAllElements();
      
      //Extract links within webpage and crawl each of them
      if (StringUtil.indexOfIgnoreCase(text, decode("")) != -1) {
    	  extractLinks(text, LEVEL_CONNECT, tags);
    	  Vector linksArray = new Vector();
    	  framePath.addElement(url);
    	  try {
    	  for(int i = 0; i < tags.size(); i++) {
    		  String tag = (String)tags.elementAt(i);    	  
    		  if (tag.equals(url) || framePath.contains(tag)) {
    			  //ignore recursive referencing of same linked url
    		  } else {
    			  boolean tagLoaded = crawlUrl(tag, stats, urls);
    			  for(int j = 0; j < urls.size(); j++) {
    				  linksArray.addElement(urls.elementAt(j));
    			  }
    			  if (tagLoaded) {
    				  text = text + StringUtil.stripImageTags(loadedText);
    			  }
    		  }
    	  }
    	  } finally {
    		  framePath.removeElement(url);
    	  }
    	  for(int k = 0; k < linksArray.size(); k++) {
    		  if (!urls.contains(linksArray.elementAt(k)))
    			  urls.addElement(linksArray.elementAt(k));
    	  }
      }
      
      String html = extractLinks(text, LEVEL_WARN, (Vector)null);
      
      extractLinks(text, LEVEL_NOTICE, urls);

      if (getLoadGifs()) {
        Vector gifs = new Vector();
        extractLinks(text, LEVEL_FAIL, gifs);
        for (int i = 0; i < gifs.size(); i++) {
          String gif = (String)gifs.elementAt(i);
          this.currentUrl = gif;
          crawlUrl(gif, stats, new Vector());
        }
      }
      
      collectMatches(text, urls, html);
      loadedText = text;

    } catch (IOException io) {
    	recordStatus(decode("") + url + decode("") + io, LEVEL_WARN, false);
    	timings.addElement(new Integer(-1));
    	return false;
    }catch(Exception e) {
    	recordStatus(decode("") + url + decode("") + e, LEVEL_WARN, false);
      	return false;
    }
    return true;
  }

 /**
  * Splits the html into tags and collects the link values found between the tag markers selected by level.
  * <p>
  * The urls collected are added to the supplied urlsToLevel Vector
  * </p>
  *
  * @param text A String representing the entire contents of a html file
  * @param level Link extraction level used to determine the tag markers to look for
  * @param urlsToLevel Vector used to hold urls found
  * @return for LEVEL_WARN the last link extracted, otherwise null
  */
  private String extractLinks(String text, int level, Vector urlsToLevel) {
    Vector     alreadyVisited = new Vector();
    String     url            = null;

    StringTokenizer tokens       = new StringTokenizer(text, "");

    String firstTag = "";
    String lastTag = "";
    switch (level) {
      case LEVEL_CONNECT: firstTag = decode("");
      					  lastTag = decode("");
        			      break;
      case LEVEL_WARN:    firstTag = decode("");
    	  				  lastTag = decode("");
    	  				  break;
      case LEVEL_NOTICE:  firstTag = decode("");
    	  				  lastTag = decode("");
    	  				  break;
      case LEVEL_FAIL:    firstTag = decode("");
    	  				  lastTag = decode("");
    	  				  break;
    }

    while (tokens.hasMoreTokens()) {
      String tag  = tokens.nextToken();
      tag      += ">";

      if (StringUtil.containsIgnoreCase(tag, firstTag)) {
        int sp = StringUtil.indexOfIgnoreCase(tag,lastTag);
        if (sp != -1) {
          tag = StringUtil.resolveUrl(StringUtil.valueAfter(tag, lastTag), this.baseUrl, url);
          if (tag != null) {
            if (level == LEVEL_WARN) {
              url = tag;
            }
            else {
              if (!urlsToLevel.contains(tag)) {
                if (this.outOfDomain) {
                  urlsToLevel.addElement(tag);
                }
                else {
                  if (tag.indexOf(buildBaseUrl(true)) != -1) {
                    urlsToLevel.addElement(tag);
                  }
                }
              }
            }
          }
        }
      }
    }
    return url;
  }

  /**
   * Builds an http or https URL from the target host, using this class's current parameter settings
   * and returns the result
   *
   * @param addTargetFileName If false, the uri is appended to the built URL
   * @return a URL string of the form protocol://host:port/path
   */
  private String buildBaseUrl(boolean addTargetFileName) {
    String url = getUri();

    if (this.useSSL) {

      //instantiate new provider
      try {
        Security.addProvider((Provider)Class.forName(decode("")).newInstance());
      } catch (Exception e) {
        e.printStackTrace();
      }

      // set provider property if not already set
      String propVal = System.getProperty(decode(""));
      if (propVal == null) {
        String oldVal = decode("");
        System.setProperty(decode(""), oldVal);
      }
      System.setProperty(decode(""), decode(""));

      int indx = StringUtil.indexOfIgnoreCase(url, decode(""));
      if (indx == -1) {
        StringBuffer buffer = new StringBuffer(32);
        buffer.append(decode(""));
        buffer.append(getTargetAddress());
        buffer.append("");
        buffer.append(this.httpPort);
        buffer.append("");

        if (!addTargetFileName) {
          buffer.append(getUri());
        }
        url = buffer.toString();
      }
      else {
        if (!url.endsWith("")) {
          url      = url + "";
        }
      }
      return url;
    } //if https


    int indx = StringUtil.indexOfIgnoreCase(url, decode(""));
    if (indx == -1) {
      StringBuffer buffer = new StringBuffer(32);
      buffer.append(decode(""));
      buffer.append(getTargetAddress());
      buffer.append("");
      buffer.append(this.httpPort);
      buffer.append("");
      if (!addTargetFileName) {
        buffer.append(getUri());
      }
      url = buffer.toString();
    }
    else {
      if (!url.endsWith("")) {
        url    = url + "";
      }
    }
    return url;
  }

  /**
   * Extract match substrings from the supplied text that lie between the start and end markers and place them in the matches vector
   *
   * @param text A String of possible matches
   * @param matches A container to hold match substrings
   * @param urls The link used when resolving matched substrings
   */
  private void collectMatches(String text, Vector matches, String urls) {
    String trigger = decode("");
    String terminus = decode("");
    while (true) {
      int start = StringUtil.indexOfIgnoreCase(text, trigger);
      if (start == -1) {
        return;
      }
      int end = StringUtil.indexOfIgnoreCase(text, terminus);
      if (end == -1 || end <= start) {
        return;
      }
      //throw the matches into a vector
      String protocolUrl = StringUtil.resolveMatchUrl(text.substring(start, end+terminus.length()), this.baseUrl, urls);
      matches.addElement(protocolUrl);
      //truncate substring processed so far and proceed
      text = text.substring(end+terminus.length());
    }
  }

  /**
   * Opens http/https  web connection (using URLConnection) to supplied URL.
   *
   * @param url the url of the html page to be downloaded
   * @return An connected InputStream to access urls text or null if url could not be loaded
   */
  private InputStream openStream(URL url) {
    try {

      unreachable     = false;
      this.connection = (HttpURLConnection)url.openConnection();
      connection.setUseCaches(false);
      connection.setReadTimeout(getTimeout() * 1000);

      HttpURLConnection.setFollowRedirects(false);

      this.connection.connect();
      this.connection.getHeaderField(decode(""));

      //reopen the connection with credentials if a user name is set
      if (this.getUserName() != null) {
    	  if (this.getPassWord() == null) this.setPassWord("");
    	  java.util.Base64.Encoder encoder = java.util.Base64.getEncoder();
    	  String encodedPswd = encoder.encodeToString((this.getUserName() + "" + this.getPassWord()).getBytes());
    	  this.connection = (HttpURLConnection)url.openConnection();
    	  this.connection.setRequestProperty(decode(""), decode("") + encodedPswd);
    	  this.connection.setReadTimeout(getTimeout() * 1000);
      }

      int responseCode = -1;
      String statusLine = this.connection.getHeaderField(0);
      //parse the response code from the status line
      try {
	      if (statusLine != null) {
		      int indx = statusLine.indexOf(' ');
		      while (statusLine.charAt(indx) == ' ') {
		        indx++;
		      }
		      String code  = statusLine.substring(indx, indx + 3);
		      responseCode = Integer.parseInt(code);
	      }
      }
      catch(Exception statusError) {
      }

      int statusClass = responseCode / 100;

      if (responseCode == 401) {
        recordStatus(decode("") + url + "", LEVEL_FAIL, false);
        failed = true;
      }
      else {
        if (responseCode == -1) {
          recordStatus(decode("") + url + decode(""), LEVEL_FAIL, false);
          return null;
        }
        if (statusClass == 3) {
          this.redirectCount++;
          System.out.println(decode("") + this.currentUrl + decode("") + this.redirectCount);

          if (this.redirectCount > this.maxRedirects) {
            recordStatus(decode("") + this.maxRedirects + decode(""), LEVEL_FAIL, false);
            return null;
          }
          return followRedirect(this.connection);
        }
        else if (statusClass != 2) {
          recordStatus(decode("") + url + " " + this.connection.getResponseMessage() + decode(""), LEVEL_FAIL, false);
          return null;
        }
      }

      //carry on
      String ct = this.connection.getContentType();
      if (ct != null) {
        int end = ct.indexOf("");
        if (end != -1) {
          ct = ct.substring(0, end);
        }
      }

      if (ct != null) {
        if (ct.equalsIgnoreCase(decode(""))) {
          return this.connection.getInputStream();
        }
        if (ct.equalsIgnoreCase(decode(""))) {
          return this.connection.getInputStream();
        }
      }
      recordStatus(decode("") + url + decode("") + ct, LEVEL_FAIL, false);
      return null;
    }

    catch (NoRouteToHostException rte) {
      unreachable = true;
      int level = LEVEL_CONNECT;
      if (!buildBaseUrl(false).equalsIgnoreCase(currentUrl)) {
    	  level = LEVEL_NOTICE;
      }
      recordStatus(decode("") + url + decode("") + new Date() + "", level, false);
      return null;
    }

    catch (UnknownHostException uhe) {
      unreachable = true;
      int level = LEVEL_CONNECT;
      if (!buildBaseUrl(false).equalsIgnoreCase(currentUrl)) {
    	  level = LEVEL_NOTICE;
      }
      recordStatus(decode("") + url + decode("") + new Date() + "", level, false);
      return null;
    }

    catch (FileNotFoundException fnf) {
      unreachable = true;
      int level = LEVEL_CONNECT;
      if (!buildBaseUrl(false).equalsIgnoreCase(currentUrl)) {
    	  level = LEVEL_FAIL;
      }
      recordStatus(decode("") + url + "", level, false);
      return null;
    }
    
    catch (InterruptedIOException ff) {
    	return null;
    }
    
    catch (Exception ex) {
      unreachable = true;
      int level = LEVEL_CONNECT;
      if (!buildBaseUrl(false).equalsIgnoreCase(currentUrl)) {
    	  level = LEVEL_FAIL;
      }
      recordStatus(decode("") + ex, level, false);
      return null;
    }
  }

/**
 * Follows a redirect to the location sent by the server.
 *
 * @param connection An HTTP connection used to open the inputstream
 * @return The connected inputstream pointing at the new location else null if invalid/not found.
 */
  private  InputStream followRedirect(HttpURLConnection connection) {
    String location = connection.getHeaderField(decode(""));

    URL locationUrl = null;
    try {
      if (StringUtil.containsIgnoreCase(location, decode(""))) {
        locationUrl = new URL(location);
      }
      else if (location.startsWith("")) {
        locationUrl = new URL(decode("") + this.getTargetAddress() + "" + this.getHttpPort() + location);
        this.setUri(location.substring(1));
      } else {
        locationUrl = new URL(locationUrl, location);
      }
    }
    catch (MalformedURLException ex) {
      recordStatus(decode("") + location, LEVEL_CONNECT, false);
      return null;
    }

    if (location.endsWith("")) {
      location = location.substring(0, location.length() - 1);
    }
    this.baseUrl = location + this.baseUrl.substring(this.baseUrl.lastIndexOf(""));
    return openStream(locationUrl);
  }


  /**
   * Adds the specified sample data to the internal result data vector.
   *
   * <p>
   * Calculates min, max and average of the samples and of the response times
   * </p>
   *
   * @param label The URI associated with with sample
   * @param samples A container of int valued sample data
   * @param count The number of samples collected for this URI
   */
  private void addSample(String label, Vector samples, int count) {

	  ProbeResult session = new ProbeResult();
    session.label = label;
    session.count = (int)count;

    //get stats for the supplied samples
    int[] ints = StringUtil.sort(StringUtil.toIntArray(samples));

    if (ints.length > 0) {
      session.state     = ints[0];
      session.errorCode = ints[ints.length - 1];

      session.retryCount = StringUtil.average(ints);
    }

    //get server response times
    ints = StringUtil.sort(StringUtil.toIntArray(timings));

    if (ints.length > 0) {
      session.minValue  = ints[0];
      session.maxValue  = ints[ints.length - 1];
      session.lastValue = StringUtil.average(ints);
    }
    addSession(session);
  }

  /**
   * Adds the specified sample data set to an internal Vector
   *
   * @param session A sample data set encapsulated as an ProbeResult instance
   */
  private void addSession(ProbeResult session) {
    resultData.addElement(session);
  }

  /**
   * Returns a data set containing performance data collected so far for the current run
   *
   * @return A data set encapsulated as an ProbeResult instance
   */
  public ProbeResult getSessionData() {
    ProbeResult session = new ProbeResult();
    session.label     = getUri();
    session.count     = StringUtil.sampleCount(this.resultData);

    //get mins, maxes, avrges
    session.minValue  = StringUtil.minimum(true,     this.resultData);
    session.maxValue  = StringUtil.maximum(true,      this.resultData);
    session.lastValue = StringUtil.mean(true,    this.resultData);
    session.state     = StringUtil.minimum(false,        this.resultData);
    session.errorCode = StringUtil.maximum(false,    this.resultData);
    session.retryCount = StringUtil.mean(false,   this.resultData);
    return session;
  }

  /**
   * Returns a reference to the internal result data vector
   *
   * @return current result data
   * @see #addSession
   */
  public Vector getResultData() {
    return this.resultData;
  }

  /**
   * Updates status and status message with specified values unless the log already holds the final marker
   *
   * @param msg
   * @param level
   * @param replace If true, replaces current message with the new one. Otherwise appends to existing one
   */
  private void recordStatus(String msg, int level, boolean replace) {
    //leave the log untouched once it contains the marker
    if(this.log.indexOf(decode("")) != -1) return;
    //replace or append
    if (replace) {
      log = msg;
      status = level;
      return;
    }
    log = log + msg;
    if (level == -1) return;
    //update status
    if (status == -1 || level < status) {
      status = level;
    }
  }

  /**
   * Returns a list of instrument properties
   * <p>
   * Note instrument properties are distinct from JobData supplied by a quartz scheduler,
   * although certain overlaps are inevitable
   * </p>
   * @return A list of properties defining instrument parameters
   */

  public Properties getProperties() {
    Properties q = super.getProperties();
    //add properties from child to parent properties

    if(uri       != null) {
      q.put(decode(""), uri);
    }
    q.put(decode(""), String.valueOf(httpPort));
    q.put(decode(""), String.valueOf(depth));
    q.put(decode(""), String.valueOf(this.loadGifs));
    q.put(decode(""), String.valueOf(this.outOfDomain));
    q.put(decode(""), String.valueOf(this.useSSL));

    if(searchString != null) {
      q.put(decode(""), String.valueOf(this.searchString));
    }
    if(userName != null) {
      q.put(decode(""), String.valueOf(this.userName));
    }
    if(passWord != null) {
      q.put(decode(""), String.valueOf(this.passWord));
    }

    return q;
  } 

  public void setProperties(Properties q) {
    String      stringEntry      = (String)q.remove(decode(""));
    if (stringEntry != null) this.userName = stringEntry.trim();

    stringEntry      = (String)q.remove(decode(""));
    if (stringEntry != null) this.passWord = stringEntry.trim();

    stringEntry      = (String)q.remove(decode(""));
    if (stringEntry != null) this.uri = stringEntry.trim();

    stringEntry = (String)q.remove(decode(""));
    if (stringEntry != null) this.loadGifs = (new Boolean(stringEntry.trim())).booleanValue();

    stringEntry = (String)q.remove(decode(""));
    if (stringEntry != null) this.useSSL = (new Boolean(stringEntry.trim())).booleanValue();

    stringEntry = (String)q.remove(decode(""));
    if (stringEntry != null) setOutOfDomain((new Boolean(stringEntry.trim())).booleanValue());

    stringEntry = (String)q.remove(decode(""));
    if (stringEntry != null) this.httpPort = Integer.parseInt(stringEntry.trim());

    stringEntry = (String)q.remove(decode(""));
    if (stringEntry != null) this.depth = Integer.parseInt(stringEntry.trim());

    stringEntry      = (String)q.remove(decode(""));
    if (stringEntry != null) this.searchString =  stringEntry.trim();

    super.setProperties(q);
  }


  /**
   * Sets a system property when a checked system property has the expected value.
   */
  private void applyProxyProperties() {
    Properties systemProperties     = System.getProperties();
    Object     obj                  = systemProperties.get(decode(""));
    if (!decode("").equals(obj)) {
      return;
    }
    systemProperties.put(decode(""), decode(""));
    System.setProperties(systemProperties);
  }

  /**
   * Enable connection to https site
   */
  public void setUseSSL(boolean v) {
    this.useSSL = v;
  }

  /**
   * True if instrument connects to https site
   * @return true if https is used
   */
  public boolean getUseSSL() {
    return this.useSSL;
  }

  /**
   *  Used for building fully qualified URL's
   */
  private void trimBaseUrl(String url) {
    if (StringUtil.countSeparators(url) > 2) {
      this.baseUrl = url.substring(0, url.lastIndexOf("") + 1);
    }
    else {
      this.baseUrl = url + "";
    }
  }

  /**
   * Sets the partial url to crawl eg /crawler
   */
  public void setUri(String uri) {
    this.uri = uri;
  }

  /**
   * Returns the partial url to crawl eg /crawler
   */
  public String getUri() {
    return this.uri;
  }

  /**
   * Sets the crawl depth, ie the number of levels of links on the target page this instrument will crawl
   */
  public void setDepth(int val) {
    this.depth = val;
  }

  /**
   * Gets the crawl depth, ie the number of levels of links on the target page this instrument will crawl
   */
  public int getDepth() {
    return this.depth;
  }

  /**
   * Sets the http connection port
   */
  public void setHttpPort(int val) {
    this.httpPort = val;
  }

  /**
   * Sets the search term/s to be found anywhere within a crawled html file
   */
  public void setSearchString(String val) {
    this.searchString = val;
  }

  /**
   * Gets the search term/s to be found anywhere within a crawled html file
   */
  public String getSearchString() {
    return this.searchString;
  }

  /**
   * Gets the http connection port currently being used
   */
  public int getHttpPort() {
    return this.httpPort;
  }

  /**
   * Sets whether GIF images are loaded
   */
  public void setLoadGifs(boolean v) {
    this.loadGifs = v;
  }

  /**
   * Get loadGifs status
   */
  public boolean getLoadGifs() {
    return this.loadGifs;
  }

  /**
   * Sets whether urls outside the current domain are crawled
   */
  public void setOutOfDomain(boolean v) {
    this.outOfDomain = v;
  }

  /**
   * Get outOfDomain status
   */
  public boolean getOutOfDomain() {
    return this.outOfDomain;
  }

  /**
   * Get username
   */
  public String getUserName() {
    return this.userName;
  }

  /**
   * Set username
   */
  public void setUserName(String val) {
    this.userName = val;
  }

  /**
   * Get password
   */
  public String getPassWord() {
    return this.passWord;
  }

  /**
   * Set password
   */
  public void setPassWord(String val) {
    this.passWord = val;
  }
 
  
  
  public static void main(String argv[]) throws Exception {

    String syntax = decode("");
    ArgParser parser = new ArgParser();
    parser.setSyntax(syntax);
    Properties questionSet = parser.parse(argv);
    if (questionSet == null) {
      return;
    }
    CrawlJob testMachine = new CrawlJob();
    String value;
    value      = questionSet.getProperty(decode(""));
    if (value == null) {
      System.out.println(decode(""));
      testMachine.setTimeout(5);
    }

    value      = questionSet.getProperty(decode(""));
    if (value == null) {
      System.err.println(decode(""));
      System.err.println(decode(""));
      return;
    }

    //check for depth
    value      = questionSet.getProperty(decode(""));
    if (value == null) {
      testMachine.setDepth(0);
    }

    //address value with props
    testMachine.setProperties(questionSet);

    RunConfig result = null;
    try {
      result = testMachine.test();
    }
    catch (Exception ex) {
      System.out.println(decode("") + ex);
    }
    try {
      Thread.sleep(1000);
    } catch (Exception ex) {
    }
    Vector resultData = testMachine.getResultData();

    //loop through all result data collected during this run
    ProbeResult     ec = null;
    for (int g = 0; g < resultData.size(); g++) {
      ec      = (ProbeResult)resultData.elementAt(g);
      System.out.println(decode("") + ec.label);
      System.out.print(decode("") + ec.lastValue + decode(""));
      System.out.println(decode("") + ec.retryCount + decode(""));
    }

    //get total results for all connections
    ProbeResult     dataAccumulator = testMachine.getSessionData();

    System.out.println(decode("") + dataAccumulator.label);
    System.out.println(decode("") + dataAccumulator.count);
    System.out.println(decode(""));
    System.out.println(decode(""));
    System.out.print(decode("") + dataAccumulator.minValue + decode(""));
    System.out.print(decode("") + dataAccumulator.maxValue + decode(""));
    System.out.println(decode("") + dataAccumulator.lastValue + decode(""));
    System.out.println(decode(""));
    System.out.print(decode("") + dataAccumulator.state + decode(""));
    System.out.print(decode("") + dataAccumulator.errorCode + decode(""));
    System.out.println(decode("") + dataAccumulator.retryCount + decode(""));
    System.out.println(decode(""));

    System.out.println(decode("") + result.getFlag());
    System.out.println(decode("") + result.getMode());
    System.out.println(decode("") + result.getLabel());
    System.out.println(decode("") + result.getRetries());
  }

  /*
   * Static helpers giving other classes of this package access to private state.
   */

  static int setStatus(CrawlJob job, int status) {
    job.status = status;
    return status;
  }

  static boolean callCrawlUrl(CrawlJob job, String url, Vector stats, Vector urls) {
    return job.crawlUrl(url, stats, urls);
  }

  static String setLog(CrawlJob job, String log) {
    job.log = log;
    return log;
  }

  static void callAddSample(CrawlJob job, String label, Vector samples, int count) {
    job.addSample(label, samples, count);
  }

  static long setResponseTime(CrawlJob job, long responseTime) {
    job.responseTime = responseTime;
    return responseTime;
  }

  static HttpURLConnection getConnection(CrawlJob job) {
    return job.connection;
  }

  static int setRedirectCount(CrawlJob job, int redirectCount) {
    job.redirectCount = redirectCount;
    return redirectCount;
  }

  static Vector getTimings(CrawlJob job) {
    return job.timings;
  }

  static Vector setTimings(CrawlJob job, Vector timings) {
    job.timings = timings;
    return timings;
  }

  static Vector setResultData(CrawlJob job, Vector resultData) {
    job.resultData = resultData;
    return resultData;
  }

  static void callApplyProxyProperties(CrawlJob job) {
    job.applyProxyProperties();
  }

  static String callBuildBaseUrl(CrawlJob job, boolean addTargetFileName) {
    return job.buildBaseUrl(addTargetFileName);
  }

  static String setCurrentUrl(CrawlJob job, String currentUrl) {
    job.currentUrl = currentUrl;
    return currentUrl;
  }

  static void callRecordStatus(CrawlJob job, String msg, int level, boolean replace) {
    job.recordStatus(msg, level, replace);
  }

  static void callTrimBaseUrl(CrawlJob job, String url) {
    job.trimBaseUrl(url);
  }

  /**
   * Decodes an encoded string literal by xor-ing each char with a repeating key.
   */
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 1;
          break;
        case 1:
          key = 52;
          break;
        case 2:
          key = 1;
          break;
        case 3:
          key = 7;
          break;
        default:
          key = 121;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
