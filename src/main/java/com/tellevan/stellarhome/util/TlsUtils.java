/*
 * Builds an SSLSocketFactory and a matching X509TrustManager for HTTPS clients.
 * getSslSocketFactory turns optional server certificate streams into a trust manager and an
 * optional BKS client keystore into key managers. It then initializes a TLS SSLContext with them.
 * getDefualtSslSocketFactory feeds it the bundled raw keystore and no server certificates. When
 * certificates are given, MyTrustManager checks a server chain against the platform's default
 * trust store first and the supplied certificates second, and the results come back in an
 * SSLParams holder so the factory and its trust manager stay paired.
 */
package com.tellevan.stellarhome.util;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS协议，避免HTTPS访问提示证书不可信的问题
 */

public class TlsUtils {

    /**
     * Password for the bundled client keystore; prepareKeyManager uses it both to load the store
     * and to unlock its keys.
     */
    private final static String kePass = "KEYSTORE_PASSWORD";

    public static SSLParams getDefualtSslSocketFactory() {
        // Certificates are null here, so prepareTrustManager returns null and only the platform
        // default trust store is used; the raw resource serves only as the client keystore, and
        // prepareKeyManager closes this stream.
        InputStream keyStore = TellevanApplication.get().getResources().openRawResource(R.raw.stellar_home_https);
        return TlsUtils.getSslSocketFactory(null, keyStore, kePass);
    }

    /**
     * @param certificates 服务器证书
     * @param keyStore     客户端证书
     * @param password     密码
     */
    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream keyStore, String password) {
        SSLParams sslParams = new SSLParams();
        try {
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            // Key managers are built only when both the keystore stream and the password are
            // present; if loading fails, prepareKeyManager returns null and the context is
            // initialized with no client key material.
            KeyManager[] keyManagers = keyStore != null && password != null ? prepareKeyManager(keyStore, password) : null;
            Security.getProviders();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager;
            // A null here means no certificates were passed or they failed to parse, so trust
            // falls back to the default trust store alone.
            if (trustManagers != null) {
                trustManager = new MyTrustManager(chooseTrustManager(trustManagers));
            } else {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initializing with a null KeyStore makes the factory use the platform's default
                // trusted CAs.
                trustManagerFactory.init((KeyStore) null);
                trustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
            }

            // Only the single chosen trust manager is installed; a null SecureRandom lets the
            // provider pick its default source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (Exception e) {
            // Any failure is rethrown as an AssertionError, which is an Error rather than an
            // Exception, so it passes through callers' catch (Exception) blocks.
            throw new AssertionError(e);
        }

    }

    private static TrustManager[] prepareTrustManager(InputStream... certificates) {
        // Returns null for a null or empty array, which the caller reads as "use default trust
        // only".
        if (certificates == null || certificates.length <= 0) return null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before entries can be set; load(null) creates an empty
            // in-memory store.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are positional, so three streams become entries "0", "1" and "2" and no
                // certificate overwrites another.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                try {
                    // Each stream is closed right after its certificate is parsed, so callers hand
                    // ownership of the streams to this method.
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                }
            }
            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            // Parsing or keystore errors are logged and turned into null, which makes
            // getSslSocketFactory fall back to default trust.
            e.printStackTrace();
        }
        return null;
    }


    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        try {
            if (bksFile == null || password == null) return null;
            // BKS is the Bouncy Castle keystore format supported on Android; the same password
            // opens the store and its private keys.
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including success, so callers must not reuse it.
            try {
                if (bksFile != null)
                    bksFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * Returns the first X509TrustManager in the array, or null if there is none.
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }


    /**
     * Accepts a server chain if either the platform default trust store or the locally supplied
     * certificates accept it.
     */
    private static class MyTrustManager implements X509TrustManager {
        private X509TrustManager defaultTrustManager;
        private X509TrustManager localTrustManager;

        public MyTrustManager(X509TrustManager localTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Built from the platform's default CAs, so servers with publicly trusted certificates
            // still validate alongside the local ones.
            defaultTrustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
            this.localTrustManager = localTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // Default trust is tried first, and only its CertificateException triggers the
                // local check; if that also fails, the local exception, not the default one, is
                // thrown.
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                // Fall back to the locally supplied certificates
                try {
                    localTrustManager.checkServerTrusted(chain, authType);
                } catch (CertificateException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array rather than the issuers of either wrapped trust manager.
            return new X509Certificate[0];
        }
    }

    public static class UnSafeHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to HttpsURLConnection's default verifier, so hostnames are checked the
            // same way as for a plain HttpsURLConnection.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    public static class SSLParams {
        /**
         * Kept next to the factory so callers that need both get the same trust manager that is
         * installed in its context.
         */
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }
}
