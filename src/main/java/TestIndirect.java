/*
 * JUnit test that creates a NovaForceImage and runs its indirect mode on a fixed .nfi file.
 */
import java.io.IOException;

import calnerio.NovaForceImage;

import org.junit.Test;

public class TestIndirect {

	@Test
	public void testIndirect() throws IOException {
		NovaForceImage nfi = new NovaForceImage();
		nfi.indirect( "C:\\Users\\alice\\novaforce\\kitty.nfi" );
		while( true );
	}

}
