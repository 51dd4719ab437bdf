package by.garvobex.vendmax.hh.dex;

/**
 * ASCII control and character codes of the DEX link protocol, kept as ints for comparisons.
 */
public class DexCodes {

    public static final int SOH = 1;//start of heading
    public static final int STX = 2;//start of text
    public static final int ETX = 3;//end of text
    public static final int EOT = 4;//end of transmission
    public static final int ENQ = 5;//enquiry
    public static final int DLE = 0x10;//data link escape
    public static final int SYN = 0x16;//synchronous idle
    public static final int NAK = 0x15;//negative acknowledge
    public static final int ETB = 0x17;//end of transmission block
    public static final int LF = 0x0A;//line feed

    public static final int SPACE = 0x20;//space
    public static final int SEMICOLON = 0x3b;//";"
    public static final int ZERO = 0x30;//0
    public static final int ONE = 0x31;//1

    /**
     * The narrowing cast keeps the low 8 bits, so these codes compare equal to bytes read from the
     * link.
     */
    public static byte asByte(int code) {
        return (byte) code;
    }
}
