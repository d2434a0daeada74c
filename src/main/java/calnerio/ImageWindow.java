/*
 * Main window that lays out the menu bar, the block panel and the transparency panel, and decides
 * what closing means. The close button is routed through close, which disposes the window; once it
 * is closed, indirect mode saves the focused image to the file given by setIndirectFile, while
 * direct mode exits the program.
 */
package calnerio;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;

import nf.ErrorBox;

public class ImageWindow extends JFrame {

	private static final long serialVersionUID = 1L;
	
	private BlockPanel blockPanel;
	private ImageMenuBar imageMenuBar;
	private TransPanel transPanel;
	private boolean directMode;
	private String indirectFile;
	
	public void setIndirectFile( String f ) {
		indirectFile = f;
	}
	
	private class ImageAdapter extends WindowAdapter {
		
		@Override
		public void windowClosing( WindowEvent e ) {
			close();
		}
		
		/**
		 * Runs after dispose; in indirect mode a failed save shows an error box instead of
		 * throwing.
		 */
		@Override
		public void windowClosed( WindowEvent e ) {
			if ( !directMode ) {
				System.out.println( "Saved: " + indirectFile );
				try {
					blockPanel.getFocus().save( indirectFile );
				} catch ( IOException ee ) {
					ErrorBox.show( "Failed to save " + indirectFile );
				}
			}
			if ( directMode ) {
				System.exit( 0 );
			}
		}
		
	}
	
	public ImageWindow( boolean direct ) {
		super( "Image Converter" );
		directMode = direct;
		setLayout( new BorderLayout() );
		addWindowListener( new ImageAdapter() );
		setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
		
		imageMenuBar = new ImageMenuBar( direct );
		getContentPane().add( imageMenuBar, BorderLayout.NORTH );
		
		blockPanel = new BlockPanel();
		getContentPane().add( blockPanel, BorderLayout.CENTER );
		
		transPanel = new TransPanel();
		getContentPane().add( transPanel, BorderLayout.SOUTH );

		pack();
	}
	
	public void open() {
		setLocationRelativeTo( null );
		setVisible( true );
	}
	
	public void close() {
		dispose();
	}
	
	/**
	 * Also shows palette entry 0 in the transparency panel.
	 */
	public void focus( BlockImage bi ) {
		blockPanel.focus( bi, transPanel );
		transPanel.setColor( bi.getTransparentColor() );
	}
	
}
