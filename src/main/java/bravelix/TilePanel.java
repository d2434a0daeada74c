/*
 * Draws the focused Tileset and turns each mouse press into a tile position, then edits that tile
 * according to editMode. In mode 0 a refused placement sends its reason to the window's status
 * line; the other modes call the tileset directly. When the mode edits pass or level flags,
 * painting tints every tile whose flag is set. focus must be given a tileset before the panel
 * paints or is clicked, since both use it without a null check.
 */
package bravelix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import calnerio.BlockImage;

/**
Shows the focused tileset and edits it by clicks on its tiles.
*/
public class TilePanel extends JPanel
{
	private static final long serialVersionUID = 1;

	private TileWindow window;
	private Tileset focus;
	private BlockImage clip;
	
	/**
	 * 0 places the clip, 1 toggles pass, 2 wipes, 3 toggles level.
	 */
	private int editMode;

	public TilePanel(TileWindow tw)
	{
		super();
		
		window = tw;
		setPreferredSize(new Dimension(Tileset.WIDTH, Tileset.HEIGHT));
		setBackground(Color.BLACK);
		
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Presses past the grid are ignored and the rest are divided down to tile indices,
				// so with the 16-pixel tiles the tests use, a press at (37, 53) becomes tile (2,
				// 3).
				if(e.getX() < Tileset.WIDTH && e.getY() < Tileset.HEIGHT)
				{
					click(e.getX() / Tileset.TILE_LENGTH, e.getY() / Tileset.TILE_LENGTH);
				}
			}
		});
	}
	
	private void click(int tx, int ty)
	{
		// Without a clip, mode 0 does nothing but repaint.
		if(editMode == 0 && clip != null)
		{
			String refusal = place(tx, ty);
			if(refusal != null)
			{
				window.setStatus(refusal);
			}
		}
		if(editMode == 1)
		{
			focus.setPass(tx, ty);
		}
		if(editMode == 2)
		{
			focus.wipe(tx, ty);
		}
		if(editMode == 3)
		{
			focus.setLevel(tx, ty);
		}
		repaint();
	}
	
	/**
	 * Places the clip with its top-left tile at (tx, ty); returns why it was not placed, or null.
	 */
	String place(int tx, int ty)
	{
		// The checks run in this order, so a full palette is reported even where the clip would
		// not fit or its tiles are taken.
		if(!focus.hasNextPalette())
		{
			return "No palette is left for another image.";
		}
		// The clip's pixel size is added to the tile's pixel corner; a 32-pixel-wide clip at
		// column 15 would end at 15 * 16 + 32 = 272.
		if(tx * Tileset.TILE_LENGTH + clip.getWidth() > Tileset.WIDTH ||
		   ty * Tileset.TILE_LENGTH + clip.getHeight() > Tileset.HEIGHT)
		{
			return "The image does not fit there.";
		}
		// focus.place answers false when the tiles are already in use.
		if(!focus.place(clip, tx, ty))
		{
			return "Those tiles are already in use.";
		}
		return null;
	}
	
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.drawImage(focus.getImage(), 0, 0, null);
		
		// Marks the flag that the current mode edits.
		g.setColor(new Color(255, 0, 0, 128));
		for(int ty = 0; ty < Tileset.TILE_LENGTH; ty++)
		{
			for(int tx = 0; tx < Tileset.TILE_LENGTH; tx++)
			{
				// Only modes 1 and 3 get the tint; modes 0 and 2 show the tileset alone.
				if((editMode == 1 && focus.getPass(tx, ty) != 0) ||
				   (editMode == 3 && focus.getLevel(tx, ty) != 0))
				{
					g.fillRect(tx * Tileset.TILE_LENGTH, ty * Tileset.TILE_LENGTH,
						Tileset.TILE_LENGTH, Tileset.TILE_LENGTH);
				}
			}
		}
	}
	
	public void focus(Tileset ts)
	{
		focus = ts;
		repaint();
	}
	
	public Tileset getFocus()
	{
		return focus;
	}
	
	public void setEditMode(int em)
	{
		editMode = em;
		repaint();
	}
	
	/**
	 * No repaint is needed here, since the clip is not drawn on the panel.
	 */
	public void setClip(BlockImage bi)
	{
		clip = bi;
	}
}
