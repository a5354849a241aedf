package com.fenreren.support.security;

/**
 * Error codes are plain ints. Zero means success and every error is negative, from -1 down to
 * -202. All values here are distinct, and a returned code can only be told apart by value. Do not
 * give a new constant a value already used.
 */
public interface SecurityErrorConstants {

		/* all is well */
		int J_SEC_NO_ERROR              = 0;

		/**
		 * Same value as the -1 the native lookups in NativeSecurityProvider return for an
		 * unrecognised name. Which meaning applies depends on the call that produced it.
		 */
		int J_EOF                      = -1;     /* End-of-file */
		int J_NATIVE_CODE_BLOCKED_WITHOUT_RESULT 			= -4; /* error marking the case where the native code is blocked and should not be re-called */
		/**
		 * Together with -4, this is one of the two codes tied to blocking native calls rather than
		 * to a crypto failure.
		 */
		int J_BLOCKING_QUEUE_LIMIT_REACHED					= -5; /* can not run an operation a second time as long as the max blocking operations are reached */

		/* Certificate manager errors */
		int J_CERT_PARSE_ERROR          = -6;    /* Error parsing certificate */
		int J_BIG_CERT_OR_KEY_SIZE_ERROR = -7;    /* Certificate or key size too big */
		int J_NO_TRUSTED_CERT           = -8;    /* Trusted root certificate not found */

		int J_NOT_CA_CERT               = -9;    /* Certificate authority signing error */
		int J_NAME_CHAINING_ERROR       = -10;   /* Error in the naming of the intermediate CA */


		/* RSA errors */
		int J_RSA_WRONG_TYPE_ERROR      = -21;   /* RSA wrong block type for RSA function */
		int J_RSA_BUFFER_ERROR          = -22;   /* RSA buffer error, output too small or input too large */

		/* Low level errors */
		int J_BUFFER_ERROR              = -23;   /* Output buffer to small to hold data */

		/* Parsing errors */
		int J_ALGO_ID_ERROR             = -24;   /* Invalid algorithm id */
		int J_PUBLIC_KEY_ERROR          = -25;   /* Invalid certificate public key */
		int J_DATE_ERROR                = -26;   /* BAD date format */
		int J_SUBJECT_ERROR             = -27;   /* Error in certificate subject */
		int J_ISSUER_ERROR              = -28;   /* Error in certificate issuer */
		int J_CA_TRUE_ERROR             = -29;   /* CA boolean not enabled */
		int J_EXTENSIONS_ERROR          = -30;   /* Certificate extension in wrong version */
		/* Signature verification errors */
		int J_ASN_VERSION_ERROR         = -31;   /* Bad certificate version number */
		int J_ASN_GETINT_ERROR          = -32;   /* Error getting mpint */
		int J_ASN_RSA_KEY_ERROR         = -33;   /* Invalid RSA key */
		int J_ASN_OBJECT_ID_ERROR       = -34;   /* Invalid object id */
		int J_ASN_TAG_NULL_ERROR        = -35;   /* Invalid tag null */
		int J_ASN_EXPECT_0_ERROR        = -36;   /* Invalid expected 0 */
		int J_ASN_BITSTR_ERROR          = -37;   /* Invalid bit string */
		int J_ASN_UNKNOWN_OID_ERROR     = -38;   /* Unknown object id */
		int J_ASN_DATE_SZ_ERROR         = -39;   /* Bad date size */
		int J_ASN_BEFORE_DATE_ERROR     = -40;   /* Current date before valid start */
		int J_ASN_AFTER_DATE_ERROR      = -41;   /* Current date after valid end */
		int J_ASN_SIG_OID_ERROR         = -42;   /* Signature algo doesn't match cert type */
		int J_ASN_TIME_ERROR            = -43;   /* Invalid time */
		int J_ASN_INPUT_ERROR           = -44;   /* Invalid input to ASN parser */
		int J_ASN_SIG_CONFIRM_ERROR     = -45;	  /* Couldn't confirm signature */
		int J_ASN_SIG_HASH_ERROR        = -46;   /* Unsupported hash for signature */
		int J_ASN_SIG_KEY_ERROR         = -47;	  /* Unsupported key for signature */
		int J_ASN_DH_KEY_ERROR          = -48;   /* No ASN dh key sequence support */
		int J_ASN_NTRU_KEY_ERROR        = -49;	  /* No ASN ntru key sequence support */
		int J_ASN_CRIT_EXT_ERROR        = -50;   /* Don't support critical extensions */
		int J_ASN_NO_SIGNER_ERROR       = -51;   /* Not verified by a known signer */
		int J_ASN_CRL_CONFIRM_ERROR     = -52;   /* CRL signature confirm failed */
		int J_ASN_CRL_NO_SIGNER_ERROR   = -53;   /* CRL no signer to verify it */
		int J_ASN_OCSP_CONFIRM_ERROR    = -54;	 /* OCSP signature confirm failed */

