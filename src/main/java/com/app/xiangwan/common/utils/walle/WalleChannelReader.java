/*
 * Opens the installed APK read-only and finds the ZIP end-of-central-directory record to learn
 * where the central directory starts. It then checks that the 24 bytes before that point end with
 * the signing-block magic, walks the block's id-value pairs, and parses the matching value as
 * JSON. Any failed check, I/O error or JSON error yields null.
 */
package com.app.xiangwan.common.utils.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * 读取 Walle 写入 APK 签名块(APK Signing Block, v2)中的渠道：ID 0x71777777 的值为 JSON，
 * 例如 {"channel":"xw_100002"}。没有签名块或没有渠道时返回 null。
 */
public class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String CHANNEL_KEY = "channel";
    private static final int EOCD_SIG = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            String value = readBlockValue(apk, CHANNEL_BLOCK_ID);
            if (value == null) {
                return null;
            }
            return new JSONObject(value).optString(CHANNEL_KEY, null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readBlockValue(RandomAccessFile apk, int id) throws Exception {
        // 1. 从文件尾找 End of Central Directory，取出中央目录的偏移
        long fileSize = apk.length();
        // The record is 22 bytes plus a comment of at most 65535 bytes, so it must lie within this
        // tail; a smaller file is read whole.
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + 0xffff);
        ByteBuffer tail = read(apk, fileSize - tailSize, tailSize);
        long cdOffset = -1;
        for (int i = tailSize - EOCD_MIN_SIZE; i >= 0; i--) {
            // Scans backwards from the last place a record could start. A match also needs the
            // comment length at offset 20 to equal the bytes after the record, which rejects the
            // signature appearing inside a comment.
            if (tail.getInt(i) == EOCD_SIG && (tail.getShort(i + 20) & 0xffff) == tailSize - i - EOCD_MIN_SIZE) {
                // Offset 16 holds the central directory start as an unsigned 32-bit value.
                cdOffset = tail.getInt(i + 16) & 0xffffffffL;
                break;
            }
        }
        if (cdOffset < 24) {
            return null;
        }
        // 2. 中央目录之前是签名块：... | size(8) | magic(16)
        ByteBuffer footer = read(apk, cdOffset - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            return null;
        }
        long blockSize = footer.getLong(0);
        // The size field counts everything after itself, so the block begins 8 bytes before
        // cdOffset minus size; e.g. cdOffset 1000 and size 200 give 792.
        long blockStart = cdOffset - blockSize - 8;
        if (blockSize < 24 || blockStart < 0) {
            return null;
        }
        // 3. 块内为 (长度 8 | ID 4 | 值) 的序列
        ByteBuffer pairs = read(apk, blockStart + 8, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long len = pairs.getLong();
            int pairId = pairs.getInt();
            // Each pair's length counts its 4-byte id plus the value.
            int valueLen = (int) (len - 4);
            if (pairId == id) {
                byte[] value = new byte[valueLen];
                pairs.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            pairs.position(pairs.position() + valueLen);
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
