/*
 * Switches the map window to UPPER_LAYER editing, then repaints it.
 */
package telvaza;

public class UpperCommand extends MapCommand
{
	public void run()
	{
		window.setLayerMode(TileMap.UPPER_LAYER);
		window.repaint();
	}
	
	public String toString()
	{
		return "Upper Layer";
	}
}
