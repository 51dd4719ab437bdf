/*
 * Byte codes for the Telnet Com Port Control option defined in RFC 2217, for code that builds or
 * parses its subnegotiations. Interface fields are implicitly public static final, so implementing
 * classes can use these names unqualified.
 */
package nz.co.pritavel.airconsole.impl;

public interface RFC2217 {

	final static byte TELOPT_COM_PORT_SIGNATURE = (byte)0x00;
    final static byte TELOPT_COM_PORT_SET_BAUDRATE = (byte)0x01;
    final static byte TELOPT_COM_PORT_SET_DATASIZE = (byte)0x02;
    final static byte TELOPT_COM_PORT_SET_PARITY = (byte)0x03;
    final static byte TELOPT_COM_PORT_SET_STOPSIZE = (byte)0x04;
    final static byte TELOPT_COM_PORT_SET_CONTROL = (byte)0x05;
    final static byte TELOPT_COM_PORT_SET_LINESTATE_MASK = (byte)0x0a;
    final static byte TELOPT_COM_PORT_SET_MODEMSTATE_MASK = (byte)0x0b;
    final static byte TELOPT_COM_PORT_PURGE_DATA = (byte)0x0c;
    
    /**
     * A server answers a command with the command code plus this value, so SET_BAUDRATE (1) comes
     * back as 101.
     */
    final static byte TELOPT_COM_PORT_SERVER_PREFIX = (byte)100;
    /**
     * The flow, break, DTR, RTS and hardware-flow values below all share the argument space of
     * SET_CONTROL. The same number means different things depending on the command byte before it:
     * 3 is hardware flow control after SET_CONTROL but even parity after SET_PARITY.
     */
    final static byte TELOPT_COM_PORT_FLOW_QUERY  = (byte)0;
    final static byte TELOPT_COM_PORT_FLOW_NONE = (byte)1;
    final static byte TELOPT_COM_PORT_FLOW_SOFTWARE = (byte)2;
    final static byte TELOPT_COM_PORT_FLOW_HARDWARE = (byte)3;

    final static byte TELOPT_COM_PORT_PARITY_EVEN = (byte)3;
    final static byte TELOPT_COM_PORT_PARITY_MARK = (byte)4;
    final static byte TELOPT_COM_PORT_PARITY_NONE = (byte)1;
    final static byte TELOPT_COM_PORT_PARITY_ODD = (byte)2;
    final static byte TELOPT_COM_PORT_PARITY_SPACE = (byte)5;
    
    /**
     * Codes are not ordered by size: one stop bit is 1, two stop bits are 2, and one and a half is
     * 3.
     */
    final static byte TELOPT_COM_PORT_STOP_1 = (byte)1;
    final static byte TELOPT_COM_PORT_STOP_15 = (byte)3;
    final static byte TELOPT_COM_PORT_STOP_2  = (byte)2;

    final static byte TELOPT_COM_PORT_BREAK_OFF = (byte)6;
    final static byte TELOPT_COM_PORT_BREAK_ON  = (byte)5;
    final static byte TELOPT_COM_PORT_BREAK_QUERY = (byte)4;

    /**
     * Each data size code equals its bit count.
     */
    final static byte TELOPT_COM_PORT_DATASIZE5 = (byte)5;
    final static byte TELOPT_COM_PORT_DATASIZE6 = (byte)6;
    final static byte TELOPT_COM_PORT_DATASIZE7 = (byte)7;
    final static byte TELOPT_COM_PORT_DATASIZE8 = (byte)8;

    final static byte TELOPT_COM_PORT_DTR_OFF  = (byte)9;
    final static byte TELOPT_COM_PORT_DTR_ON = (byte)8;
    final static byte TELOPT_COM_PORT_DTR_QUERY = (byte)7;

    /**
     * These are command codes, like NOTIFY_LINESTATE and NOTIFY_MODEMSTATE above. Together they
     * fill codes 6 to 9 between SET_CONTROL (5) and SET_LINESTATE_MASK (0x0a).
     */
    final static byte TELOPT_COM_PORT_FLOWCONTROL_RESUME  = (byte)9;
    final static byte TELOPT_COM_PORT_FLOWCONTROL_SUSPEND = (byte)8;

    final static byte TELOPT_COM_PORT_FLOW_HARDWARE_DCD   = (byte)17;
    final static byte TELOPT_COM_PORT_FLOW_HARDWARE_DSR   = (byte)19;

    final static byte TELOPT_COM_PORT_MODEM_CTS  = (byte)16;
    /**
     * (byte)128 is -128 in Java, so test this bit with & rather than comparing a received byte
     * with the int 128.
     */
    final static byte TELOPT_COM_PORT_MODEM_DCD  = (byte)128;
    final static byte TELOPT_COM_PORT_MODEM_DCTS = (byte)1;
    final static byte TELOPT_COM_PORT_MODEM_DDCD = (byte)8;
    final static byte TELOPT_COM_PORT_MODEM_DDSR = (byte)2;
    final static byte TELOPT_COM_PORT_MODEM_DRI  = (byte)4;
    final static byte TELOPT_COM_PORT_MODEM_DSR  = (byte)32;
    final static byte TELOPT_COM_PORT_MODEM_RI   = (byte)64;

    final static byte TELOPT_COM_PORT_NOTIFY_LINESTATE   = (byte)6;
    final static byte TELOPT_COM_PORT_NOTIFY_MODEMSTATE  = (byte)7;

    final static byte TELOPT_COM_PORT_PURGE_RX = (byte)1;
    final static byte TELOPT_COM_PORT_PURGE_TX = (byte)2;
    /**
     * RXTX is the bitwise OR of RX (1) and TX (2).
     */
    final static byte TELOPT_COM_PORT_PURGE_RXTX = (byte)3;

    final static byte TELOPT_COM_PORT_RTS_OFF = (byte)12;
    final static byte TELOPT_COM_PORT_RTS_ON = (byte)11;
    final static byte TELOPT_COM_PORT_RTS_QUERY = (byte)10;

}
