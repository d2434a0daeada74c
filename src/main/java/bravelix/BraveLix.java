/*
 * Starts the editor by applying NativeStyle, then running NovaForceTile.direct.
 */
package bravelix;

import nf.NativeStyle;

public class BraveLix
{
	private static NovaForceTile novaForceTile;
	
	public static void main(String[] args)
	{
		NativeStyle.apply();
	
		novaForceTile = new NovaForceTile();
		novaForceTile.direct();
	}
}
