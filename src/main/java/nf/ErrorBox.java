/*
 * Shows a message in a modal error dialog titled Error, with no parent.
 */
package nf;

import javax.swing.JOptionPane;

public class ErrorBox {

	public static void show( String msg ) {
		JOptionPane.showMessageDialog( null, msg, "Error", JOptionPane.ERROR_MESSAGE );
	}
	
}
