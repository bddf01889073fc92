/*
 * Encrypts and decrypts strings with a DES key built from a password, Base64-encoding the
 * ciphertext so it can be kept as text. decrypt reverses encrypt's steps when given the same
 * password, and both return null on null input or on any failure.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCipher {
  private String encoding = "UTF8";
  private String algorithm = "DES";
  /**
   * Flags 0 is Base64.DEFAULT; encrypt and decrypt use the same value so their output and input
   * match.
   */
  private int base64Flags = 0;

  public DesCipher() {
  }

  public final String encrypt(String pass, String value) {
    String s = null;
    if (pass != null && value != null) {
      try {
        // DESKeySpec uses only the first 8 bytes of the password and throws if it gives fewer,
        // which the empty catch turns into a null result.
        DESKeySpec keySpec = new DESKeySpec(pass.getBytes(this.encoding));
        SecretKey key = SecretKeyFactory.getInstance(this.algorithm).generateSecret(keySpec);
        byte[] plaintext = value.getBytes(this.encoding);
        Cipher cipher = Cipher.getInstance(this.algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] ciphertext = cipher.doFinal(plaintext);
        s = Base64.encodeToString(ciphertext, this.base64Flags);
      } catch (Exception e) {
      }

      return s;
    } else {
      return s;
    }
  }

  public final String decrypt(String pass, String value) {
    String s = null;
    if (pass != null && value != null) {
      try {
        byte[] encodedBytes = Base64.decode(value, this.base64Flags);
        DESKeySpec keySpec = new DESKeySpec(pass.getBytes(this.encoding));
        SecretKey key = SecretKeyFactory.getInstance(this.algorithm).generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance(this.algorithm);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] plaintextBytes = cipher.doFinal(encodedBytes);
        s = new String(plaintextBytes);
      } catch (Exception e) {
      }

      return s;
    } else {
      return s;
    }
  }
}
