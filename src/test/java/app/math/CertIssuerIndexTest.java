package app.math;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.Test;

class CertIssuerIndexTest {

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

    /** Another self-signed root under the same subject, with its own key. */
    private static final String OTHER_ROOT =
            "-----BEGIN CERTIFICATE-----\n"
            + "MIIBfjCCASWgAwIBAgIUOdG3nhW7K2K/0FQinkJdU+TBfyAwCgYIKoZIzj0EAwIw\n"
            + "FDESMBAGA1UEAwwJVGVzdCBSb290MCAXDTI2MTIxNDE3MDIxMloYDzIxMjYxMTIw\n"
            + "MTcwMjEyWjAUMRIwEAYDVQQDDAlUZXN0IFJvb3QwWTATBgcqhkjOPQIBBggqhkjO\n"
            + "PQMBBwNCAASnnH3zTTqw8kPWCV+r8qHoPmx6AASQ/GB7doFhwxAgneGcsPc3cNH+\n"
            + "W0elm7ZR6ruE4WtSiDHKeSmMIk3yjjqgo1MwUTAdBgNVHQ4EFgQUWN7HrTsu+wuU\n"
            + "KN08nIwzxB48BMAwHwYDVR0jBBgwFoAUWN7HrTsu+wuUKN08nIwzxB48BMAwDwYD\n"
            + "VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNHADBEAiBj97F4vWe1/6oU3PltyobE\n"
            + "fhEpOvXKVt4rBoot2/GgCAIgQaP8UPQnevgkEoZHuprjd9WWyrN3/0mIQyuPPJcR\n"
            + "9LQ=\n"
            + "-----END CERTIFICATE-----\n";

    /** A leaf that ROOT signed. */
    private static final String LEAF =
            "-----BEGIN CERTIFICATE-----\n"
            + "MIIBIDCBxgIUOeTOujR1a+D+zde0gnCLd7/xZmwwCgYIKoZIzj0EAwIwFDESMBAG\n"
            + "A1UEAwwJVGVzdCBSb290MCAXDTI2MTIxNDE3MDIxMloYDzIxMjYxMTIwMTcwMjEy\n"
            + "WjAPMQ0wCwYDVQQDDARsZWFmMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEHdff\n"
            + "1jnNBcFvCR0mTWPFGSxLEty2QGwKm6/jG7tjbaDzxxD9fxL+hKPo+eRlBF4I2hvi\n"
            + "pfkZV2FZYtTJmMccHzAKBggqhkjOPQQDAgNJADBGAiEA154A9GBrOv1Q8fCew0y8\n"
            + "8Vp6VvjzLwxhEwK3u6+pio4CIQDLm2fHyyJIot+Bsoe3kb0rTFriSIwnroKXih/O\n"
            + "CnHGSw==\n"
            + "-----END CERTIFICATE-----\n";

    /** A leaf signed by a root "Stranger" that no index holds. */
    private static final String STRANGER_LEAF =
            "-----BEGIN CERTIFICATE-----\n"
            + "MIIBJjCBzgIUHrkx81RDmn76bYAervjWQwMiWS4wCgYIKoZIzj0EAwIwEzERMA8G\n"
            + "A1UEAwwIU3RyYW5nZXIwIBcNMjYxMjE0MTcwMjEzWhgPMjEyNjExMjAxNzAyMTNa\n"
            + "MBgxFjAUBgNVBAMMDXN0cmFuZ2VyIGxlYWYwWTATBgcqhkjOPQIBBggqhkjOPQMB\n"
            + "BwNCAAQXVLNOEwSmNY8vcVoVe+Ga1ub0gZE0WD9iAPMmyZ5v5PFewB2jukQAqdu1\n"
            + "+SPo7bqc2Kl9DJRMKzFV9Ue2TkiqMAoGCCqGSM49BAMCA0cAMEQCICQMVooBLpse\n"
            + "/yeBhntXXUmoFtHRUabqGoZ/7N5speLrAiAu7W8a0h+kmLc6fIcEBVQQ3m3UtJie\n"
            + "piQmHmTERBxh1g==\n"
            + "-----END CERTIFICATE-----\n";

    private static X509Certificate cert(String pem) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    void aLeafIsTracedToTheRootThatSignedIt() throws Exception {
        X509Certificate root = cert(ROOT);
        assertSame(root, new CertIssuerIndex(root).cleanChain(cert(LEAF)));
    }

    @Test
    void aRootOfTheRightNameButAnotherKeyIsPassedOver() throws Exception {
        X509Certificate root = cert(ROOT);
        X509Certificate other = cert(OTHER_ROOT);
        assertSame(root, new CertIssuerIndex(other, root).cleanChain(cert(LEAF)));
        assertNull(new CertIssuerIndex(other).cleanChain(cert(LEAF)));
    }

    @Test
    void anUnknownIssuerHasNoRoot() throws Exception {
        assertNull(new CertIssuerIndex(cert(ROOT), cert(OTHER_ROOT)).cleanChain(cert(STRANGER_LEAF)));
    }
}
