/*
 * Builds the map editor's frame, with a File and Edit menu bar at the top and a NovaForceMap panel
 * filling the rest, and forwards focus and layer changes to that panel. main sets the look, loads
 * the config, creates the frame, registers it with MapCommand, focuses a new TileMap and shows the
 * frame. Closing the frame disposes it, and the windowClosed listener then ends the VM.
 */
package telvaza;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import nf.NativeStyle;

/**
Main window of the Map Editor.
*/
public class TelvaZa extends JFrame
{
	private static final long serialVersionUID = 1;

	private NovaForceMap mapPanel;

	public TelvaZa()
	{
		super("Map Editor");
		setLayout(new BorderLayout());
		
		addWindowListener(new WindowAdapter()
		{
			public void windowClosed(WindowEvent e)
			{
				System.exit(0);
			}
		});
		// DISPOSE_ON_CLOSE is what lets the close button reach windowClosed; the default
		// HIDE_ON_CLOSE would only hide the frame and leave the VM running.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		JMenuBar menu = new JMenuBar();
		JMenu file = new JMenu("File");
		file.add(new OpenCommand().makeMenuItem());
		file.add(new SaveCommand().makeMenuItem());
		file.add(new TilesetCommand().makeMenuItem());
		file.add(new ExitCommand().makeMenuItem());
		menu.add(file);
		JMenu edit = new JMenu("Edit");
		edit.add(new LowerCommand().makeMenuItem());
		edit.add(new UpperCommand().makeMenuItem());
		menu.add(edit);
		getContentPane().add(menu, BorderLayout.NORTH);
		
		mapPanel = new NovaForceMap();
		getContentPane().add(mapPanel, BorderLayout.CENTER);
		
		pack();
	}
	
	public static void main(String[] args)
	{
		NativeStyle.apply();
		
		// TilesetCommand's constructor reads lastDir, so this comes before the window.
		NovaForceMap.config.load();
		
		TelvaZa window = new TelvaZa();
		MapCommand.window(window);
		// A map is focused here, before open shows the frame, because NovaForceMap.paintComponent
		// draws its focus without a null check.
		MapCommand.focus(new TileMap());
		window.open();
	}
	
	public void open()
	{
		// A null argument centres the frame on the screen.
		setLocationRelativeTo(null);
		setVisible(true);
	}
	
	/**
	 * Disposing fires windowClosed, which exits.
	 */
	public void close()
	{
		dispose();
	}
	
	public NovaForceMap getMapPanel()
	{
		return mapPanel;
	}
	
	public void focus(TileMap t)
	{
		mapPanel.focus(t);
	}
	
	public void setLayerMode(int layer)
	{
		mapPanel.setLayerMode(layer);
	}
}
