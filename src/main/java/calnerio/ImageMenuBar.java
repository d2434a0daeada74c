package calnerio;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Indirect mode edits one given file and saves it on close, so it has no Open or Save.
 */
public class ImageMenuBar extends JMenuBar {

	private static final long serialVersionUID = 1L;
	
	public ImageMenuBar( boolean direct ) {
		JMenu file = new JMenu( "File" );
		file.add( new ImportCommand().makeMenuItem() );
		if ( direct ) {
			file.add( new OpenCommand().makeMenuItem() );
			file.add( new SaveCommand().makeMenuItem() );
		}
		file.add( new ExitCommand().makeMenuItem() );
		add( file );
		
		JMenu edit = new JMenu( "Edit" );
		edit.add( new FrameCommand().makeMenuItem() );
		add( edit );
	}
	
}
