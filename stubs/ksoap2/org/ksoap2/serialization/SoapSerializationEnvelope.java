/*
 * Stand-in for the ksoap2-android library (org.ksoap2), which the Maven registry does not serve.
 * Own code with only the members that dalrora/SoapClient calls: writes the method call as a
 * SOAP 1.1 body and reads the text of the first element inside the response element
 * (e.g. <DirectNotifyResult> inside <DirectNotifyResponse>).
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** true: the parameters are written in the method's namespace, as .NET services expect. */
	public boolean dotNet;

	private Object bodyOut;
	private SoapPrimitive response;
	private String fault;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() throws IOException {
		// A fault comes as a plain IOException holding the faultstring; ksoap2 throws a SoapFault.
		if (fault != null)
			throw new IOException(fault);
		return response;
	}

	@Override
	public String toXml() {
		SoapObject call = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		// version is never read, so the envelope is always SOAP 1.1; ksoap2 picks the namespace by
		// it.
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		if (dotNet)
			xml.append('<').append(call.name).append(" xmlns=\"").append(escape(call.namespace)).append("\">");
		else
			xml.append("<n0:").append(call.name).append(" xmlns:n0=\"").append(escape(call.namespace)).append("\">");
		for (PropertyInfo p : call.properties) {
			// PropertyInfo.type is ignored and no xsi:type is written, which ksoap2 adds unless
			// implicitTypes is set.
			xml.append('<').append(p.name).append('>');
			if (p.value != null)
				xml.append(escape(p.value.toString()));
			xml.append("</").append(p.name).append('>');
		}
		xml.append(dotNet ? "</" : "</n0:").append(call.name).append('>');
		xml.append("</soap:Body></soap:Envelope>");
		return xml.toString();
	}

	@Override
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		response = null;
		fault = null;
		// move to soap:Body, then to the element it holds
		while (parser.next() != XmlPullParser.END_DOCUMENT)
			if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())
					&& ENV.equals(parser.getNamespace()))
				break;
		if (parser.getEventType() != XmlPullParser.START_TAG || parser.nextTag() != XmlPullParser.START_TAG)
			throw new IOException("SOAP response has no body element");
		if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
			fault = "SOAP fault";
			while (parser.next() != XmlPullParser.END_DOCUMENT)
				if (parser.getEventType() == XmlPullParser.START_TAG && "faultstring".equals(parser.getName())) {
					fault = parser.nextText();
					break;
				}
			return;
		}
		if (parser.nextTag() != XmlPullParser.START_TAG)
			throw new IOException("SOAP response element " + parser.getName() + " holds no result");
		// A result with child elements makes nextText throw, where ksoap2 would build a
		// SoapObject.
		response = new SoapPrimitive(parser.nextText());
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
