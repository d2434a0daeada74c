/*
 * Switches Swing to the system look and feel, ignoring any failure.
 */
package nf;

import javax.swing.UIManager;

public class NativeStyle {

	public static void apply() {
		try {
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
		} catch ( Exception e ) {}
	}
	
}
