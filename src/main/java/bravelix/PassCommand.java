/*
 * Menu command that switches the shared window to edit mode 1, the collision map.
 */
package bravelix;

public class PassCommand extends TileCommand
{
	public void run()
	{
		window.setEditMode(1);
		window.setStatus("Click tiles to edit collision map.");
	}
	
	public String toString()
	{
		return "Collision";
	}
}
