/*
 * Saves the map in subject to the path from a save dialog that starts in the map config's last
 * directory. That directory is updated and the config saved only after the write succeeds; an
 * IOException shows an error box instead.
 */
package telvaza;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import nf.ErrorBox;

public class SaveCommand extends MapCommand
{
	private JFileChooser chooser;

	public SaveCommand()
	{
		super();
		
		chooser = new JFileChooser();
		chooser.setCurrentDirectory(new File(NovaForceMap.config.lastDir));
	}

	public void run()
	{
		if(chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			String fname = chooser.getSelectedFile().getPath();
			
			try
			{
				subject.save(fname);

				NovaForceMap.config.setLastDirFromFile(new File(fname));
				NovaForceMap.config.save();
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
