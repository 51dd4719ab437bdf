/*
 * Runs a serial-port session as a telnet stream with the com-port control option (44), leaving the
 * transport to subclasses through connectImpl, disconnectImpl, rxThreadImpl and
 * writeBytesToDeviceImpl. connect starts a background thread that resets telnet state, reopens
 * both streams, calls connectImpl, sends the option requests and line settings, and then starts a
 * TX thread and an RX thread. Bytes the caller writes to getOutputStream are buffered, drained by
 * the TX thread, escaped and sent to the device. Bytes the subclass passes to processRxBytes are
 * parsed: option and sub-negotiation commands update the session state and notify listeners, and
 * payload bytes are queued for getInputStream. Parser and keepalive state are guarded by
 * sessionLock.
 */
package nz.co.pritavel.airconsole.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nz.co.pritavel.airconsole.AirconsoleDevice;
import nz.co.pritavel.airconsole.AirconsoleSession;
import nz.co.pritavel.airconsole.AirconsoleSessionListener;

public abstract class AirconsoleAbstractSession implements AirconsoleSession {

	 /**
	  * Negotiation state of one telnet option. REQUESTED means the option is asked for in
	  * initTelnet, and REALLY_INACTIVE makes processReceivedOption answer later requests with the
	  * negative command.
	  */
	 public enum OptionState {
		 REQUESTED,
		 ACTIVE,
		 INACTIVE,
		 REALLY_INACTIVE
	 }
	 
	 /**
	  * States of the byte-by-byte receive parser in processRxBytes. Each state records which
	  * telnet command bytes have been seen so far in the current sequence.
	  */
	 public enum TelnetState {
		 TOP_LEVEL,
		 SEENIAC,
		 SEENWILL,
		 SEENWONT,
		 SEENDO,
		 SEENDONT,
		 SEENSB,
		 SUBNEGOT,
		 SUBNEG_IAC,
		 SEENCR
	 }
	 
	 /**
	  * Telnet command bytes. TELNET_IAC starts every command sequence, and a data byte of 255 is
	  * sent and received doubled.
	  */
	 private static final byte TELNET_CR          = (byte)13;
     private static final byte TELNET_NUL         = (byte)0;
     private static final byte TELNET_WILL        = (byte)251;
     private static final byte TELNET_WONT        = (byte)252;
     private static final byte TELNET_DO          = (byte)253;
     private static final byte TELNET_DONT        = (byte)254;
     private static final byte TELNET_IAC         = (byte)255;
     private static final byte TELNET_SB          = (byte)250;
     private static final byte TELNET_SE          = (byte)240;	 
	 /**
	  * Option codes: binary transmission (0) and the com-port control option (44) that carries all
	  * the serial line sub-negotiations.
	  */
	 private static final byte TELOPT_BINARY      = (byte)0;
     private static final byte TELOPT_COM_PORT_OPTION = (byte)44;
     
	// connection state
     private boolean connected;
     private boolean connecting;
     
     /**
      * Raw byte counts. RX counts undecoded bytes from the device, and TX counts every byte handed
      * to the device, including escapes and protocol sequences.
      */
     private int rxByteCount;
     private int txByteCount;
     
     protected AirconsoleDevice device;
     private List<AirconsoleSessionListener> listeners;
     /**
      * Guards the parser state, the option list, and lastRXTime, which processRxBytes and txThread
      * both read.
      */
     private final Object sessionLock = new Object();
     /**
      * Holds two entries for the binary option, one for each direction. processReceivedOption
      * tells them apart by their ack/nack commands.
      */
     private ArrayList<TelnetOption> options;
     private TelnetState state;
     private SessionInputStream inputStream;
     private SessionOutputStream outputStream;
     /**
      * Sub-negotiation payload: subOpt is the option byte after IAC SB, subLen is the number of
      * bytes collected, and subSize is the allocated length, capped at 1024 by addToSubBuf.
      */
     private byte[] subBuf;
     /**
      * Last modem state byte reported by the device (code 107), together with the value it
      * replaced.
      */
     private byte msr;
     private byte prevMsr;
     private boolean rts;
     private boolean dtr;
     /**
      * theyBin means the peer sends binary, so no CR NUL stripping is done on receive. weBin means
      * this side sends binary, so no CR escaping is done on transmit. optionSideEffects sets both.
      */
     private boolean theyBin;
     private boolean weBin;
     private int subSize;
     private int subOpt;
     private int subLen;
     
     // session parameters
     private int baudRate;
     private DataBits dataBits;
     private Parity parity;
     private StopBits stopBits;
     private FlowControl flowControl;
     
     // keepalive
     private boolean keepaliveEnabled;
     /**
      * Keepalive timing in milliseconds. A keepalive is due once more than keepaliveInterval has
      * passed since lastRXTime.
      */
     private long keepaliveInterval;
     private long keepaliveTimeout;
     private long lastRXTime;
     
     /**
      * Fixed-size FIFO filled by the RX path through writeBytes and drained by the application's
      * read calls. The stream's own monitor makes readers wait and wakes them when data arrives or
      * the stream closes.
      */
     private class SessionInputStream extends InputStream {
    	 private byte[] buffer;
    	 private int bufferSize;
    	 private int offset=0;
    	 private boolean closed;
    	 
    	 public SessionInputStream(int bufferSize) {
    		this.bufferSize = bufferSize;
    		this.buffer = new byte[bufferSize];
    		offset=0;
    		closed=false;
    	 }
    	 
         /**
          * Copies min(len, offset) bytes from the front and shifts the rest down. With offset 10
          * and len 4, it copies 4 bytes, moves the remaining 6 bytes to index 0, and leaves offset
          * at 6. Returns -1 when closed and 0 when empty. The caller holds the monitor.
          */
         private int readImpl(byte[] b, int off, int len) {
        	 int n = 0;
             
        	 if (closed) {
        		 n = -1;
        	 } else if (offset==0) {
        		// empty
             } else {
                 n = Math.min(len, offset);
                 System.arraycopy(buffer, 0, b, off, n);
                 if (offset > n) {
                     System.arraycopy(buffer, n, buffer, 0, offset - n);
                 }

                 offset-=n;
             }

             return n;
         }
         
