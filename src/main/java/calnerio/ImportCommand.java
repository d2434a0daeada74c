/*
 * Builds a new BlockImage from the chosen file's path and makes it the focus of the commands and
 * the window through ImageCommand.focus. The chooser has no filter and starts in the last
 * directory. The directory is remembered only when the conversion succeeds; an IOException keeps
 * the current image and shows an error box.
 */
package calnerio;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import nf.ErrorBox;

/**
 * Converts an 8-bit .BMP into a new BlockImage.
 */
public class ImportCommand extends ImageCommand {
	
	private JFileChooser chooser;
	
	public ImportCommand() {
		chooser = new JFileChooser();
		chooser.setCurrentDirectory( new File( NovaForceImage.config.lastDir ) );
	}
	
	@Override
	public void run() {
		if ( chooser.showOpenDialog( null ) == JFileChooser.APPROVE_OPTION ) {
			String fname = chooser.getSelectedFile().getPath();
			try {
				focus( new BlockImage( fname ) );
				NovaForceImage.config.setLastDirFromFile( new File( fname ) );
				NovaForceImage.config.save();
			} catch ( IOException e ) {
				ErrorBox.show( "Could not open " + fname + "." );
			}
		}
	}
	
	@Override
	public String toString() {
		return "Import";
	}
	
}
