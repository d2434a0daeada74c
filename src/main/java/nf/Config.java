/*
 * Settings kept in a file named after toString() plus .cfg; load ignores any IOException, so a
 * missing file leaves the defaults.
 */
package nf;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class Config extends DataBlock {

	public void save() throws IOException {
		save( toString() + ".cfg" );
	}
	
	public void load() {
		try {
			FileInputStream fis = new FileInputStream( toString() + ".cfg" );
			DataInputStream dis = new DataInputStream( fis );
			read( dis );
			dis.close();
			fis.close();
		} catch ( IOException e ) {}
	}
	
}
