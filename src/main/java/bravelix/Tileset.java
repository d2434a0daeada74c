/*
 * Holds a 256x256-pixel tileset made of 256 tiles of 16x16 pixels. Each pixel indexes an entry
 * within its tile's 16-entry palette, and there are 12 palettes (192 entries). Per-tile arrays
 * give each tile's palette number, collision flag, level flag and type. place copies a BlockImage
 * into a free palette and an empty tile area, and wipe clears a palette and every tile that uses
 * it; both then rebuild the preview through update. write and read must keep the same order:
 * palettes, pixels in 8x8 blocks, then color, pass, type and level. getFragment cuts 8x8 pieces
 * from the preview for TileMap.
 */
package bravelix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import nf.DataBlock;

import calnerio.BlockImage;
import calnerio.PaletteEntry;

/**
A Tileset consists of 256 unique tiles.

Tiles share 12 dynamically-assigned 16 color palettes.
*/
public class Tileset extends DataBlock
{
	/**
	Number of palette entries.
	*/
	public static final int COLORS = 192;
	
	/**
	Number of pixels.
	*/
	public static final int PIXELS = 256 * 256;
	
	/**
	Image width in pixels.
	*/
	public static final int WIDTH = 256;
	
	/**
	Image height in pixels.
	*/
	public static final int HEIGHT = 256;
	
	/**
	Number of tiles.
	*/
	public static final int TILES = 256;
	
	/**
	The width and height of each tile.
	*/
	public static final int TILE_LENGTH = 16;
	
	/**
	The color map specifies that there is no associated tile here.
	*/
	public static final int EMPTY = 0;
	
	/**
	The color map specifies that there is a normal tile here.
	*/
	public static final int NORMAL = 1;

	/**
	 * 192 entries, 16 per palette; a null entry is an unset slot.
	 */
	PaletteEntry[] pal;
	/**
	 * Row-major palette indices for the whole 256x256 image, at x + y * WIDTH.
	 */
	int[] pixel;
	/**
	 * Palette number for each tile, at tx + ty * TILE_LENGTH, since there are 16 tiles per row.
	 */
	int[] color;
	
	/**
	 * Collision flag per tile; the one-argument toggles keep it at 0 or 1.
	 */
	int[] pass;
	
	int[] level;
	
	/**
	 * EMPTY or NORMAL for each tile.
	 */
	int[] type;
	/**
	 * Rendered image of the whole tileset, replaced entirely by each update.
	 */
	BufferedImage preview;
	
	public Tileset()
	{
		super();
		
		pal = new PaletteEntry[COLORS];
		pixel = new int[PIXELS];
		color = new int[TILES];
		
		pass = new int[TILES];
		
		level = new int[TILES];
		
		type = new int[TILES];
		
		// Builds the preview so getImage and getFragment work before any file is loaded; every
		// pixel starts at 0, so it starts fully transparent.
		update();
	}
	
	public BufferedImage getFragment(int i)
	{
		// Fragments form a 32x32 grid of 8x8 pieces; for example, i = 33 gives x 1 and y 1, the
		// subimage at (8, 8). i must be 0 to 1023.
		int x = i % 32;
		int y = i / 32;
		
		return preview.getSubimage(x * 8, y * 8, 8, 8);
	}
	
	public void update()
	{
		// Redraws everything: for each of the 16x16 tiles it finds that tile's palette base and
		// paints each nonzero pixel one at a time.
		preview = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
		Graphics g = preview.createGraphics();

		//Macro tile coordinates.
		for(int ty = 0; ty < TILE_LENGTH; ty++)
		{
			for(int tx = 0; tx < TILE_LENGTH; tx++)
			{
				// For example, tile (3, 2) is index 35; if its color is 5 the base is 80, so pixel
				// value 7 uses pal[87].
				int pali = color[tx + ty * TILE_LENGTH] * 16;
					
				for(int y = 0; y < TILE_LENGTH; y++)
				{
					for(int x = 0; x < TILE_LENGTH; x++)
					{
						// For example, tile (1, 0) with x 2 and y 3 gives 16 + 2 + 3 * 256 = 786.
						int ix = tx * TILE_LENGTH + x + 
								(ty * TILE_LENGTH + y) * WIDTH;

						int pix = pixel[ix];
						// A null palette entry or an EMPTY tile paints black instead of a palette
						// color.
						if(pal[pali + pix] != null && type[tx + ty * TILE_LENGTH] != EMPTY)
						{
							g.setColor(pal[pali + pix].makeColor());
						}
						else
						{
							g.setColor(Color.BLACK);
						}
						
						// Value 0 is never drawn, so it stays transparent on the fresh ARGB image.
						if(pix != 0)
						{
							g.fillRect(
								x + tx * TILE_LENGTH, y + ty * TILE_LENGTH, 
								1, 1);
						}
						
					}
				}
			}
		}
	}
	