         /**
          * Single-byte version of readImpl. Returns the byte as 0-255, -1 when closed, and 0 when
          * empty, so callers must only call it after checking that data is buffered.
          */
         private int readSingleImpl() { 
        	 int res = 0;
             if (closed) {
            	 res=-1; 
             } else if (offset==0) {
            	// empty
             } else {
                 res = buffer[0] & 0xFF;
                 if (offset > 1) {
                     System.arraycopy(buffer, 1, buffer, 0, offset - 1);
                 }
                 offset--;
             }

             return res;
        	 
         }
    	 
     
    	 
         /**
          * Returns 0 if the end of the stream has been reached. Otherwise, returns
          * the number of bytes available for reading. No blocking will occur with
          * subsequent reading of the available bytes when data is retrieved with
          * this method.
          */
         public int available() { 
        	 synchronized (this) {
        		 return closed ? 0 : offset;
             }
         }
         
         private void checkOpen() throws IOException {
             if (closed) { 
            	 throw new IOException("Stream closed");
             }
         }
         
         /**
          * Closes the stream and wakes up any waiting reader.
          */
        public void close() throws IOException {
            // Wakes threads blocked in read so they see the closed flag and get -1 instead of
            // waiting forever.
            synchronized (this) {
                closed = true;
                offset = 0;
                notifyAll();
            }
            super.close();
        }	

        /**
         * Discards buffered bytes but keeps the stream open. A reader waiting in
         * read(byte[],int,int) is woken and, finding nothing, returns 0.
         */
        public void empty() {
            synchronized (this) {
            	offset=0;
                notifyAll();
            }
        } 
        
        /**
         * Returns the next byte read from the stream. Returns -1 if the end of the
         * stream has been reached.
         */
        public int read() throws IOException {  
           // Throws at once if the stream is already closed. A close that happens while this call
           // waits is reported as -1 by readSingleImpl instead.
           checkOpen();

           synchronized (this) { 
        	   while (offset==0 && !closed) {
    				try {
    				   wait();
    			    } catch (InterruptedException e) {
    				   Thread.currentThread().interrupt();
    				   throw new InterruptedIOException();
    				}
    			} 
        	   int res = readSingleImpl();
        	   return res;
           }

        }

        /**
         * Returns the number of bytes read from this steam into the byte array
         * <code>b</code>. Returns -1 if the end of the stream has been reached.
         * 
         * @param b
         *            byte[] the byte buffer to write to
         */
        public int read(byte[] b) throws IOException { 
            return read(b, 0, b.length);
        }

        /**
         * Returns the number of bytes read from this steam into the byte array
         * <code>b</code> starting at <code>start</code>. Returns -1 if the end of the
         * stream has been reached.
         * 
         * <p>
         * Note:
         * <code>read()</code> will block until data becomes available if there is no
         * data to read immediately or if the contents of the internal buffer are
         * exhausted.
         * </p>
         * 
         * @param b
         *            byte[] the byte buffer to write to
         * @param start
         *            start offset in <i>b</i> for the read bytes
         * @param length
         *            maximum number of bytes to read
         */		
        public int read(byte[] b, int start, int length) throws IOException { 
        	checkOpen();

            // Waits at most once. A wake from writeBytes returns the new data, from close returns
            // -1, and from empty returns 0.
            synchronized (this) { 
         	   int res = readImpl(b,start,length);
         	   if (res==0) {
     				try {
     				   wait();
     			    } catch (InterruptedException e) {
     				   Thread.currentThread().interrupt();
     				   throw new InterruptedIOException();
     				}
     				res = readImpl(b,start,length);
     			} 
         	   return res;
            }
        	 
        } 
        
        public int writeByte(byte b) throws IOException {
        	return writeBytes(new byte[] {b});
        }
        
        /**
         * Appends all of data or nothing. When it does not fit in the 8192-byte buffer, the
         * IOException goes back to processRxBytes and aborts the parse of the rest of that block.
         * A null array returns 0.
         */
        public int writeBytes(byte[] data) throws IOException {
        	int count = 0;
        	
        	if (data!=null) {
            
        	 count = data.length;
             synchronized (this) { 
            	 if (count > bufferSize-offset) {
            			throw new IOException("Input buffer exhausted. "+
            							"Attempted to receive "+data.length+" bytes but only space for "+(bufferSize-offset)+" bytes");
            		}
            	 System.arraycopy(data, 0, buffer, offset, count);
                 offset+=count;
                 notifyAll();
             }
        	}
        	 
         return count;
     } 
    	 
     }
     
     
     /**
      * Buffer between the application's write calls and the TX thread. write appends and notifies,
      * and readBytes blocks until bytes or a close arrive, then hands them to txThread.
      */
     private class SessionOutputStream extends OutputStream {
    	 private byte[] buffer;
    	 private int bufferSize;
    	 private int offset=0;
    	 private boolean closed;
    	 
    	 public SessionOutputStream(int bufferSize) {
    		this.bufferSize = bufferSize;
    		this.buffer = new byte[bufferSize];
    		offset=0;
    		closed=false;
    	 }
    	 
         private int readImpl(byte[] b, int off, int len) {
        	 int n = 0;
             
        	 if (closed) {
        		 n = -1;
        	 } else if (offset==0) {
        		// empty
             } else {
                 n = Math.min(len, offset);
                 System.arraycopy(buffer, 0, b, off, n);
                 if (offset > n) {
                     System.arraycopy(buffer, n, buffer, 0, offset - n);
                 }

                 offset-=n;
             }

             return n;
         }

    	 
        private void checkOpen() throws IOException {
            if (closed) { 
           	 throw new IOException("Stream closed");
            }
        }
         
        /**
         * Closes the stream and wakes up any waiting reader.
         */
       public void close() throws IOException {
           // Wakes the TX thread in readBytes, so readImpl returns -1 and txThread ends.
           closed = true;
           synchronized (this) {
               offset = 0;
               notifyAll();
           }
           super.close();
       }	

	
       /**
        * Returns up to b.length buffered bytes, -1 once closed, or 0 if woken with nothing queued.
        * txThread relies on the -1 to stop.
        */
       public int readBytes(byte[] b) { 
          synchronized (this) { 
       	   int res = readImpl(b,0,b.length);
       	   if (res==0) {
   				try {
   				   wait();
   			    } catch (InterruptedException e) {
   				}
   				res = readImpl(b,0,b.length);
   			} 
       	   return res;
          }
       }
 
