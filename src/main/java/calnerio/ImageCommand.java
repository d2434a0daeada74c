/*
 * Holds the image and window that all image commands share; window must be set before focus, which
 * hands the image to that window and repaints it.
 */
package calnerio;

import nf.Command;

public abstract class ImageCommand extends Command {
	
	protected static BlockImage subject;
	protected static ImageWindow window;
	
	public static void focus( BlockImage bi ) {
		subject = bi;
		window.focus( subject );
		window.repaint();
	}
	
	public static void window( ImageWindow iw ) {
		window = iw;
	}
	
}
