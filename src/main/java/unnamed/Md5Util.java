/*
 * Returns the MD5 digest of a byte array as 32 lowercase hex digits, or null if MD5 is
 * unavailable.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
  public static String md5Hex(byte[] content) {
    String response = null;
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] signature = digest.digest(content);
      // Signum 1 keeps the number positive, and %032x restores the leading zeros that BigInteger
      // drops.
      response = String.format("%032x", new BigInteger(1, signature));
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return response;
  }
}
