/*
 * Opens an unfiltered chooser at the last directory and reads the chosen file with
 * BlockImage.open. On success it hands the image to ImageCommand.focus, which sets subject and
 * shows it in the window. Only then are the directory stored and the config saved; an IOException
 * only shows an error box.
 */
package calnerio;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import nf.ErrorBox;

/**
 * Reads an .NFI into a new BlockImage, so a failed open keeps the current one.
 */
public class OpenCommand extends ImageCommand {
	
	private JFileChooser chooser;
	
	public OpenCommand() {
		chooser = new JFileChooser();
		chooser.setCurrentDirectory( new File( NovaForceImage.config.lastDir ) );
	}
	
	@Override
	public void run() {
		if ( chooser.showOpenDialog( null ) == JFileChooser.APPROVE_OPTION ) {
			String fname = chooser.getSelectedFile().getPath();
			try {
				BlockImage bi = new BlockImage();
				bi.open( fname );
				focus( bi );
				NovaForceImage.config.setLastDirFromFile( new File( fname ) );
				NovaForceImage.config.save();
			} catch ( IOException e ) {
				ErrorBox.show( "Could not open " + fname + "." );
			}
		}
	}
	
	@Override
	public String toString() {
		return "Open";
	}
	
}
