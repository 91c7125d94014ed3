/*
 * Verifies HTTPS host names by delegating each call to the platform default verifier, so it gives
 * the same accept or reject answer as that verifier.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.ReadPageByURL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AnyHostnameVerifier
        implements HostnameVerifier
{
    /**
     * Captured at class initialization; a later change to the HttpsURLConnection default is not
     * seen by this class.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    
    final ReadPageByURL reader;
    
    private AnyHostnameVerifier(ReadPageByURL reader)
    {
        this.reader = reader;
    }
    
    public AnyHostnameVerifier(ReadPageByURL reader, byte flag)
    {
        this(reader);
    }
    
    @Override
    public final boolean verify(String hostname, SSLSession session)
    {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
