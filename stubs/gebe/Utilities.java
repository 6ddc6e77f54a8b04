/*
 * Stand-in for the toolbox host's utilities: file dialogs, file reading and the batch notation.
 */
package gebe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class Utilities {

	public static final String fileSep = File.separator;

	/** ASCII control codes by name: NUL is 0x00 ... US is 0x1F. DEL (0x7F) is handled apart. */
	private static final List<String> CONTROL_NAMES = Arrays.asList("NUL", "SOH", "STX", "ETX", "EOT",
			"ENQ", "ACK", "BEL", "BS", "HT", "LF", "VT", "FF", "CR", "SO", "SI", "DLE", "DC1", "DC2", "DC3",
			"DC4", "NAK", "SYN", "ETB", "CAN", "EM", "SUB", "ESC", "FS", "GS", "RS", "US");

	public static byte[] readData(String file) throws IOException {
		return Files.readAllBytes(Paths.get(file));
	}

	/** An open dialog at path for *.ext files: the chosen file's path, or "" when cancelled. */
	public static String searchFile(String path, String ext) {
		JFileChooser chooser = createChooser(path, ext);
		return chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getPath() : "";
	}

	/** A save dialog at path for *.ext files: the chosen file's path, or "" when cancelled. */
	public static String saveFileAs(String path, String ext) {
		JFileChooser chooser = createChooser(path, ext);
		return chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getPath() : "";
	}

	private static JFileChooser createChooser(String path, String ext) {
		JFileChooser chooser = new JFileChooser(path);
		chooser.setFileFilter(new FileNameExtensionFilter("*." + ext, ext));
		return chooser;
	}

	/**
	 * The batch notation to bytes: a plain character gives its 8-bit code; &lt;XXh&gt; the byte of
	 * those hex digits; &lt;DDDd&gt; the byte of those decimal digits; &lt;NAME&gt; the ASCII control
	 * code of that name.
	 */
	public static byte[] toBinaerString(String batch) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int i = 0;
		while (i < batch.length()) {
			char c = batch.charAt(i);
			if (c != '<') {
				bytes.write(c);
				i++;
				continue;
			}
			int end = batch.indexOf('>', i);
			if (end == -1) {
				throw new IOException("Batch token without '>': " + batch.substring(i));
			}
			bytes.write(tokenValue(batch.substring(i, end + 1)));
			i = end + 1;
		}
		return bytes.toByteArray();
	}

	private static int tokenValue(String token) throws IOException {
		String inner = token.substring(1, token.length() - 1);
		int value = -1;
		if (CONTROL_NAMES.contains(inner)) {
			value = CONTROL_NAMES.indexOf(inner);
		} else if (inner.equals("DEL")) {
			value = 0x7F;
		} else if (inner.matches("[0-9A-Fa-f]{1,2}h")) {
			value = Integer.parseInt(inner.substring(0, inner.length() - 1), 16);
		} else if (inner.matches("[0-9]{1,3}d")) {
			value = Integer.parseInt(inner.substring(0, inner.length() - 1));
		}
		if (value < 0 || value > 255) {
			throw new IOException("Malformed batch token: " + token);
		}
		return value;
	}
}