		/* ECC errors */
		int J_ECC_BAD_ARG_ERROR         = -60;   /* ECC input argument of wrong type */
		int J_ASN_ECC_KEY_ERROR         = -61;	  /* ASN No valid ECC key sequence support */
		int J_ECC_CURVE_OID_ERROR       = -62;	  /* Curve OID cannot be found Error */
		int J_BAD_FUNC_ARG              = -63;   /* Bad function argument provided */
		int J_NOT_COMPILED_IN           = -64;   /* Feature not compiled in */
		int J_UNICODE_SIZE_ERROR        = -65;   /* Wide string input is too large */
		int J_NO_PASSWORD               = -66;	 /* No password provided by user */
		int J_ALT_NAME_ERROR            = -67;   /* alt name size problem */

		/* AES GCM/CCM Errors */
		int J_AES_GCM_AUTH_ERROR        = -70;   /* AES GCM Authentication check fail */
		int J_AES_CCM_AUTH_ERROR        = -71;   /* AES CCM Authentication check fail */

		/* SSL error states */
		int J_CAVIUM_INIT_ERROR         = -80;   /* Error Initializing Cavium */
		int J_BAD_ALIGN_ERROR           = -81;   /* Output block not aligned correctly */
		int J_BAD_ENC_STATE_ERROR       = -82;   /* Bad state for encrypt */
		int J_BAD_PADDING_ERROR         = -83;   /* Bad padding, msg not correct length */
		int J_REQ_ATTRIBUTE_ERROR       = -84;   /* setting required attribute */
		int J_PKCS7_OID_ERROR           = -85;	 /* PKCS#7, mismatched OID */
		int J_PKCS7_RECIP_ERROR         = -86;   /* PKCS#7, recipient error */
		int J_FIPS_NOT_ALLOWED_ERROR    = -87;   /* FIPS not allowed algorithm error */
		/**
		 * No description is given for this code. Its name is the only indication of its meaning.
		 */
		int J_ASN_NAME_INVALID_ERROR    = -88;

		/* Random Number Generator Errors */
		int J_RNG_FAILURE_ERROR         = -89;	 /* RNG Failed to initialize */
		int J_HMAC_MIN_KEYLEN_ERROR     = -90;	 /* FIPS Mode HMAC Minimum Key Length Error */

		int J_RSA_PAD_ERROR             = -91;	 /* RSA Padding Error */
		/**
		 * The codes from -55 to -59, -68, -69 and -72 to -79 are not defined here.
		 */
		int J_LENGTH_ONLY_ERROR         = -92;	 /* Returning output length only */

		/* Verify Core Errors */
		int J_IN_CORE_FIPS_ERROR        = -93;
		int J_AES_KAT_FIPS_ERROR        = -94;
		int J_DES3_KAT_FIPS_ERROR       = -95;
		int J_HMAC_KAT_FIPS_ERROR       = -96;
		int J_RSA_KAT_FIPS_ERROR        = -97;
		int J_DRBG_KAT_FIPS_ERROR       = -98;
		int J_DRBG_CONT_FIPS_ERROR      = -99;
		int J_AESGCM_KAT_FIPS_ERROR     = -100;

		int J_INPUT_CASE_ERROR          = -101;	 /* Input state not set to correct case */
		int J_PREFIX_ERROR              = -102;	 /* Bad Prefix error from ASN Sequence */

		int J_MEMORY_ERROR              = -103;	 /* Out of Memory Error */

		int J_VERIFY_FINISHED_ERROR     = -104;	 /* Verify problem on finished */
		int J_VERIFY_MAC_ERROR          = -105;	 /* Verify mac problem */
		int J_HEADER_PARSE_ERROR        = -106;  /* Record header parse problem */

		/**
		 * -107 to -109 are not defined here.
		 */
		int J_INCOMPLETE_DATA           = -110;  /* Data complete error */
		int J_UNKNOWN_RECORD_TYPE       = -111;  /* Unknown rl record type */

		int J_DECRYPT_ERROR             = -112;  /* Decrypt error */
		/**
		 * Neither -113 nor -114 has a description. -115 to -117 and -119 to -127 are not defined
		 * here.
		 */
		int J_FATAL_ERROR               = -113;
		int J_ENCRYPT_ERROR             = -114;
		/* RSA private errors */
		int J_RSA_PRIVATE_ERROR         = -118;  /* RSA Private Error */
		/* Bad formatted buffer */
		int J_MALFORMED_BUFFER          = -128;  /* Malformed buffer input error */

		int J_VERIFY_CERT_ERROR         = -129;  /* Verify cert error */
		int J_VERIFY_SIGN_ERROR         = -130;  /* Verify signature error */

