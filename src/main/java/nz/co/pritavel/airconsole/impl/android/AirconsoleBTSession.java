/*
 * Serial session over a Bluetooth RFCOMM socket to a paired device. connectImpl opens the socket
 * and caches its streams. rxThreadImpl forwards each chunk it reads to processRxBytes until the
 * stream ends, writes go through the cached output stream, and disconnectImpl closes the socket
 * and clears all three references.
 */
package nz.co.pritavel.airconsole.impl.android;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import nz.co.pritavel.airconsole.AirconsoleDevice;
import nz.co.pritavel.airconsole.impl.AirconsoleAbstractSession;

public class AirconsoleBTSession extends AirconsoleAbstractSession {
	private static final String TELNETCPCD_UUID = "0F1E4B13-16D2-4396-BF26-000000000000"; 
	private BluetoothSocket socket;
	private OutputStream os;
	private InputStream is;
	
	public AirconsoleBTSession(AirconsoleDevice device) {
		super(device);
	}

	@Override
	protected boolean connectImpl() throws IOException {
		if(device instanceof AirconsoleBTDevice) {
			socket = ((AirconsoleBTDevice)device).getDevice().
				createInsecureRfcommSocketToServiceRecord(UUID.fromString(TELNETCPCD_UUID));
			// Blocks until the link is up; a failure throws IOException out of connectImpl.
			socket.connect();
			os = socket.getOutputStream();
			is = socket.getInputStream();
		} else {
			throw new IOException("Invalid device transport. Expected: "+AirconsoleDevice.Transport.TRANSPORT_BT+", got: "+device.getTransport());
		}
		
		return true;
	}
	
	@Override
	protected void disconnectImpl() {
		if(socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
			is = null;
			// With os cleared, later writes are silently dropped instead of failing.
			os = null;
		}
	}
	
	@Override
	protected void rxThreadImpl() throws IOException {
		byte[] buffer = new byte[512];
		
		while(true) {
			int rx = is.read(buffer);
			// read returns -1 at end of stream; zero is treated as the end too.
			if(rx<=0)
				break;
			
			processRxBytes(buffer, rx);
		}
	}

	@Override
	protected void writeBytesToDeviceImpl(byte[] bytes, int len) throws IOException {
		if(os != null) {
			os.write(bytes, 0, len);
		}
	}
}
