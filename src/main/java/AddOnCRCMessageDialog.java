import java.awt.Font;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog that shows the output of the external CRC converter, read-only and scrollable. The
 * caller sets the title and shows it.
 */
public class AddOnCRCMessageDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private JScrollPane jScrollPaneOutput = null;
	private JTextArea jTextAreaOutput = null;

	/**
	 * Builds the dialog around the converter's output text
	 */
	public AddOnCRCMessageDialog(String strOutput) {
		super();
		initialize();
		getJTextAreaOutput().setText(strOutput);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		setModal(true);
		setSize(600, 300);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setContentPane(getJScrollPaneOutput());
	}

	private JScrollPane getJScrollPaneOutput() {
		if (jScrollPaneOutput == null) {
			jScrollPaneOutput = new JScrollPane();
			jScrollPaneOutput.setViewportView(getJTextAreaOutput());
		}
		return jScrollPaneOutput;
	}

	private JTextArea getJTextAreaOutput() {
		if (jTextAreaOutput == null) {
			jTextAreaOutput = new JTextArea();
			jTextAreaOutput.setEditable(false);
			jTextAreaOutput.setFont(new Font("Courier New", Font.PLAIN, 12));
		}
		return jTextAreaOutput;
	}
}