       @Override
       public void write(int b) throws IOException {
    	   checkOpen();
           synchronized (this) { 
        	  // Writes fail instead of blocking when the buffer is full, so callers writing faster
        	  // than the TX thread drains can get an IOException.
        	  if (offset>=bufferSize) {
        		  throw new IOException("Output buffer exhausted");
        	  }
        	  
        	  buffer[offset++]=(byte)(b & 0x000000FF);
        	  
              notifyAll(); 
           }
    		   
       }
       
       @Override
       public void write(byte[] b) throws IOException {
    	   write(b,0,b.length);
       }
       
       @Override
       public void write(byte[] b, int off, int len) throws IOException {
    	   checkOpen();
           synchronized (this) { 
        	   // All-or-nothing: if the whole range does not fit, nothing is copied.
        	   if (offset + len > bufferSize) {
        			throw new IOException("Output buffer exhausted. "+
        							"Attempted to write "+len+" bytes, available space is "+(bufferSize-offset)+" bytes");
        		}
        	   System.arraycopy(b, off, buffer, offset, len);
        	   offset+=len; 
               notifyAll(); 
           }
    		   
       }

    } 
     
     /**
      * One direction of one telnet option. send/nsend are the commands this side sends to enable
      * or refuse it, and ack/nack are the peer commands that accept or reject it.
      */
     private class TelnetOption {
    	 public byte option;
    	 public byte send;
    	 public byte nsend;
    	 public byte ack;
    	 public byte nack;
    	 public OptionState initial;
    	 public OptionState state;
    	 
    	 public TelnetOption(byte  option, byte  send, byte  nsend, byte  ack, byte  nack,OptionState  initial) {
    		 this.option=option;
    		 this.send=send;
    		 this.nsend=nsend;
    		 this.ack=ack;
    		 this.nack=nack;
    		 this.initial=initial;
    		 state=OptionState.INACTIVE;
    	 }
    	 
    	 public void reset() {
    		 this.state=this.initial;
    	 }
     }
     


	 /**
	  * Sets up the default line settings (9600 baud, 8 data bits, no parity, 1 stop bit, no flow
	  * control) and two 8192-byte stream buffers. While disconnected, the setters store values
	  * into these fields, and initTelnet sends them on connect.
	  */
	 public AirconsoleAbstractSession(AirconsoleDevice device) {
		super();
		
		this.listeners = new ArrayList<AirconsoleSessionListener>();
		this.options = new ArrayList<TelnetOption>();
		this.inputStream = new SessionInputStream(32*256);
	    this.outputStream = new SessionOutputStream(32*256);
		this.device=device;
		this.connected=false;
		this.connecting=false;
		this.rxByteCount=0;
		this.txByteCount=0;
		
		// binary telnet protocol transmit
		this.options.add(new TelnetOption(TELOPT_BINARY,TELNET_WILL,TELNET_WONT,TELNET_DO,TELNET_DONT,OptionState.REQUESTED));
		// Receive direction of the binary option: DO asks the peer to send binary, and a WILL
		// reply sets theyBin through optionSideEffects.
		this.options.add(new TelnetOption(TELOPT_BINARY,TELNET_DO,TELNET_DONT,TELNET_WILL,TELNET_WONT,OptionState.REQUESTED));
		
		subBuf=null;

		baudRate=9600;
		dataBits=DataBits.AC_DATABITS_8;
		parity=Parity.AC_PARITY_NONE;
		stopBits=StopBits.AC_STOPBITS_1;
		flowControl=FlowControl.AC_FLOW_NONE;
		
		// keepalive
		this.keepaliveEnabled=true;
		this.keepaliveInterval=60000; // 60 seconds
		this.keepaliveTimeout=10000; // 10 sec
		this.lastRXTime = System.currentTimeMillis();
		
	}
	
	/**
	 * Applies an option's side effect with a true value, setting weBin or theyBin according to the
	 * option's send command.
	 */
	private void activateOption(TelnetOption telnetOption) {
		// only used when they send us something
        optionSideEffects(telnetOption,true);
	}
	
	/**
	 * Grows the buffer in one 1024-byte step. The first byte allocates it (subSize 0 becomes
	 * 1024), and bytes beyond index 1023 are dropped silently, so longer payloads are truncated.
	 */
	private void addToSubBuf(byte b) {
        if (subLen >= subSize) {
            if (subSize >= 1024) {
                // sub negotiations longer than one block are not interpreted
                return;
            }
            byte[] newBuf;
            subSize += 1024;
            newBuf = subBuf;
            subBuf = new byte[subSize];
            if (newBuf != null) {
                System.arraycopy(newBuf, 0, subBuf, 0, newBuf.length);
            }
        }
        subBuf[subLen++] = b;
	}

	/**
	 * Runs on the thread started by connect. The order matters: connected must be true before
	 * initTelnet, because setLineParameters and setFlowControl only send to the device when
	 * connected, and otherwise would just store the values.
	 */
	private void backgroundConnect() throws IOException {
		
		fireSessionWillConnect();
		
		rxByteCount=0;
		txByteCount=0;
		// Clears parser state and returns each option to its initial state, so a reconnect starts
		// negotiation afresh.
		resetTelnet();
		// Reopens the streams that sessionCleanup closed, so a reused session can be read and
		// written again.
		synchronized (inputStream) {
		  inputStream.closed=false;
		}
		synchronized (outputStream) {
		  outputStream.closed=false;
		}
		
		try {
		  connected = connectImpl();
		
		} catch (IOException ioe) {
		  connected=false;
		  connecting=false;
		  throw ioe;	
		}
		
		// On failure, drops any input left from a previous session before cleanup closes the
		// streams.
		if (connected) {
		  initTelnet();
		} else {
		  flush();	
		}
		
		connecting=false;
		
		if (connected) {
		  fireSessionDidConnect();	
		} else {
		  fireSessionFailedToConnect("Unknown error");
		}
		
		
		// Each thread calls disconnect when it ends. disconnect's flag check under sessionLock
		// lets only the first caller run cleanup.
		if (connected) {
		  startTXThread();
		  startRXThread();					
		} else {
		  sessionCleanup();	
		}

	}
	
	/**
	 * Maps a received data-bits code to the enum. Only 7 is distinct, and any other value,
	 * including unknown ones, becomes 8.
	 */
	private DataBits configDataBits(byte firstByte) {
		DataBits dataBits;
		switch (firstByte) {
		  case 7:  dataBits=DataBits.AC_DATABITS_7;
                   break;
		  case 8:
		  default: dataBits=DataBits.AC_DATABITS_8;
		}
		return dataBits;
	}
	
