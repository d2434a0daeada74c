/*
 * Reads a tileset chosen in a dialog that lists only .NFT files and folders, and hands it to focus
 * once the read has succeeded. The dialog starts in the config's last directory, which is changed
 * and saved only on success; an IOException just shows an error box.
 */
package bravelix;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import nf.ErrorBox;

public class OpenCommand extends TileCommand
{
	private JFileChooser chooser;

	public OpenCommand()
	{
		super();
		
		chooser = new JFileChooser();
		chooser.setFileFilter(new NovaForceTileFilter());
		chooser.setCurrentDirectory(new File(NovaForceTile.config.lastDir));
	}

	public void run()
	{
		if(chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			String fname = chooser.getSelectedFile().getPath();
			
			try
			{
				// A fresh tileset means a failed open leaves the current one in place.
				Tileset t = new Tileset();
				t.open(fname);
				focus(t);

				NovaForceTile.config.setLastDirFromFile(new File(fname));
				NovaForceTile.config.save();
			}
			catch(IOException e)
			{
				ErrorBox.show("Could not open " + fname + ".");
			}
		}
	}
	
	public String toString()
	{
		return "Open";
	}
}
