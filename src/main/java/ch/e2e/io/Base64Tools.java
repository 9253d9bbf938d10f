package ch.e2e.io;

import java.util.Base64;

/**
 * Base64 helpers.
 */
public class Base64Tools {

	/**
	 * Decodes Base64 text.
	 * @param base64 the encoded text.
	 * @return the decoded text.
	 */
	public static String decodeToString(String base64) {
		return new String(Base64.getMimeDecoder().decode(base64));
	}
}
