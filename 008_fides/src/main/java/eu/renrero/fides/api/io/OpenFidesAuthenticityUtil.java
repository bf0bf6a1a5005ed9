package eu.renrero.fides.api.io;

import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.util.StdJwtUtil;
import com.obtabex.utils.exception.StdApplException;
import com.obtabex.utils.xml.StdXMLWriter;

import eu.renrero.fides.api.io.write.OpenFidesWriter;
import eu.renrero.fides.exception.FidesAuthenticityException;
import eu.renrero.fides.persistence.model.Document;
import eu.renrero.fides.persistence.model.family.CustomFamily;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Integrity tokens of the OpenFIDES files: an HS256 JWT, signed with the std.jwt.api.key key,
 * whose only claim is the SHA-256 digest of the signed text. The same text always gives the same
 * token, so a token is checked by computing it again.
 */
public final class OpenFidesAuthenticityUtil {

	/** Claim holding the Base64 SHA-256 digest of the signed text */
	private static final String CLAIM_CONTENT_DIGEST = "digest";

	/** The token element of a written file; group 1 is the token */
	private static final Pattern TOKEN_PATTERN = Pattern.compile("<token value=\"([^\"]*)\"/>");

	/** The modification date, blanked before signing as OpenFidesWriteManager does */
	private static final String MODIFICATION_DATE_REGEX = "modification-date=\\\"\\d*-\\d*-\\d* \\d*:\\d*:\\d*\\\"";

	private OpenFidesAuthenticityUtil() {
	}

	/**
	 * Signs the text.
	 *
	 * @return the token of the text
	 */
	public static String encodedJWT(final String content) throws StdApplException {
		try {
			final byte[] digest = MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8));
			return StdJwtUtil.createJWT(StdJwtUtil.getJwtApiKey(), Map.of(CLAIM_CONTENT_DIGEST, Base64.getEncoder().encodeToString(digest)));
		} catch (final StdApplException e) {
			throw e;
		} catch (final Exception e) {
			throw new StdApplException("Cannot sign open-fides content", e);
		}
	}

	/**
	 * The token of a custom family in a document: it signs the family as OpenFidesWriter writes it
	 * (without token), with the document name and FIDES version.
	 */
	public static String signatureCustomFamily(final CustomFamily family, final Document document) throws StdApplException {
		try {
			final StringWriter sw = new StringWriter();
			final StdXMLWriter xmlWriter = new StdXMLWriter(sw, null);
			xmlWriter.setDigitFormatter(StdSpringUtil.getDefaultDigitFormatter());
			xmlWriter.openTag(null, "custom-family-defs", null, null);
			new OpenFidesWriter().addCustomFamilyToWriter(document, family, xmlWriter, false);
			xmlWriter.closeTag("custom-family-defs");
			xmlWriter.close();

			return encodedJWT(document.getName() + "\n" + document.getFidesVersion() + "\n" + sw);
		} catch (final IOException e) {
			throw new StdApplException("Cannot sign custom family " + family.getName(), e);
		}
	}

	/**
	 * Checks that the file content is the one that was signed: its token is computed again on the
	 * content as written, with the token placeholder back in place and the modification date
	 * blanked.
	 *
	 * @throws FidesAuthenticityException when the file has no token or a token that does not match
	 *                                    its content
	 */
	public static void authenticate(final File file) throws StdApplException {
		final String content;
		try {
			content = Files.readString(file.toPath(), StandardCharsets.UTF_8);
		} catch (final IOException e) {
			throw new StdApplException("Cannot read open-fides file " + file.getAbsolutePath(), e);
		}

		final Matcher matcher = TOKEN_PATTERN.matcher(content);
		if (!matcher.find()) {
			throw new FidesAuthenticityException("No token found in file " + file.getName());
		}
		final String token = matcher.group(1);

		final String signedContent = content.substring(0, matcher.start(1)) + "%s" + content.substring(matcher.end(1));
		final String expectedToken = encodedJWT(signedContent.replaceAll(MODIFICATION_DATE_REGEX, "modification-date=\\\"\\\""));

		if (!expectedToken.equals(token)) {
			throw new FidesAuthenticityException("The content of file " + file.getName() + " does not match its token");
		}
	}

}
