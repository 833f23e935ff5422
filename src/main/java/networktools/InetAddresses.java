package networktools;

/** Reads IP address texts, through Guava's parser. */
public final class InetAddresses {
    private InetAddresses() {
    }

    /**
     * The 16 bytes of an IPv6 text or the 4 bytes of an IPv4 text; null for any other text. An
     * IPv4-mapped text (::ffff:a.b.c.d) keeps its 16 bytes.
     */
    public static byte[] ipStringToBytes(String ipString) {
        if (!com.google.common.net.InetAddresses.isInetAddress(ipString)) {
            return null;
        }
        byte[] bytes = com.google.common.net.InetAddresses.forString(ipString).getAddress();
        if (bytes.length == 4 && ipString.indexOf(':') >= 0) {
            byte[] mapped = new byte[16];
            mapped[10] = mapped[11] = (byte) 0xff;
            System.arraycopy(bytes, 0, mapped, 12, 4);
            return mapped;
        }
        return bytes;
    }

    /** Whether the text is an IPv4-mapped IPv6 address, ::ffff:a.b.c.d. */
    public static boolean isMappedIPv4Address(String ipString) {
        return com.google.common.net.InetAddresses.isMappedIPv4Address(ipString);
    }
}
