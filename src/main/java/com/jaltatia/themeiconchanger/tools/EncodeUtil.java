package com.jaltatia.themeiconchanger.tools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells which charset the entry names of a zip archive are written in: "UTF-8" when every name
 * is marked UTF-8 or reads as valid UTF-8, otherwise "GBK" (archives made by Chinese Windows
 * tools). The stream is read to its end and not closed.
 */
public final class EncodeUtil {

    private static final String UTF_8 = "UTF-8";
    private static final String GBK = "GBK";

    private EncodeUtil() {
    }

    public static String getEncode(File file, boolean ignoreBom) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return getEncode(in, ignoreBom);
        }
    }

    /**
     * With ignoreBom false, a UTF-8 byte order mark at the start decides at once; zip archives
     * carry none, so their callers pass true.
     */
    public static String getEncode(InputStream in, boolean ignoreBom) throws IOException {
        if (in == null) {
            return UTF_8;
        }
        // The BOM check needs mark and reset. A stream without them is wrapped; the wrapper is
        // never closed, so closing stays with the caller.
        InputStream input = in.markSupported() ? in : new BufferedInputStream(in);
        if (!ignoreBom) {
            // Three bytes covers the whole BOM, and reset rewinds so the header scan starts at
            // byte 0.
            input.mark(3);
            byte[] head = new byte[3];
            int read = readFully(input, head);
            if (read == 3 && (head[0] & 0xff) == 0xEF && (head[1] & 0xff) == 0xBB && (head[2] & 0xff) == 0xBF) {
                return UTF_8;
            }
            input.reset();
        }
        // Walks the local file headers ("PK\3\4"): 26 bytes of header, then the name and the
        // extra field, then the data, skipped when its size is in the header.
        int b0 = -1, b1 = -1, b2 = -1;
        int b;
        while ((b = input.read()) != -1) {
            // The signature is matched over the last three bytes plus this one. 3 and 4 are byte
            // values, not characters.
            if (b0 == 'P' && b1 == 'K' && b2 == 3 && b == 4) {
                byte[] header = new byte[26];
                if (readFully(input, header) < 26) {
                    break;
                }
                // Offsets count from the end of the signature: flags at 2, compressed size at 14,
                // name length at 22, extra length at 24.
                int flags = le16(header, 2);
                long compressedSize = le32(header, 14);
                int nameLength = le16(header, 22);
                int extraLength = le16(header, 24);
                byte[] name = new byte[nameLength];
                if (readFully(input, name) < nameLength) {
                    break;
                }
                // Bit 11 (0x800) marks the name as UTF-8 whatever its bytes look like.
                boolean markedUtf8 = (flags & 0x800) != 0;
                // The first name that is neither marked nor valid UTF-8 ends the scan; later
                // entries are not read.
                if (!markedUtf8 && !isUtf8(name)) {
                    return GBK;
                }
                skipFully(input, extraLength);
                // With bit 3 set the header size may be zero, so the data is left in place and the
                // byte scan walks through it.
                if ((flags & 0x8) == 0) {
                    skipFully(input, compressedSize);
                }
                // Clears the window so bytes of this header never combine with the next into a
                // false signature.
                b0 = b1 = b2 = -1;
                continue;
            }
            b0 = b1;
            b1 = b2;
            b2 = b;
        }
        return UTF_8;
    }

    private static boolean isUtf8(byte[] bytes) {
        int i = 0;
        while (i < bytes.length) {
            int c = bytes[i] & 0xff;
            int follow;
            if (c < 0x80) {
                follow = 0;
            } else if (c >= 0xC2 && c <= 0xDF) {
                follow = 1;
            } else if (c >= 0xE0 && c <= 0xEF) {
                follow = 2;
            } else if (c >= 0xF0 && c <= 0xF4) {
                follow = 3;
            } else {
                return false;
            }
            // A sequence cut off by the end fails, e.g. a name ending in 0xE4 0xB8.
            if (i + follow >= bytes.length && follow > 0) {
                return false;
            }
            for (int k = 1; k <= follow; k++) {
                if ((bytes[i + k] & 0xC0) != 0x80) {
                    return false;
                }
            }
            i += follow + 1;
        }
        return true;
    }

    private static int le16(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8);
    }

    private static long le32(byte[] b, int off) {
        // Built as a long so sizes above 2^31 stay positive: bytes FF FF FF FF give 4294967295.
        return (le16(b, off) & 0xffffL) | ((long) le16(b, off + 2) << 16);
    }

    /**
     * Returns a short count at the end of the stream instead of throwing; callers compare it with
     * the length they wanted.
     */
    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int n = in.read(buffer, total, buffer.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long n = in.skip(count);
            // skip may return 0 before the end, so one read() tells the end of the stream from a
            // stall.
            if (n <= 0) {
                if (in.read() < 0) {
                    return;
                }
                n = 1;
            }
            count -= n;
        }
    }
}
