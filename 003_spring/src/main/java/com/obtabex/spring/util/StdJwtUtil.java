/*
 * Creates and checks HS256-signed JWTs with a shared secret, which by default comes from the
 * property std.jwt.api.key. createJWT maps the subject, issuer and expiration entries of a claims
 * map to the registered JWT fields and stores every other entry as a custom claim. authenticateJWT
 * and hasExpired follow the same path: validateAPIKey, then decodeJWT (parse and verify the
 * signature), then compare the expiration with the current time. authenticateJWT reports problems
 * as Spring Security exceptions, while hasExpired turns every failure into true.
 */
package com.obtabex.spring.util;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.utils.date.StdDate;
import com.obtabex.utils.date.StdDateUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.log.StdLogger;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.CredentialsExpiredException;
import org.springframework.security.authentication.InternalAuthenticationServiceException;
import org.springframework.security.core.AuthenticationException;

public class StdJwtUtil {

	/**
	 * Keys for the claims map; createJWT turns subject, issuer and expirationTime into standard
	 * JWT fields and stores all the other keys under these names.
	 */
	public static final String CLAIM_EMAIL = "email";
	public static final String CLAIM_EXTERNAL_ID = "externalId";
	public static final String CLAIM_FIRSTNAME = "firstName";
	public static final String CLAIM_LASTNAME = "lastName";
	public static final String CLAIM_SUBJECT = "subject";
	public static final String CLAIM_AUTHORITIES = "authorities";
	public static final String CLAIM_EXPIRATION_TIME = "expirationTime";
	public static final String CLAIM_ISSUER = "issuer";
	public static final String CLAIM_COMPANIES = "companies";
	public static final String CLAIM_PROFILES = "profiles";
	public static final String CLAIM_OVERRIDE = "override";
	public static final String CLAIM_TIMEZONE = "timezone";
	public static final String CLAIM_SESSION = "session";

	private StdJwtUtil() {}

	private static final StdLogger logger = StdLogger.get(StdJwtUtil.class);

	public static String getJwtApiKey() {
		return StdSpringUtil.getProperty("std.jwt.api.key");
	}

	/**
	 * A null or blank key throws StdApplException, and a null claims map yields a token with no
	 * claims.
	 */
	public static String createJWT(String jwtAPIKey, Map<String, Object> claims) throws Exception {
		validateAPIKey(jwtAPIKey);

		JWTClaimsSet.Builder claimsSetBuilder = new JWTClaimsSet.Builder();

		if (claims != null) {
			for (Map.Entry<String, Object> claimEntry : claims.entrySet()) {
				String claimKey   = claimEntry.getKey();
		        Object claimValue = claimEntry.getValue();

		        switch (claimKey) {
		        	case CLAIM_SUBJECT:
		            	// Subject and issuer values must be Strings, otherwise the cast throws
		            	// ClassCastException.
		            	claimsSetBuilder.subject((String) claimValue);
		                break;
		            case CLAIM_ISSUER:
		                claimsSetBuilder.issuer((String) claimValue);
		                break;
		            case CLAIM_EXPIRATION_TIME:
		            	// An expiration value of any other type, null included, is dropped, so the
		            	// token gets no exp claim and never expires.
		            	if (claimValue instanceof Date) {
		            		claimsSetBuilder.expirationTime((Date) claimValue);
		            	}
		            	else if (claimValue instanceof StdDate) {
		            		claimsSetBuilder.expirationTime(((StdDate) claimValue).toDate());
		            	}
		                break;
		            default:
		                claimsSetBuilder.claim(claimKey, claimValue);
		        }
			}
		}

		JWTClaimsSet claimsSet = claimsSetBuilder.build();

		JWSHeader header = new JWSHeader(JWSAlgorithm.HS256);
		SignedJWT signedJWT = new SignedJWT(header, claimsSet);

		// For HS256 the key must be at least 256 bits (32 bytes); a shorter key makes MACSigner
		// throw, and that exception propagates to the caller.
		signedJWT.sign(new MACSigner(jwtAPIKey));

		// Produces the compact header.payload.signature form.
		return signedJWT.serialize();
	}

	public static Map<String, Object> authenticateJWT(String jwtToken, String jwtAPIKey) throws AuthenticationException, StdApplException  {
		validateAPIKey(jwtAPIKey);

		try {
			// The BadCredentialsException thrown for a wrong signature is not caught below and
			// reaches the caller unchanged.
			SignedJWT signedJWT = decodeJWT(jwtToken, jwtAPIKey);
			JWTClaimsSet claimsSet = signedJWT.getJWTClaimsSet();

			Date expirationDate = claimsSet.getExpirationTime();

			// check expiration date
			if (expirationDate != null && StdDateUtil.isPassed(StdDate.from(expirationDate))) {
				throw new CredentialsExpiredException("Token expired");
			}

			// Registered claims come back under their JWT names (sub, iss, exp), not under the
			// CLAIM_ constants used when creating the token.
			return claimsSet.getClaims();

		} catch (ParseException e) {
			throw new InternalAuthenticationServiceException("Unreadable token "+jwtToken);
		} catch (JOSEException e) {
			throw new InternalAuthenticationServiceException("Unreadable signature "+jwtToken);
		}
	}

	/**
	 * Any failure, such as a blank key, an unparsable token or a bad signature, is logged and
	 * reported as true, so true means the token is unusable and not only that its time has passed.
	 */
	public static boolean hasExpired(String jwtToken, String jwtAPIKey) {
		try {
			validateAPIKey(jwtAPIKey);

			SignedJWT signedJWT = decodeJWT(jwtToken, jwtAPIKey);
			JWTClaimsSet claimsSet = signedJWT.getJWTClaimsSet();

			Date expirationDate = claimsSet.getExpirationTime();

			// A token without exp returns false.
			return expirationDate != null && StdDateUtil.isPassed(StdDate.from(expirationDate));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return true;
		}
	}

	private static void validateAPIKey(String jwtAPIKey) throws StdApplException  {
		if (jwtAPIKey == null || jwtAPIKey.isBlank()) {
			throw new StdApplException("jwt key not defined");
		}
	}

	/**
	 * Callers must pass a non-null key, because this public method does not call validateAPIKey.
	 * It checks only the signature and leaves expiry to the caller.
	 */
	public static SignedJWT decodeJWT(String jwtToken, String jwtAPIKey) throws ParseException, JOSEException {
		SignedJWT signedJWT = SignedJWT.parse(jwtToken);

		// check token signature
		boolean isVerified = signedJWT.verify(new MACVerifier(jwtAPIKey.getBytes()));

		if (!isVerified) {
			throw new BadCredentialsException("Invalid token signature");
		}

		return signedJWT;
	}
}