		/* ntru errors */
		int J_NTRU_KEY_ERROR            = -140;  /* NTRU key error */
		int J_NTRU_DRBG_ERROR           = -141;  /* NTRU drbg error */
		int J_NTRU_ENCRYPT_ERROR        = -142;  /* NTRU encrypt error */
		int J_NTRU_DECRYPT_ERROR        = -143;  /* NTRU decrypt error */

		/* ECC Errors */
		int J_ECC_CURVETYPE_ERROR       = -150;  /* Bad ECC Curve Type */
		int J_ECC_CURVE_ERROR           = -151;  /* Bad ECC Curve */
		int J_ECC_PEERKEY_ERROR         = -152;  /* Bad Peer ECC Key */
		int J_ECC_MAKEKEY_ERROR         = -153;  /* Bad Make ECC Key */
		int J_ECC_EXPORT_ERROR          = -154;  /* Bad ECC Export Key */
		int J_ECC_SHARED_ERROR          = -155;  /* Bad ECC Shared Secret */

		/* Certificate manager errors */
		int J_NOT_CA_ERROR              = -157;  /* Certificate is not a CA cert */
		int J_BAD_CERT_MANAGER_ERROR    = -159;  /* Bad Cert Manager */

		/* OCSP / CRL errors */
		int J_OCSP_CERT_REVOKED         = -160; /* OCSP Certificate revoked */
		int J_CRL_CERT_REVOKED          = -161; /* CRL Certificate revoked */
		int J_CRL_MISSING               = -162; /* CRL Not loaded */
		/**
		 * -163 and -164 are not defined here.
		 */
		int J_OCSP_NEED_URL             = -165; /* OCSP need an URL for lookup */
		int J_OCSP_CERT_UNKNOWN         = -166; /* OCSP responder doesn't know */
		int J_OCSP_LOOKUP_FAIL          = -167; /* OCSP lookup not successful */
		int J_MAX_CHAIN_ERROR           = -168; /* max chain depth exceeded */

		/**
		 * -169 and -170 are not defined here.
		 */
		int J_SUITES_ERROR              = -171; /* Suites pointer error */
		int J_NO_PEM_HEADER             = -172; /* No Pem Header */

		int J_OUT_OF_ORDER_ERROR        = -173; /* out of order message */
		int J_BAD_KEA_TYPE_ERROR        = -174; /* bad KEA type found */
		int J_SANITY_CIPHER_ERROR       = -175; /* sanity check on cipher error */
		int J_RECV_OVERFLOW_ERROR       = -176; /* RXCB returned more than rqed */

		/**
		 * -177, -179, -180 and -184 are not defined in this interface.
		 */
		int J_NO_PEER_VERIFY            = -178; /* Verify problem on peer */

		int J_UNKNOWN_HOST_NAME_ERROR    = -181; /* Unknown host name */

		int J_UNKNOWN_MAX_FRAG_LEN_ERROR = -182; /* Unknown max fragment length */

		int J_KEYUSE_SIGNATURE_ERROR     = -183; /* KeyUse digitalSignature not set */

		int J_KEYUSE_ENCIPHER_ERROR      = -185; /* KeyUse keyEncipherment not set */
		int J_EXTKEYUSE_AUTH_ERROR       = -186; /* ExtKeyUse server|client_auth */
		int J_SEND_OOB_READ_ERROR        = -187; /* Send Cb out of bounds read */

		int J_SECURE_RENEGOTIATION_ERROR = -188; /* Invalid Renegotiation err */
		int J_SCR_DIFFERENT_CERT_ERROR   = -189; /* Peer sent different cert during SCR */

		int J_NO_CHANGE_CIPHER_ERROR     = -190; /* Finished received from peer before
                                                                     change cipher state */
		int J_SANITY_MSG_ERROR           = -191; /* Sanity Check on message order error */
		int J_DUPLICATE_MSG_ERROR        = -192; /* Duplicate message error */
		int J_UNSUPPORTED_SUITE          = -193; /* Peer requesting unsupported suite */
		int J_MATCH_SUITE_ERROR          = -194; /* No Suite Match Error */

		int J_BAD_CERTTYPE               = -195; /* not right type of certificate error */
		int J_BAD_ENCODED_CERT_FORMAT    = -196; /* Bad encoded cert format */

		int J_OPEN_RAN_ERROR             = -197; /* Open Random Device error */
		int J_READ_RAN_ERROR             = -198; /* Read Random Device error */

		int J_WINCRYPT_ERROR             = -199; /* Windows Crypt Context error */
		int J_CRYPTGEN_ERROR             = -200; /* Windows Crypt Gen Random error */

		int J_RAN_BLOCK_ERROR            = -201; /* Would Block error */
		/**
		 * The lowest code in this interface. Any range check over these errors must reach down to
		 * this value.
		 */
		int J_UNKNOWN_ERROR              = -202; /* Unknown error */

}
