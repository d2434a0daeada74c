/*
 * Holds a picture whose width and height are multiples of 8, either as indices into a 16- or
 * 256-entry palette or as true-color triples, loads it from an 8-bit .bmp file, and reads and
 * writes it in a block-ordered stream format. The String constructor loads the .bmp, while write
 * and read handle the stream: little-endian ints, then the palette, then the pixels in 8-by-8
 * blocks. Palette index 0 acts as the transparent color. The default and .bmp constructors, open,
 * setFrame and setTransparentColor call update to rebuild the preview and notify each
 * ImageListener.
 */
package calnerio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import nf.DataBlock;
import nf.ErrorBox;

public class BlockImage extends DataBlock {
	
	/**
	 * Type codes, saved as the first stream int; IMAGE_16 packs two pixels per byte, IMAGE_256
	 * uses one byte each, and IMAGE_COLOR keeps triples in pixels24.
	 */
	public static final int IMAGE_16 = 0;
	public static final int IMAGE_256 = 1;
	public static final int IMAGE_COLOR = 2;
	
	private int type;
	//In pixels.
	private int width, height;
	//In blocks.
	private int frameWidth, frameHeight;
	private PaletteEntry[] pal;
	/**
	 * One palette index per pixel at x + y * width; null for true-color images, which getPixel,
	 * isTransparent and writeImage check for.
	 */
	private int[] pixels;
	private ColorTriple[] pixels24;
	private BufferedImage preview;
	private BufferedImage raw;
	
	private ArrayList<ImageListener> listeners = new ArrayList<ImageListener>();
	
	/**
	 * raw stays null until makeRaw has run, so call that first.
	 */
	public BufferedImage getSubImage( int x, int y, int w, int h ) {
		return raw.getSubimage( x, y, w, h );
	}
	
	/**
	 * Paints each pixel, then a translucent white line on the top and left edge of each frame;
	 * with frameWidth 2 the vertical lines fall every 16 pixels from x = 0. A zero size skips the
	 * listeners too.
	 */
	private void update() {
		if ( width == 0 || height == 0 )
			return;
		preview = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
		Graphics g = preview.createGraphics();
		for ( int y = 0; y < height; y++ ) {
			for ( int x = 0; x < width; x++ ) {
				g.setColor( getPixel( x, y ) );
				g.fillRect( x, y, 1, 1 );
			}
		}
		if ( frameWidth != 0 && frameHeight != 0 ) {
			for ( int y = 0; y < height; y += frameHeight * 8 )
				for ( int x = 0; x < width; x += frameWidth * 8 ) {
					g.setColor( new Color( 255, 255, 255, 192 ) );
					g.drawLine( x, y, x + frameWidth * 8, y );
					g.drawLine( x, y, x, y + frameHeight * 8 );
				}
		}
		for ( int i = 0; i < listeners.size(); i++ )
			listeners.get( i ).imageChanged( preview );
	}
	
	/**
	 * Builds the full-size copy that getSubImage cuts from, with transparent pixels left black;
	 * returns null when the size is zero.
	 */
	public BufferedImage makeRaw() {
		if ( width == 0 || height == 0 )
			return null;
		raw = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
		Graphics g = raw.createGraphics();
		for ( int y = 0; y < height; y++ ) {
			for ( int x = 0; x < width; x++ ) {
				if ( !isTransparent( x, y ) ) {
					g.setColor( getPixel( x, y ) );
					g.fillRect( x, y, 1, 1 );
				}
			}
		}
		return raw;
	}
	
	/**
	 * Lowest byte first; bytes 0x36 0x04 0x00 0x00 give 1078.
	 */
	private int readBackwardsInt( DataInputStream dis ) throws IOException {
		int accu = 0;
		accu += ( dis.readByte() & 0xFF );
		accu += ( dis.readByte() & 0xFF ) << 8;
		accu += ( dis.readByte() & 0xFF ) << 16;
		accu += ( dis.readByte() & 0xFF ) << 24;
		return accu;
	}
	
	/**
	 * The area becomes an int array length, so 65536 by 65536, which is 2^32, is refused.
	 */
	private void checkSize( int w, int h ) throws IOException {
		if ( w < 0 || h < 0 || (long)w * h > Integer.MAX_VALUE )
			throw new IOException( "Invalid image size: " + w + " by " + h );
	}
	
