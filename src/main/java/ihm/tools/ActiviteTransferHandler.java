/*
 * Reorders a JList of Activite objects by drag and drop within that list. createTransferable
 * records the dragged list in source and wraps its selected activity. canImport accepts only a
 * drop back onto that same list. importData inserts the activity at the drop index and removes its
 * old row. exportDone clears source when the drag ends.
 */
package ihm.tools;

import bean.Activite;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.TransferHandler;

/**
 * Glisser-déposer d'une activité dans la liste des activités : l'activité glissée est déplacée
 * à la position de dépôt, dans la liste d'où elle vient.
 */
public class ActiviteTransferHandler extends TransferHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * A JVM-local object flavor passes the Activite reference itself, so importData receives the
	 * very object the model holds, and indexOf can find it.
	 */
	private static final DataFlavor ACTIVITE_FLAVOR = new DataFlavor(
			DataFlavor.javaJVMLocalObjectMimeType + ";class=" + Activite.class.getName(), "Activite");

	// Liste d'où part le glisser en cours
	private JComponent source;

	@Override
	public int getSourceActions(JComponent c) {
		return MOVE;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		source = c;
		@SuppressWarnings("unchecked")
		final Activite activite = ((JList<Activite>) c).getSelectedValue();
		return new Transferable() {
			@Override
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { ACTIVITE_FLAVOR };
			}

			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return ACTIVITE_FLAVOR.equals(flavor);
			}

			@Override
			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(flavor)) {
					throw new UnsupportedFlavorException(flavor);
				}
				return activite;
			}
		};
	}

	@Override
	public boolean canImport(TransferSupport support) {
		// Returns false when no drag from this handler is under way, because source is then null.
		return support.isDrop() && support.getComponent() == source
				&& support.isDataFlavorSupported(ACTIVITE_FLAVOR);
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean importData(TransferSupport support) {
		if (!canImport(support)) {
			return false;
		}
		try {
			Activite activite = (Activite) support.getTransferable().getTransferData(ACTIVITE_FLAVOR);
			JList<Activite> list = (JList<Activite>) support.getComponent();
			DefaultListModel<Activite> model = (DefaultListModel<Activite>) list.getModel();
			int ancienIndex = model.indexOf(activite);
			int index = ((JList.DropLocation) support.getDropLocation()).getIndex();
			// L'insertion au-dessus de l'ancienne position la décale d'une ligne
			model.add(index, activite);
			// Example with [A, B, C]: dropping C (old 2) at 0 gives [C, A, B, C] after the add, so
			// index 3 is removed. Dropping A (old 0) at 2 gives [A, B, A, C], so index 0 is
			// removed, leaving [B, A, C].
			model.remove(ancienIndex < index ? ancienIndex : ancienIndex + 1);
			list.setSelectedIndex(model.indexOf(activite));
			return true;
		} catch (UnsupportedFlavorException | IOException e) {
			return false;
		}
	}

	@Override
	protected void exportDone(JComponent c, Transferable data, int action) {
		// Cleared whatever the drag's result, so a later drop that did not start from a drag of
		// this list is refused.
		source = null;
	}
}