	/**
	 * Maps a received flow-control code (1 none, 2 software, 3 hardware, 19 hardware with DSR) to
	 * the enum. These are the same codes telnetFlowControl sends, and unknown codes become none.
	 */
	private FlowControl configFlowControl(byte code) {
		FlowControl flowControl;
		switch (code) {
		  case 1:  flowControl=FlowControl.AC_FLOW_NONE;
		           break;
		  case 2:  flowControl=FlowControl.AC_FLOW_SOFTWARE;
		           break;
		  case 3:  flowControl=FlowControl.AC_FLOW_HARDWARE;
		           break;
		  case 19: flowControl=FlowControl.AC_FLOW_HARDWARE_DSR;
         		   break;    
		  default: flowControl=FlowControl.AC_FLOW_NONE;
		          
		}
		return flowControl;
	}
	
	/**
	 * Inverse of telnetParity: 2 odd, 3 even, 4 mark, 5 space, and anything else is none.
	 */
	private Parity configParity(byte code) {
		Parity parity;
		switch (code) {
		  case 2:  parity=Parity.AC_PARITY_ODD;
		           break;
		  case 3:  parity=Parity.AC_PARITY_EVEN;
		           break;
		  case 4:  parity=Parity.AC_PARITY_MARK;
		           break;
		  case 5:  parity=Parity.AC_PARITY_SPACE;
		           break;
		  default: parity=Parity.AC_PARITY_NONE;
		          
		}
		return parity;
	}

	private StopBits configStopSize(byte code) {
		StopBits stopBits;
		switch (code) {
		  case 2:  stopBits=StopBits.AC_STOPBITS_2;
		           break;
		  case 3:  stopBits=StopBits.AC_STOPBITS_1_5;
		           break;
		  default: stopBits=StopBits.AC_STOPBITS_1;
		}
		return stopBits;
	}

	/**
	 * Sends the refusing command only if the option was requested or active, then marks it
	 * REALLY_INACTIVE so later peer requests are refused too.
	 */
	private void deactivateOption(TelnetOption option) throws IOException {
		if (option.state == OptionState.REQUESTED || option.state == OptionState.ACTIVE) {
		   sendOption(option.nsend, option.option);
		}
        option.state = OptionState.REALLY_INACTIVE;
	}
	
	/**
	 * Notifies listeners in registration order on the calling thread, which is the RX thread when
	 * called from processSubNeg.
	 */
	private void fireLinePropertiesChanged() {
	        for (int i=0;i<this.listeners.size();i++) {
	    	  this.listeners.get(i).sessionLinePropertiesChanged(this);
	        }	    	
	}

	private void fireModemStatusChanged() {
    	for (int i=0;i<this.listeners.size();i++) {
    		this.listeners.get(i).sessionModemStatusChanged(this);
    	}		
	}
	
	private void fireSessionDidConnect() {
	    for (int i=0;i<this.listeners.size();i++) {
    	  this.listeners.get(i).sessionDidConnect(this);
        }
	}

	private void fireSessionDisconnected() {
	    for (int i=0;i<this.listeners.size();i++) {
    	  this.listeners.get(i).sessionDidDisconnect(this);
        }
	}

	
	private void fireSessionFailedToConnect(String message) {
	    for (int i=0;i<this.listeners.size();i++) {
    	  this.listeners.get(i).sessionFailedToConnect(this,message);
        }
	}
	
	private void fireSessionWillConnect() {
		  for (int i=0;i<this.listeners.size();i++) {
	    	  this.listeners.get(i).sessionWillConnect(this);
	      }
	}

	
	/**
	 * Sends the enabling command for each option whose initial state is REQUESTED, then pushes the
	 * stored line settings, flow control and DTR/RTS. It finishes with com-port commands to clear
	 * break, purge buffers and enable modem-state reports.
	 */
	private void initTelnet() throws IOException {
		synchronized(this.sessionLock) {
			TelnetOption option;
			int i;
			
			for (i=0;i<this.options.size();i++) {
		    	option = this.options.get(i);
		    	if (option.initial == OptionState.REQUESTED) {
		      	   sendOption(option.send,option.option);
				}
			} 
		}
		
		setLineParameters(this.baudRate, this.dataBits, this.parity, this.stopBits);
		setFlowControl(this.flowControl);
		
		// set DTR and RTS for hardware flow control
		boolean dtr = false;
		boolean rts = false;
		// DTR and RTS are raised only for the two hardware flow modes and lowered for all others.
		if ((this.flowControl==FlowControl.AC_FLOW_HARDWARE)||(this.flowControl==FlowControl.AC_FLOW_HARDWARE_DSR)) {
	      	dtr=true;
			rts=true;
      	}
		
		setDTR(dtr);
	    setRTS(rts);
	    
		// reset break
		sendCharSubOption(TELOPT_COM_PORT_OPTION,(byte)5, telnetBREAK(false));
		// purge data buffers
		sendCharSubOption(TELOPT_COM_PORT_OPTION,(byte)12,(byte)3);
		// request modem state notifications
		sendCharSubOption(TELOPT_COM_PORT_OPTION,(byte)11,(byte)(255));
	}
	
	/**
	 * Maps an option to its mode flag by its send command: DO sets theyBin (the peer transmits
	 * binary), and WILL sets weBin (this side transmits binary).
	 */
	private void optionSideEffects(TelnetOption option, boolean their_state) {
		if (option.option==TELOPT_BINARY && option.send==TELNET_DO) {
        	theyBin=their_state;
        
		} else if (option.option==TELOPT_BINARY && option.send==TELNET_WILL) {
        	weBin=their_state;
        }
	}
	
