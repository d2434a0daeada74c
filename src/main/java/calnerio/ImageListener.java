/*
 * Callback that BlockImage.update calls with each newly rebuilt preview image.
 */
package calnerio;

import java.awt.image.BufferedImage;

public interface ImageListener {
	
	public void imageChanged( BufferedImage image );

}
