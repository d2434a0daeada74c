/*
 * Swing panel that shows a labelled swatch of the transparent color. The swatch starts black at
 * 80x16 pixels. setColor logs the new color, sets it as the swatch background and repaints.
 */
package calnerio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
The transparent color editing panel for BlockImage.
*/
public class TransPanel extends JPanel
{
	private static final long serialVersionUID = 1;
	
	/**
	Color display panel.
	*/
	private class TransColorPanel extends JPanel
	{
		private static final long serialVersionUID = 1;
		
		public TransColorPanel()
		{
			// The preferred size keeps the swatch at 80x16 in the EAST slot of the border layout.
			setPreferredSize(new Dimension(80, 16));
			setBackground(Color.BLACK);
		}
		
		public void setColor(Color c)
		{
			setBackground(c);
			repaint();
		}
	}
	
	/**
	 * Made in the field initializer, so it already exists when the constructor adds it.
	 */
	private TransColorPanel transColorPanel = new TransColorPanel();

	public TransPanel()
	{
		super();
		
		setLayout(new BorderLayout());
		add(new JLabel("Transparent Color:"), BorderLayout.WEST);
		add(transColorPanel, BorderLayout.EAST);
	}
	
	public void setColor(Color c)
	{
		System.out.println("Transparent color: " + c);
		transColorPanel.setColor(c);
		repaint();
	}
}
