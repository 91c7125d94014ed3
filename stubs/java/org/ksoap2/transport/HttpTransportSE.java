/*
 * Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE: posts the envelope as a SOAP 1.1 request
 * with java.net.HttpURLConnection (so the JVM's/Android's HTTP proxy settings apply) and reads the reply
 * into the envelope. Request: POST url, Content-Type "text/xml;charset=utf-8", SOAPAction "\"<action>\"",
 * body = envelope.write() in UTF-8. A reply that is not a readable envelope gives an IOException
 * (naming the HTTP status if it was not 200); a Fault reply (any status) is kept for getResponse().
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    /** When true, the last request and reply texts are kept in requestDump and responseDump. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    protected final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        String request = envelope.write();
        byte[] requestBytes = request.getBytes(StandardCharsets.UTF_8);
        if (debug) {
            requestDump = request;
        }
        HttpURLConnection connection = openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setFixedLengthStreamingMode(requestBytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(requestBytes);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                reply.write(buffer, 0, count);
            }
            in.close();
            if (debug) {
                responseDump = new String(reply.toByteArray(), StandardCharsets.UTF_8);
            }
            try {
                envelope.parse(new ByteArrayInputStream(reply.toByteArray()));
            } catch (IOException e) {
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP request failed, HTTP status: " + status, e);
                }
                throw e;
            }
        } finally {
            connection.disconnect();
        }
    }

    protected HttpURLConnection openConnection() throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
