/*
 * Tests NovaForceMap with synthesized presses on a default TileMap and a tileset holding one 32 by
 * 16 image at tile (3, 2). pixel renders the map alone into a 320 by 240 image, so its colours can
 * be compared with the tileset's preview. The layer test also checks that the shading is undone
 * when lower mode returns. The last test round-trips a 24 by 16 map through save and open.
 */
package telvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import bravelix.Tileset;
import calnerio.Bitmaps;
import calnerio.BlockImage;

public class NovaForceMapTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private TileMap map;
	private NovaForceMap panel;
	private Tileset ts;
	
	@Before
	public void setUp() throws IOException
	{
		map = new TileMap();
		panel = new NovaForceMap();
		panel.focus(map);
		
		ts = new Tileset();
		ts.place(new BlockImage(Bitmaps.write(folder.newFile(), "BM", 32, 16, 16,
			new Bitmaps.Pixels()
			{
				public int at(int x, int y)
				{
					// Indices run from 1 to 15 in 4-pixel strips and are never 0.
					return 1 + x / 4 % 15;
				}
			}).getPath()), 3, 2);
	}
	
	private void click(int x, int y)
	{
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
	}
	
	private int pixel(int x, int y)
	{
		BufferedImage shot = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		map.draw(shot.createGraphics());
		return shot.getRGB(x, y);
	}
	
	@Test
	public void aPickedTileIsPaintedAtTheClickedBlock()
	{
		// Before setTileset the listener returns at once, so the map stays 0.
		click(37, 37);
		assertEquals(0, map.getFragment(4, 4, TileMap.LOWER_LAYER));
		
		panel.setTileset(ts);
		// 336 is TILESET_X, 20 * 16 + 16; this press falls in tile (3, 2) and selects 3 * 2 + 2 *
		// 64 = 134.
		click(336 + 3 * 16 + 5, 2 * 16 + 5);
		// (37, 37) is block (2, 2), whose fragments run from (4, 4) to (5, 5).
		click(37, 37);
		
		// The four fragments are 134 and 135 across, then 32 more below, 166 and 167.
		assertEquals(134, map.getFragment(4, 4, TileMap.LOWER_LAYER));
		assertEquals(135, map.getFragment(5, 4, TileMap.LOWER_LAYER));
		assertEquals(166, map.getFragment(4, 5, TileMap.LOWER_LAYER));
		assertEquals(167, map.getFragment(5, 5, TileMap.LOWER_LAYER));
		// Both points sit 9 by 3 pixels inside their square: tile (3, 2) of the tileset and block
		// (2, 2) of the map.
		assertEquals(ts.getImage().getRGB(48 + 9, 32 + 3), pixel(32 + 9, 32 + 3));
	}
	
	@Test
	public void theUpperLayerIsPaintedOverAShadedLowerOne()
	{
		panel.setTileset(ts);
		click(336 + 3 * 16 + 5, 2 * 16 + 5);
		click(37, 37);
		int lower = pixel(32 + 9, 32 + 3);
		
		panel.setLayerMode(TileMap.UPPER_LAYER);
		// Tile (4, 2) selects 136, and (53, 37) is block (3, 2), fragment (6, 4) on the upper
		// layer.
		click(336 + 4 * 16 + 5, 2 * 16 + 5);
		click(53, 37);
		
		assertEquals(134, map.getFragment(4, 4, TileMap.LOWER_LAYER));
		assertEquals(0, map.getFragment(6, 4, TileMap.LOWER_LAYER));
		assertEquals(136, map.getFragment(6, 4, TileMap.UPPER_LAYER));
		assertEquals(ts.getImage().getRGB(64 + 9, 32 + 3), pixel(48 + 9, 32 + 3));
		Color shaded = new Color(pixel(32 + 9, 32 + 3));
		// In upper mode the lower layer draws darker, checked here in green.
		assertTrue(shaded.getGreen() < new Color(lower).getGreen());
		
		panel.setLayerMode(TileMap.LOWER_LAYER);
		assertEquals(lower, pixel(32 + 9, 32 + 3));
	}
	
	@Test
	public void aSavedMapOpensTheSame() throws IOException
	{
		// A 24 by 16 block map holds 48 by 32 fragments, which the loops below cover on both
		// layers.
		map = new TileMap(24, 16);
		map.setTile(TileMap.LOWER_LAYER, 2, 2, 134);
		map.setTile(TileMap.UPPER_LAYER, 23, 15, 136);
		map.setTileset(ts);
		File f = folder.newFile("m.map");
		map.save(f.getPath());
		
		TileMap back = new TileMap();
		back.open(f.getPath());
		assertEquals(24, back.getWidth());
		for(int layer = 0; layer < TileMap.NUM_LAYERS; layer++)
		{
			for(int y = 0; y < 32; y++)
			{
				for(int x = 0; x < 48; x++)
				{
					assertEquals(map.getFragment(x, y, layer), back.getFragment(x, y, layer));
				}
			}
		}
	}
}