	/**
	 * Looks up the entry whose ack or nack equals the received command. For example, a WILL BINARY
	 * while the receive entry is REQUESTED makes it ACTIVE and sets theyBin, without a reply. If
	 * nothing matches, a WILL or DO is refused with DONT or WONT, and a WONT or DONT is ignored.
	 */
	private void processReceivedOption(byte win, byte option) throws IOException {
		TelnetOption opt;
		boolean found=false;
		Iterator<TelnetOption> iter  = options.iterator();
	
		
		while (iter.hasNext()) {
		  opt = iter.next();
          if ((opt.option==option) && (opt.ack==win)) {
            switch(opt.state) {
               case REQUESTED:
                 opt.state = OptionState.ACTIVE;
                 activateOption(opt);
                 break;
               case INACTIVE:
                 opt.state = OptionState.ACTIVE;
                 sendOption(opt.send, option);
                 activateOption(opt);
                 break;
               // A locally disabled option is refused each time the peer asks for it.
               case REALLY_INACTIVE:
                 sendOption(opt.nsend, option);
                 break;
               case ACTIVE:
              	 // nothing to do
              	 break;
            }
            found=true;
            break;
          } else if ((opt.option==option) && (opt.nack==win)) {
        	switch(opt.state) {
               case REQUESTED:
                 opt.state = OptionState.INACTIVE;
                 refusedOption(opt);
                 break;
               case ACTIVE:
                 opt.state = OptionState.INACTIVE;
                 sendOption(opt.nsend, option);
                 optionSideEffects(opt,false);
                 break;
               case INACTIVE:
               case REALLY_INACTIVE:
                 break;
        	    }
        	    found=true;
        	    break;
          }

		}
		
		if (!found) {
		  if (win == TELNET_WILL || win == TELNET_DO) {
			  byte c=(win==TELNET_WILL) ? TELNET_DONT : TELNET_WONT;
			  sendOption(c,option);
		  }
		}
	}
	
	/**
	 * Handles a finished com-port sub-negotiation. Incoming command codes are the outgoing codes
	 * plus 100 (baud 1 becomes 101), and fields change only when the device reports a value that
	 * differs from the stored one. Other options and unknown commands are ignored.
	 */
	private void processSubNeg() {
		switch (this.subOpt) {
		    // com port command
			case TELOPT_COM_PORT_OPTION:
				// A sub-negotiation with no payload bytes is ignored. Each command also checks its
				// payload length, so malformed replies are skipped.
				if (this.subLen >= 1) {
					// the first byte is the command
					byte command = this.subBuf[0];
					int  len = this.subLen-1;
					int  newBaud;
					DataBits newDataBits;
					Parity newParity;
					StopBits newStopBits;
					FlowControl newFlowControl;
					byte newValue;
					
					// process command
					switch (command) {
					case (byte)101: // set baud
						if (len == 4) {
						  // not really a byte - a 32 bit number in network order
						  newBaud = readInt(subBuf,1); 
						  // A reported rate of zero or below leaves baudRate unchanged.
						  if (newBaud > 0) {
						    if (this.baudRate != newBaud) {
						      this.baudRate = newBaud;
							  // notify user of change in line parameters
						      fireLinePropertiesChanged();
						    }
					      }
						}
						break;
					case (byte)102: // set data bits
						if (len == 1) {
						   newDataBits = configDataBits(this.subBuf[1]);
						   if (newDataBits != this.dataBits) {
						     this.dataBits = newDataBits;  	
							// notify user of change in line parameters
						    fireLinePropertiesChanged();
						   }
						}
						break;
					case (byte)103: // set parity
						if (len == 1) {
						   newParity = configParity(this.subBuf[1]);
						   if (newParity != this.parity) {
						     this.parity = newParity;  	
							// notify user of change in line parameters
						    fireLinePropertiesChanged();
						   }
						}
						break;
					case (byte)104:  // set stop size
						if (len == 1) {
						   newStopBits = configStopSize(this.subBuf[1]);
						   if (newStopBits != this.stopBits) {
						     this.stopBits = newStopBits;  	
							// notify user of change in line parameters
						    fireLinePropertiesChanged();
						   }
						}
						break;
					case (byte)105: // set control
						if (len == 1) {
							  newValue = this.subBuf[1];
							  switch (newValue) {
							  	case 1:
							  	case 2:
							  	case 3:
							  	case 19:
							  		newFlowControl = configFlowControl(newValue);
							  		if (newFlowControl != this.flowControl) {
							  		  this.flowControl = newFlowControl;  	
									 // notify user of change in line parameters
								     fireLinePropertiesChanged();
								   }
							  		break;
							  	// DTR and RTS use the same control codes that telnetDTR and
							  	// telnetRTS send (8/9 and 11/12). Their changes are reported
							  	// through fireLinePropertiesChanged, not fireModemStatusChanged.
							  	case 8:	
							  		if (!this.dtr) {
							  		  this.dtr=true;
										// notify user of change in modem parameters
									  fireLinePropertiesChanged();
							  		}
							  		break;
							  	case 9: 
							  		if (this.dtr) {
							  	      this.dtr=false;
										// notify user of change in modem parameters
								      fireLinePropertiesChanged();
							  		}
							  		break;
							  	case 11:
							  		if (!this.rts) {
									  this.rts=true;
										// notify user of change in modem parameters
									  fireLinePropertiesChanged();
									}
							  	    break;
							  	case 12:
							  		if (this.rts) {
									  this.rts=false;
										// notify user of change in modem parameters
									  fireLinePropertiesChanged();
									}
							  	    break;
							  	default:
							  		break;
							  }
						}
						break;
					// Stores the modem state byte and keeps the previous one, so listeners can
					// compare getMSR with getPrevMSR.
					case (byte)107: // modem state
						if (len == 1) {
							  newValue = this.subBuf[1];
							  if (newValue != this.msr) {
								 this.prevMsr=this.msr;
								 this.msr=newValue;
								 // notify user of change in modem parameters
								 fireModemStatusChanged();
							  }
						}
						break;
					default:	
				}
					
				}

				
		}
	}
	
	/**
	 * Reads four bytes in big-endian order. For example, 00 00 25 80 gives 9600.
	 */
	private int readInt(byte[] buf, int index) {
		return (buf[index] & 0xFF) << 24
		     | (buf[index + 1] & 0xFF) << 16
		     | (buf[index + 2] & 0xFF) << 8
		     | (buf[index + 3] & 0xFF);
	}

	
	private void refusedOption(TelnetOption telnetOption) {
        optionSideEffects(telnetOption,false);
	}
	
	/**
	 * Starts with theyBin true and weBin false: CR NUL stripping on receive stays off until the
	 * peer refuses binary, and outgoing CRs are escaped until the peer accepts DO BINARY.
	 */
	private void resetTelnet() {
		synchronized(this.sessionLock) {
			weBin=false;
			theyBin=true;
			state=TelnetState.TOP_LEVEL;
			subOpt=0;
			subLen=0;
			subBuf=null;
			subSize=0;
			msr=0;
			prevMsr=0;
			for(int i=0;i<this.options.size();i++) {
			  options.get(i).reset();
			}
		}
		
	}

