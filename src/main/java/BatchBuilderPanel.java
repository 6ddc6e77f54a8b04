/*
 * Builds a Swing panel for editing a batch as text: an editable area for text and bracketed
 * tokens, a read-only output area, a column of buttons that insert fixed tokens, and buttons for
 * new, load, save and test print. Each action is handed to a GEBE_Batch handler fetched through
 * getpGebeBatch() when the event fires, not captured at construction, so the handler can be set or
 * replaced after the panel is built. Each child component is built lazily by its getter on first
 * call and kept in a field. initialize() triggers all of these getters by adding the four
 * sub-panels. One flag, bOnTheFly, decides whether key releases in the editor call the handler's
 * batchTextGenerate.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class BatchBuilderPanel extends JPanel {

	/**
	 * Both start as the working directory from the user.dir system property. They are public
	 * fields, so any code holding the panel can read or overwrite them directly without going
	 * through a setter.
	 */
	public String strPathLoad=System.getProperty("user.dir");	//latest file path
	public String strPathSave=System.getProperty("user.dir");	//latest file path
	
	private static final long serialVersionUID = 1L;
	
	//Beinhaltet alle Funktionen zur Manipulation der Batch Files
	private GEBE_Batch pGebeBatch=null;
	/**
	 * Like the other component fields below, this stays null until its getter first runs and is
	 * then reused on every later call, so each getter builds its component exactly once.
	 */
	private JButton jButtonBatchGenerate = null;
	
	private JLabel jLabelActiveFile=null;
	private JButton jButtonBatchSaveAs = null;
	private JButton jButtonTextBatchLoad = null;
	private JScrollPane jScrollPaneTextBatch = null;
	private JTextArea jTextAreaTextBatch = null;
	private JScrollPane jScrollPaneTextBatchHex = null;
	private JTextArea jTextAreaTextBatchHex = null;
	private JButton jButtonTextBatchNew = null;
	private JButton jButtonTextBatchInsertFile = null;
	private JLabel jLabelBatchTextHexOutput = null;
	private JButton jButtonTextBatchInsertESC = null;
	private JButton jButtonTextBatchInsertCR = null;
	private JLabel jLabelCommands = null;
	private JButton jButtonInsertNullHex = null;
	private JButton jButtonInsertNullDec = null;
	private JButton jButtonSenden = null;
	/**
	 * Java defaults this to false, but initialize() sets it to true, so on-the-fly generation is
	 * active from construction until someone calls setbOnTheFly(false).
	 */
	private boolean bOnTheFly;
	private JButton jButtonInsertAsciiZero = null;
	private JButton jButtonTextBatchInsertRS = null;
	/**
	 * Builds the panel and binds it to the given batch handler
	 */
	public BatchBuilderPanel(GEBE_Batch p) {
		super();
		initialize();
		// initialize() runs first, so the handler is still null while the components are built.
		// Nothing breaks, because the listeners only call getpGebeBatch() inside event handlers.
		// If the handler is still null when a button is clicked, the call on it throws
		// NullPointerException.
		setpGebeBatch(p);

	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		setSize(768, 542);
		setbOnTheFly(true);
		// Two real columns (editor area and button column) and three real rows (file buttons,
		// editor, output). The trailing 0 width and the Double.MIN_VALUE weight add an empty extra
		// column and row that soak up nothing.
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {648, 113, 0};
		gridBagLayout.rowHeights = new int[] {65, 200, 250, 0};
		// Only column 0 has weight, so extra width goes to the editor side and the 113-pixel
		// button column stays fixed. Rows 1 and 2 both weigh 1.0. For example, growing the panel
		// by 100 pixels in height gives each of them 50, while the 65-pixel top row stays fixed.
		gridBagLayout.columnWeights = new double[]{1.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, 1.0, Double.MIN_VALUE};
		this.setLayout(gridBagLayout);
		GridBagConstraints gbc_panel_11 = new GridBagConstraints();
		gbc_panel_11.fill = GridBagConstraints.BOTH;
		gbc_panel_11.insets = new Insets(0, 0, 5, 5);
		gbc_panel_11.gridx = 0;
		gbc_panel_11.gridy = 0;
		this.add(getPanel_11(), gbc_panel_11);
		GridBagConstraints gbc_panel_12 = new GridBagConstraints();
		gbc_panel_12.anchor = GridBagConstraints.EAST;
		gbc_panel_12.fill = GridBagConstraints.VERTICAL;
		// The button column spans all three rows, so its height follows the whole panel rather
		// than one row.
		gbc_panel_12.gridheight = 3;
		gbc_panel_12.gridx = 1;
		gbc_panel_12.gridy = 0;
		this.add(getPanel_12(), gbc_panel_12);
		GridBagConstraints gbc_panel_21 = new GridBagConstraints();
		gbc_panel_21.anchor = GridBagConstraints.EAST;
		gbc_panel_21.fill = GridBagConstraints.BOTH;
		gbc_panel_21.insets = new Insets(0, 0, 5, 5);
		gbc_panel_21.gridx = 0;
		gbc_panel_21.gridy = 1;
		this.add(getPanel_21(), gbc_panel_21);
		GridBagConstraints gbc_panel_31 = new GridBagConstraints();
		gbc_panel_31.fill = GridBagConstraints.BOTH;
		gbc_panel_31.insets = new Insets(0, 0, 0, 5);
		gbc_panel_31.gridx = 0;
		gbc_panel_31.gridy = 2;
		this.add(getPanel_31(), gbc_panel_31);
	}

	private JButton getJButtonBatchGenerate() {
		if (jButtonBatchGenerate == null) {
			jButtonBatchGenerate = new JButton();
			jButtonBatchGenerate.setText("Generate");
			// The button is hidden but still placed at row 11 of panel_12. Its listener makes the
			// same batchTextGenerate call that on-the-fly typing makes.
			jButtonBatchGenerate.setVisible(false);
			jButtonBatchGenerate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				
					getpGebeBatch().batchTextGenerate();
				}
			});
		}
		return jButtonBatchGenerate;
	}

	private JButton getJButtonBatchSaveAs() {
		if (jButtonBatchSaveAs == null) {
			jButtonBatchSaveAs = new JButton();
			jButtonBatchSaveAs.setText("Save to File");
			jButtonBatchSaveAs.setPreferredSize(new Dimension(60, 25));
			jButtonBatchSaveAs.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				
					getpGebeBatch().batchTextSaveAs();
				}

			
			});
		}
		return jButtonBatchSaveAs;
	}

	private JButton getJButtonTextBatchLoad() {
		if (jButtonTextBatchLoad == null) {
			jButtonTextBatchLoad = new JButton();
			jButtonTextBatchLoad.setPreferredSize(new Dimension(60, 25));
			jButtonTextBatchLoad.setEnabled(true);
			jButtonTextBatchLoad.setText("Load from File");
			jButtonTextBatchLoad.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				
					// The generate call follows the load unconditionally, even when bOnTheFly is
					// false. A loaded file therefore always gets one batchTextGenerate pass
					// without any key press.
					getpGebeBatch().batchTextLoad();
					getpGebeBatch().batchTextGenerate();
				}
			});
		}
		return jButtonTextBatchLoad;
	}

	private JScrollPane getJScrollPaneTextBatch() {
		if (jScrollPaneTextBatch == null) {
			jScrollPaneTextBatch = new JScrollPane();
			// This 12-point font is set on the scroll pane only. The text area inside sets its own
			// 14-point font, which is the one the user sees.
			jScrollPaneTextBatch.setFont(new Font("Courier New", Font.PLAIN, 12));
			jScrollPaneTextBatch.setViewportView(getJTextAreaTextBatch());
		}
		return jScrollPaneTextBatch;
	}

	public JTextArea getJTextAreaTextBatch() {
		if (jTextAreaTextBatch == null) {
			jTextAreaTextBatch = new JTextArea();
			jTextAreaTextBatch.setFont(new Font("Courier New", Font.PLAIN, 14));
			jTextAreaTextBatch.setBounds(new Rectangle(0, 0, 600, 230));
			jTextAreaTextBatch.setToolTipText("ESC = <1bh>; \"3\" = <33h>; A newline in the textfield does not result in a newline in the printout. For that, use <0Dh>.");
			jTextAreaTextBatch.addKeyListener(new KeyAdapter() {
				// keyReleased fires for every released key, including arrows and modifiers, so
				// generation also reruns on pure cursor moves. Text changed through setText or a
				// mouse-driven paste fires no key event and does not trigger it.
				public void keyReleased(KeyEvent e) {
					if (isbOnTheFly())
					getpGebeBatch().batchTextGenerate();
				}
			});
		}
		return jTextAreaTextBatch;
	}

	private JScrollPane getJScrollPaneTextBatchHex() {
		if (jScrollPaneTextBatchHex == null) {
			jScrollPaneTextBatchHex = new JScrollPane();
			jScrollPaneTextBatchHex.setEnabled(true);
			// Removing the border lets the output area sit flush under its label.
			jScrollPaneTextBatchHex.setBorder(null);
			jScrollPaneTextBatchHex.setFont(new Font("Courier New", Font.PLAIN, 12));
			jScrollPaneTextBatchHex.setViewportView(getJTextAreaTextBatchHex());
		}
		return jScrollPaneTextBatchHex;
	}

	public JTextArea getJTextAreaTextBatchHex() {
		if (jTextAreaTextBatchHex == null) {
			jTextAreaTextBatchHex = new JTextArea();
			// The user cannot type here. The only writers are code using this public getter and
			// the New button, which clears it.
			jTextAreaTextBatchHex.setEditable(false);
			jTextAreaTextBatchHex.setFont(new Font("Courier New", Font.PLAIN, 14));
		}
		return jTextAreaTextBatchHex;
	}

	private JButton getJButtonTextBatchNew() {
		if (jButtonTextBatchNew == null) {
			jButtonTextBatchNew = new JButton();
			jButtonTextBatchNew.setText("New");
			jButtonTextBatchNew.setPreferredSize(new Dimension(60, 25));
			jButtonTextBatchNew.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				
					// Uses the fields directly instead of the getters. Both areas already exist,
					// because initialize() built panel_21 and panel_31 before the panel could be
					// shown. The handler is not called, so only what this panel displays is reset.
					jTextAreaTextBatch.setText("");
					jTextAreaTextBatchHex.setText("");
					setActiveFile("");
				}
			});
		}
		return jButtonTextBatchNew;
	}

	private JButton getJButtonTextBatchInsertFile() {
		if (jButtonTextBatchInsertFile == null) {
			jButtonTextBatchInsertFile = new JButton();
			jButtonTextBatchInsertFile.setEnabled(false);
			jButtonTextBatchInsertFile.setText("Insert from File");
		}
		return jButtonTextBatchInsertFile;
	}

	private JButton getJButtonTextBatchInsertESC() {
		if (jButtonTextBatchInsertESC == null) {
			jButtonTextBatchInsertESC = new JButton();
			jButtonTextBatchInsertESC.setEnabled(true);
			jButtonTextBatchInsertESC.setText("<ESC>");
			jButtonTextBatchInsertESC.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The token string is passed as is. Where it lands in the editor and how it is
					// encoded is up to the handler's insertCommand. The tooltip's mapping "ESC =
					// <1bh>" shows the named and hex forms describe the same byte.
					getpGebeBatch().insertCommand("<ESC>");
				}
			});
		}
		return jButtonTextBatchInsertESC;
	}

	private JButton getJButtonTextBatchInsertCR() {
		if (jButtonTextBatchInsertCR == null) {
			jButtonTextBatchInsertCR = new JButton();
			jButtonTextBatchInsertCR.setEnabled(true);
			jButtonTextBatchInsertCR.setText("New Line <0Dh>");
			jButtonTextBatchInsertCR.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// 0Dh is the ASCII carriage return. Per the editor tooltip, this token, not a
					// typed newline, produces a line break in the printout.
					getpGebeBatch().insertCommand("<0Dh>");
				}
			});
		}
		return jButtonTextBatchInsertCR;
	}

	private JButton getJButtonInsertNullHex() {
		if (jButtonInsertNullHex == null) {
			jButtonInsertNullHex = new JButton();
			jButtonInsertNullHex.setEnabled(true);
			jButtonInsertNullHex.setText("Hex 0");
			jButtonInsertNullHex.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The hex form, two digits plus h, of value zero. The Decimal 0 button below
					// writes the same value as three digits plus d.
					getpGebeBatch().insertCommand("<00h>");
				}
			});
		}
		return jButtonInsertNullHex;
	}

	private JButton getJButtonInsertNullDec() {
		if (jButtonInsertNullDec == null) {
			jButtonInsertNullDec = new JButton();
			jButtonInsertNullDec.setEnabled(true);
			jButtonInsertNullDec.setText("Decimal 0");
			jButtonInsertNullDec.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getpGebeBatch().insertCommand("<000d>");
				}
			});
		}
		return jButtonInsertNullDec;
	}

	private JButton getJButtonSenden() {
		if (jButtonSenden == null) {
			jButtonSenden = new JButton();
			// The action command is set to the same text as the label, so listeners comparing
			// getActionCommand() see "Test Print" either way.
			jButtonSenden.setActionCommand("Test Print");
			jButtonSenden.setText("Test Print");
			jButtonSenden.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getpGebeBatch().sendData();
				}
			});
		}
		return jButtonSenden;
	}

	public void setbOnTheFly(boolean bOnTheFly) {
		this.bOnTheFly = bOnTheFly;
	}

	public boolean isbOnTheFly() {
		return bOnTheFly;
	}
	
	/**
	 * jLabelActiveFile is created only inside getPanel_11(). It is non-null after construction, but
	 * calling this method before initialize() has run would throw NullPointerException.
	 */
	public void setActiveFile(String filename)
	{
		jLabelActiveFile.setText(filename);
	}

	private JButton getJButtonInsertAsciiZero() {
		if (jButtonInsertAsciiZero == null) {
			jButtonInsertAsciiZero = new JButton();
			jButtonInsertAsciiZero.setText("ASCII 0");
			jButtonInsertAsciiZero.setEnabled(true);
			jButtonInsertAsciiZero.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// <30h> names 0x30, the ASCII code of the digit character 0. This follows the
					// tooltip's rule "3" = <33h>, whereas the two buttons above name the value
					// zero itself.
					getpGebeBatch().insertCommand("<30h>");
				}
			});
		}
		return jButtonInsertAsciiZero;
	}

	/**
	 * Each listener calls this at event time, so replacing the handler through setpGebeBatch
	 * affects all buttons and the key listener at once.
	 */
	public GEBE_Batch getpGebeBatch() {
		return pGebeBatch;
	}

	public void setpGebeBatch(GEBE_Batch pGebeBatch) {
		this.pGebeBatch = pGebeBatch;
	}
	private JButton getJButtonTextBatchInsertRS() {
		if (jButtonTextBatchInsertRS == null) {
			jButtonTextBatchInsertRS = new JButton();
			jButtonTextBatchInsertRS.setEnabled(true);
			jButtonTextBatchInsertRS.setText("<RS>");
			jButtonTextBatchInsertRS.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getpGebeBatch().insertCommand("<RS>");
				}
			});
		}
		return jButtonTextBatchInsertRS;
	}
	private JPanel panel_12;
	private JPanel panel_11;
	private JPanel panel_31;
	private JPanel panel_21;
	private JPanel getPanel_12() {
		if (panel_12 == null) {
			panel_12 = new JPanel();
			GridBagLayout gbl_panel_12 = new GridBagLayout();
			gbl_panel_12.columnWidths = new int[]{0, 0};
			// Twenty entries: nineteen real rows plus the trailing slack entry. Only rows 0 to 8
			// and row 11 hold components, and empty rows collapse to zero height.
			gbl_panel_12.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
			gbl_panel_12.columnWeights = new double[]{0.0, Double.MIN_VALUE};
			// Only row 18 has weight. It takes all extra height below the buttons, which keeps
			// them packed at the top of the column instead of spreading them out.
			gbl_panel_12.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE};
			panel_12.setLayout(gbl_panel_12);
			jLabelCommands = new JLabel();
			GridBagConstraints gbc_jLabelCommands = new GridBagConstraints();
			gbc_jLabelCommands.anchor = GridBagConstraints.WEST;
			gbc_jLabelCommands.insets = new Insets(0, 0, 5, 0);
			gbc_jLabelCommands.gridx = 0;
			gbc_jLabelCommands.gridy = 0;
			panel_12.add(jLabelCommands, gbc_jLabelCommands);
			jLabelCommands.setText("Insert:");
			GridBagConstraints gbc_jButtonTextBatchInsertESC = new GridBagConstraints();
			// fill BOTH stretches each button to the column width, which the widest button
			// decides, so the whole stack lines up in one width.
			gbc_jButtonTextBatchInsertESC.fill = GridBagConstraints.BOTH;
			gbc_jButtonTextBatchInsertESC.insets = new Insets(0, 0, 5, 0);
			gbc_jButtonTextBatchInsertESC.gridx = 0;
			gbc_jButtonTextBatchInsertESC.gridy = 1;
			panel_12.add(getJButtonTextBatchInsertESC(), gbc_jButtonTextBatchInsertESC);
			GridBagConstraints gbc_jButtonTextBatchInsertRS = new GridBagConstraints();
			gbc_jButtonTextBatchInsertRS.fill = GridBagConstraints.BOTH;
			gbc_jButtonTextBatchInsertRS.insets = new Insets(0, 0, 5, 0);
			gbc_jButtonTextBatchInsertRS.gridx = 0;
			gbc_jButtonTextBatchInsertRS.gridy = 2;
			panel_12.add(getJButtonTextBatchInsertRS(), gbc_jButtonTextBatchInsertRS);
			GridBagConstraints gbc_jButtonInsertNullHex = new GridBagConstraints();
			gbc_jButtonInsertNullHex.fill = GridBagConstraints.BOTH;
			gbc_jButtonInsertNullHex.insets = new Insets(0, 0, 5, 0);
			gbc_jButtonInsertNullHex.gridx = 0;
			gbc_jButtonInsertNullHex.gridy = 3;
			panel_12.add(getJButtonInsertNullHex(), gbc_jButtonInsertNullHex);
			GridBagConstraints gbc_jButtonInsertNullDec = new GridBagConstraints();
			gbc_jButtonInsertNullDec.fill = GridBagConstraints.BOTH;
			gbc_jButtonInsertNullDec.insets = new Insets(0, 0, 5, 0);
			gbc_jButtonInsertNullDec.gridx = 0;
			gbc_jButtonInsertNullDec.gridy = 4;
			panel_12.add(getJButtonInsertNullDec(), gbc_jButtonInsertNullDec);
			GridBagConstraints gbc_jButtonInsertAsciiZero = new GridBagConstraints();
			gbc_jButtonInsertAsciiZero.fill = GridBagConstraints.BOTH;
			gbc_jButtonInsertAsciiZero.insets = new Insets(0, 0, 5, 0);
			gbc_jButtonInsertAsciiZero.gridx = 0;
			gbc_jButtonInsertAsciiZero.gridy = 5;
			panel_12.add(getJButtonInsertAsciiZero(), gbc_jButtonInsertAsciiZero);
			GridBagConstraints gbc_jButtonTextBatchInsertCR = new GridBagConstraints();
			gbc_jButtonTextBatchInsertCR.fill = GridBagConstraints.BOTH;
			gbc_jButtonTextBatchInsertCR.insets = new Insets(0, 0, 5, 0);
			gbc_jButtonTextBatchInsertCR.gridx = 0;
			gbc_jButtonTextBatchInsertCR.gridy = 6;
			panel_12.add(getJButtonTextBatchInsertCR(), gbc_jButtonTextBatchInsertCR);
			GridBagConstraints gbc_jButtonTextBatchInsertFile = new GridBagConstraints();
			gbc_jButtonTextBatchInsertFile.insets = new Insets(0, 0, 5, 0);
			gbc_jButtonTextBatchInsertFile.fill = GridBagConstraints.BOTH;
			gbc_jButtonTextBatchInsertFile.gridx = 0;
			gbc_jButtonTextBatchInsertFile.gridy = 7;
			panel_12.add(getJButtonTextBatchInsertFile(), gbc_jButtonTextBatchInsertFile);
			GridBagConstraints gbc_jButtonSenden = new GridBagConstraints();
			gbc_jButtonSenden.fill = GridBagConstraints.BOTH;
			gbc_jButtonSenden.insets = new Insets(0, 0, 5, 0);
			gbc_jButtonSenden.gridx = 0;
			gbc_jButtonSenden.gridy = 8;
			panel_12.add(getJButtonSenden(), gbc_jButtonSenden);
			GridBagConstraints gbc_jButtonBatchGenerate = new GridBagConstraints();
			gbc_jButtonBatchGenerate.insets = new Insets(0, 0, 5, 0);
			gbc_jButtonBatchGenerate.fill = GridBagConstraints.BOTH;
			gbc_jButtonBatchGenerate.gridx = 0;
			// Rows 9 and 10 stay empty, so if this button were made visible it would sit directly
			// under Test Print with no visible gap.
			gbc_jButtonBatchGenerate.gridy = 11;
			panel_12.add(getJButtonBatchGenerate(), gbc_jButtonBatchGenerate);
		}
		return panel_12;
	}
	private JPanel getPanel_11() {
		if (panel_11 == null) {
			panel_11 = new JPanel();
			GridBagLayout gbl_panel_11 = new GridBagLayout();
			// Three 130-pixel minimum columns hold New, Load and Save. The buttons' 60-pixel
			// preferred width is stretched to the column by their fill setting.
			gbl_panel_11.columnWidths = new int[]{130, 130, 130, 0};
			gbl_panel_11.rowHeights = new int[]{30, 30};
			gbl_panel_11.columnWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
			gbl_panel_11.rowWeights = new double[]{0.0, 0.0};
			panel_11.setLayout(gbl_panel_11);
			GridBagConstraints gbc_jButtonTextBatchNew = new GridBagConstraints();
			gbc_jButtonTextBatchNew.fill = GridBagConstraints.BOTH;
			gbc_jButtonTextBatchNew.insets = new Insets(0, 0, 5, 5);
			gbc_jButtonTextBatchNew.gridx = 0;
			gbc_jButtonTextBatchNew.gridy = 0;
			panel_11.add(getJButtonTextBatchNew(), gbc_jButtonTextBatchNew);
			GridBagConstraints gbc_jButtonTextBatchLoad = new GridBagConstraints();
			gbc_jButtonTextBatchLoad.fill = GridBagConstraints.BOTH;
			gbc_jButtonTextBatchLoad.insets = new Insets(0, 0, 5, 5);
			gbc_jButtonTextBatchLoad.gridx = 1;
			gbc_jButtonTextBatchLoad.gridy = 0;
			panel_11.add(getJButtonTextBatchLoad(), gbc_jButtonTextBatchLoad);
			GridBagConstraints gbc_jButtonBatchSaveAs = new GridBagConstraints();
			gbc_jButtonBatchSaveAs.fill = GridBagConstraints.HORIZONTAL;
			gbc_jButtonBatchSaveAs.insets = new Insets(0, 0, 5, 0);
			gbc_jButtonBatchSaveAs.gridx = 2;
			gbc_jButtonBatchSaveAs.gridy = 0;
			panel_11.add(getJButtonBatchSaveAs(), gbc_jButtonBatchSaveAs);
			// The active-file label is created only here, which is why setActiveFile depends on
			// initialize() having run getPanel_11().
			jLabelActiveFile = new JLabel();
			GridBagConstraints gbc_jLabelActiveFile = new GridBagConstraints();
			gbc_jLabelActiveFile.fill = GridBagConstraints.BOTH;
			gbc_jLabelActiveFile.anchor = GridBagConstraints.NORTH;
			// A gridwidth of 5 reaches past the three declared columns, so the file name in row 1
			// has the full width beneath all three buttons.
			gbc_jLabelActiveFile.gridwidth = 5;
			gbc_jLabelActiveFile.insets = new Insets(0, 0, 0, 5);
			gbc_jLabelActiveFile.gridx = 0;
			gbc_jLabelActiveFile.gridy = 1;
			panel_11.add(jLabelActiveFile, gbc_jLabelActiveFile);
		}
		return panel_11;
	}
	private JPanel getPanel_31() {
		if (panel_31 == null) {
			panel_31 = new JPanel();
			GridBagLayout gbl_panel_31 = new GridBagLayout();
			gbl_panel_31.columnWidths = new int[]{0, 0};
			gbl_panel_31.rowHeights = new int[]{0, 0, 0};
			gbl_panel_31.columnWeights = new double[]{0.0, Double.MIN_VALUE};
			gbl_panel_31.rowWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			panel_31.setLayout(gbl_panel_31);
			jLabelBatchTextHexOutput = new JLabel();
			GridBagConstraints gbc_jLabelBatchTextHexOutput = new GridBagConstraints();
			gbc_jLabelBatchTextHexOutput.anchor = GridBagConstraints.NORTHWEST;
			gbc_jLabelBatchTextHexOutput.insets = new Insets(0, 0, 5, 0);
			gbc_jLabelBatchTextHexOutput.gridx = 0;
			gbc_jLabelBatchTextHexOutput.gridy = 0;
			panel_31.add(jLabelBatchTextHexOutput, gbc_jLabelBatchTextHexOutput);
			jLabelBatchTextHexOutput.setText("Output as Hex:");
			GridBagConstraints gbc_jScrollPaneTextBatchHex = new GridBagConstraints();
			// The output pane starts at row 1 under the "Output as Hex:" label and is given a
			// two-by-two cell block.
			gbc_jScrollPaneTextBatchHex.gridheight = 2;
			gbc_jScrollPaneTextBatchHex.gridwidth = 2;
			gbc_jScrollPaneTextBatchHex.fill = GridBagConstraints.BOTH;
			gbc_jScrollPaneTextBatchHex.gridx = 0;
			gbc_jScrollPaneTextBatchHex.gridy = 1;
			panel_31.add(getJScrollPaneTextBatchHex(), gbc_jScrollPaneTextBatchHex);
		}
		return panel_31;
	}
	private JPanel getPanel_21() {
		if (panel_21 == null) {
			panel_21 = new JPanel();
			GroupLayout gl_panel_21 = new GroupLayout(panel_21);
			// getJScrollPaneTextBatch() is called once for each axis and returns the same cached
			// instance both times. GroupLayout needs the same component object in the horizontal
			// and vertical groups, which the lazy getter guarantees.
			gl_panel_21.setHorizontalGroup(
				gl_panel_21.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(getJScrollPaneTextBatch(), GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
			);
			// Preferred height 205 with maximum Short.MAX_VALUE lets the editor grow with the row
			// 1 height that the outer grid hands to panel_21.
			gl_panel_21.setVerticalGroup(
				gl_panel_21.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(getJScrollPaneTextBatch(), GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
			);
			panel_21.setLayout(gl_panel_21);
		}
		return panel_21;
	}
}
