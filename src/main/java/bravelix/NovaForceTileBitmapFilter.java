/*
 * File-chooser filter that accepts every directory, so the user can browse into folders, and any
 * file whose path ends in .nfi or .bmp.
 */
package bravelix;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
Recognizes .BMP and .NFI.
*/
public class NovaForceTileBitmapFilter extends FileFilter
{
	public NovaForceTileBitmapFilter()
	{
		super();
	}

	public String getDescription()
	{
		return "Image Files (.NFI, .BMP)";
	}

	public boolean accept(File f)
	{
		if(f.isDirectory())
		{
			return true;
		}
		
		String fname = f.getPath();
		// Lowercasing first lets .NFI, .Bmp and similar spellings match too.
		fname = fname.toLowerCase();
		
		if(fname.endsWith(".nfi"))
		{
			return true;
		}
		
		if(fname.endsWith(".bmp"))
		{
			return true;
		}
		
		return false;
	}
}
