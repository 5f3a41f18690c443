/*
 * Prints the unsigned hex form of a few byte values, with helpers that print a byte's bits and
 * parse a binary string.
 */
package orange.content.mc.tests;

public class TestByte {
    public static void main(String[] args) {

        System.out.println("127 ->" + doByteToHexString((byte) 127));
        System.out.println("128 ->" + doByteToHexString((byte) 128));
        System.out.println("-127 ->" + doByteToHexString((byte) -127));
        System.out.println("-1 ->" + doByteToHexString((byte) (255)));
        System.out.println("-32 ->" + doByteToHexString((byte) -32));

    }


    private static String doByteToHexString(int i) {
        // Masking undoes the sign extension from byte to int: (byte) 128 is -128, and -128 & 0xff
        // is 128, printed as 80.
        i &= 0xff;
        return Integer.toHexString(i);
    }


    public static void doByteToBinary(byte b1) {
        int i1 = b1;
        int i;

        System.out.println("The number is:" + i1);

        for (i = 7; i > 0; i--) {
            // Shifting the sign-extended byte right and keeping the low bit gives bit i, most
            // significant first; e.g. -32 prints 1 1 1 0 0 0 0 0.
            i1 = b1 >> i & 0xff;
            System.out.print(" " + (i1 & 0x01));
        }
        System.out.println(" " + (b1 & 0x01));
    }

    public static void doBinaryToByte(String binaryString) {
        Integer.parseInt(binaryString, 2);
    }
}