	private int readBackwardsShort( DataInputStream dis ) throws IOException {
		int accu = 0;
		accu += ( dis.readByte() & 0xFF );
		accu += ( dis.readByte() & 0xFF ) << 8;
		return accu;
	}
	
	private class ColorTriple {
		
		private int r, g, b;
		
		public ColorTriple( DataInputStream dis ) throws IOException {
			b = dis.readUnsignedByte();
			g = dis.readUnsignedByte();
			r = dis.readUnsignedByte();
		}
		
		public Color makeColor() {
			return new Color( r, g, b );
		}
		
	}
	
	/**
	 * The 14-byte file header: tag, file size, two skipped reserved shorts, and the offset of the
	 * pixel data.
	 */
	private class BitmapFileHeader {
		//"BM"
		public char[] tag;
		public int size;
		public int offbits;
		
		public BitmapFileHeader( DataInputStream dis ) throws IOException {
			tag = new char[2];
			tag[0] = (char)dis.readByte();
			tag[1] = (char)dis.readByte();
			size = readBackwardsInt( dis );
			readBackwardsShort( dis );
			readBackwardsShort( dis );
			offbits = readBackwardsInt( dis );
		}
		
		public boolean valid() {
			if ( tag[0] == 'B' && tag[1] == 'M' )
				return true;
			else
				return false;
		}
		
	}
	
	/**
	 * The 40-byte info header, keeping only width, height and bits per pixel; with the file header
	 * the palette starts at byte 54.
	 */
	private class BitmapInfoHeader {
		public int width, height;
		public int bpp;
		
		public BitmapInfoHeader( DataInputStream dis ) throws IOException {
			readBackwardsInt( dis );
			width = readBackwardsInt( dis );
			height = readBackwardsInt( dis );
			readBackwardsShort( dis );
			bpp = readBackwardsShort( dis );
			readBackwardsInt( dis );
			readBackwardsInt( dis );
			readBackwardsInt( dis );
			readBackwardsInt( dis );
			readBackwardsInt( dis );
			readBackwardsInt( dis );
		}
		
	}
	
	public BlockImage() {
		this( 16, 16, IMAGE_16 );
		update();
	}
	
