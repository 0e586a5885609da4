/*
 * Stateless helpers for request signing: generateNonce joins a seconds timestamp with random text,
 * and hmacSha256 returns a lowercase hex HMAC-SHA256 digest.
 */
package app.auth;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public abstract class SignatureUtil {

    /**
     * Sixty-two characters, so each random pick is uniform over letters and digits.
     */
    private static String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final SecureRandom random = new SecureRandom();

    // Seconds since the epoch (GMT), a dash, then a random alphanumeric suffix.
    public static String generateNonce() {

        String randomText = randomString(20);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Integer division drops the milliseconds; for example 1234567 ms becomes 1234.
        long timeStamp = calendar.getTimeInMillis() / 1000;
        return timeStamp + "-" + randomText;
    }

    private static String randomString(int length) {

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int index = random.nextInt(alphabet.length());
            buffer.append(alphabet.charAt(index));
        }
        return buffer.toString();
    }

    public static String hmacSha256(String secret, String message) {

        try {

            // getBytes uses the platform default charset for both key and message, so non-ASCII
            // input can sign differently on different platforms.
            byte[] key = secret.getBytes();
            SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(message.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : rawHmac) {
                // Formatting a byte with %02x yields two unsigned hex digits, for instance -1
                // gives ff, so the 32-byte digest becomes 64 characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch(Exception ex) {
            // Any failure, including a null secret or message, surfaces as an unchecked exception.
            throw new RuntimeException(ex);
        }
    }
}
