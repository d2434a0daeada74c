/*
 * Tests TilePanel editing against a real Tileset with no window. setUp gives the panel a fresh
 * tileset and a 32 by 16 clip written by Bitmaps; click chooses the edit mode and synthesizes a
 * press 5 pixels inside a tile. The panel's window is null, so a refused click would fail on
 * setStatus, and refusals are tested through place, which returns the message. The last test saves
 * to .NFT and compares each tile's type and flags, and each preview pixel, after reading back.
 */
package bravelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import calnerio.Bitmaps;
import calnerio.BlockImage;

public class TilesetTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private Tileset ts;
	private TilePanel panel;
	private BlockImage clip;
	
	@Before
	public void setUp() throws IOException
	{
		clip = image(32, 16);
		ts = new Tileset();
		panel = new TilePanel(null);
		panel.focus(ts);
		panel.setClip(clip);
	}
	
	private BlockImage image(int w, int h) throws IOException
	{
		return new BlockImage(Bitmaps.write(folder.newFile(), "BM", w, h, 16, new Bitmaps.Pixels()
		{
			public int at(int x, int y)
			{
				// Each 4-pixel column strip and 8-pixel row band gets its own index: pixel (21, 9)
				// is 21 / 4 + 9 / 8 * 8 = 13.
				return (x / 4 + y / 8 * 8) % 16;
			}
		}).getPath());
	}
	
	private void click(int mode, int tx, int ty)
	{
		panel.setEditMode(mode);
		// With 16-pixel tiles, (tx * 16 + 5, ty * 16 + 5) lies inside tile (tx, ty); dispatchEvent
		// runs the panel's mouse listener at once.
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0,
			tx * 16 + 5, ty * 16 + 5, 1, false));
	}
	
	@Test
	public void aClickPlacesTheClipInItsColors()
	{
		click(0, 2, 3);
		
		// The 32 by 16 clip at (2, 3) covers tiles (2, 3) and (3, 3) only.
		assertEquals(Tileset.NORMAL, ts.getType(2, 3));
		assertEquals(Tileset.NORMAL, ts.getType(3, 3));
		assertEquals(Tileset.EMPTY, ts.getType(4, 3));
		// Tile (2, 3) starts at pixel (32, 48), so the clip's pixel (21, 9) lands at (53, 57).
		assertEquals(clip.getPixel(21, 9).getRGB(), ts.getImage().getRGB(32 + 21, 48 + 9));
	}
	
	@Test
	public void placeRefusesUsedTilesTheGridsEdgeAndAFullPalette() throws IOException
	{
		assertNull(panel.place(0, 0));
		// The clip placed at (0, 0) already covers (1, 0).
		assertEquals("Those tiles are already in use.", panel.place(1, 0));
		assertEquals("The image does not fit there.", panel.place(15, 4));
		panel.setClip(image(32, 32));
		// A 32-pixel-high clip at row 15 would end at 15 * 16 + 32 = 272.
		assertEquals("The image does not fit there.", panel.place(4, 15));
		assertEquals(Tileset.EMPTY, ts.getType(4, 15));
		
		// The index puts clips at even columns of rows 2 and 4, for example i = 10 at (4, 4); none
		// overlaps another or the clip at (0, 0).
		for(int i = 0; i < 11; i++)
		{
			assertNull(panel.place(i % 8 * 2, 2 + i / 8 * 2));
		}
		// Tile (10, 10) is free and the clip ends at 10 * 16 + 32 = 192, so only the palette check
		// can refuse it.
		assertEquals("No palette is left for another image.", panel.place(10, 10));
		assertEquals(Tileset.EMPTY, ts.getType(10, 10));
	}
	
	@Test
	public void deleteWipesAPlacedImage()
	{
		click(0, 2, 3);
		// Wiping (3, 3), the clip's second tile, also clears (2, 3) and its pixels, and frees the
		// spot for a new placement.
		click(2, 3, 3);
		
		assertEquals(Tileset.EMPTY, ts.getType(2, 3));
		assertEquals(Color.BLACK.getRGB(), ts.getImage().getRGB(32 + 21, 48 + 9));
		assertNull(panel.place(2, 3));
	}
	
	@Test
	public void clicksTogglePassAndLevel()
	{
		// Mode 1 sets pass and mode 3 sets level; the second press on (7, 6) clears its level
		// again, and level presses leave pass alone.
		click(1, 5, 6);
		assertEquals(1, ts.getPass(5, 6));
		click(3, 5, 6);
		click(3, 7, 6);
		click(3, 7, 6);
		assertEquals(1, ts.getLevel(5, 6));
		assertEquals(0, ts.getLevel(7, 6));
		assertEquals(1, ts.getPass(5, 6));
	}
	
	@Test
	public void nftKeepsTilesFlagsAndPreview() throws IOException
	{
		click(0, 2, 3);
		ts.setPass(2, 3);
		ts.setLevel(3, 3);
		File f = folder.newFile("t.nft");
		ts.save(f.getPath());
		
		Tileset back = new Tileset();
		back.open(f.getPath());
		for(int ty = 0; ty < 16; ty++)
		{
			for(int tx = 0; tx < 16; tx++)
			{
				assertEquals(ts.getType(tx, ty), back.getType(tx, ty));
				assertEquals(ts.getPass(tx, ty), back.getPass(tx, ty));
				assertEquals(ts.getLevel(tx, ty), back.getLevel(tx, ty));
			}
		}
		for(int y = 0; y < Tileset.HEIGHT; y++)
		{
			for(int x = 0; x < Tileset.WIDTH; x++)
			{
				assertEquals(ts.getImage().getRGB(x, y), back.getImage().getRGB(x, y));
			}
		}
		
		try
		{
			// An empty file must be refused with an IOException.
			new Tileset().open(folder.newFile("short").getPath());
			fail("a file that is not a tileset is refused");
		}
		catch(IOException e)
		{
		}
	}
}
