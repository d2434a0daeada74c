package bravelix;

import java.io.File;
import java.io.IOException;

import nf.ErrorBox;
import nf.ToolModule;

/**
Class definition of the Nova Force Tileset Editor.
*/
public class NovaForceTile extends ToolModule
{
	public static TileConfig config = new TileConfig();

	private TileWindow tileWindow;

	/**
	 * Edits fname in place; closing the window saves back to it and keeps the VM running.
	 */
	public void indirect(String fname) throws IOException
	{
		tileWindow = new TileWindow(false);
		TileCommand.window(tileWindow);

		Tileset ts = new Tileset();
		
		try
		{
			ts.open(fname);
		}
		catch(IOException e)
		{
			// A file that is not there yet is made on close; one that can't be read is left alone.
			ErrorBox.show("Could not open " + fname);
			if(new File(fname).exists())
			{
				throw e;
			}
		}
		
		TileCommand.focus(ts);
		tileWindow.focus(ts);
		
		tileWindow.setIndirectFile(fname);
		tileWindow.open();
	}
	
	public void direct()
	{
		// Only direct mode loads the config.
		config.load();
		
		tileWindow = new TileWindow(true);
		TileCommand.window(tileWindow);
	
		Tileset ts = new Tileset();

		TileCommand.focus(ts);
		
		tileWindow.open();
	}
}