	/**
	 * Builds IAC SB option code value IAC SE, doubling value if it equals IAC. The 8-byte buffer
	 * fits the longest form: four header bytes, two value bytes and two trailer bytes.
	 */
	private void sendCharSubOption(byte option,byte code,byte value) throws IOException {
		byte[] buf = new byte[8];
		int     i = 0;
		buf[i++] = TELNET_IAC;
		buf[i++] = TELNET_SB;
		buf[i++] = option;
		buf[i++] = code;
		if (value==TELNET_IAC) {
			buf[i++] = (byte)255;
		}
		buf[i++] = value;
		buf[i++] = TELNET_IAC;
		buf[i++] = TELNET_SE;
		
		writeBytesToDevice(buf,i);
	}
	
	/**
	 * Same framing as sendCharSubOption, but with a four-byte big-endian value. Each value byte is
	 * doubled when it is 255, so at most 4 + 8 + 2 = 14 bytes are sent.
	 */
	private void sendIntSubOption(byte option,byte code,int value) throws IOException {
		byte[] buf = new byte[14];
		int   i = 0;

		// IAC SB COM_PORT_OPTION  code (iiii iiii) IAC SE
		
		// need to escape '255'
		byte[] valueBytes = new byte[4];
		writeInt(valueBytes, 0, value);
		
		buf[i++] = TELNET_IAC;
		buf[i++] = TELNET_SB;
		buf[i++] = option;
		buf[i++] = code;
		if (valueBytes[0]==(byte)255) {
		  buf[i++] = (byte)255;  
		}
		buf[i++] = valueBytes[0];
		if (valueBytes[1]==(byte)255) {
		  buf[i++] = (byte)255;  
		}
		buf[i++] = valueBytes[1];
		if (valueBytes[2]==(byte)255) {
		  buf[i++] = (byte)255;  
		}
		buf[i++] = valueBytes[2];
		if (valueBytes[3]==(byte)255) {
		  buf[i++] = (byte)255;  
		}
		buf[i++] = valueBytes[3];
		buf[i++] = TELNET_IAC;
		buf[i++] = TELNET_SE;
		
		writeBytesToDevice(buf,i);
	}

	/**
	 * Sends the three-byte command IAC send option.
	 */
	private void sendOption(byte send, byte option) throws IOException {
		byte[] buf = new byte[3];
		int     i = 0;
		buf[i++]=TELNET_IAC;
		buf[i++]=send;
		buf[i++]=option;
	    writeBytesToDevice(buf,i);
	}
	
	/**
	 * Resets flags and counters and closes both streams. Closing wakes blocked readers and the TX
	 * thread, which then ends. Close errors are only printed.
	 */
	private void sessionCleanup() {
		this.connected=false;
		this.connecting=false;
		this.rxByteCount=0;
		this.txByteCount=0;
		
		try {
		  inputStream.close();	
		} catch (IOException ioe) {
		  ioe.printStackTrace();	
		}
		try {
		  outputStream.close();		
		} catch (IOException ioe) {
		  ioe.printStackTrace();		
		}
		
	}

	/**
	 * The RX loop lives in the subclass's rxThreadImpl. However it ends, normally or by exception,
	 * the session is disconnected.
	 */
	private void startRXThread() {
	    new Thread(new Runnable() {
	    	public void run() {
	    		 try {
					rxThreadImpl();
				} catch (IOException ioe) {
				    ioe.printStackTrace();
				}
				disconnect();
	    	}
	    	
	    }).start();
	}

	private void startTXThread() {
	    new Thread(new Runnable() {
	    	public void run() {
	    		 try {
					txThread();
				} catch (IOException ioe) {
				    ioe.printStackTrace();
				}
				disconnect();
	    	}
	    	
	    }).start();
	}


	/**
	 * Control values for the break signal: 5 turns it on and 6 turns it off, both sent with
	 * command code 5.
	 */
	private byte telnetBREAK(boolean yesno) {
		return (yesno) ?  (byte)5 : (byte)6; 
	}

	/**
	 * Inverse of configDataBits, sent with command code 2. Only 7 and 8 data bits are encoded.
	 */
	private byte telnetDataBits(DataBits n) {
		int res;
		switch (n) {
		  case AC_DATABITS_7: res=7;break;
		  case AC_DATABITS_8:
		  default:res=8;
		}
		return (byte)res;
	}
	
	private byte telnetDTR(boolean yesno) {
		return (yesno) ?  (byte)8 : (byte)9; 
	}
	
	private byte telnetFlowControl(FlowControl n) {
		int res;
		switch (n) {
		  case AC_FLOW_SOFTWARE: res=2;break;
		  case AC_FLOW_HARDWARE: res=3;break;
		  case AC_FLOW_HARDWARE_DSR: res=19;break;
		  case AC_FLOW_NONE:
		  default:res=1;
		}
		return (byte)res;
	}

	private byte telnetParity(Parity n) {
		int res;
		switch (n) {
		  case AC_PARITY_ODD: res=2;break;
		  case AC_PARITY_EVEN: res=3;break;
		  case AC_PARITY_MARK: res=4;break;
		  case AC_PARITY_SPACE: res=5;break;
		  case AC_PARITY_NONE:
		  default:res=1;
		}
		return (byte)res;
	}

	private byte telnetRTS(boolean yesno) {
		return (yesno) ?  (byte)11 : (byte)12; 
	}

