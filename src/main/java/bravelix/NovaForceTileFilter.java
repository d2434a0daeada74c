/*
 * Lets a Swing file chooser show directories and files whose path ends in .nft, in any letter
 * case.
 */
package bravelix;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
Recognizes .NFT.
*/
public class NovaForceTileFilter extends FileFilter
{
	public String getDescription()
	{
		return "Tileset Files (.NFT)";
	}

	public boolean accept(File f)
	{
		return f.isDirectory() || f.getPath().toLowerCase().endsWith(".nft");
	}
}
