/*
 * Menu command that lets the user pick a tileset file and loads it into a new Tileset. On success
 * it hands the tileset to the map panel and saves that file's folder to the map config. If loading
 * throws an IOException, an error box is shown and the panel is left as it was.
 */
package telvaza;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import nf.ErrorBox;

import bravelix.NovaForceTileFilter;
import bravelix.Tileset;

/**
Opens .NFTs for use as a tileset for the map.
*/
public class TilesetCommand extends MapCommand
{
	private JFileChooser chooser;

	public TilesetCommand()
	{
		super();
		
		chooser = new JFileChooser();
		chooser.setFileFilter(new NovaForceTileFilter());
		// The chooser is built once, starting in the directory stored when the command was made.
		chooser.setCurrentDirectory(new File(NovaForceMap.config.lastDir));
	}

	public void run()
	{
		if(chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			String fname = chooser.getSelectedFile().getPath();
			
			try
			{
				Tileset t = new Tileset();
				t.open(fname);
				panel.setTileset(t);

				// Only reached after a successful open, so a failed load doesn't change the stored
				// directory.
				NovaForceMap.config.setLastDirFromFile(new File(fname));
				NovaForceMap.config.save();
			}
			catch(IOException e)
			{
				ErrorBox.show("Could not open " + fname + ".");
			}
		}
	}
	
	public String toString()
	{
		return "Tileset";
	}
}