	private byte telnetStopSize(StopBits n) {
		int res;
		switch (n) {
		  case AC_STOPBITS_2: res=2;break;
		  case AC_STOPBITS_1_5: res=3;break;
		  case  AC_STOPBITS_1:
		  default:res=1;
		}
		return (byte)res;
	}

	
	/**
	 * Loops until outputStream is closed. Each pass takes up to 512 queued bytes, may send a
	 * keepalive first, then escapes the bytes and writes them to the device in one call.
	 */
	private void txThread() throws IOException {
		int i;
		byte b;
		boolean isKeepalive;
		
		byte[] iacBytes = new byte[] { (byte)(TELNET_IAC&255), (byte)255 };
		byte[] crBytes = new byte[] { TELNET_CR, TELNET_NUL };
		// A set-baud sub-negotiation (code 1, the code setLineParameters uses) carrying a zero
		// value. A zero reported back is ignored by processSubNeg's newBaud > 0 check.
		byte[] keepaliveBytes = new byte[] { (byte)(TELNET_IAC&255), TELNET_SB, TELOPT_COM_PORT_OPTION, (byte)1, (byte)0,(byte)0,(byte)0,(byte)0,TELNET_IAC,TELNET_SE };
		
		while (true)  {
			int n;
			
			byte[] bytes = new byte[512];
			n = outputStream.readBytes(bytes);
			
			if (n<0) {
				return;
			}
			
			// Checked only after readBytes returns with data, so no keepalive is sent while the
			// application writes nothing.
			synchronized (sessionLock) {
		       isKeepalive = (this.keepaliveEnabled && ((System.currentTimeMillis() - this.lastRXTime) > this.keepaliveInterval));
		    }
			
			if (isKeepalive) {
				writeBytesToDevice(keepaliveBytes,keepaliveBytes.length);
			}
			
			// 768 bytes is usually enough, but 512 bytes that all need doubling take 1024 bytes,
			// so writeToBuffer may grow the array.
			byte[] buf = new byte[768];
			int index = 0;
			// Each 255 byte is doubled, and a CR becomes CR NUL until this side sends in binary
			// mode. The extra bytes are counted in txByteCount.
			for (i=0;i<n;i++) {
				b=bytes[i]; 
				if (b==(byte)255) {
					// iac - always escape 
					buf = writeToBuffer(buf,index,iacBytes);
					index+=iacBytes.length;
				} else if ((weBin==false) && (b==TELNET_CR)) {
					// cr - escape when not in binary mode
					buf = writeToBuffer(buf,index,crBytes);
					index+=crBytes.length;
				} else {
					buf = writeToBuffer(buf,index,new byte[] {b});
					index++;
				}
			}
			
			// write all bytes to device
		    writeBytesToDevice(buf,index);
			
		}
		
	}
	
	/**
	 * Writes four bytes in big-endian order, matching readInt. For example, 9600 gives 00 00 25
	 * 80.
	 */
	private void writeInt(byte[] buf, int index, int value) {
		 buf[index]   = (byte) ((value & 0xFF000000) >> 24);
	     buf[index + 1] = (byte) ((value & 0x00FF0000) >> 16);
	     buf[index + 2] = (byte) ((value & 0x0000FF00) >> 8);
	     buf[index + 3] = (byte)  (value & 0x000000FF);
	}
	
	/**
	 * Copies data to offset and returns the array to use from then on. It grows when the data
	 * would reach the end, adding 100 times data's length. For example, writing 2 bytes at 767
	 * into 768 bytes gives a 968-byte array.
	 */
	private byte[] writeToBuffer(byte[] dest,int offset, byte[] data) {
		
		// is dest big enough?
		if (offset+data.length >= dest.length) {
			byte[] newDest = new byte[dest.length + data.length*100]; 
			System.arraycopy(dest, 0, newDest,0, offset);
			dest=newDest;
		}
		
		System.arraycopy(data, 0, dest,offset, data.length);
		
		return dest;
	}
	
	
	/* Start of public interface */

	public void addSessionListener(AirconsoleSessionListener listener) {
		// Registration uses equals, so adding the same listener twice notifies it only once.
		if (!this.listeners.contains(listener)) {
		  this.listeners.add(listener);
		}
	}

	/**
	 * Returns at once and connects on a new thread, reporting the result through listeners. A call
	 * made while already connected or connecting starts nothing and returns true.
	 */
	public boolean connect() {
	   if (!this.connected&&!this.connecting) {
	      this.connecting=true;
		  if (this.device!=null) {
			 new Thread(new Runnable() {
					public void run() {
						try {
						  backgroundConnect();	
						} catch (IOException ioe) {
							ioe.printStackTrace();
							fireSessionFailedToConnect(ioe.getMessage());
						}
					}   	
		         }).start();	
		  }
	   }
	   return (this.connected||this.connecting);
	} 
	
	/**
	 * Opens the transport. It returns false or throws on failure, and at that point connected is
	 * still false.
	 */
	protected abstract boolean connectImpl() throws IOException;


	/**
	 * Clears the flags under sessionLock first, so calls racing from the TX thread, the RX thread
	 * and the application run disconnectImpl and cleanup only once.
	 */
	public void disconnect() {
		boolean doDisconnect=false;
		synchronized (this.sessionLock) {
		  if (this.connected || this.connecting) {
			doDisconnect=true;
			this.connected=false;
			this.connecting=false;
		  }
		}
		if (doDisconnect) {
		  disconnectImpl();
		  fireSessionDisconnected();
		  sessionCleanup();
		}
		
	}
	
	protected abstract void disconnectImpl();
	
	/**
	 * Discards only received bytes not yet read; bytes queued for sending are kept.
	 */
	public void flush() throws IOException {
	    inputStream.empty();
	}
	
	public int getBaudRate() {
		return this.baudRate;
	}
	
	public DataBits getDataBits() {
		return this.dataBits;
	}
	
	public FlowControl getFlowControl() {
		return this.flowControl;
	}
	
	public InputStream getInputStream() {
		return this.inputStream;
	}
	
	public byte getMSR() {
		return this.msr;
	}
	
	public OutputStream getOutputStream() {
		return this.outputStream;
	}
	
	public Parity getParity() {
		return this.parity;
	}
	
	public byte getPrevMSR() {
		return this.prevMsr;
	}
	
	public int getRxByteCount() {
		return this.rxByteCount;
	}
	
	public StopBits getStopBits() {
		return this.stopBits;
	}
	
	public int getTxByteCount() {
		return this.txByteCount;
	}
	
	public boolean isConnected() {
		return this.connected;
	}
	
	public boolean isConnecting() {
		return this.connecting;
	}
	
	public boolean isDTR() {
		return this.dtr;
	}
	
	public boolean isRTS() {
		return this.rts;
	}
	
