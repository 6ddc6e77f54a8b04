import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import gebe.ToolboxHost;

/** Test helper: the plug-in as the host stand-in loads it, driven through its window. */
class PluginWindow {

	final JFrame frame;
	/** The file that the host's printer port appends to. */
	final Path port;

	PluginWindow(Path folder) throws Exception {
		port = folder.resolve("port.bin");
		System.setProperty("gebe.printerPort", port.toString());
		frame = onEdt(() -> new ToolboxHost().open("GEBE_Batch"));
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		return task.get(30, TimeUnit.SECONDS);
	}

	static <T extends Component> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(find((Container) c, type));
			}
		}
		return found;
	}

	JButton button(String text) {
		return find(frame, JButton.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
	}

	JTextArea textArea(boolean editable) {
		return find(frame, JTextArea.class).stream().filter(a -> a.isEditable() == editable).findFirst().get();
	}

	String text() throws Exception {
		return onEdt(() -> textArea(true).getText());
	}

	String hexView() throws Exception {
		return onEdt(() -> textArea(false).getText());
	}

	/** Types the text into the batch area, key by key; a line break is the Enter key. */
	void type(String text) throws Exception {
		onEdt(() -> {
			JTextArea area = textArea(true);
			for (char c : text.toCharArray()) {
				long when = System.currentTimeMillis();
				int code = c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c);
				area.dispatchEvent(c == '\n' ? new KeyEvent(area, KeyEvent.KEY_PRESSED, when, 0, code, c)
						: new KeyEvent(area, KeyEvent.KEY_TYPED, when, 0, KeyEvent.VK_UNDEFINED, c));
				area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_RELEASED, when, 0, code, c));
			}
			return null;
		});
	}

	/** Clicks the button without waiting, since its action may open a modal dialog. */
	void click(String text) {
		SwingUtilities.invokeLater(() -> button(text).doClick(0));
	}

	/** Waits until the events queued so far are handled. */
	void idle() throws Exception {
		onEdt(() -> null);
	}

	static JDialog showingDialog(Predicate<JDialog> match) throws Exception {
		return onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && match.test((JDialog) w)) {
					return (JDialog) w;
				}
			}
			return null;
		});
	}

	/** Waits for a dialog that matches. */
	JDialog dialog(Predicate<JDialog> match) throws Exception {
		for (int i = 0; i < 300; i++) {
			JDialog dialog = showingDialog(match);
			if (dialog != null) {
				return dialog;
			}
			Thread.sleep(50);
		}
		return fail("no dialog shown");
	}

	boolean dialogShown() throws Exception {
		idle();
		return showingDialog(d -> true) != null;
	}

	/** Picks the file in the file dialog that the button opens, and waits for the action. */
	void chooseFile(String buttonText, File file) throws Exception {
		click(buttonText);
		JDialog dialog = dialog(d -> !find(d, JFileChooser.class).isEmpty());
		onEdt(() -> {
			JFileChooser chooser = find(dialog, JFileChooser.class).get(0);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
		idle();
	}

	void close() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
	}
}
