/*
 * Sends one SOAP 1.1 request with a message body, a sender number and a receiver number to a web
 * service, and returns the reply as text. A constructor fixes the namespace, operation name,
 * endpoint URL and SOAPAction header. directNotify then builds the request from those fields,
 * sends it over HTTP with ksoap2, and stores the reply in response before returning it. The
 * one-argument constructor targets a fixed service path on the given host, while the
 * three-argument one takes every part from the caller.
 */
package dalrora;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class SoapClient {

	private String NAMESPACE;
	private String URL;
	private String METHOD_NAME;
	private String SOAP_ACTION;
	private String response; 

	public SoapClient(String serverUrl) {		 
        NAMESPACE = "http://tempuri.org/";
        METHOD_NAME = "DirectNotify"; 
		URL = "http://" + serverUrl + "/Sms.Si/DalroRa.asmx";
		SOAP_ACTION = "http://tempuri.org/DirectNotify";
	}

	public SoapClient(String serviceName, String methodName, String url) {		 
        NAMESPACE = serviceName;
        METHOD_NAME = methodName; 
		URL = url;
		// SOAPAction is a plain concatenation, so serviceName must already end with any separator
		// the service expects.
		SOAP_ACTION = serviceName + methodName; 
	}
	
	public String directNotify(String messagebody, String senderNumber, String receiverNumber) 
			throws IOException, XmlPullParserException {
		SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo pMessageBody = new PropertyInfo(); 
		pMessageBody.setName("messageBody");
		pMessageBody.setValue(messagebody);
		pMessageBody.setType(String.class);
		Request.addProperty(pMessageBody);
		
		PropertyInfo pSenderNumber = new PropertyInfo(); 
		pSenderNumber.setName("senderNumber");
		pSenderNumber.setValue(senderNumber);
		pSenderNumber.setType(String.class);
		Request.addProperty(pSenderNumber);
		
		PropertyInfo pReceiverNumber = new PropertyInfo(); 
		pReceiverNumber.setName("receiverNumber");
		pReceiverNumber.setValue(receiverNumber);
		pReceiverNumber.setType(String.class);
		Request.addProperty(pReceiverNumber);
		
		// Parameters are added to Request in order, and each is typed as String, so a null value
		// is sent under the same name.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Request); 
		AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
 
		androidHttpTransport.call(SOAP_ACTION, envelope);
		// The cast expects a simple-typed return value, and a complex reply makes it throw
		// ClassCastException.
		SoapPrimitive sresponse = (SoapPrimitive) envelope.getResponse();
		 
		response = sresponse.toString();
		return response;
	} 
}
