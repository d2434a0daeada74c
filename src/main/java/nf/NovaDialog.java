/*
 * Base for OK/Cancel dialogs: OK closes only when valid() passes, then marks the dialog approved
 * and calls apply(); otherwise invalid() runs and the dialog stays up. Cancel and the close button
 * only hide it, so isApproved tells callers which way the last open() ended.
 */
package nf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

public abstract class NovaDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private boolean approved;
	
	protected void attemptClose() {
		if ( valid() ) {
			approved = true;
			apply();
			setVisible( false );
		} else {
			invalid();
		}
	}
	
	protected void attemptCancel() {
		setVisible( false );
	}
	
	protected JButton makeCancelButton() {
		JButton cb = new JButton( "Cancel" );
		cb.addActionListener( new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				attemptCancel();
            }
		} );
		return cb;
	}
	
	protected JButton makeOKButton() {
		JButton ob = new JButton( "OK" );
		ob.addActionListener( new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				attemptClose();
            }
		} );
		return ob;
	}
	
	private class NovaAdapter extends WindowAdapter {
		
		@Override
		public void windowClosing( WindowEvent e ) {
			attemptCancel();
		}
		
	}
	
	/**
	 * Subclasses call this to route the close button through attemptCancel.
	 */
	protected void init() {
		setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
		addWindowListener( new NovaAdapter() );
	}
	
	public abstract boolean valid();
	public abstract void invalid();
	public abstract void apply();
	
	public boolean isApproved() {
		return approved;
	}
	
	/**
	 * Resets approved so a previous OK does not carry over.
	 */
	public void open() {
		approved = false;
		setLocationRelativeTo( null );
		setVisible( true );
	}
	
}
