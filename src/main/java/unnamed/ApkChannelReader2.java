/*
 * Pulls one value out of an APK's signing block by id, following the standard ZIP and APK Signing
 * Block layout. readValue finds the central directory through findCentralDirOffset and reads the
 * 24-byte block footer just before it. It then checks the footer's magic and size and walks the
 * id-value pairs. readString decodes the matched bytes as UTF-8. Any missing file, malformed
 * structure or I/O failure ends in null instead of an exception.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * 读取 APK 签名块（APK Signing Block）中按 id 存放的数据
 */
public final class ApkChannelReader2 {
    /**
     * The end-of-central-directory record is 22 bytes without its comment, which can add up to
     * 65535 more.
     */
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ApkChannelReader2() {
    }

    /**
     * Returns null when readValue finds no value; otherwise every byte left in the value buffer is
     * decoded as UTF-8.
     */
    public static String readString(File apkFile, int id) {
        ByteBuffer value = readValue(apkFile, id);
        if (value == null) {
            return null;
        }
        byte[] bytes = new byte[value.remaining()];
        value.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static ByteBuffer readValue(File apkFile, int id) {
        if (apkFile == null || !apkFile.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            FileChannel channel = file.getChannel();
            long centralDirOffset = findCentralDirOffset(channel);
            // An offset below 32 can't fit even an empty block, which takes 8 size bytes plus the
            // 24-byte footer.
            if (centralDirOffset < 32) {
                return null;
            }
            // The footer is the 8-byte block size followed by the 16-byte magic, placed directly
            // before the central directory.
            ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
            long blockSize = footer.getLong();
            // The size must cover at least the footer and stay small enough for the int cast and
            // allocation below.
            if (footer.getLong() != BLOCK_MAGIC_LO || footer.getLong() != BLOCK_MAGIC_HI
                    || blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) {
                return null;
            }
            // The block size excludes the leading 8-byte size field; e.g. offset 4096 and size
            // 1000 give a start of 3088.
            long blockStart = centralDirOffset - blockSize - 8;
            if (blockStart < 0) {
                return null;
            }
            // The pairs lie between the leading size and the footer: in that example they run from
            // 3096 for 976 bytes, ending at 4072 = 4096 - 24.
            ByteBuffer pairs = read(channel, blockStart + 8, (int) (blockSize - 24));
            // Each pair needs at least an 8-byte length and a 4-byte id; fewer bytes left means
            // the search ends without a match.
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                // The length counts the id plus the value, so below 4 or beyond the bytes left
                // marks the block malformed and stops the search.
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int pairId = pairs.getInt();
                int valueLength = (int) (length - 4);
                if (pairId == id) {
                    // slice starts at the value's first byte and shares the pairs buffer; the
                    // limit trims it to this value.
                    ByteBuffer value = pairs.slice();
                    value.limit(valueLength);
                    return value;
                }
                // Skips this value so the next loop reads the following pair's length.
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    // 从文件尾部找中央目录结束记录（EOCD），取出中央目录的起始偏移
    private static long findCentralDirOffset(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            return -1;
        }
        // Only the last 22 + 65535 bytes can hold the record, and less when the file is shorter; a
        // 100-byte file gives 78 and is read from offset 0.
        int maxCommentSize = (int) Math.min(fileSize - EOCD_MIN_SIZE, 0xffff);
        ByteBuffer tail = read(channel, fileSize - EOCD_MIN_SIZE - maxCommentSize, EOCD_MIN_SIZE + maxCommentSize);
        // Tries comment sizes from 0 upward, which scans from the end of the file backward, and
        // accepts a signature only when its comment-length field matches the distance to the end.
        for (int commentSize = 0; commentSize <= maxCommentSize; commentSize++) {
            int eocd = tail.capacity() - EOCD_MIN_SIZE - commentSize;
            if (tail.getInt(eocd) == EOCD_SIGNATURE && (tail.getShort(eocd + 20) & 0xffff) == commentSize) {
                // The central directory offset sits 16 bytes into the record and is read as an
                // unsigned 32-bit value.
                return tail.getInt(eocd + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(FileChannel channel, long position, int size) throws IOException {
        // ZIP structures and the signing block are little-endian, so every multi-byte read from
        // this buffer uses that order.
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        channel.position(position);
        // A single read may return fewer bytes, so it loops until the buffer is full, and hitting
        // end of file throws.
        while (buffer.hasRemaining()) {
            if (channel.read(buffer) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        // Flips the buffer to reading mode so callers start at byte 0 with the limit at size.
        buffer.flip();
        return buffer;
    }
}
