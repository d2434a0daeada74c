/*
 * Starts the image editor either on one named file or on a new image, registering each new window
 * with the shared command state before focusing an image on it.
 */
package calnerio;

import java.io.File;
import java.io.IOException;

import nf.ErrorBox;
import nf.ToolModule;

/**
 * The image converter; mirrors bravelix.NovaForceTile.
 */
public class NovaForceImage extends ToolModule {
	
	public static ImageConfig config = new ImageConfig();
	
	private ImageWindow imageWindow;
	
	@Override
	public void indirect( String fname ) throws IOException {
		imageWindow = new ImageWindow( false );
		ImageCommand.window( imageWindow );
		
		BlockImage bi = new BlockImage();
		try {
			bi.open( fname );
		} catch ( IOException e ) {
			ErrorBox.show( "Could not open " + fname );
			// When the named file does not exist, the error is shown and editing goes on with the
			// new image, which is later saved to that name; an existing file that fails to open
			// aborts startup.
			if ( new File( fname ).exists() )
				throw e;
		}
		
		ImageCommand.focus( bi );
		imageWindow.setIndirectFile( fname );
		imageWindow.open();
	}
	
	@Override
	public void direct() {
		// Only direct mode loads the configuration.
		config.load();
		
		imageWindow = new ImageWindow( true );
		ImageCommand.window( imageWindow );
		ImageCommand.focus( new BlockImage() );
		imageWindow.open();
	}
	
}
