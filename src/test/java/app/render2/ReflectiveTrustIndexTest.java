package app.render2;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.junit.jupiter.api.Test;

/** The trust root lookup that asks the platform's trust manager through a method found by reflection. */
class ReflectiveTrustIndexTest {

    /** A self-signed root, subject "Test Root". */
    private static final String ROOT =
            "-----BEGIN CERTIFICATE-----\n"
            + "MIIBfzCCASWgAwIBAgIUGbaZIDqYavuqIHr4kNdo6w7TlP4wCgYIKoZIzj0EAwIw\n"
            + "FDESMBAGA1UEAwwJVGVzdCBSb290MCAXDTI2MTIxNDE3MDIxMloYDzIxMjYxMTIw\n"
            + "MTcwMjEyWjAUMRIwEAYDVQQDDAlUZXN0IFJvb3QwWTATBgcqhkjOPQIBBggqhkjO\n"
            + "PQMBBwNCAATVcfQQtF6IhBDgZ5ef5QRYIs+6pSUFFLJ4jqsesfWNVf47Y+xiGZ3i\n"
            + "LSGi86pNz66rGzgLXjoP38CyQDwmR+rso1MwUTAdBgNVHQ4EFgQUIAB+0dRxh9FT\n"
            + "gjbY0O+oTEteziMwHwYDVR0jBBgwFoAUIAB+0dRxh9FTgjbY0O+oTEteziMwDwYD\n"
            + "VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiEA3D3ze9uT8i9wyKEM70aQ\n"
            + "Fc8fGwvryPd5Clr+V6xs96QCIAJ8rQ4hEsDv40TCjyRgqZGWXtxLZeK+q+HIAFuB\n"
            + "VgZT\n"
            + "-----END CERTIFICATE-----\n";

    /** A trust manager of the platform's kind, whose lookup answers with the root for any certificate. */
    public static class Platform implements X509TrustManager {
        private final X509Certificate root;

        Platform(X509Certificate root) {
            this.root = root;
        }

        public TrustAnchor findTrustAnchorByIssuerAndSignature(X509Certificate cert) {
            return root == null ? null : new TrustAnchor(root, null);
        }

        public TrustAnchor failingLookup(X509Certificate cert) {
            throw new IllegalStateException("no index");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    private static X509Certificate root() throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(ROOT.getBytes(StandardCharsets.US_ASCII)));
    }

    private static Method lookup(String name) throws Exception {
        return Platform.class.getMethod(name, X509Certificate.class);
    }

    @Test
    void theAnchorTheManagerFindsGivesItsTrustedCertificate() throws Exception {
        X509Certificate root = root();
        Platform platform = new Platform(root);
        assertSame(root, new ReflectiveTrustIndex(platform, lookup("findTrustAnchorByIssuerAndSignature")).cleanChain(root));
        assertNull(new ReflectiveTrustIndex(new Platform(null), lookup("findTrustAnchorByIssuerAndSignature"))
            .cleanChain(root), "no anchor");
    }

    @Test
    void aLookupThatThrowsFindsNothing() throws Exception {
        assertNull(new ReflectiveTrustIndex(new Platform(root()), lookup("failingLookup")).cleanChain(root()));
    }
}
