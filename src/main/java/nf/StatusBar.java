/*
 * Panel showing one line of text in a label on its left side; setText replaces the text and
 * repaints.
 */
package nf;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBar extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private JLabel label;
	
	public StatusBar() {
		super();
		label = new JLabel();
		setLayout( new BorderLayout() );
		add( label, BorderLayout.WEST );
	}
	
	public StatusBar( String s ) {
		this();
		label.setText( s );
		repaint();
	}
	
	public void setText( String s ) {
		label.setText( s );
		repaint();
	}
	
}
