/*
 * Menu command that switches the shared window to edit mode 3 for the upper/lower map.
 */
package bravelix;

public class LevelCommand extends TileCommand
{
	public void run()
	{
		window.setEditMode(3);
		window.setStatus("Click tiles to edit upper/lower map.");
	}
	
	public String toString()
	{
		return "Upper/Lower";
	}

}
