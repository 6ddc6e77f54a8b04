/*
 * Saves a typed batch through the plug-in window and reads back the .prn and the .prn.AddOn
 * written beside it, checking the AddOn field by field: its CRC, time stamps, name lengths, sizes,
 * padded names and the batch bytes. Further tests cover a 32-character name, an empty batch and a
 * failing CRC tool, which must leave no AddOn.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.CRC32;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

/** The AddOn file that Save to File writes beside the .prn, with the CRC tool's CRC. */
class AddOnFileTest extends PluginTest {

	/**
	 * Little-endian: the byte at `at` is the lowest, so 0A 00 00 00 gives 10; masking with 0xFF
	 * stops sign extension from filling the higher bytes.
	 */
	static int int32(byte[] b, int at) {
		return (b[at] & 0xFF) | (b[at + 1] & 0xFF) << 8 | (b[at + 2] & 0xFF) << 16 | (b[at + 3] & 0xFF) << 24;
	}

	/**
	 * Lengthens the ISO-8859-1 bytes to the next multiple of four with 0xFF: "batch.prn" has 9
	 * characters, (9 + 3) / 4 * 4 is 12, so bytes 9 to 11 are 0xFF.
	 */
	static byte[] padded(String name) {
		byte[] bytes = Arrays.copyOf(name.getBytes(StandardCharsets.ISO_8859_1), (name.length() + 3) / 4 * 4);
		Arrays.fill(bytes, name.length(), bytes.length, (byte) 0xFF);
		return bytes;
	}

	@Test
	void saveToFileWritesTheAddOnWithItsHeaderAndCrc() throws Exception {
		// Fifteen digits reach tenths of a second; as fixed-width digit strings, the before and
		// after stamps compare as text in time order and bound the stamp at offset 24.
		String before = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()).substring(0, 15);
		window.type("Hello<0Dh><ESC>@<000d><RS>");
		window.chooseFile("Save to File", folder.resolve("batch.txt").toFile());
		String after = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()).substring(0, 15);
		Path prn = folder.resolve("batch.prn");
		byte[] batch = Files.readAllBytes(prn);
		byte[] addOn = Files.readAllBytes(folder.resolve("batch.prn.AddOn"));

		// The CRC at offset 0 covers the whole file with those four bytes set to 0xFF, so the
		// check rebuilds that image.
		byte[] header = addOn.clone();
		Arrays.fill(header, 0, 4, (byte) 0xFF);
		CRC32 crc = new CRC32();
		crc.update(header);
		assertEquals(crc.getValue(), Integer.toUnsignedLong(int32(addOn, 0)));

		String modified = Files.getLastModifiedTime(prn).toString();
		StringBuilder stamp = new StringBuilder();
		for (int i : new int[] {0, 1, 2, 3, 5, 6, 8, 9, 11, 12, 14, 15, 17, 18, 19}) {
			stamp.append(modified.charAt(i));
		}
		assertEquals(stamp.toString(), new String(addOn, 4, 15, StandardCharsets.ISO_8859_1));
		assertEquals("batch.prn".length(), addOn[19]);
		assertEquals(batch.length, int32(addOn, 20));
		String written = new String(addOn, 24, 15, StandardCharsets.ISO_8859_1);
		assertTrue(before.compareTo(written) <= 0 && written.compareTo(after) <= 0, written);
		assertEquals("batch.prn.AddOn".length(), addOn[39]);
		assertEquals(32 + batch.length, int32(addOn, 40));
		assertArrayEquals(new byte[] {0, 0, 0, 3}, Arrays.copyOfRange(addOn, 44, 48));

		// Zero-filled, so the 32-byte field after the two padded names holds "batch.prn" followed
		// by zeros.
		byte[] names = new byte[12 + 16 + 32];
		System.arraycopy(padded("batch.prn"), 0, names, 0, 12);
		System.arraycopy(padded("batch.prn.AddOn"), 0, names, 12, 16);
		System.arraycopy("batch.prn".getBytes(StandardCharsets.ISO_8859_1), 0, names, 28, 9);
		assertArrayEquals(names, Arrays.copyOfRange(addOn, 48, 108));
		assertArrayEquals(batch, Arrays.copyOfRange(addOn, 108, 108 + batch.length));
		// The batch is 10 bytes, so the file is 108 + 10 + 2 = 120 bytes.
		assertEquals(0, addOn.length % 4);
		assertEquals(108 + batch.length + 2, addOn.length);
	}

	@Test
	void aNameOf32CharactersEndsWithZeroInTheSubfilename() throws Exception {
		String name = "abcdefghijklmnopqrstuvwxyz01.prn";
		window.type("X");
		window.chooseFile("Save to File", folder.resolve("abcdefghijklmnopqrstuvwxyz01.txt").toFile());
		byte[] addOn = Files.readAllBytes(folder.resolve(name + ".AddOn"));
		// 48 + 32 + 40 puts the subfilename field at 120; it keeps 31 characters and a zero, so
		// 'X' follows at 32.
		int subfilename = 48 + padded(name).length + padded(name + ".AddOn").length;
		assertEquals(name.substring(0, 31), new String(addOn, subfilename, 31, StandardCharsets.ISO_8859_1));
		assertEquals(0, addOn[subfilename + 31]);
		assertEquals('X', addOn[subfilename + 32]);
	}

	@Test
	void anEmptyBatchGivesTheEmptyFileNameError() throws Exception {
		// Nothing is typed, so the batch is empty.
		window.chooseFile("Save to File", folder.resolve("empty.txt").toFile());
		JDialog dialog = window.dialog(d -> !PluginWindow.find(d, JOptionPane.class).isEmpty());
		assertEquals("AddOn-Converter: FileName: Empty",
				PluginWindow.find(dialog, JOptionPane.class).get(0).getMessage());
		PluginWindow.onEdt(() -> {
			dialog.dispose();
			return null;
		});
		window.idle();
		assertEquals(0, Files.size(folder.resolve("empty.prn")));
		assertFalse(Files.exists(folder.resolve("empty.prn.AddOn")));
	}

	@Test
	void aFailingCrcToolShowsItsOutputAndWritesNoAddOn() throws Exception {
		// The header file goes to the working directory; a folder in its place makes the tool fail
		// to read its input.
		File blocker = new File("failing.prn.AddOn");
		// mkdir fails if the path already exists; finally removes the folder, as it lies outside
		// the temporary folder.
		assertTrue(blocker.mkdir());
		try {
			window.type("X");
			window.chooseFile("Save to File", folder.resolve("failing.txt").toFile());
			JDialog dialog = window.dialog(d -> "Output: Error".equals(d.getTitle()));
			String output = PluginWindow.onEdt(() -> PluginWindow.find(dialog, JTextArea.class).get(0).getText());
			assertTrue(output.contains("failing.prn.AddOn") && !output.contains("(no errors)"), output);
			PluginWindow.onEdt(() -> {
				dialog.dispose();
				return null;
			});
			window.idle();
			assertFalse(Files.exists(folder.resolve("failing.prn.AddOn")));
		} finally {
			blocker.delete();
		}
	}
}
