/*
 * Builds a modal dialog whose text fields start at the image's current frame width and height,
 * with OK and Cancel buttons. valid, invalid and apply override NovaDialog. apply parses the
 * fields again without catching NumberFormatException, so it must only see text that valid has
 * accepted.
 */
package calnerio;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import nf.ErrorBox;
import nf.NovaDialog;

/**
 * Sets the frame size in blocks; 0 means no frames.
 */
public class FrameDialog extends NovaDialog {

	private static final long serialVersionUID = 1L;
	
	private BlockImage image;
	private JTextField widthField;
	private JTextField heightField;
	
	public FrameDialog( BlockImage bi ) {
		image = bi;
		setTitle( "Frame" );
		setModal( true );
		init();
		widthField = new JTextField( Integer.toString( bi.getFrameWidth() ), 4 );
		heightField = new JTextField( Integer.toString( bi.getFrameHeight() ), 4 );
		
		getContentPane().setLayout( new GridLayout( 3, 2 ) );
		getContentPane().add( new JLabel( "Frame width (blocks):" ) );
		getContentPane().add( widthField );
		getContentPane().add( new JLabel( "Frame height (blocks):" ) );
		getContentPane().add( heightField );
		getContentPane().add( makeOKButton() );
		getContentPane().add( makeCancelButton() );
		pack();
	}
	
	@Override
	public boolean valid() {
		return valid( image, widthField.getText(), heightField.getText() );
	}
	
	/**
	 * Takes only what BlockImage.read takes back and writeImage writes whole: each side 0 or a
	 * divisor of the image's blocks, and a height only with a width.
	 */
	static boolean valid( BlockImage bi, String w, String h ) {
		try {
			// trim allows spaces around a number; an empty field or "1.5" throws here and makes
			// the answer false.
			int fw = Integer.parseInt( w.trim() );
			int fh = Integer.parseInt( h.trim() );
			// Sizes are checked against the image in 8-pixel blocks. A 32 by 16 image is 4 by 2
			// blocks, so width 2 or 4 with height 1 passes. Width 3 or height 3 fails, and "0",
			// "1" fails because it sets a height without a width.
			return divides( fw, bi.getWidth() / 8 ) && divides( fh, bi.getHeight() / 8 ) &&
					( fh == 0 || fw != 0 );
		} catch ( NumberFormatException e ) {
			return false;
		}
	}
	
	private static boolean divides( int f, int blocks ) {
		// Zero returns true before the modulo is reached, and negative sizes fail.
		return f == 0 || ( f > 0 && blocks % f == 0 );
	}
	
	@Override
	public void invalid() {
		ErrorBox.show( "Frame sizes must be whole numbers, each 0 or a divisor of the image's "
				+ "size in blocks; a height needs a width." );
	}
	
	@Override
	public void apply() {
		image.setFrame( Integer.parseInt( widthField.getText().trim() ),
				Integer.parseInt( heightField.getText().trim() ) );
	}
	
}