	/**
	 * Entry point for the subclass's RX loop. It feeds each byte through the telnet state machine,
	 * and the state carries over between calls, so a sequence split across two blocks is still
	 * parsed. Every call refreshes lastRXTime, which postpones the next keepalive.
	 */
	protected void processRxBytes(byte[] bytes, int len) throws IOException {
		int i;
		byte  b;
		this.rxByteCount+=len;
		synchronized(this.sessionLock) {
		  this.lastRXTime=System.currentTimeMillis();
		
		  for (i = 0; i < len; i++) {
			 b = bytes[i];
			 switch (this.state) {
		        case TOP_LEVEL:
		        case SEENCR:
		        	// A NUL directly after a CR is dropped only when the peer is not in binary
		        	// mode. In that case theyBin was false when the CR was queued.
		        	if (b == TELNET_NUL && this.state==TelnetState.SEENCR) {
		        		this.state=TelnetState.TOP_LEVEL;
		        		break;
		        	} else if (b == (byte)255) {
		        		this.state=TelnetState.SEENIAC;
		        		break;
		        	} else {
		        		this.inputStream.writeByte(b);
		        		if (b == TELNET_CR && this.theyBin==false) {
		        			this.state=TelnetState.SEENCR;
		        		} else {
		        			this.state=TelnetState.TOP_LEVEL;
		        		}
		        		break;
		        	}
		        case SEENIAC:
		        	if (b == TELNET_DO) {
		        		this.state=TelnetState.SEENDO;
			        } else if (b == TELNET_DONT) {
			        	this.state=TelnetState.SEENDONT;
			        } else if (b == TELNET_WILL) {
			        	this.state=TelnetState.SEENWILL;
			        } else if (b == TELNET_WONT) {
			        	this.state=TelnetState.SEENWONT;
			        } else if (b == TELNET_SB) {
			        	this.state=TelnetState.SEENSB;
			        } else {
			        	// IAC IAC is a literal 255 data byte. Any other command byte after IAC is
			        	// consumed and ignored.
			        	if (b == (byte)255) {
			        		this.inputStream.writeByte(b);
			        	}
			        	this.state=TelnetState.TOP_LEVEL;
			        }
		        	break;
		        case SEENWILL:
		            processReceivedOption(TELNET_WILL, b);
		            this.state=TelnetState.TOP_LEVEL;
		            break;
		        case SEENWONT:
		            processReceivedOption(TELNET_WONT, b);
		            this.state=TelnetState.TOP_LEVEL;
		            break;
		        case SEENDO:
		            processReceivedOption(TELNET_DO, b);
		            this.state=TelnetState.TOP_LEVEL;
		            break;
		        case SEENDONT:
		            processReceivedOption(TELNET_DONT, b);
		            this.state=TelnetState.TOP_LEVEL;
		            break;
		        // The byte after IAC SB names the option and starts a new payload. subBuf and
		        // subSize are kept, so the buffer is reused.
		        case SEENSB:
		            // Initialize sub option buffer...
		            subOpt = b;
		            subLen = 0;
		            this.state=TelnetState.SUBNEGOT;
		            break;
		        case SUBNEGOT:
		            if (b == (byte)255) {
		                this.state=TelnetState.SUBNEG_IAC;
		            } else {
		                addToSubBuf(b);
		            }
		            break;
		        // IAC SE ends the payload. IAC followed by any other byte stores that byte, so IAC
		        // IAC inside a payload stores one 255.
		        case SUBNEG_IAC:
		            if (b == TELNET_SE) {
		                // handle sub neg.
		            	processSubNeg();
		            	this.state=TelnetState.TOP_LEVEL;
		            } else {
		                // push in what we received...
		                addToSubBuf(b);
		                this.state=TelnetState.SUBNEGOT;
		            }
		            break;
			 }
		  } // end of for..
		} // end of synchronized 
	}
	
	public void removeSessionListener(AirconsoleSessionListener listener) {
		 if (this.listeners.contains(listener)) {
		   this.listeners.remove(listener);
		 }
	}

	protected abstract void rxThreadImpl() throws IOException;  
	 
	/**
	 * Turns the break on and off again with two immediate commands, so the break's length depends
	 * on the device.
	 */
	public void sendBreak() throws IOException {
		sendCharSubOption(TELOPT_COM_PORT_OPTION,(byte)0x05, telnetBREAK(true));
		// reset it
		sendCharSubOption(TELOPT_COM_PORT_OPTION,(byte)0x05, telnetBREAK(false));
	}

	/**
	 * Sent even when not connected. isDTR changes only when the device reports the new state
	 * through processSubNeg.
	 */
	public void setDTR(boolean yesno) throws IOException {
		sendCharSubOption(TELOPT_COM_PORT_OPTION,(byte)0x05, telnetDTR(yesno));
	}
	
	/**
	 * When connected, only the request is sent; getFlowControl changes once the device reports the
	 * new mode. When not connected, the value is stored for initTelnet.
	 */
	public void setFlowControl(FlowControl n) throws IOException {
		if (this.connected) {
		  sendCharSubOption(TELOPT_COM_PORT_OPTION,(byte)0x05,  telnetFlowControl(n));
		} else {
		  this.flowControl=n;
		}
	}
	
	/**
	 * Follows the same rule as setFlowControl: when connected, the four settings go to the device
	 * and the fields change only from its replies; otherwise they are stored for the next connect.
	 */
	public void setLineParameters(int baudRate, DataBits dataBits, Parity parity, StopBits stopBits) throws IOException {
		if (this.connected) {
		  sendIntSubOption(TELOPT_COM_PORT_OPTION,(byte)0x01, baudRate);
		  sendCharSubOption(TELOPT_COM_PORT_OPTION,(byte)0x02, telnetDataBits(dataBits));
		  sendCharSubOption(TELOPT_COM_PORT_OPTION,(byte)0x03, telnetParity(parity));
		  sendCharSubOption(TELOPT_COM_PORT_OPTION,(byte)0x04,  telnetStopSize(stopBits));
		} else {
		  this.baudRate=baudRate;
		  this.dataBits=dataBits;
		  this.parity=parity;
		  this.stopBits=stopBits;
		}
	}
	
	public void setRTS(boolean yesno) throws IOException {
		sendCharSubOption(TELOPT_COM_PORT_OPTION,(byte)0x05, telnetRTS(yesno));
	}
	
	// these methods are not part of the public interface
	
	protected void writeBytesToDevice(byte[] data, int len) throws IOException {
		// Counts the bytes before the write, so bytes from a failed write are still counted.
		this.txByteCount+=len;
		writeBytesToDeviceImpl(data,len);
	}
	
	/**
	 * Called from the TX thread, the connect thread and application threads calling the setters.
	 */
	protected abstract void writeBytesToDeviceImpl(byte[] data, int len) throws IOException;

}
