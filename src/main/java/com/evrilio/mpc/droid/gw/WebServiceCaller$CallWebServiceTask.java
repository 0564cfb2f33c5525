/*
 * Runs a WebServiceCaller's POST off the UI thread as an AsyncTask. The pairs given to execute
 * reach doInBackground and are kept in a field. executeCall posts them to the caller's url/method,
 * joins all XML text nodes of the reply into one string, and onPostExecute only prints that
 * string.
 */
package com.evrilio.mpc.droid.gw;

import android.os.AsyncTask;

import dml.pcms.mpc.droid.prz.ui.BankingApp;

import java.io.StringReader;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class WebServiceCaller$CallWebServiceTask extends AsyncTask<BasicNameValuePair, Void, String> {

	private BasicNameValuePair[] params;
	/**
	 * Only the caller's URL and method name are read here; the pairs come from execute's
	 * arguments, not from the caller's own list.
	 */
	final WebServiceCaller caller;
	
	public WebServiceCaller$CallWebServiceTask(WebServiceCaller caller) {
		this.caller = caller;
	}

	@Override
	protected String doInBackground(BasicNameValuePair... params) {
		// Stored so that executeCall, which takes no arguments, can read them on the background
		// thread.
		this.params = params;
		return executeCall();
	}
	
	@Override
	protected void onPostExecute(String result) {
		System.out.println(result);
	}
	
	private String executeCall() {

		String text = "";
    	
		try {
	        // Making HTTP request
            HttpsClient httpClient = new HttpsClient(BankingApp.getAppContext());
            HttpPost httpPost = new HttpPost(caller.getUrlMethod());

        	// With no pairs the POST carries no body.
        	if (params != null && params.length > 0) {
	            httpPost.setEntity(new UrlEncodedFormEntity(Arrays.asList(params)));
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
            // Text events are appended in document order and markup is dropped, so
            // <a>1</a><b>2</b> yields "12".
            while (eventType != XmlPullParser.END_DOCUMENT) {
            	if (eventType == XmlPullParser.TEXT) {
            		text += parser.getText();
            	}
            	eventType = parser.next();
            }

            System.out.println(text);
            
		} catch (Exception e) {
            e.printStackTrace();
        }
		
		// After any Exception the text built so far is returned, which is empty if the failure
		// came before parsing.
		return text;
	}
}
