/*
 * Static byte helpers for the Ogg writer: little-endian integers, raw strings, and the fixed
 * 27-byte page header followed by its segment table.
 */
package com.eltanix.speex.ogg;

public abstract class OggBytes
{

    public OggBytes()
    {
    }

    // Writes a little-endian 32-bit value
    public static void writeInt(byte buffer[], int offset, int value)
    {
        buffer[offset] = (byte)(value & 0xff);
        buffer[offset + 1] = (byte)(value >>> 8 & 0xff);
        buffer[offset + 2] = (byte)(value >>> 16 & 0xff);
        buffer[offset + 3] = (byte)(value >>> 24 & 0xff);
    }

    public static void writeString(byte buffer[], int offset, String s)
    {
        // Uses the platform default charset and copies every byte, so the caller must size the
        // buffer for the whole encoded string.
        byte bytes[] = s.getBytes();
        System.arraycopy(bytes, 0, buffer, offset, bytes.length);
    }

    // Builds an Ogg page header with a zeroed checksum, followed by the segment table
    public static byte[] buildPage(int headerType, long granulePos, int serial, int pageSeq, int segments, byte segmentTable[])
    {
        // Layout is capture pattern, version 0, header type, 8-byte little-endian granule
        // position, serial, page sequence, CRC placeholder at 22, segment count at 26, then lacing
        // values. One segment gives a 28-byte page.
        byte page[] = new byte[27 + segments];
        writeString(page, 0, "OggS");
        page[4] = 0;
        page[5] = (byte)headerType;
        page[6] = (byte)(int)(granulePos & 255L);
        page[7] = (byte)(int)(granulePos >>> 8 & 255L);
        page[8] = (byte)(int)(granulePos >>> 16 & 255L);
        page[9] = (byte)(int)(granulePos >>> 24 & 255L);
        page[10] = (byte)(int)(granulePos >>> 32 & 255L);
        page[11] = (byte)(int)(granulePos >>> 40 & 255L);
        page[12] = (byte)(int)(granulePos >>> 48 & 255L);
        page[13] = (byte)(int)(granulePos >>> 56 & 255L);
        writeInt(page, 14, serial);
        writeInt(page, 18, pageSeq);
        writeInt(page, 22, 0);
        page[26] = (byte)segments;
        System.arraycopy(segmentTable, 0, page, 27, segments);
        return page;
    }
}
