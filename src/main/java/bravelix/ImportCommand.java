/*
 * Loads a user-chosen file as the clip that TilePanel places on the tileset. It then switches to
 * edit mode 0, the placing mode, and prompts in the status line. The chooser starts in the
 * config's last directory, which is updated and saved only after a load succeeds; an IOException
 * shows an error box and leaves clip and mode as they were.
 */
package bravelix;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import nf.ErrorBox;

import calnerio.BlockImage;

/**
Loads a .BMP or .NFI as the clip to place on the tileset.
*/
public class ImportCommand extends TileCommand
{
	private JFileChooser chooser;

	public ImportCommand()
	{
		super();
		
		chooser = new JFileChooser();
		chooser.setFileFilter(new NovaForceTileBitmapFilter());
		chooser.setCurrentDirectory(new File(NovaForceTile.config.lastDir));
	}

	public void run()
	{
		if(chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			String fname = chooser.getSelectedFile().getPath();
			
			try
			{
				BlockImage bi;
				// The suffix test ignores case, so ".BMP" and ".bmp" both go through the bitmap
				// constructor; every other name is read with open.
				if(fname.toLowerCase().endsWith(".bmp"))
				{
					bi = new BlockImage(fname);
				}
				else
				{
					bi = new BlockImage();
					bi.open(fname);
				}
				
				window.setClip(bi);
				window.setEditMode(0);
				window.setStatus("Click on a tile to place the image there.");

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
		return "Import";
	}
}
