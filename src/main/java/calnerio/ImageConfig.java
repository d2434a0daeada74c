package calnerio;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import nf.Config;

public class ImageConfig extends Config {

	/**
	 * Starts as an empty string so write() has a value before any file is chosen.
	 */
	public String lastDir = new String();
	
	/**
	 * Trims down to just the directory.
	 */
	public void setLastDirFromFile( File f ) {
		lastDir = f.getParent();
	}
	
	@Override
	public void write( DataOutputStream dos ) throws IOException {
		dos.writeUTF( lastDir );
	}

	@Override
	public void read( DataInputStream dis ) throws IOException {
		// A short or empty file leaves lastDir unchanged.
		try {
			lastDir = dis.readUTF();
		} catch ( IOException e ) {
		}
	}
	
	/**
	 * Makes Config use calnerio.cfg as the file name.
	 */
	@Override
	public String toString() {
		return "calnerio";
	}

}
