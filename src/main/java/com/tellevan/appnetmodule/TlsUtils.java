/*
 * Builds a TLS socket factory together with the trust manager it was initialised with.
 * getSslSocketFactory turns optional certificate streams into a trust manager, and an optional BKS
 * stream plus password into client key managers. It then initialises a TLS SSLContext with them
 * and returns both pieces in SSLParams. When certificates are given, a server chain is checked
 * against the platform store first and the given certificates second. Without certificates, checks
 * go straight to the platform trust manager. getDefualtSslSocketFactory loads a BKS raw resource
 * with kePass and supplies no certificates.
 */
package com.tellevan.appnetmodule;

import android.content.Context;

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

public class TlsUtils {

    //定义的生成的bks证书密码，和生产bks证书时候的密码保持一致
    private final static String kePass = "<BKS_PASSWORD>";


    public static SSLParams getDefualtSslSocketFactory(Context context, int bksResId) {
        // getSslSocketFactory does not close this stream; prepareKeyManager closes it in its
        // finally block.
        InputStream bksInputStream = context.getResources().openRawResource(bksResId);
        // With null certificates, prepareTrustManager returns null, so the platform-backed
        // UnSafeTrustManager is chosen.
        return getSslSocketFactory(null, bksInputStream, kePass);
    }

    public static SSLParams getSslSocketFactory(InputStream certificates[], InputStream bksFile, String password) {
        SSLParams sslParams = new SSLParams();
        try {
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            // If either the stream or the password is null, keyManagers is null. SSLContext.init
            // then falls back to the provider's default key managers.
            KeyManager[] keyManagers = bksFile != null && password != null ? prepareKeyManager(bksFile, password) : null;

            Security.getProviders();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager;
            if (trustManagers != null) {
                // The first X509 manager built from the given certificates is wrapped, so the
                // platform store is still consulted before it.
                trustManager = new MyTrustManager(chooseTrustManager(trustManagers));
            } else {
                trustManager = new UnSafeTrustManager();
            }

            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (Exception e) {
            // Any failure surfaces as an AssertionError, which is an Error. A caller's catch
            // (Exception) will not intercept it.
            throw new AssertionError(e);
        }
    }

    private static TrustManager[] prepareTrustManager(InputStream... certificates) {
        // Null or empty varargs mean no custom trust. The caller then falls back to the platform
        // trust manager.
        if (certificates == null || certificates.length <= 0) return null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty in-memory keystore to hold the given certificates.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are "0", "1" and so on, in input order; they only need to be unique
                // within this store.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                try {
                    if (certificate != null) certificate.close();
                } catch (IOException ignore) {
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The factory sees only the given certificates, not the platform store; MyTrustManager
            // adds the platform store back.
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            return trustManagers;
        } catch (Exception e) {
            // On any error the result is null, so getSslSocketFactory falls back to platform-only
            // trust.
            e.printStackTrace();
        } finally {
            // This finally block closes every stream again, which covers streams left open when an
            // exception stopped the loop.
            for (InputStream certificate : certificates) {
                try {
                    if (certificate != null) certificate.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }

    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        try {
            if (bksFile == null || password == null) return null;
            // The "BKS" type needs a provider that supplies it, as Android does.
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (Exception e) {
            // A failure to load or unlock the store is only logged. Null is returned, so no client
            // key from this file is used.
            e.printStackTrace();
        } finally {
            if (bksFile != null) {
                try {
                    bksFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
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

    private static class MyTrustManager implements X509TrustManager {
        private X509TrustManager defaultTrustManager;
        private X509TrustManager localTrustManager;

        public MyTrustManager(X509TrustManager localTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore loads the platform's default trusted CAs.
            trustManagerFactory.init((KeyStore) null);
            defaultTrustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
            this.localTrustManager = localTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // The platform store is tried first; the local certificates are tried only if it
            // rejects the chain. If both reject the chain, the local manager's exception is
            // rethrown.
            try {
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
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
            return new X509Certificate[0];
        }
    }

    private static class UnSafeTrustManager implements X509TrustManager {
        private final X509TrustManager defaultTrustManager;

        public UnSafeTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager platformTrustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
            // Failing here aborts getSslSocketFactory through its catch block, rather than leaving
            // a null delegate.
            if (platformTrustManager == null) {
                throw new KeyStoreException("No X509TrustManager available");
            }
            defaultTrustManager = platformTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }

    public static class UnSafeHostnameVerifier implements HostnameVerifier {
        /**
         * The platform default verifier is captured once, when this class is initialised.
         */
        private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return DEFAULT_VERIFIER.verify(hostname, session);
        }
    }

    /**
     * Holds the socket factory and its trust manager together, so both can be handed to a client.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }
}
