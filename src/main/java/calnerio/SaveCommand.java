/*
 * Writes the image in focus, held in ImageCommand's static subject, to the path from an unfiltered
 * save dialog. The last directory is updated and saved only after the write succeeds; an
 * IOException shows an error box and leaves the config unchanged.
 */
package calnerio;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import nf.ErrorBox;

public class SaveCommand extends ImageCommand {
	
	private JFileChooser chooser;
	
	public SaveCommand() {
		chooser = new JFileChooser();
		chooser.setCurrentDirectory( new File( NovaForceImage.config.lastDir ) );
	}
	
	@Override
	public void run() {
		if ( chooser.showSaveDialog( null ) == JFileChooser.APPROVE_OPTION ) {
			String fname = chooser.getSelectedFile().getPath();
			try {
				subject.save( fname );
				NovaForceImage.config.setLastDirFromFile( new File( fname ) );
				NovaForceImage.config.save();
			} catch ( IOException e ) {
				ErrorBox.show( "Could not save " + fname + "." );
			}
		}
	}
	
	@Override
	public String toString() {
		return "Save";
	}
	
}
