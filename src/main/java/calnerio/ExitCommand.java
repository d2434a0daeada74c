/*
 * Menu command labelled Exit whose run closes its window.
 */
package calnerio;

public class ExitCommand extends ImageCommand {
	
	@Override
	public void run() {
		window.close();
	}
	
	@Override
	public String toString() {
		return "Exit";
	}
	
}
