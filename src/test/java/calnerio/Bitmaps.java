/*
 * Writes a bottom-up 8-bit BMP with a caller-given two-byte tag, so tests can also write a file
 * with a wrong tag. Header fields are little-endian, made by reversing the bytes that
 * DataOutputStream writes big-endian; pixel rows carry no padding.
 */
package calnerio;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes 8-bit .BMP files for the tests; palette entry i is ( i * 8, 128, 248 - i * 8 ).
 */
public class Bitmaps {
	
	public interface Pixels {
		int at( int x, int y );
	}
	
	public static File write( File f, String tag, int w, int h, int colors, Pixels p )
			throws IOException {
		DataOutputStream dos = new DataOutputStream( new FileOutputStream( f ) );
		dos.writeBytes( tag );
		// File size, reserved, pixel offset, header size, width, height: 32 by 16 with 16 colours
		// gives 630 and 118.
		int[] header = { 54 + colors * 4 + w * h, 0, 54 + colors * 4, 40, w, h };
		for ( int i : header )
			dos.writeInt( Integer.reverseBytes( i ) );
		dos.writeShort( Short.reverseBytes( (short)1 ) );
		dos.writeShort( Short.reverseBytes( (short)8 ) );
		// Zeros fill compression, image size, both resolutions and the two colour counts.
		dos.write( new byte[24] );
		for ( int i = 0; i < colors; i++ ) {
			// Each entry is stored blue, green, red, reserved.
			dos.write( 248 - i * 8 );
			dos.write( 128 );
			dos.write( i * 8 );
			dos.write( 0 );
		}
		for ( int y = h - 1; y >= 0; y-- )
			for ( int x = 0; x < w; x++ )
				dos.write( p.at( x, y ) );
		dos.close();
		return f;
	}
	
}
