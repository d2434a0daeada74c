/*
 * Switches the map window to LOWER_LAYER editing, then repaints it.
 */
package telvaza;

public class LowerCommand extends MapCommand
{
	public void run()
	{
		window.setLayerMode(TileMap.LOWER_LAYER);
		window.repaint();
	}
	
	public String toString()
	{
		return "Lower Layer";
	}
}
