/*
 * Program entry point: applies the system look and feel, then starts a NovaForceImage in direct
 * mode.
 */
package calnerio;

import nf.NativeStyle;

public class CalneRio {
	
	private static NovaForceImage novaForceImage;
	
	public static void main( String[] args ) {
		NativeStyle.apply();
		novaForceImage = new NovaForceImage();
		novaForceImage.direct();
	}
	
}
