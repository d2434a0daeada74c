/*
 * Base for tileset menu commands, which share one static window and tileset; window must be set
 * before focus is called.
 */
package bravelix;

import nf.Command;

public abstract class TileCommand extends Command
{
	protected static Tileset subject;
	protected static TileWindow window;
	
	public static void focus(Tileset t)
	{
		subject = t;
		
		window.focus(subject);
		window.repaint();
	}
	
	public static void window(TileWindow tw)
	{
		window = tw;
	}
}
