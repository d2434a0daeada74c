/*
 * Base for objects kept as a byte stream: save and open wrap a file in data streams, hand them to
 * the subclass's write or read, and close them even on failure. The helpers write ints
 * little-endian and pack 4-bit values two to a byte through a one-byte buffer held in the object.
 */
package nf;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class DataBlock {

	private byte buffer4;
	private boolean hasBuffer4;
	
	public void save( String filename ) throws IOException {
		FileOutputStream fos = new FileOutputStream( filename );
		DataOutputStream dos = new DataOutputStream( fos );
		try {
			write( dos );
			dos.flush();
		} finally {
			dos.close();
			fos.close();
		}
	}
	
	public void open( String filename ) throws IOException {
		FileInputStream fis = new FileInputStream( filename );
		DataInputStream dis = new DataInputStream( fis );
		try {
			read( dis );
		} finally {
			dis.close();
			fis.close();
		}
	}
	
	public abstract void write( DataOutputStream dos ) throws IOException;
	public abstract void read( DataInputStream dis ) throws IOException;
	
	public boolean load( DataInputStream dis ) {
		try {
			read( dis );
			return true;
		} catch ( IOException e ) {
			return false;
		}
	}
	
	/**
	 * Lowest byte first; 0x12345678 is written as 78 56 34 12.
	 */
	protected void writeInt( DataOutputStream dos, int i ) throws IOException {
		dos.writeByte( i );
		dos.writeByte( i >>> 8 );
		dos.writeByte( i >>> 16 );
		dos.writeByte( i >>> 24 );
	}
	
	protected int readInt( DataInputStream dis ) throws IOException {
		int accu = 0;
		accu += ( dis.readByte() & 0xFF );
		accu += ( dis.readByte() & 0xFF ) << 8;
		accu += ( dis.readByte() & 0xFF ) << 16;
		accu += ( dis.readByte() & 0xFF ) << 24;
		return accu;
	}
	
	/**
	 * The first call only stores n, the second writes both with the first as the low nibble, so 3
	 * then 10 gives 0xA3. Reads and writes share this buffer.
	 */
	protected void writeNibble( DataOutputStream dos, int n ) throws IOException {
		if ( hasBuffer4 ) {
			dos.writeByte( buffer4 | ( n << 4 ) );
			hasBuffer4 = false;
		} else {
			buffer4 = (byte)n;
			hasBuffer4 = true;
		}
	}
	
	protected int readNibble( DataInputStream dis ) throws IOException {
		if ( hasBuffer4 ) {
			hasBuffer4 = false;
			return ( buffer4 >>> 4 ) & 0xF;
		} else {
			buffer4 = dis.readByte();
			hasBuffer4 = true;
			return buffer4 & 0xF;
		}
	}

}
