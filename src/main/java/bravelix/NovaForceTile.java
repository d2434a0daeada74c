package bravelix;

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
	public void indirect(String fname)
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
			// Editing still goes on, and closing will save over fname.
			ErrorBox.show("Could not open " + fname);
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
