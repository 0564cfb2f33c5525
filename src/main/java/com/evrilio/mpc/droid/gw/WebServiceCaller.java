/*
 * Holds a service URL and method name and performs a blocking HTTPS POST through HttpsClient.
 * Name/value pairs are sent as a form-encoded body, and the concatenated text content of the XML
 * reply is returned. Pairs build up through addParam and are sent by execute, or a caller can pass
 * its own list to callService. Each call creates a fresh client and shuts its connection manager
 * down afterwards.
 */
package com.evrilio.mpc.droid.gw;

import dml.pcms.mpc.droid.prz.ui.BankingApp;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class WebServiceCaller {
	
	/**
	 * Pairs stay in insertion order; duplicate names are kept and all of them are sent.
	 */
	private ArrayList<BasicNameValuePair> params;
    private String url;
    private String method;
    private String namespace;
    
    public WebServiceCaller(String url, String method) {
    	this.url = url;
    	this.method = method;
    	this.params = new ArrayList<BasicNameValuePair>();
    }
     
    public void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }
    
    /**
     * The list is never cleared, so repeated calls resend every pair added so far.
     */
    public String execute() {
    	return callService(params);
    }
    
    public String callService(List<BasicNameValuePair> parameters) {
    	String text = "";
    	HttpsClient httpClient = null;
    	
		try {
	        // Making HTTP request
            httpClient = new HttpsClient(BankingApp.getAppContext());
            httpClient.getParams();
            HttpPost httpPost = new HttpPost(getUrlMethod());

        	// A null or empty list posts no body at all.
        	if (parameters != null && parameters.size() > 0) {
	            httpPost.setEntity(new UrlEncodedFormEntity(parameters));
            }

            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
 
            // xml pull parser
            String unparsed = EntityUtils.toString(httpEntity);
	        
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        factory.setNamespaceAware(true);
	        XmlPullParser parser = factory.newPullParser();
	        parser.setInput(new StringReader(unparsed));

	        int eventType = parser.getEventType();

       	    text = "";
            // All text events are joined in order, so <r><a>x</a><b>y</b></r> returns "xy".
            while (eventType != XmlPullParser.END_DOCUMENT) {
            	if (eventType == XmlPullParser.TEXT) {
            		text += parser.getText();
            	}
            	eventType = parser.next();
            }

            System.out.println(text);
            
		} catch (IOException | XmlPullParserException e) {
			// I/O and parser errors propagate to the caller unchecked
			throw WebServiceCaller.<RuntimeException>rethrow(e);
		} catch (Exception e) {
            // Any other Exception is only printed, and the empty or partial text is returned; an
            // AssertionError from the socket factory passes both catches because it is an Error.
            e.printStackTrace();
        } finally {
        	// This runs on every path, including the rethrow, so each client is used for exactly
        	// one request.
        	if (httpClient != null && 
        		httpClient.getConnectionManager() != null) {
        		// release the connection held by the client
        		httpClient.getConnectionManager().shutdown();
        	}
        }
		
		return text;
    }
    
    public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * For url "base" and method "Login" this gives "base/Login"; a url that already ends in a
	 * slash gives a doubled slash.
	 */
	public String getUrlMethod() {
		return getUrl() + "/" + getMethod();
	}

	// throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// At the call site T is inferred as RuntimeException, so the compiler requires no throws
		// clause; returning RuntimeException lets callers write throw rethrow(e), which marks that
		// path as ending.
		throw (T) thrown;
	}
}
