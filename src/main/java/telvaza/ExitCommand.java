/*
 * Closes the shared map window when chosen from the menu.
 */
package telvaza;

public class ExitCommand extends MapCommand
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
