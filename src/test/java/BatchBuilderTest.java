import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/** The Batch Builder's jobs, through the plug-in as the host stand-in loads it. */
class BatchBuilderTest extends PluginTest {

	/**
	 * Starts every non-empty hex view; an empty batch gives an empty view.
	 */
	static final String HEADER = "          00 01 02 03 04 05 06 07 08 09 0A 0B 0C 0D 0E 0F\n"
			+ "          -----------------------------------------------\n";

	boolean fileLabelShows(String text) throws Exception {
		return PluginWindow.onEdt(() -> PluginWindow.find(window.frame, JLabel.class).stream()
				.anyMatch(l -> text.equals(l.getText())));
	}

	@Test
	void startShowsTheBatchBuilderTab() throws Exception {
		JTabbedPane tabs = PluginWindow.find(window.frame, JTabbedPane.class).get(0);
		assertEquals("Batch Builder", tabs.getTitleAt(0));
		assertTrue(tabs.getComponentAt(0) instanceof BatchBuilderPanel);
		assertTrue(window.frame.isShowing());
	}

	@Test
	void typingShowsTheHexViewWithoutLineBreaks() throws Exception {
		// Enter adds a line break to the text but no byte: row 0 holds 10 bytes from the tokens,
		// then 30 31 32 33 1B. "456789" fills 0F with 34 and starts row 00000010, space-padded so
		// its text column lines up.
		window.type("Hello<0Dh><ESC>@<000d><RS>\n0123<1bh>");
		assertEquals(HEADER
				+ "00000000: 48 65 6C 6C 6F 0D 1B 40 00 1E 30 31 32 33 1B     Hello.....0123.\n",
				window.hexView());
		window.type("456789");
		assertEquals(HEADER
				+ "00000000: 48 65 6C 6C 6F 0D 1B 40 00 1E 30 31 32 33 1B 34  Hello.....0123.4\n"
				+ "00000010: 35 36 37 38 39                                   56789\n",
				window.hexView());
	}

	@Test
	void insertButtonsInsertTheirTokenAtTheCaret() throws Exception {
		// The button label maps to its token and byte, split on '|'.
		Map<String, String> tokens = new LinkedHashMap<String, String>();
		tokens.put("<ESC>", "<ESC>|1B");
		tokens.put("<RS>", "<RS>|1E");
		tokens.put("Hex 0", "<00h>|00");
		tokens.put("Decimal 0", "<000d>|00");
		tokens.put("ASCII 0", "<30h>|30");
		tokens.put("New Line <0Dh>", "<0Dh>|0D");
		for (Map.Entry<String, String> button : tokens.entrySet()) {
			String[] token = button.getValue().split("\\|");
			PluginWindow.onEdt(() -> {
				// Resets to AB with the caret between, so the token lands between 41 and 42.
				window.textArea(true).setText("AB");
				window.textArea(true).setCaretPosition(1);
				return null;
			});
			window.click(button.getKey());
			// click only queues the press, so idle waits before reading.
			window.idle();
			assertEquals("A" + token[0] + "B", window.text(), button.getKey());
			assertTrue(window.hexView().contains("00000000: 41 " + token[1] + " 42 "), button.getKey());
		}
	}

	@Test
	void newClearsTextHexViewAndFileLabel() throws Exception {
		File file = folder.resolve("old.txt").toFile();
		Files.writeString(file.toPath(), "Old<ESC>");
		window.chooseFile("Load from File", file);
		assertTrue(fileLabelShows(file.getPath()));
		window.click("New");
		window.idle();
		assertEquals("", window.text());
		assertEquals("", window.hexView());
		assertFalse(fileLabelShows(file.getPath()));
	}

	@Test
	void loadFromFileShowsItsTextNameAndHexView() throws Exception {
		// The UTF-8 file shows ü and ß as bytes FC and DF, and its line break gives no byte.
		File file = folder.resolve("grüße.txt").toFile();
		Files.writeString(file.toPath(), "Grüße<0Dh>\nTschüss", StandardCharsets.UTF_8);
		window.type("previous text");
		window.chooseFile("Load from File", file);
		assertEquals("Grüße<0Dh>\nTschüss", window.text());
		assertTrue(fileLabelShows(file.getPath()));
		assertEquals(HEADER + "00000000: 47 72 FC DF 65 0D 54 73 63 68 FC 73 73           Gr..e.Tsch.ss\n",
				window.hexView());
	}

	@Test
	void saveToFileWritesTheTextAndThePrnBytes() throws Exception {
		// The .txt keeps the notation in UTF-8; the .prn gets FC, DF, 1B and 07, with the line
		// break dropped.
		window.type("Grüße<ESC>\n<07h>");
		window.chooseFile("Save to File", folder.resolve("saved.txt").toFile());
		assertEquals("Grüße<ESC>\n<07h>", Files.readString(folder.resolve("saved.txt"), StandardCharsets.UTF_8));
		assertArrayEquals(new byte[] {'G', 'r', (byte) 0xFC, (byte) 0xDF, 'e', 0x1B, 0x07},
				Files.readAllBytes(folder.resolve("saved.prn")));
		assertTrue(fileLabelShows(folder.resolve("saved.txt").toString()));
	}

	@Test
	void testPrintSendsExactlyTheBatchBytesToThePort() throws Exception {
		// <255d> is the largest decimal token accepted, giving FF.
		window.type("Hi<ESC>@<255d>");
		window.click("Test Print");
		window.idle();
		assertArrayEquals(new byte[] {'H', 'i', 0x1B, '@', (byte) 0xFF}, Files.readAllBytes(window.port));
	}

	@Test
	void aMalformedTokenIsLoggedAndNothingIsShownSavedOrSent() throws Exception {
		List<LogRecord> records = new ArrayList<LogRecord>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}
			public void flush() {}
			public void close() {}
		};
		Logger log = Logger.getLogger("gebe");
		// Level ALL lets records of any level reach the handler.
		log.setLevel(Level.ALL);
		log.addHandler(handler);
		try {
			window.type("AB");
			String view = window.hexView();
			// <XYZ> is no control name, hex or decimal token, so conversion throws and the view
			// stays as for AB.
			window.type("<XYZ>");
			assertEquals(view, window.hexView());
			assertTrue(records.stream().anyMatch(r -> r.getThrown() != null
					&& r.getThrown().getMessage().contains("<XYZ>")));
			window.click("Save to File");
			assertFalse(window.dialogShown());
			window.click("Test Print");
			window.idle();
			assertFalse(Files.exists(window.port));
			assertEquals(0, folder.toFile().list().length);
		} finally {
			// The logger outlives the test, so the handler must come off.
			log.removeHandler(handler);
		}
	}
}
