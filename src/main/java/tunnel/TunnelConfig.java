/*
 * DbVPNService fills one from the settings before connecting and hands it to WorkClient.
 */
package tunnel;

/**
 * Payload settings of one tunnel; a null key leaves that direction unencrypted.
 */
public final class TunnelConfig {
    public boolean encryptEnabled;
    public byte[] encryptKey;
    public byte[] decryptKey;
    public boolean compressed;
}