	/**
	 * Sizes not divisible by 8 throw IllegalArgumentException. Indexed types get a full palette of
	 * fresh entries; IMAGE_COLOR gets only a pixels24 array of empty slots. No preview is built
	 * here.
	 */
	public BlockImage( int w, int h, int t ) {
		if ( w % 8 == 0 && h % 8 == 0 ) {
			type = t;
			if ( t == IMAGE_16 )
				pal = new PaletteEntry[16];
			if ( t == IMAGE_256 )
				pal = new PaletteEntry[256];
			if ( pal != null )
				for ( int i = 0; i < pal.length; i++ )
					pal[i] = new PaletteEntry();
			if ( t == IMAGE_COLOR )
				pixels24 = new ColorTriple[w*h];
			else
				pixels = new int[w*h];
			width = w;
			height = h;
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Only 8 bits per pixel and sizes divisible by 8 are accepted; others show an error box and
	 * throw IOException, while a missing BM tag throws without a box.
	 */
	public BlockImage( String filename ) throws IOException {
		FileInputStream fis;
		DataInputStream dis;
		BitmapFileHeader bfh;
		BitmapInfoHeader bih;
		
		fis = new FileInputStream( filename );
		dis = new DataInputStream( fis );
		bfh = new BitmapFileHeader( dis );
		if ( !bfh.valid() )
			throw new IOException();
		bih = new BitmapInfoHeader( dis );
		
		System.out.println( filename + " loaded as a " + bfh.size + " byte .bmp file." );
	
		if ( bih.bpp != 8 ) {
			ErrorBox.show( "24-bit color .BMP files are not supported yet." );
			throw new IOException();
		}
		if ( bih.width % 8 != 0 || bih.height % 8 != 0 ) {
			ErrorBox.show( "Width and height must be multiples of 8." );
			throw new IOException();
		}
		checkSize( bih.width, bih.height );
		width = bih.width;
		height = bih.height;
		System.out.println( width + " by " + height + " pixels in size." );
		// The palette fills the bytes after the 54 header bytes; over 64 bytes, more than 16
		// four-byte entries, sets IMAGE_256, else type keeps its default IMAGE_16. Example:
		// offbits 118 gives 16 colors, 1078 gives 256.
		int palSize = ( bfh.offbits - 54 );
		if ( palSize > 64 )
			type = IMAGE_256;
		palSize /= 4;
		if ( palSize < 0 || palSize > 256 )
			throw new IOException( "Invalid palette size: " + palSize );
		System.out.println( "Palette is " + palSize + " colors long." );
		pal = new PaletteEntry[256];
		for ( int i = 0; i < palSize; i++ ) {
			pal[i] = new PaletteEntry( dis );
		}
		
		// A 16-color palette ending in black counts as 15 colors, so the step below still inserts
		// the transparent slot.
		if ( palSize == 16 &&
				pal[15].r == 0 &&
				pal[15].g == 0 &&
				pal[15].b == 0 ) {
			System.out.println( "Image is one-less than 16 colors." );
			palSize -= 1;
		}
		
		// A longer palette drops to 16 colors unless an entry from index 16 on has red, green and
		// blue all nonzero; entries 16 to 255 that are all black keep IMAGE_16.
		if ( palSize > 16 ) {
			type = IMAGE_16;
			for ( int i = 16; i < palSize; i++ ) {
				if ( pal[i].r != 0 &&
						pal[i].g != 0 &&
						pal[i].b != 0 ) {
					System.out.println( "Image has a short palette, but a "
							+ "valid palette." );
					type = IMAGE_256;
				}
			}
		}
		if ( type == IMAGE_16 )
			System.out.println( "Image will be in 16 colors." );
		if ( type == IMAGE_256 )
			System.out.println( "Image will be in 256 colors." );
		
		//The .bmp rows are stored bottom-up, one scan line at a time.
		if ( bih.bpp == 24 ) {
			type = IMAGE_COLOR;
			pixels24 = new ColorTriple[bih.width * bih.height];
			System.out.println( "Image is true-color with " + pixels24.length + " pixels." );
			for ( int y = 0; y < height; y++ ) {
				for ( int x = 0; x < width; x++ ) {
					pixels24[( ( x ) + ( ( height - y - 1 ) * width ) )] =
							new ColorTriple( dis );
				}
			}
		} else {
			pixels = new int[bih.width * bih.height];
			System.out.println( "Image is " + pixels.length + " pixels big." );
			// Each row is width bytes, a multiple of 8 and so of 4, so no .bmp row padding needs
			// skipping. With width 8 and height 16 the first byte read lands at index 120, the
			// bottom row.
			for ( int y = 0; y < height; y++ ) {
				for ( int x = 0; x < width; x++ ) {
					pixels[( ( x ) + ( ( height - y - 1 ) * width ) )] =
							dis.readUnsignedByte();
				}
			}
		}
		
		//Add the default transparency color.
		if ( palSize < 16 && palSize != 0 ) {
			System.out.println( "No transparent default included." );
			for ( int i = 15; i > 0; i-- ) {
				pal[i] = pal[i-1];
			}
			pal[0] = new PaletteEntry();
			// Pixels on a dropped black 16th entry wrap round to the black transparent slot.
			for ( int i = 0; i < pixels.length; i++ ) {
				pixels[i] = ( pixels[i] + 1 ) % 16;
			}
		}
		dis.close();
		fis.close();
		update();
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public Color getPixel( int x, int y ) {
		if ( pixels != null )
			return pal[pixels[x + y * width]].makeColor();
		return pixels24[x + y * width].makeColor();
	}
	
	/**
	 * Without indexed pixels every pixel counts as transparent, so makeRaw leaves such an image
	 * black.
	 */
	public boolean isTransparent( int x, int y ) {
		if ( pixels != null ) {
			if ( pixels[x + y * width] == 0 )
				return true;
			else
				return false;
		} else {
			return true;
		}
	}
	
	public BufferedImage getImage() {
		return preview;
	}
	
	public void addImageListener( ImageListener il ) {
		listeners.add( il );
	}
	
	public void removeImageListener( ImageListener il ) {
		listeners.remove( listeners.indexOf( il ) );
	}
	
	/**
	 * Sizes are in 8-pixel blocks; 0 in either turns framing off for the grid and for the block
	 * order of readImage and writeImage.
	 */
	public void setFrame( int fw, int fh ) {
		frameWidth = fw;
		frameHeight = fh;
		update();
	}
	
	@Override
	public void open( String filename ) throws IOException {
		super.open( filename );
		update();
	}
	
	public int getFrameWidth() {
		return frameWidth;
	}
	
	public int getFrameHeight() {
		return frameHeight;
	}
	
	/**
	 * Fills the 8-by-8 block whose top-left pixel is (x, y), row by row. The block must fit inside
	 * the image: width 16 allows x from 0 to 8.
	 */
	private void readPixelBlock( DataInputStream dis, int x, int y ) throws IOException {
		if ( x < 0 || y < 0 || x > width - 8 || y > height - 8 )
			throw new IOException( "Block outside of image: (" + x + "," + y + ")" );
		for ( int by = 0; by < 8; by++ )
			for ( int bx = 0; bx < 8; bx++ ) {
				int index = bx + x + ( by + y ) * width;
				if ( type == IMAGE_16 )
					pixels[index] = readNibble( dis );
				else
					pixels[index] = dis.readUnsignedByte();
			}
	}
	
	/**
	 * Covers frameWidth by frameHeight blocks from (x, y), block rows top to bottom; a frame
	 * reaching past the image edge fails in readPixelBlock.
	 */
	private void readFrameBlock( DataInputStream dis, int x, int y ) throws IOException {
		for ( int fy = 0; fy < frameHeight * 8; fy += 8 )
			for ( int fx = 0; fx < frameWidth * 8; fx += 8 ) {
				readPixelBlock( dis, fx + x, fy + y );
			}
	}
	
	private void writePixelBlock( DataOutputStream dos, int x, int y ) throws IOException {
		for ( int by = 0; by < 8; by++ )
			for ( int bx = 0; bx < 8; bx++ ) {
				int index = bx + x + ( by + y ) * width;
				if ( type == IMAGE_16 )
					writeNibble( dos, pixels[index] );
				else
					dos.writeByte( pixels[index] );
			}
	}
	
	private void writeFrameBlock( DataOutputStream dos, int x, int y ) throws IOException {
		for ( int fy = 0; fy < frameHeight * 8; fy += 8 )
			for ( int fx = 0; fx < frameWidth * 8; fx += 8 ) {
				writePixelBlock( dos, fx + x, fy + y );
			}
	}
	
	public Color getTransparentColor() {
		if ( pal == null )
			return Color.BLACK;
		return pal[0].makeColor();
	}
	
	public int getPixelData( int x, int y ) {
		return pixels[x + y * width];
	}
	
	public PaletteEntry getPaletteData( int i ) {
		return pal[i];
	}
	
	/**
	 * Swaps the clicked pixel's palette entry with entry 0 and the two indices in every pixel, so
	 * the picture looks unchanged but that color becomes transparent; clicking index 5 turns
	 * pixels 0 into 5 and 5 into 0.
	 */
	public void setTransparentColor( int x, int y ) {
		if ( x >= width || x < 0 || y >= height || y < 0 ) {
			ErrorBox.show( "Please click inside the image to select transparent color." );
			return;
		}
		int indexed = pixels[x + y * width];
		PaletteEntry ptemp = pal[0];
		pal[0] = pal[indexed];
		pal[indexed] = ptemp;
		for ( int i = 0; i < pixels.length; i++ ) {
			if ( pixels[i] == 0 )
				pixels[i] = indexed;
			else if ( pixels[i] == indexed )
				pixels[i] = 0;
		}
		update();
	}
	
	public BufferedImage getRaw() {
		return raw;
	}
	
	/**
	 * Frames go left to right, top to bottom, each as its blocks in that order; unframed, a
	 * 16-by-16 image writes blocks (0,0), (8,0), (0,8), (8,8). A block's 64 pixels fill 32 whole
	 * bytes in IMAGE_16, so no nibble stays pending.
	 */
	public void writeImage( DataOutputStream dos ) throws IOException {
		if ( pixels == null )
			return;
		if ( frameWidth != 0 && frameHeight != 0 ) {
			for ( int by = 0; by < height; by += frameHeight * 8 )
				for ( int bx = 0; bx < width; bx += frameWidth * 8 ) {
					writeFrameBlock( dos, bx, by );
				}
		} else {
			for ( int by = 0; by < height; by += 8 )
				for ( int bx = 0; bx < width; bx += 8 ) {
					writePixelBlock( dos, bx, by );
				}
		}
	}
	
	/**
	 * Needs type, size and frame already set, as read does, and walks the blocks in writeImage's
	 * order; the pixel array is replaced.
	 */
	public void readImage( DataInputStream dis ) throws IOException {
		pixels = new int[width * height];
		if ( frameWidth != 0 && frameHeight != 0 ) {
			for ( int by = 0; by < height; by += frameHeight * 8 )
				for ( int bx = 0; bx < width; bx += frameWidth * 8 ) {
					readFrameBlock( dis, bx, by );
				}
		} else {
			for ( int by = 0; by < height; by += 8 )
				for ( int bx = 0; bx < width; bx += 8 ) {
					readPixelBlock( dis, bx, by );
				}
		}
	}
	
	public int getType() {
		return type;
	}
	
	public void writePaletteNum( DataOutputStream dos, int n ) throws IOException {
		for ( int i = 0; i < n; i++ )
			PaletteEntry.write( dos, pal[i] );
	}
	
	public void writePalette( DataOutputStream dos ) throws IOException {
		if ( type == IMAGE_16 )
			writePaletteNum( dos, 16 );
		else
			writePaletteNum( dos, 256 );
	}
	
	public void readPaletteNum( DataInputStream dis, int n ) throws IOException {
		System.out.println( "Reading " + n + " colors for palette." );
		pal = new PaletteEntry[n];
		for ( int i = 0; i < pal.length; i++ ) {
			pal[i] = PaletteEntry.read( dis );
		}
	}
	
	public void readPalette( DataInputStream dis ) throws IOException {
		if ( type == IMAGE_16 )
			readPaletteNum( dis, 16 );
		else
			readPaletteNum( dis, 256 );
	}
	
	/**
	 * Layout, every int little-endian: type, width and height in blocks, frame width and height,
	 * blocks per frame, palette, pixels. A 16-by-24 image with a 2-by-3 frame writes 2, 3, 2, 3, 6
	 * after the type.
	 */
	@Override
	public void write( DataOutputStream dos ) throws IOException {
		writeInt( dos, type );
		System.out.println( "Saved as image type " + type );
		writeInt( dos, width / 8 );
		writeInt( dos, height / 8 );
		writeInt( dos, frameWidth );
		writeInt( dos, frameHeight );
		writeInt( dos, frameWidth * frameHeight );
		writePalette( dos );
		writeImage( dos );
	}

	/**
	 * Checks each size before use: block counts must keep times 8 within an int, and a frame may
	 * not exceed the image.
	 */
	@Override
	public void read( DataInputStream dis ) throws IOException {
		type = readInt( dis );
		int blocksWide = readInt( dis );
		int blocksHigh = readInt( dis );
		if ( blocksWide < 0 || blocksWide > Integer.MAX_VALUE / 8 ||
				blocksHigh < 0 || blocksHigh > Integer.MAX_VALUE / 8 )
			throw new IOException( "Invalid image size: " + blocksWide + " by " + blocksHigh + " blocks" );
		width = blocksWide * 8;
		height = blocksHigh * 8;
		checkSize( width, height );
		System.out.println( "Reading NFI: " + type + " (" + width + "," + height + ")" );
		frameWidth = readInt( dis );
		frameHeight = readInt( dis );
		// A frame height needs a frame width, as in the Frame dialog.
		if ( frameWidth < 0 || frameHeight < 0 ||
				frameWidth > blocksWide || frameHeight > blocksHigh ||
				( frameHeight != 0 && frameWidth == 0 ) )
			throw new IOException( "Invalid frame size: (" + frameWidth + "," + frameHeight + ")" );
		// Blocks per frame, skipped since frameWidth * frameHeight gives it again.
		readInt( dis );
		System.out.println( "Frame size: (" + frameWidth + "," + frameHeight + ")" );
		readPalette( dis );
		readImage( dis );
	}
	
}
