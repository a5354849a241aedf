package java.security.cert;

import java.io.InputStream;

/**
 * This class defines the functionality of a certificate factory, which is used
 * to generate certificate out of encoded data.
 *
 *
 */
public class CertificateFactory {

	private final CertificateFactorySpi certFacSpi;

	/**
	 * The type of the cert factory.
	 */
	private final String type;

	/**
	 * Creates a CertificateFactory object.
	 *
	 * @param certFacSpi the certificate factory Spi
	 * @param type       the type of the certificates returned by the certFacSpi.
	 */
	private CertificateFactory(CertificateFactorySpi certFacSpi, String type) {
		this.certFacSpi = certFacSpi;
		this.type = type;
	}

	public static final CertificateFactory getInstance(String stdName) throws CertificateException {
			// The SPI class name comes from the system property "CertificateFactory." plus the
			// upper-cased type, e.g. "x.509" gives "CertificateFactory.X.509". A null stdName
			// throws NullPointerException here, outside the try.
			String spiImpl = System.getProperty("CertificateFactory."+stdName.toUpperCase());
			try {
				// An absent property, an unknown class, or a failed instantiation all end in the
				// catch below.
				CertificateFactorySpi certificateFactorySpi =(CertificateFactorySpi)Class.forName(spiImpl).newInstance();
				// The type is stored as passed, not upper-cased.
				return new CertificateFactory(certificateFactorySpi,stdName );
			} catch (Exception e) {
				throw new CertificateException(stdName+ " not found", e);
			}
		}

	/**
	 * Get the name of the certificate type handled by this factory.
	 *
	 * @return the name of the certificate type handled by this factory.
	 */
	public final String getType() {
		return this.type;
	}

	/**
	 * Generate a Certificate object.
	 *
	 * @param inStream an input stream that contains the certificate.
	 * @return an Certificate object
	 * @throws CertificateException
	 */
	public final Certificate generateCertificate(InputStream inStream)
			throws CertificateException
	{
		return this.certFacSpi.engineGenerateCertificate(inStream);
	}
}
