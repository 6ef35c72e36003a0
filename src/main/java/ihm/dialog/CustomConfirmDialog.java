/*
 * Asks a modal Oui/Non question, centred over a parent container or the screen, and reports which
 * button was clicked. The constructor lays out a fixed 300x190 dialog with absolute positions.
 * getResult shows it, blocks until a button or the window close disposes it, then returns the flag
 * the listeners wrote. Closing the window without clicking leaves the flag at its initial false.
 */
package ihm.dialog;

import ihm.component.CustomButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CustomConfirmDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	private static final String FONT = "Segoe UI";
	private static final Font FONT_PLAIN_12 = new Font(FONT,Font.PLAIN,12);
	private static final Color COLOR_BG = new Color(21,41,50);
	private static final Color COLOR_FONT = new Color(221,225,227);
	
	private static final int WIDTH = 300;
	private static final int HEIGHT = 190;
	
	/**
	 * Written by the button listeners just before dispose and read by getResult once the modal
	 * call returns.
	 */
	private boolean confirmed;
	
	public CustomConfirmDialog(Container parent, String title, String message)
	{
		super();
		confirmed = false;
		
		// Attributes
		this.setAutoRequestFocus(true);
		
		// - Location
		double x = 0, y = 0;
		if(parent!=null)
		{
			// The parent's max X minus half its width is its centre; for example, a parent at x
			// 100 with width 800 gives 900 - 400 - 150 = 350.
			x = parent.getBounds().getMaxX()-parent.getWidth()/2-WIDTH/2;
			y = parent.getBounds().getMaxY()-parent.getHeight()/2-HEIGHT/2;
		}
		else
		{
			// With no parent, the dialog is centred on the screen size reported by the default
			// toolkit.
			x = Toolkit.getDefaultToolkit().getScreenSize().getWidth()/2-WIDTH/2;
			y = Toolkit.getDefaultToolkit().getScreenSize().getHeight()/2-HEIGHT/2;
		}
		this.setBounds((int)x,(int)y,WIDTH,HEIGHT);
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Modal, so setVisible(true) in getResult blocks until a button disposes the dialog.
		this.setModal(true);
		this.setResizable(false);
		this.setTitle(title);
		
		
		// Panel principal
		JPanel mainPanel = new JPanel();
		mainPanel.setBackground(COLOR_BG);
		// Null layout: every child's setBounds is its final place, so sizes must be made to fit
		// the 300-wide dialog by hand.
		mainPanel.setLayout(null);
		this.getContentPane().add(mainPanel,BorderLayout.CENTER);
		
		
		// Label
		JLabel msg = new JLabel(message);
		msg.setBounds(10,30,260,30);
		msg.setFont(FONT_PLAIN_12);
		msg.setForeground(COLOR_FONT);
		msg.setHorizontalAlignment(SwingConstants.CENTER);
		mainPanel.add(msg);
		
		
		// Bouton Oui
		CustomButton oui=new CustomButton("Oui");
		oui.setBounds(50,90,70,30);
		// A mouse listener fires only when press and release happen at the same spot; since
		// CustomButton never takes focus, a click is the only way to answer.
		oui.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e)
			{
				{
					confirmed = true;
					// Disposing ends the modal loop; getResult then returns with confirmed already
					// set.
					CustomConfirmDialog.this.dispose();
				}
			}  	
	    	});
	    mainPanel.add(oui);
	    
	    
	    // Bouton Non
	    CustomButton non=new CustomButton("Non");
	    non.setBounds(160,90,70,30);
	    non.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e)
			{
					{
						confirmed = false;
						CustomConfirmDialog.this.dispose();
					}
			}  	
	    });
	    mainPanel.add(non);
	}

	/**
	 * The modal setVisible returns only after dispose, so confirmed is final when it is read.
	 */
	public boolean getResult()
	{
		this.setVisible(true);
		return confirmed;
	}
}
