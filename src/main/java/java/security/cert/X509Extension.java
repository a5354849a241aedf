package java.security.cert;

/**
 * Reduced to a marker on this platform: certificate extensions are not exposed.
 */
public interface X509Extension {
}
