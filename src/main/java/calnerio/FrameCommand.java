/*
 * Opens a frame-size dialog for the image held in subject.
 */
package calnerio;

public class FrameCommand extends ImageCommand {
	
	@Override
	public void run() {
		new FrameDialog( subject ).open();
	}
	
	@Override
	public String toString() {
		return "Frame";
	}
	
}
