/*
 * Shows a modal error box, centred over a parent frame or the screen, with the caller's message,
 * the exception's message on a second line, and an Ok button. showDialog blocks until Ok or the
 * window close disposes it, then returns true in either case.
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

public class CustomErrorDialog extends JDialog
{
	private static final long serialVersionUID = 1L;
	private static final String FONT = "Segoe UI";
	private static final Font FONT_PLAIN_12 = new Font(FONT,Font.PLAIN,12);
	private static final Color COLOR_BG = new Color(21,41,50);
	private static final Color COLOR_FONT = new Color(221,225,227);
	
	private static final int WIDTH = 400;
	private static final int HEIGHT = 190;
	
	/**
	 * e must be non-null, because its message is read without a check below.
	 */
	public CustomErrorDialog(JFrame parent, String title, String message, Exception e) {
		super();
		
		// Attributes
		this.setAutoRequestFocus(true);
		
		// - Location
		double x = 0, y = 0;
		if(parent!=null)
		{
			// Centres the dialog over the parent; for example, a parent at x 0 with width 1000
			// gives 1000 - 500 - 200 = 300.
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
		// Modal, so setVisible(true) in showDialog blocks until Ok disposes the dialog or the
		// window is closed.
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
		// The message and cause labels are stacked at y 15 and y 45, each 30 px high, above the
		// button row at y 90.
		msg.setBounds(10,15,360,30);
		msg.setFont(FONT_PLAIN_12);
		msg.setForeground(COLOR_FONT);
		msg.setHorizontalAlignment(SwingConstants.CENTER);
		mainPanel.add(msg);
		
		String cause = e.getMessage();
		// An exception without a message shows the text "null" instead of an empty line.
		if(cause==null)cause="null";
		JLabel error = new JLabel(cause);
		error.setBounds(10,45,360,30);
		error.setFont(FONT_PLAIN_12);
		error.setForeground(COLOR_FONT);
		error.setHorizontalAlignment(SwingConstants.CENTER);
		mainPanel.add(error);
		
		// Bouton "ok"
		CustomButton ok=new CustomButton("Ok");
		ok.setBounds(155,90,70,30);
		ok.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Disposing returns control to the caller blocked in showDialog.
				CustomErrorDialog.this.dispose();
			}});
		mainPanel.add(ok);
	}
	
	/**
	 * Nothing is displayed until this is called; it blocks on the modal setVisible until the
	 * dialog is disposed.
	 */
	public boolean showDialog()
	{
		this.setVisible(true);
		return true; // an error can only be acknowledged
	}
}
