/*
 * Checks the null-key pass-through, and that sealed data opens only with the same key and
 * unaltered bytes; every failure shows up as null.
 */
package cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CryptoHelperTest {
    private final CryptoHelper crypto = new CryptoHelper();
    /**
     * A 16-byte key, the AES-128 length.
     */
    private final byte[] key = new byte[16];
    private final byte[] data = "packet".getBytes();

    @Test
    public void nullKeyPassesDataThrough() {
        assertSame(data, crypto.encrypt(data, null));
        assertSame(data, crypto.decrypt(data, null));
    }

    @Test
    public void sealedDataOpensOnlyWithItsKey() {
        byte[] sealed = crypto.encrypt(data, key);
        assertArrayEquals(data, crypto.decrypt(sealed, key));
        assertNull(crypto.decrypt(sealed, new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}));
        // Changing the last byte alters the GCM tag, so opening fails and returns null.
        sealed[sealed.length - 1]++;
        assertNull(crypto.decrypt(sealed, key));
        // 5 bytes is shorter than the 12-byte IV alone.
        assertNull(crypto.decrypt(new byte[5], key));
    }
}