	/**
	Returns true if the tile was removed; false otherwise. 
	*/
	public boolean wipe(int tx, int ty)
	{
		// An EMPTY tile has nothing to remove, and the preview is left untouched.
		if(type[tx + ty * TILE_LENGTH] == EMPTY)
		{
			return false;
		}
	
		int pali = color[tx + ty * TILE_LENGTH] * 16;
		
		System.out.println("Removing palette entry " + pali);
		
		for(int i = 0; i < 16; i++)
		{
			pal[pali + i] = null;
		}

		// Frees every tile that shares the palette, because place gives one palette to a whole
		// image; for example, a 32x32 image covers four tiles, and all four are cleared together.
		for(int i = 0; i < TILES; i++)
		{
			if(color[i] == pali / 16)
			{
				System.out.print("T" + i + " ");
		
				color[i] = 0;
				type[i] = EMPTY;
				pass[i] = 0;
			}
		}
		
		System.out.println("deleted");
		
		update();
		
		return true;
	}
	
	public BufferedImage getImage()
	{
		return preview;
	}
	
	/**
	 * place needs a free palette, so this is the check to make before calling it.
	 */
	public boolean hasNextPalette()
	{
		if(getNextPalette() == -1)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	Returns the index of the first empty palette, or -1 if none is left.
	*/
	public int getNextPalette()
	{
		// Scans the COLORS / 16 = 12 palettes in order, so the lowest free one is handed out
		// first.
		for(int i = 0; i < COLORS / 16; i++)
		{
			if(paletteIsEmpty(i))
			{
				return i;
			}
		}
		
		return -1;
	}

	/**
	Tests to see if the palette at (rank) does not contain data.
	*/
	private boolean paletteIsEmpty(int rank)
	{
		// A palette counts as empty when every entry is null or black; black matters after a
		// reload, because write stores null as 0x0000 and read turns that into a black entry, so
		// freed palettes stay free.
		for(int i = 0; i < 16; i++)
		{
			if(pal[rank * 16 + i] != null &&
			   (pal[rank * 16 + i].r != 0 ||
				pal[rank * 16 + i].g != 0 ||
				pal[rank * 16 + i].b != 0))
			{
				return false;
			}
		}
		
		return true;
	}
	
	public void open(String filename) throws IOException
	{
		super.open(filename);
		// Rebuilds the preview after the base class loads the file, so it matches the new data.
		update();
	}
	
	public int getType(int tx, int ty)
	{
		return type[tx + ty * TILE_LENGTH];
	}

	public int getPass(int tx, int ty)
	{
		return pass[tx + ty * TILE_LENGTH];
	}
	
	public void setPass(int tx, int ty)
	{
		// Toggles: 0 becomes 1 and any other value becomes 0.
		if(pass[tx + ty * TILE_LENGTH] == 0)
		{
			pass[tx + ty * TILE_LENGTH] = 1;
		}
		else
		{
			pass[tx + ty * TILE_LENGTH] = 0;
		}
	}

	public void setPass(int tx, int ty, int c)
	{
		pass[tx + ty * TILE_LENGTH] = c;
	}
	
	public int getLevel(int tx, int ty)
	{
		return level[tx + ty * TILE_LENGTH];
	}

	public void setLevel(int tx, int ty)
	{
		if(level[tx + ty * TILE_LENGTH] == 0)
		{
			level[tx + ty * TILE_LENGTH] = 1;
		}
		else
		{
			level[tx + ty * TILE_LENGTH] = 0;
		}
	}

	public void setLevel(int tx, int ty, int c)
	{
		level[tx + ty * TILE_LENGTH] = c;
	}

	private boolean overlapPlace(int tx, int ty, int w, int h)
	{
		// Returns true if any tile in the w x h block at (tx, ty) is not EMPTY; the block must fit
		// inside the 16x16 tile grid.
		for(int y = 0; y < h; y++)
		{
			for(int x = 0; x < w; x++)
			{
				int ix = tx + x + (ty + y) * TILE_LENGTH;
			
				if(type[ix] != EMPTY)
				{
					return true;
				}
			}
		}
		
		return false;
	}

	public boolean place(BlockImage bi, int tx, int ty)
	{
		// Pixel size divided by 16 gives the tile count; for example, 48x32 pixels covers 3x2
		// tiles.
		if(overlapPlace(tx, ty, bi.getWidth() / TILE_LENGTH, 
						bi.getHeight() / TILE_LENGTH))
		{
			System.out.println("Overlapping tiles detected.");
			return false;
		}

		// Takes the first free palette; hasNextPalette tells whether one exists.
		int pali = getNextPalette();
		
		System.out.println("Adding palette set " + pali);
	
		for(int i = 0; i < 16; i++)
		{
			pal[pali * 16 + i] = bi.getPaletteData(i);
		}
		
		//pixel coordinates.
		int txx = tx * TILE_LENGTH;
		int tyy = ty * TILE_LENGTH;
		
		System.out.println("Copying " + bi.getWidth() + " by " + bi.getHeight() + " to (" + txx + "," + tyy + ")");
		
		for(int y = 0; y < bi.getHeight(); y++)
		{
			for(int x = 0; x < bi.getWidth(); x++)
			{
				// For example, with the tile at (2, 1), image pixel (0, 0) lands at 32 + 16 * 256
				// = 4128.
				pixel[x + tx * TILE_LENGTH + 
					  (y + ty * TILE_LENGTH) * WIDTH] = bi.getPixelData(x, y);
			}
		}
		
		int cmw = bi.getWidth() / TILE_LENGTH;
		int cmh = bi.getHeight() / TILE_LENGTH;
		
		System.out.println("Applying a " + cmw + " by " + cmh + " color map");
		
		for(int y = 0; y < cmh; y++)
		{
			for(int x = 0; x < cmw; x++)
			{
				// Every covered tile gets the same palette, which is why wipe later removes them
				// as a group.
				color[x + tx + (y + ty) * TILE_LENGTH] = pali;
				type[x + tx + (y + ty) * TILE_LENGTH] = NORMAL;
			}
		}
		
		update();
		
		return true;
	}
	
	private void writeBlock(DataOutputStream dos, int x, int y)
		throws IOException
	{
		// Writes one 8x8 block starting at pixel (x, y), row by row, one nibble per pixel.
		for(int yy = 0; yy < 8; yy++)
		{
			for(int xx = 0; xx < 8; xx++)
			{
				writeNibble(dos, pixel[x + xx + (y + yy) * WIDTH]);
			}
		}
	}
	
	private void readBlock(DataInputStream dis, int x, int y)
		throws IOException
	{
		for(int yy = 0; yy < 8; yy++)
		{
			for(int xx = 0; xx < 8; xx++)
			{
				pixel[x + xx + (y + yy) * WIDTH] = readNibble(dis);
			}
		}
	}
	
	/**
	 * A 16x16 tile as four 8x8 blocks: top-left, top-right, bottom-left, bottom-right.
	 */
	private void writeTile(DataOutputStream dos, int x, int y)
		throws IOException
	{
		writeBlock(dos, x, y);
		writeBlock(dos, x + 8, y);		
		writeBlock(dos, x, y + 8);
		writeBlock(dos, x + 8, y + 8);		
	}
	
	private void readTile(DataInputStream dis, int x, int y)
		throws IOException
	{
		readBlock(dis, x, y);
		readBlock(dis, x + 8, y);		
		readBlock(dis, x, y + 8);
		readBlock(dis, x + 8, y + 8);		
	}

	public void write(DataOutputStream dos) throws IOException
	{
		// 192 palette entries of 2 bytes each come first.
		for(int i = 0; i < COLORS; i++)
		{
			PaletteEntry.write(dos, pal[i]);
		}
		
		// Blocks go left to right, 32 per row; block (bx, by) starts at pixel (bx * 8, by * 8),
		// which matches the fragment numbering used by getFragment.
		for(int by = 0; by < (HEIGHT / 8); by++)
		{
			for(int bx = 0; bx < (WIDTH / 8); bx++)
			{
				writeBlock(dos, bx * 8, by * 8);
			}
		}
		
		// Then come four arrays of 256 ints each, in the order color, pass, type, level.
		for(int i = 0; i < TILES; i++)
		{
			writeInt(dos, color[i]);
		}
		
		for(int i = 0; i < TILES; i++)
		{
			writeInt(dos, pass[i]);
		}
		
		for(int i = 0; i < TILES; i++)
		{
			writeInt(dos, type[i]);
		}
		
		for(int i = 0; i < TILES; i++)
		{
			writeInt(dos, level[i]);
		}
	}
	
	/**
	 * Mirror of write. Every palette entry comes back non-null, and the preview is not rebuilt
	 * here; open does that.
	 */
	public void read(DataInputStream dis) throws IOException
	{
		for(int i = 0; i < COLORS; i++)
		{
			pal[i] = PaletteEntry.read(dis);
		}
		
		for(int by = 0; by < (HEIGHT / 8); by++)
		{
			for(int bx = 0; bx < (WIDTH / 8); bx++)
			{
				readBlock(dis, bx * 8, by * 8);
			}
		}
		
		for(int i = 0; i < TILES; i++)
		{
			color[i] = readInt(dis);
		}

		for(int i = 0; i < TILES; i++)
		{
			pass[i] = readInt(dis);
		}
		
		for(int i = 0; i < TILES; i++)
		{
			type[i] = readInt(dis);
		}
		
		for(int i = 0; i < TILES; i++)
		{
			level[i] = readInt(dis);
		}
	}
}
