/*
 * Reads certificate fixtures from the test classpath through CertificateFactory. It checks that
 * the platform's X.509 support detects PEM and DER, reports subject and issuer names, re-encodes
 * the public key, and verifies signatures against the right key and a wrong one.
 */
package com.fenreren.support.security.test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.Test;

import com.fenreren.support.security.x509.X509CertImpl;
import com.fenreren.support.security.x509.X509CertImpl.EncodedFormat;

class CertificateTest {

	private static X509Certificate read(String type, String file) throws Exception {
		// The leading slash resolves the name from the classpath root, and the stream is closed
		// once parsing returns.
		try (InputStream in = CertificateTest.class.getResourceAsStream("/" + file)) {
			return (X509Certificate) CertificateFactory.getInstance(type).generateCertificate(in);
		}
	}

	@Test
	void parsesPemAndDerAndRefusesOthers() throws Exception {
		X509Certificate pem = read("X.509", "leaf.pem");
		// The lower-case type name checks that factory lookup ignores case.
		X509Certificate der = read("x.509", "leaf.der");
		assertEquals("X.509", pem.getType());
		assertEquals(EncodedFormat.PEM, ((X509CertImpl) pem).getEncodingFormat());
		assertEquals(EncodedFormat.DER, ((X509CertImpl) der).getEncodingFormat());
		CertificateFactory factory = CertificateFactory.getInstance("X.509");
		// A bare public key encoding is neither a PEM nor a DER certificate, so the factory must
		// reject it.
		assertThrows(CertificateException.class,
				() -> factory.generateCertificate(new ByteArrayInputStream(der.getPublicKey().getEncoded())));
		assertThrows(CertificateException.class, () -> CertificateFactory.getInstance("PGP"));
	}

	@Test
	void givesSubjectAndIssuer() throws Exception {
		X509Certificate leaf = read("X.509", "leaf.der");
		assertEquals(new X500Principal("CN=Leaf, O=Fenreren"), leaf.getSubjectX500Principal());
		assertEquals(new X500Principal("CN=Test CA, O=Fenreren"), leaf.getIssuerX500Principal());
	}

	@Test
	void givesThePublicKeyAsOpensslWritesIt() throws Exception {
		byte[] expected;
		try (InputStream in = CertificateTest.class.getResourceAsStream("/leaf-key.der")) {
			expected = in.readAllBytes();
		}
		assertEquals("X.509", read("X.509", "leaf.pem").getPublicKey().getFormat());
		// The key must re-encode byte for byte to the encoding stored in leaf-key.der.
		assertArrayEquals(expected, read("X.509", "leaf.pem").getPublicKey().getEncoded());
	}

	@Test
	void verifiesOnlyWithTheSignersKey() throws Exception {
		X509Certificate ca = read("X.509", "ca.pem");
		X509Certificate leaf = read("X.509", "leaf.pem");
		leaf.verify(ca.getPublicKey());
		// The CA certificate is expected to verify with its own key, being self-signed.
		ca.verify(ca.getPublicKey());
		// A freshly generated EC key never signed the leaf, so verification must fail with
		// SignatureException.
		assertThrows(SignatureException.class,
				() -> leaf.verify(KeyPairTest.generate("EC", 256).getPublic()));
	}
}
