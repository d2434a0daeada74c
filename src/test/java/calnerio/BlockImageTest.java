/*
 * Checks BlockImage against BMP files from Bitmaps. It covers index and palette conversion, the
 * transparent entry and .NFI round trips with frames. It also covers the BlockPanel click that
 * picks a transparent colour, FrameDialog.valid, and refusal of a wrong tag or bad .NFI header
 * values. Expected colours follow from Bitmaps' palette, where index i is (i * 8, 128, 248 - i *
 * 8).
 */
package calnerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BlockImageTest {
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	private static final Bitmaps.Pixels STRIPES = new Bitmaps.Pixels() {
		@Override
		public int at( int x, int y ) {
			// Pixel (21, 9) gets 5 + 8 = 13, and pixel (29, 9) gets 7 + 8 = 15.
			return ( x / 4 + y / 8 * 8 ) % 16;
		}
	};
	
	private BlockImage stripes() throws IOException {
		return new BlockImage( Bitmaps.write( folder.newFile( "a.bmp" ), "BM", 32, 16, 16, STRIPES )
				.getPath() );
	}
	
	@Test
	public void convertsA16ColorBitmap() throws IOException {
		BlockImage bi = stripes();
		assertEquals( 32, bi.getWidth() );
		assertEquals( 16, bi.getHeight() );
		// A 16-colour palette makes an IMAGE_16 image.
		assertEquals( BlockImage.IMAGE_16, bi.getType() );
		assertEquals( 13, bi.getPixelData( 21, 9 ) );
		// Index 13 keeps its palette colour, (104, 128, 144).
		assertEquals( new Color( 104, 128, 144 ), bi.getPixel( 21, 9 ) );
		// Entry 0 of the bitmap becomes the transparent colour, while a fresh IMAGE_COLOR image
		// reports black.
		assertEquals( new Color( 0, 128, 248 ), bi.getTransparentColor() );
		assertEquals( Color.BLACK, new BlockImage( 8, 8, BlockImage.IMAGE_COLOR )
				.getTransparentColor() );
	}
	
	@Test
	public void aShortPaletteGetsATransparentEntryInFront() throws IOException {
		// An 8 by 8 image uses only indices 0 and 1, which fit the 4-entry palette.
		BlockImage bi = new BlockImage( Bitmaps.write( folder.newFile( "b.bmp" ), "BM", 8, 8, 4,
				STRIPES ).getPath() );
		// Index 1 at (4, 0) reads back as 2, one entry further on, with entry 1's colour (8, 128,
		// 240); the new front entry is black.
		assertEquals( 2, bi.getPixelData( 4, 0 ) );
		assertEquals( new Color( 8, 128, 240 ), bi.getPixel( 4, 0 ) );
		assertEquals( Color.BLACK, bi.getTransparentColor() );
		
		File f = Bitmaps.write( folder.newFile( "d.bmp" ), "BM", 32, 16, 16, STRIPES );
		RandomAccessFile raf = new RandomAccessFile( f, "rw" );
		// Offset 54 + 15 * 4 is palette entry 15; zeroing its blue, green and red makes it black.
		raf.seek( 54 + 15 * 4 );
		raf.write( new byte[3] );
		raf.close();
		bi = new BlockImage( f.getPath() );
		// With entry 15 black, index 13 reads back as 14 and index 15 as 0, which is black.
		assertEquals( 14, bi.getPixelData( 21, 9 ) );
		assertEquals( 0, bi.getPixelData( 29, 9 ) );
		assertEquals( Color.BLACK, bi.getPixel( 29, 9 ) );
	}
	
	@Test( timeout = 10000 )
	public void nfiKeepsPixelsPaletteAndFrames() throws IOException {
		BlockImage bi = stripes();
		// 2 by 1 blocks make frames 16 by 8 pixels.
		bi.setFrame( 2, 1 );
		File f = folder.newFile( "a.nfi" );
		bi.save( f.getPath() );
		
		BlockImage back = new BlockImage();
		back.open( f.getPath() );
		assertEquals( 2, back.getFrameWidth() );
		assertEquals( 1, back.getFrameHeight() );
		for ( int y = 0; y < 16; y++ )
			for ( int x = 0; x < 32; x++ ) {
				assertEquals( bi.getPixelData( x, y ), back.getPixelData( x, y ) );
				assertEquals( bi.getPixel( x, y ), back.getPixel( x, y ) );
			}
		// Frame lines fall every 16 by 8 pixels.
		assertFalse( back.getImage().getRGB( 16, 3 ) == back.getPixel( 16, 3 ).getRGB() );
		// x = 8 lies inside the first frame, so the preview matches the plain pixel there.
		assertEquals( back.getImage().getRGB( 8, 3 ), back.getPixel( 8, 3 ).getRGB() );
		
		bi.setFrame( 0, 1 );
		// write still finishes for a height without a width, which FrameDialog.valid refuses.
		bi.write( new DataOutputStream( new ByteArrayOutputStream() ) );
	}
	
	@Test
	public void aClickMakesThePixelsColorTransparent() throws IOException {
		BlockImage bi = stripes();
		BlockPanel panel = new BlockPanel();
		panel.focus( bi, new TransPanel() );
		// The press at (21, 9) picks index 13's colour as transparent.
		panel.dispatchEvent( new MouseEvent( panel, MouseEvent.MOUSE_PRESSED, 0, 0, 21, 9, 1,
				false ) );
		
		assertEquals( new Color( 104, 128, 144 ), bi.getTransparentColor() );
		assertTrue( bi.isTransparent( 21, 9 ) );
		// Indices 13 and 0 trade places: pixel (0, 0), index 0 before, now reads 13 with its old
		// colour, and makeRaw draws the transparent pixel black.
		assertEquals( 13, bi.getPixelData( 0, 0 ) );
		assertEquals( new Color( 0, 128, 248 ), bi.getPixel( 0, 0 ) );
		assertEquals( Color.BLACK.getRGB(), bi.makeRaw().getRGB( 21, 9 ) );
		
		try {
			// x = 40 lies past the 32-pixel width. The test expects a message box, which throws
			// HeadlessException without a display, and the transparent colour must stay.
			panel.dispatchEvent( new MouseEvent( panel, MouseEvent.MOUSE_PRESSED, 0, 0, 40, 9, 1,
					false ) );
			fail( "a click outside the image is refused with a message" );
		} catch ( HeadlessException e ) {
		}
		assertEquals( new Color( 104, 128, 144 ), bi.getTransparentColor() );
	}
	
	@Test
	public void frameSizesMustDivideTheImage() throws IOException {
		BlockImage bi = stripes();
		// The image is 4 by 2 blocks, so 2 and 4 divide its width and 1 its height; 3, negatives
		// and a height without a width fail.
		assertTrue( FrameDialog.valid( bi, "2", "1" ) );
		assertTrue( FrameDialog.valid( bi, "4", "0" ) );
		assertTrue( FrameDialog.valid( bi, "0", "0" ) );
		assertFalse( FrameDialog.valid( bi, "", "1" ) );
		assertFalse( FrameDialog.valid( bi, "1.5", "1" ) );
		assertFalse( FrameDialog.valid( bi, "3", "1" ) );
		assertFalse( FrameDialog.valid( bi, "2", "3" ) );
		assertFalse( FrameDialog.valid( bi, "-2", "1" ) );
		assertFalse( FrameDialog.valid( bi, "0", "1" ) );
	}
	
	@Test
	public void theLoaderRefusesBadFiles() throws IOException {
		try {
			new BlockImage( Bitmaps.write( folder.newFile( "c.bmp" ), "XX", 8, 8, 16, STRIPES )
					.getPath() );
			fail( "not a bitmap" );
		} catch ( IOException e ) {
		}
		
		// Blocks, frame width and frame height for a 16-colour image.
		int[][] bad = { { -1, 2, 0, 0 }, { 4, 2, 8, 1 }, { 4, 2, 0, 1 } };
		// Each case writes 0, its four values and 0 as little-endian ints, then zero bytes. The
		// cases carry -1 blocks, a frame width of 8 against b[0] = 4, and a frame height of 1 with
		// width 0.
		for ( int[] b : bad ) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream( bytes );
			for ( int i : new int[] { 0, b[0], b[1], b[2], b[3], 0 } )
				dos.writeInt( Integer.reverseBytes( i ) );
			dos.write( new byte[1024] );
			try {
				new BlockImage().read( new DataInputStream( new ByteArrayInputStream(
						bytes.toByteArray() ) ) );
				fail( "refused: " + b[0] + " " + b[2] + " " + b[3] );
			} catch ( IOException e ) {
			}
		}
	}
	
}
