package telvaza;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import bravelix.Tileset;

/**
The map with the tileset beside it: a click on the tileset picks a tile, a click on the map paints
it.
*/
public class NovaForceMap extends JPanel
{
	private static final long serialVersionUID = 1;

	public static MapConfig config = new MapConfig();
	
	/**
	 * Left edge of the tileset, past the 20 by 15 block map and a gap.
	 */
	private static final int TILESET_X = 20 * 16 + 16;

	private TileMap focus;
	private Tileset tileset;
	private int layer = TileMap.LOWER_LAYER;
	
	/**
	 * First of the tile's four fragments.
	 */
	private int selected;

	public NovaForceMap()
	{
		super();
		
		setPreferredSize(new Dimension(TILESET_X + Tileset.WIDTH, Tileset.HEIGHT));
		setBackground(Color.BLACK);
		
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Nothing is picked or painted before a tileset is loaded.
				if(tileset == null)
				{
					return;
				}
				
				int tx = (e.getX() - TILESET_X) / 16;
				int ty = e.getY() / 16;
				if(e.getX() >= TILESET_X && tx < 16 && ty < 16)
				{
					selected = tx * 2 + ty * 64;
				}
				else if(e.getX() < TILESET_X)
				{
					focus.setTile(layer, e.getX() / 16, ty, selected);
				}
				repaint();
			}
		});
	}
	
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		focus.draw((Graphics2D) g);
		
		if(tileset != null)
		{
			g.drawImage(tileset.getImage(), TILESET_X, 0, null);
			g.setColor(Color.WHITE);
			g.drawRect(TILESET_X + selected % 32 * 8, selected / 64 * 16, 15, 15);
		}
	}
	
	public void focus(TileMap t)
	{
		focus = t;
		repaint();
	}
	
	public void setTileset(Tileset t)
	{
		tileset = t;
		focus.setTileset(t);
		repaint();
	}
	
	/**
	 * The upper layer is edited over a shaded lower one.
	 */
	public void setLayerMode(int l)
	{
		layer = l;
		focus.setUpperShade(layer == TileMap.UPPER_LAYER);
	}
}
