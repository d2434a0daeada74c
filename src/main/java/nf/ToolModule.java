/*
 * Tool with two entry points: indirect on a named file, or standalone direct.
 */
package nf;

import java.io.IOException;

public abstract class ToolModule {

	public abstract void indirect( String filename ) throws IOException;
	public abstract void direct();
	
}
