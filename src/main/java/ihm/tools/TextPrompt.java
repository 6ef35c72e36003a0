package ihm.tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Texte indicatif (placeholder) affiché dans un champ de texte tant qu'il est vide.
 * Un nouveau TextPrompt remplace celui déjà posé sur le même champ.
 */
public class TextPrompt extends JLabel implements DocumentListener {

	private static final long serialVersionUID = 1L;

	private final JTextComponent component;

	public TextPrompt(JTextComponent component, String text) {
		super(text);
		this.component = component;

		// Suppression du placeholder précédent de ce champ
		for (Component child : component.getComponents()) {
			if (child instanceof TextPrompt) {
				component.remove(child);
				component.getDocument().removeDocumentListener((TextPrompt) child);
			}
		}

		// Même police et alignement que le champ, couleur du texte atténuée
		Color foreground = component.getForeground();
		setFont(component.getFont());
		setForeground(new Color(foreground.getRed(), foreground.getGreen(), foreground.getBlue(), 128));
		setBorder(new EmptyBorder(component.getInsets()));
		if (component instanceof JTextField) {
			setHorizontalAlignment(((JTextField) component).getHorizontalAlignment());
		}

		component.setLayout(new BorderLayout());
		component.add(this);
		component.getDocument().addDocumentListener(this);
		updateVisibility();
	}

	private void updateVisibility() {
		setVisible(component.getDocument().getLength() == 0);
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		updateVisibility();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		updateVisibility();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
	}
}
