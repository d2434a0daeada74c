/*
 * Stores the map editor's last used directory as a single UTF string through the Config base.
 */
package telvaza;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import nf.Config;

public class MapConfig extends Config
{
	public String lastDir;

	public MapConfig()
	{
		super();
		
		// An empty string rather than null, so write can hand it to writeUTF before any directory
		// is set.
		lastDir = new String();
	}
	
	public void setLastDirFromFile(File f)
	{
		lastDir = f.getParent();
	}

	public void write(DataOutputStream dos) throws IOException
	{
		dos.writeUTF(lastDir);
	}
	
	public void read(DataInputStream dis) throws IOException
	{
		//Keep the current directory if none is stored.
		try
		{
			// A failed read leaves lastDir unchanged.
			lastDir = dis.readUTF();
		}
		catch(IOException e)
		{
		}
	}
	
	public String toString()
	{
		return "telvaza";
	}
}
