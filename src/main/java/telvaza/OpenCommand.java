/*
 * Passes the chosen path to the focused map's own open, then repaints the panel so the loaded
 * contents show. The chooser starts in the map config's last directory, which is updated and saved
 * after a successful read; an IOException shows an error box.
 */
package telvaza;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import nf.ErrorBox;

/**
Reads a map into the focused one.
*/
public class OpenCommand extends MapCommand
{
	private JFileChooser chooser;

	public OpenCommand()
	{
		super();
		
		chooser = new JFileChooser();
		chooser.setCurrentDirectory(new File(NovaForceMap.config.lastDir));
	}

	public void run()
	{
		if(chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			String fname = chooser.getSelectedFile().getPath();
			
			try
			{
				subject.open(fname);
				panel.repaint();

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
		return "Open";
	}
}
