/*
 * Base for map menu commands, which share one static window, its map panel and a map; window must
 * be called before focus.
 */
package telvaza;

import nf.Command;

public abstract class MapCommand extends Command
{
	protected static TileMap subject;
	protected static TelvaZa window;
	protected static NovaForceMap panel;

	public static void focus(TileMap t)
	{
		subject = t;
		
		window.focus(subject);
		window.repaint();
	}
	
	public static void window(TelvaZa tw)
	{
		window = tw;
		// The panel is fetched here, so commands can reach it only after window has run.
		panel = window.getMapPanel();
	}
}
