/*
 * Shows a modal notice, centred over a parent frame or the screen, with one message line and an Ok
 * button. showDialog blocks until Ok or the window close disposes the dialog, then returns true
 * either way.
 */
package ihm.dialog;

import ihm.component.CustomButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CustomMessageDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	private static final String FONT = "Segoe UI";
	private static final Font FONT_PLAIN_12 = new Font(FONT,Font.PLAIN,12);
	private static final Color COLOR_BG = new Color(21,41,50);
	private static final Color COLOR_FONT = new Color(221,225,227);
	
	private static final int WIDTH = 400;
	private static final int HEIGHT = 190;
	
	public CustomMessageDialog(JFrame parent, String title, String message) {
		super();
		
		// Attributes
		this.setAutoRequestFocus(true);
		
		// - Location
		double x = 0, y = 0;
		if(parent!=null)
		{
			// Centres the dialog over the parent; for example, a parent at x 200 with width 600
			// gives 800 - 300 - 200 = 300.
			x = parent.getBounds().getMaxX()-parent.getWidth()/2-WIDTH/2;
			y = parent.getBounds().getMaxY()-parent.getHeight()/2-HEIGHT/2;
		}
		else
		{
			x = Toolkit.getDefaultToolkit().getScreenSize().getWidth()/2-WIDTH/2;
			y = Toolkit.getDefaultToolkit().getScreenSize().getHeight()/2-HEIGHT/2;
		}
		this.setBounds((int)x,(int)y,WIDTH,HEIGHT);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Modal, so showDialog's setVisible(true) does not return until the dialog is disposed.
		this.setModal(true);
		this.setResizable(false);
		this.setTitle(title);
		
		// Panel principal
		JPanel mainPanel = new JPanel();
		mainPanel.setBackground(COLOR_BG);
		mainPanel.setLayout(null);
		this.getContentPane().add(mainPanel,BorderLayout.CENTER);
		
		// Labels
		JLabel msg = new JLabel(message);
		// One 30 px line at y 30; text wider than 360 px is cut off by JLabel rather than wrapped.
		msg.setBounds(10,30,360,30);
		msg.setFont(FONT_PLAIN_12);
		msg.setForeground(COLOR_FONT);
		msg.setHorizontalAlignment(SwingConstants.CENTER);
		mainPanel.add(msg);
		
		// Bouton "ok"
		CustomButton ok=new CustomButton("Ok");
		ok.setBounds(155,90,70,30);
		ok.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Disposing ends the modal loop and returns control to showDialog.
				CustomMessageDialog.this.dispose();
			}});
		mainPanel.add(ok);
	}
	
	public boolean showDialog()
	{
		this.setVisible(true);
		// Always true, since Ok is the only choice and closing the window returns the same value.
		return true;
	}
}
