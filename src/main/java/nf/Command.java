package nf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * One menu action; toString() is its menu label.
 */
public abstract class Command implements ActionListener {

	public abstract void run();
	
	@Override
	public void actionPerformed( ActionEvent e ) {
		run();
	}
	
	/**
	 * A menu item that shows the label and runs the command when chosen.
	 */
	public JMenuItem makeMenuItem() {
		JMenuItem item = new JMenuItem( toString() );
		item.addActionListener( this );
		return item;
	}
	
}
