/*
 * Main editor frame, with the menu on top, the tile panel in the centre and a status bar below;
 * its setters forward to the panel and the bar. Closing only disposes the frame, and windowClosed,
 * which fires after dispose, does the rest. In indirect mode it saves the focused tileset to the
 * file given by setIndirectFile, so that must be set before close. In direct mode it ends the JVM.
 */
package bravelix;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;

import nf.ErrorBox;
import nf.StatusBar;

import calnerio.BlockImage;

/**
Main window for Tileset Editor.
*/
public class TileWindow extends JFrame
{
	private static final long serialVersionUID = 1;

	private boolean directMode;

	private TilePanel tilePanel;
	private TileMenu tileMenu;
	private StatusBar statusBar;
	
	private String indirectFile;

	/**
	Handles application exit events.
	*/
	private class TileAdapter extends WindowAdapter
	{
		public void windowClosing(WindowEvent e)
		{	
			TileWindow.this.close();
		}
		
		public void windowClosed(WindowEvent e)
		{
			//Save changes?
			if(directMode == false)
			{
				try
				{
					tilePanel.getFocus().save(indirectFile);
				}
				catch(IOException ex)
				{
					ErrorBox.show("Failed to save " + indirectFile);
				}
				
				System.out.println("Saved: " + indirectFile);
			}
		
			//Direct mode owns the VM; indirect doesn't.
			if(directMode == true)
			{
				System.exit(0);
			}
		}
	}
	
	public TileWindow(boolean direct)
	{
		super("Tileset Editor");
		directMode = direct;
		setLayout(new BorderLayout());
				
		addWindowListener(new TileAdapter());
        // The default close action is turned off so that windowClosing goes through close and the
        // save or exit steps run once, in windowClosed.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		
		tileMenu = new TileMenu(direct);
		getContentPane().add(tileMenu, BorderLayout.NORTH);
		
		tilePanel = new TilePanel(this);
		getContentPane().add(tilePanel, BorderLayout.CENTER);
		
		statusBar = new StatusBar("Import a .NFI file to begin.");
		getContentPane().add(statusBar, BorderLayout.SOUTH);
		
		// pack sizes the frame from the preferred sizes of its three parts before open shows it.
		pack();
	}

	public void open()
	{
		// A null argument centres the frame on the screen.
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
	public void close()
	{
		dispose();
	}
	
	public void setIndirectFile(String fn)
	{
		indirectFile = fn;
	}

	public void setClip(BlockImage bi)
	{
		tilePanel.setClip(bi);
	}
	
	public void focus(Tileset ts)
	{
		tilePanel.focus(ts);
	}

	public void setStatus(String s)
	{
		statusBar.setText(s);
	}

	public void setEditMode(int em)
	{
		tilePanel.setEditMode(em);
	}
}
