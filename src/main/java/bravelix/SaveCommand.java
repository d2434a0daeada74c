/*
 * Writes the tileset held in subject to the path picked in a save dialog that lists .NFT files and
 * starts in the config's last directory. The directory is remembered and the config saved only
 * after the write succeeds; otherwise an error box names the file.
 */
package bravelix;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import nf.ErrorBox;

public class SaveCommand extends TileCommand
{
	private JFileChooser chooser;

	public SaveCommand()
	{
		super();
		
		chooser = new JFileChooser();
		chooser.setFileFilter(new NovaForceTileFilter());
		chooser.setCurrentDirectory(new File(NovaForceTile.config.lastDir));
	}

	public void run()
	{
		if(chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			String fname = chooser.getSelectedFile().getPath();
			
			try
			{
				subject.save(fname);

				NovaForceTile.config.setLastDirFromFile(new File(fname));
				NovaForceTile.config.save();
			}
			catch(IOException e)
			{
				ErrorBox.show("Could not save " + fname + ".");
			}
		}
	}
	
	public String toString()
	{
		return "Save";
	}
}
