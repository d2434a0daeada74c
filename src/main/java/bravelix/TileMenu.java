package bravelix;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
Indirect mode edits one given file and saves it on close, so it has no Open or Save.
*/
public class TileMenu extends JMenuBar
{
	private static final long serialVersionUID = 1;

	public TileMenu(boolean direct)
	{
		JMenu file = new JMenu("File");
		if(direct)
		{
			file.add(new OpenCommand().makeMenuItem());
			file.add(new SaveCommand().makeMenuItem());
		}
		file.add(new ImportCommand().makeMenuItem());
		file.add(new ExitCommand().makeMenuItem());
		add(file);
		
		JMenu edit = new JMenu("Edit");
		edit.add(new PassCommand().makeMenuItem());
		edit.add(new DeleteCommand().makeMenuItem());
		edit.add(new LevelCommand().makeMenuItem());
		add(edit);
	}
}
