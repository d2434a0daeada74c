/*
 * Shows the focused BlockImage's getImage at the top-left corner and repaints whenever that image
 * reports a change through imageChanged. A press hands its pixel position to setTransparentColor,
 * then shows the colour the image now reports in the TransPanel given to focus. focus must run
 * before the first paint or press, as both read the image unchecked.
 */
package calnerio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Shows the focused image's preview at 1:1; a click makes the clicked pixel's colour transparent.
 */
public class BlockPanel extends JPanel implements ImageListener {

	private static final long serialVersionUID = 1L;
	
	private BlockImage focus;
	private TransPanel transPanel;
	
	public BlockPanel() {
		setPreferredSize( new Dimension( 256, 256 ) );
		addMouseListener( new MouseAdapter() {
			@Override
			public void mousePressed( MouseEvent e ) {
				focus.setTransparentColor( e.getX(), e.getY() );
				transPanel.setColor( focus.getTransparentColor() );
			}
		} );
	}
	
	/**
	 * Moves this listener from the old image to bi.
	 */
	public void focus( BlockImage bi, TransPanel tp ) {
		// Unhooking from the previous image keeps its later changes from repainting this panel.
		if ( focus != null )
			focus.removeImageListener( this );
		focus = bi;
		transPanel = tp;
		focus.addImageListener( this );
		repaint();
	}
	
	public BlockImage getFocus() {
		return focus;
	}
	
	@Override
	public void imageChanged( BufferedImage image ) {
		repaint();
	}
	
	@Override
	protected void paintComponent( Graphics g ) {
		super.paintComponent( g );
		g.drawImage( focus.getImage(), 0, 0, null );
	}
	
}
