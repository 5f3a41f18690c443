/*
 * Adapts an input stream to DataInput for little-endian data. Single bytes, byte arrays and skips
 * go straight to a DataInputStream over the same stream. Every multi-byte number is built here
 * from unsigned bytes, low byte first, through readUnsignedShort. Floats and doubles reuse the int
 * and long reads, and readUTF reads back through this object.
 */
package orange.content.mc.io;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A DataInput for little-endian (Intel order) data: the multi-byte reads take the low byte first.
 */
public class LEDataInputStream extends FilterInputStream implements DataInput {

    /**
     * Wraps the same stream the filter holds, and the reads below take their bytes through it.
     */
    private DataInputStream dis;

    public LEDataInputStream(InputStream in) {
        super(in);
        dis = new DataInputStream(in);
    }

    public void readFully(byte[] b) throws IOException {
        dis.readFully(b);
    }

    public void readFully(byte[] b, int off, int len) throws IOException {
        dis.readFully(b, off, len);
    }

    public int skipBytes(int n) throws IOException {
        return dis.skipBytes(n);
    }

    public boolean readBoolean() throws IOException {
        return dis.readBoolean();
    }

    public byte readByte() throws IOException {
        return dis.readByte();
    }

    public int readUnsignedByte() throws IOException {
        return dis.readUnsignedByte();
    }

    public short readShort() throws IOException {
        // The cast keeps 16 bits, so bytes 0xFF 0xFF give -1 rather than 65535.
        return (short) readUnsignedShort();
    }

    public int readUnsignedShort() throws IOException {
        int b1 = dis.readUnsignedByte();
        int b2 = dis.readUnsignedByte();
        // Bytes 0x34 then 0x12 give 0x1234.
        return (b2 << 8) | b1;
    }

    public char readChar() throws IOException {
        return (char) readUnsignedShort();
    }

    public int readInt() throws IOException {
        int low = readUnsignedShort();
        // Bytes 78 56 34 12 give low half 0x5678 and high half 0x1234, so 0x12345678.
        return (readUnsignedShort() << 16) | low;
    }

    public long readLong() throws IOException {
        // The mask stops a low half such as 0x80000000 from sign-extending over the high 32 bits.
        long low = readInt() & 0xFFFFFFFFL;
        return ((long) readInt() << 32) | low;
    }

    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    /**
     * Reads bytes up to a line end, as DataInputStream does; the bytes have no order to swap.
     */
    public String readLine() throws IOException {
        return dis.readLine();
    }

    public String readUTF() throws IOException {
        // Passing this object makes the two-byte length prefix, which DataInputStream.readUTF
        // reads through readUnsignedShort, little-endian too.
        return DataInputStream.readUTF(this);
    }
}
