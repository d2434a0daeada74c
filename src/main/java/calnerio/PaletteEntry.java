/*
 * An RGB color with 8-bit channels. The static methods convert it to and from a 2-byte,
 * low-byte-first word that holds red in the low 5 bits, green in the middle 5 and blue in the top
 * 5. The stream constructor instead reads 4 bytes in blue, green, red, unused order.
 */
package calnerio;

import java.awt.Color;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PaletteEntry
{
	public int r;
	public int g;
	public int b;
	
	public PaletteEntry(DataInputStream dis) throws IOException
	{
		b = dis.readUnsignedByte();
		g = dis.readUnsignedByte();
		r = dis.readUnsignedByte();
		dis.readUnsignedByte();
	}
	
	public PaletteEntry()
	{
		r = 0;
		g = 0;
		b = 0;
	}
	
	public Color makeColor()
	{
		return new Color(r, g, b);
	}

	/**
	Writes one palette entry to a (16-bit BGR, 555) file.
	*/
	public static void write(DataOutputStream dos, PaletteEntry p) throws IOException
	{
		// null is written as 0x0000, which read returns as black.
		if(p == null)
		{
			dos.writeByte(0x00);
			dos.writeByte(0x00);
			return;
		}
	
		// Dividing by 8 keeps the top 5 bits; for example, r 255, g 128, b 0 gives 31 | 16 << 5 =
		// 543, written as 0x1F then 0x02.
		int r16 = p.r / 8;
		int g16 = p.g / 8;
		int b16 = p.b / 8;
		
		g16 <<= 5;
		b16 <<= 10;
		
		int accu = r16 | g16 | b16;
		
		dos.writeByte(accu);
		accu >>>= 8;
		dos.writeByte(accu);
	}
	
	/**
	Reads one palette entry from a (16-bit BGR, 555) file.
	*/
	public static PaletteEntry read(DataInputStream dis) throws IOException
	{
		PaletteEntry p = new PaletteEntry();
	
		// Masking with 0xff turns each signed byte into 0 to 255 before the two are combined.
		int accu = dis.readByte() & 0xff;
		accu += (dis.readByte() & 0xff) << 8;
		
		int r16 = accu & 0x1f;
		accu >>>= 5;
		int g16 = accu & 0x1f;
		accu >>>= 5;
		int b16 = accu & 0x1f;
		
		// Multiplying by 8 restores the scale but not the low 3 bits, so 255 comes back as 248.
		r16 *= 8;
		g16 *= 8;
		b16 *= 8;
		
		p.r = r16;
		p.g = g16;
		p.b = b16;
		
		return p;
	}
}
