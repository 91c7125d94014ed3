/*
 * Checks certificate chains by delegating to the platform's default X509TrustManager, which is
 * looked up again through TrustManagerFactory on every call, so it trusts exactly what the system
 * trust store trusts. Lookup failures surface as CertificateException from the check methods and
 * as an empty issuer list from getAcceptedIssuers.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.util.ReadPageByURL;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager
        implements X509TrustManager
{
    final ReadPageByURL reader;
    
    private TrustAllManager(ReadPageByURL reader)
    {
        this.reader = reader;
    }
    
    public TrustAllManager(ReadPageByURL reader, byte flag)
    {
        this(reader);
    }
    
    private static X509TrustManager platformTrustManager() throws CertificateException
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            throw new CertificateException(e);
        }
        // Reached when the factory offers no X509TrustManager among its managers.
        throw new CertificateException("No X509TrustManager available");
    }
    
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        platformTrustManager().checkClientTrusted(chain, authType);
    }
    
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        platformTrustManager().checkServerTrusted(chain, authType);
    }
    
    @Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        try
        {
            return platformTrustManager().getAcceptedIssuers();
        }
        catch (CertificateException e)
        {
            // getAcceptedIssuers cannot throw CertificateException, so a failed lookup becomes an
            // empty array instead.
            return new X509Certificate[0];
        }
    }
}
