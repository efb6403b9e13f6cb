/*
 * Seals and opens packets and sessions. encrypt draws a fresh IV for every call from one shared
 * SecureRandom, and decrypt reads the IV back from the first 12 bytes of its input.
 */
package cipher;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM with the 12-byte IV in front of the ciphertext. A null key passes data through unchanged.
 */
public final class CryptoHelper {
    private final SecureRandom random = new SecureRandom();

    public byte[] encrypt(byte[] data, byte[] key) {
        if (key == null) {
            return data;
        }
        // This array is the IV, and it is later grown into the output buffer so the IV stays at
        // its front.
        byte[] out = new byte[12];
        random.nextBytes(out);
        try {
            byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, out).doFinal(data);
            // GCM adds a 16-byte tag, so a 6-byte packet seals to 22 bytes and the output is 12 +
            // 22 = 34 bytes.
            out = Arrays.copyOf(out, 12 + sealed.length);
            System.arraycopy(sealed, 0, out, 12, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            // A key of a length AES rejects surfaces to the caller as this unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Returns null when the data is too short, was sealed with another key or was altered.
     */
    public byte[] decrypt(byte[] data, byte[] key) {
        if (key == null) {
            return data;
        }
        try {
            // Input under 12 bytes gives a negative length and a RuntimeException, which ends in
            // null just like a tag mismatch or a wrong key.
            return cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 12)).doFinal(data, 12, data.length - 12);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /**
     * A new Cipher is built per call, so no cipher state carries over between packets. The tag
     * length is 128 bits.
     */
    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
