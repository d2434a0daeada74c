/*
 * Closes the shared tile window, whose close handler then saves or exits.
 */
package bravelix;

public class ExitCommand extends TileCommand
{
	public void run()
	{
		window.close();
	}
	
	public String toString()
	{
		return "Exit";
	}
}
