package security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a PIN into the value kept in the "PassPref" preferences, so the PIN itself is never stored.
 */
public abstract class PinHasher {
    /**
     * The SHA-256 of the PIN's UTF-8 bytes as 64 lower-case hex digits: the same PIN always gives
     * the same value, and never an empty one.
     */
    public static String hash(String pin) {
        try {
            // A null pin throws NullPointerException here.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pin.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints a negative byte as its unsigned value, so -1
                // gives "ff". The 32 bytes therefore always give 64 digits.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
