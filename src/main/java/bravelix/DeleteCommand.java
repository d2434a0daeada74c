/*
 * Menu command that puts the shared window into edit mode 2 and asks for a tile to delete.
 */
package bravelix;

public class DeleteCommand extends TileCommand
{
	public void run()
	{
		window.setEditMode(2);
		window.setStatus("Click on a tile from the set of tiles to delete.");
	}
	
	public String toString()
	{
		return "Delete";
	}

}
