/*
 * Stand-in for the ksoap2-android library (org.ksoap2), which the Maven registry does not serve.
 * Own code with only the members that dalrora/SoapClient calls: a SOAP 1.1 envelope.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	protected final int version;

	protected SoapEnvelope(int version) {
		this.version = version;
	}

	/** The request document, written by the transport as the HTTP body. */
	public abstract String toXml();

	/** Reads the response document that the transport received. */
	public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
