/*
 * Builds an Apache HttpClient set up for mutual TLS. Static params shared by every instance fix
 * the charset, user agent, two-minute timeouts and buffer size. The connection manager registers
 * plain http on port 80 and https on port 443. The https socket factory is built from two BKS
 * stores read from raw app resources: one holds the trusted server certificates and one holds the
 * client's key, so the server can authenticate the app. The superclass creates the connection
 * manager on first use, after the constructor has stored the context that loadKeyStore needs.
 */
package com.evrilio.mpc.droid.gw;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import dml.pcms.mpc.droid.prz.R;

public class HttpsClient extends DefaultHttpClient {
	 
	/**
	 * One params object is shared by all instances; it is filled once in the static block and then
	 * passed both to the superclass and to each SingleClientConnManager.
	 */
	static HttpParams httpParams;
	
    static {
    	// prepare hhtp params
        httpParams = new BasicHttpParams();
        HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
        HttpProtocolParams.setUserAgent(httpParams, "Android app/1.0.0");
        
        // Setup timeout
		HttpConnectionParams.setConnectionTimeout(httpParams, 120000);
		// 120000 ms is two minutes, applied both to opening the connection and to each blocking
		// socket read.
		HttpConnectionParams.setSoTimeout(httpParams, 120000);
                
		// Setup buffer size to avoid wtrite operation for every small number of bytes
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
    }

    /**
     * Used only to open the raw keystore resources, so it must be non-null before the connection
     * manager is first requested.
     */
    private Context context;
     
    public HttpsClient(Context context) {
        // call the super method with the http params
    	super(httpParams);
        this.context = context;
    }
 
    /**
     * SingleClientConnManager holds one connection at a time, so an instance serves one request at
     * a time; building the socket factory here means both keystores are read again for every new
     * client.
     */
    @Override
    protected ClientConnectionManager createClientConnectionManager() {
        // prepare schemes
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
         
        // open access to https schemes
        registry.register(new Scheme("https", createSslSocketFactory(), 443));
 
        // create the connection manager
        return new SingleClientConnManager(httpParams, registry);
    }
 
    /**
     * Any failure while building the factory ends up as an AssertionError, which is an Error
     * rather than an Exception, so catch (Exception) blocks in callers do not intercept it.
     */
    private SSLSocketFactory createSslSocketFactory() {
        try {
            // Load server certificate from truststore and  initiate a TrustManagerFactory with the truststore.
            KeyStore trustStore = loadKeyStore(R.raw.truststore, "<keystore-password>");    // the trustable CA certificate
            System.out.println("Loaded server certificates");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);                                                 // we initiate  with the truststore
     
            // Load client certificate from keystore and initiate a KeyManagerFactory with the keystore.
            KeyStore keyStore = loadKeyStore(R.raw.keystore, "<keystore-password>");    // the keystore with the client certificate
            System.out.println("Loaded client certificates");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, "<keystore-password>".toCharArray());                           // we initiate with the keystore
     
            // apply to sslFactory
            SSLSocketFactory sslFactory = new SSLSocketFactory("TLS", keyStore, "<keystore-password>", trustStore, null, null);
            // hostname verification uses the standard browser-compatible rules
            sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        
            // The same password opens both stores and also unlocks the client's private key entry.
            return sslFactory;
        } catch (Exception e) {
            // Wrapping keeps the checked security exceptions out of the method signature of
            // createClientConnectionManager, which cannot declare them.
            throw new AssertionError(e);
        }
    }
 
    /**
     * Reads a BKS store from the given raw resource id; on a keystore, algorithm, certificate or
     * I/O error it prints the trace and returns what it has, which is null if getInstance failed
     * or an unloaded store if load failed.
     */
    private KeyStore loadKeyStore(int raw, String password) {
        KeyStore keyStore = null;
        InputStream in = context.getResources().openRawResource(raw);
        try {
            keyStore = KeyStore.getInstance("BKS");
            keyStore.load(in, password.toCharArray());
            
            // The aliases are walked only to log each alias and its certificate type; nothing is
            // filtered or changed.
            Enumeration enumeration = keyStore.aliases();
            while(enumeration.hasMoreElements()) {
                String alias = (String)enumeration.nextElement();
                System.out.println("Alias : " + alias);

                X509Certificate c = (X509Certificate)keyStore.getCertificate(alias);
                System.out.println("Loaded certificates: " + c.getType());
            }
            
            System.out.println("Loaded certificates: " + keyStore.size());
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, success or failure, and a failed close is only
            // printed.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return keyStore;
    }
}
