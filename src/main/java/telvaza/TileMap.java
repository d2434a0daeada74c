/*
 * A two-layer map of width by height blocks, each 16x16 pixels. Each layer stores every block as
 * four 8x8 fragment numbers, and each number picks a fragment of a Tileset's preview. setTile
 * fills a block's four fragments from one starting number and redraws that block into a preview
 * image. update and updateAll draw nothing until setTileset supplies a tileset. write and read
 * store width, height, then both layers' fragments.
 */
package telvaza;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import nf.DataBlock;

import bravelix.Tileset;

public class TileMap extends DataBlock
{
	public static final int NUM_LAYERS = 2;
	public static final int LOWER_LAYER = 0;
	public static final int UPPER_LAYER = 1;

	//How many blocks it is.
	private int width;
	/**
	 * Width and height are counted in 16x16 blocks.
	 */
	private int height;

	//Blocks that make it up.
	private int[][] frag;
	
	//Tileset that corresponds.
	private Tileset tileset;
	
	//Preview image.
	private BufferedImage preview;
	private Graphics2D previewGraphics;
	
	/**
	 * When true, update darkens the lower layer under half-transparent black before drawing the
	 * upper one.
	 */
	private boolean shadeUpper;
	
	public TileMap(int w, int h)
	{
		super();
		
		width = w;
		height = h;
		
		// Each block is 2x2 fragments, so each layer holds width * height * 4 entries; the default
		// 20x15 map has 1200.
		frag = new int[NUM_LAYERS][width * height * 4];
		
		// 16 pixels per block, so the default map previews at 320x240.
		preview = new BufferedImage(width * 16, height * 16, BufferedImage.TYPE_INT_ARGB);
		previewGraphics = preview.createGraphics();
	}
	
	public TileMap()
	{
		this(20, 15);
	}
	
	public void setUpperShade(boolean shade)
	{
		shadeUpper = shade;
		updateAll();
	}
	
	/**
	Sets a tile at X Y.
	*/
	public void setTile(int layer, int x, int y, int t)
	{
		// Block coordinates outside the map are ignored.
		if(x < 0 || x >= width || y < 0 || y >= height)
		{
			return;
		}
		else
		{
			// t is the top-left fragment; the block gets t and t + 1 above, then t + 32 and t + 33
			// below, since the tileset has 32 fragments per row. For example, block (1, 0) with t
			// = 34 sets cells (2, 0) = 34, (3, 0) = 35, (2, 1) = 66 and (3, 1) = 67.
			x*=2;
			y*=2;
		
			frag[layer][x + y * width * 2] = t;
			
			x++;
			t++;
			frag[layer][x + y * width * 2] = t;
			x--;
			t--;
			
			y++;
			t += 32;
			frag[layer][x + y * width * 2] = t;
			x++;
			t++;
			frag[layer][x + y * width * 2] = t;
			
			// x and y are odd here (2b + 1), so integer halving gives back the block coordinate b.
			x/=2;
			y/=2;
			
			update(x, y);
		}
	}
	
	public int getFragment(int x, int y, int layer)
	{
		// Fragment coordinates outside the 2 * width by 2 * height grid read as 0.
		if(x < 0 || x >= width * 2 || y < 0 || y >= height * 2)
			return 0;
		return frag[layer][x + y * width * 2];
	}

	public void draw(Graphics2D g)
	{
		g.drawRenderedImage(preview, AffineTransform.getTranslateInstance(0, 0));
	}
	
	/**
	Draw a single map block.
	*/
	public void update(int x, int y)
	{
		// With no tileset, nothing is drawn and the preview keeps its old pixels.
		if(tileset == null)
		{
			return;
		}
		
		/*
		The map is divided into "fragments", 8x8 bitmaps; each map block is
		composed of four fragments taken from the tileset.
		*/
		
		x*=2;// Translate to a fragment coordinate.
		y*=2;
		
		previewGraphics.setColor(Color.BLACK);
		// Clears the block to black first, so old fragments don't show through transparent pixels.
		previewGraphics.fillRect(x * 8, y * 8, 16, 16);
		
		for(int i = 0; i < NUM_LAYERS; i++)
		{
			// The shade falls between layer 0 and layer 1, so only the lower layer is darkened.
			if(shadeUpper == true && i > 0)
			{
				previewGraphics.setColor(new Color(0, 0, 0, 128));
				previewGraphics.fillRect(x * 8, y * 8, 16, 16);
			}
			
			// Draws the block's four fragments at 8-pixel offsets: top-left, top-right,
			// bottom-left, bottom-right.
			previewGraphics.drawRenderedImage(
				tileset.getFragment(frag[i][x + y * width * 2]),
				AffineTransform.getTranslateInstance(x * 8, y * 8));
			previewGraphics.drawRenderedImage(
				tileset.getFragment(frag[i][(x + 1) + y * width * 2]),
				AffineTransform.getTranslateInstance(x * 8 + 8, y * 8));
			previewGraphics.drawRenderedImage(
				tileset.getFragment(frag[i][x + (y + 1) * width * 2]),
				AffineTransform.getTranslateInstance(x * 8, y * 8 + 8));
			previewGraphics.drawRenderedImage(
				tileset.getFragment(frag[i][(x + 1) + (y + 1) * width * 2]),
				AffineTransform.getTranslateInstance(x * 8 + 8, y * 8 + 8));
		}
	}
	
	public void updateAll()
	{
		if(tileset == null)
		{
			return;
		}
		for(int y = 0; y < height; y++)
		{
			for(int x = 0; x < width; x++)
			{
				update(x, y);
			}
		}
	}
	
	public void setTileset(Tileset ts)
	{
		System.out.println("Now using " + ts + " as a tileset.");
		tileset = ts;
		// Redraws every block with the new tileset.
		updateAll();
	}

	public int getWidth()
	{
		return width;
	}
	
	public int getHeight()
	{
		return height;
	}

	public void write(DataOutputStream dos) throws IOException
	{
		writeInt(dos, width);
		writeInt(dos, height);
	
		for(int i = 0; i < NUM_LAYERS; i++)
		{
			for(int j = 0; j < width * height * 4; j++)
			{
				writeInt(dos, frag[i][j]);
			}
		}
	}
	
	public void read(DataInputStream dis) throws IOException
	{
		// The size read here replaces the constructor's, and the arrays and preview are rebuilt to
		// match before the fragments are read.
		width = readInt(dis);
		height = readInt(dis);
		
		frag = new int[NUM_LAYERS][width * height * 4];
		preview = new BufferedImage(width * 16, height * 16, BufferedImage.TYPE_INT_ARGB);
		previewGraphics = preview.createGraphics();
		
		for(int i = 0; i < NUM_LAYERS; i++)
		{
			for(int j = 0; j < width * height * 4; j++)
			{
				frag[i][j] = readInt(dis);
			}
		}
		
		// Draws the loaded map only if a tileset is already set.
		updateAll();
	}
}
