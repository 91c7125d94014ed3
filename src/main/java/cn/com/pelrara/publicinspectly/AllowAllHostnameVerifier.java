/*
 * Checks HTTPS host names by passing each verify call straight to the platform's default host name
 * verifier, so it accepts and rejects exactly what that verifier does.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.ReadPageByURL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier
        implements HostnameVerifier
{
    /**
     * Read once when the class initializes, so a default installed later through
     * HttpsURLConnection.setDefaultHostnameVerifier is not picked up here.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    
    final ReadPageByURL reader;
    
    public AllowAllHostnameVerifier(ReadPageByURL reader)
    {
        this.reader = reader;
    }
    
    @Override
    public final boolean verify(String hostname, SSLSession session)
    {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
