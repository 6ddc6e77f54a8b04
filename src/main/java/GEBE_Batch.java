import gebe.AbstractToolboxPlugin;
import gebe.ByteContainer;
import gebe.Converter;
import gebe.GebeMessage;
import gebe.Utilities;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Dieses Plugin setzt den Batch Builder der Software um
 * 
 */

public class GEBE_Batch extends AbstractToolboxPlugin {

	// Panel
	BatchBuilderPanel pDlg = new BatchBuilderPanel(this);

	// Tools
	Utilities tools = new Utilities();
	Converter converter = new Converter();
	// lastFile: Dateipfad der zuletzt geladenen oder gespeicherten Datei
	String lastFile = "";
	byte[] bHexData = null;

	
	private int maxBytes;

	/**
	 * Konstruktor
	 * 
	 */
	public GEBE_Batch() {}
	
	/**
	 * start
	 * 
	 */
	public void start() {
	}
	
	/**
	 * end
	 * 
	 */
	public void end() {
	}
	
	/**
	 * getGUI
	 * 
	 */
	public JComponent getGUI() {
		return pDlg;
	}
	
	public String getId()
	{		
		return "ID_84";
	}

	public String getMenuEntry(int level)
	{
		// Name des Plugins im Menue
		return "Batch Builder";
	}

		public int getMenuLevel()
	{
		return 1;
	}

	public String getName() {
		// Name, der jeweiligen Plugins zur Identifizierung
		return "Batch Builder";
	}

	public String getType() {
		return "TabMenu";
	}

	public String getVersion() {
		// Version der Entwicklung
		return "1.0.0";
	}


	/**
	 * batchTextGenerate
	 * 
	 */
	public void batchTextGenerate() {
		int i = 0;
		int y = 0;
		StringBuilder strBatchTextHex = new StringBuilder();

		// Bin in HEX umwandeln
		String strTemp = pDlg.getJTextAreaTextBatch().getText();
		// Line breaks in the text area are not part of the batch data, so they are removed before
		// conversion.
		strTemp = strTemp.replaceAll("\n|\r","");
		try {
			bHexData = Utilities.toBinaerString(strTemp);
		} catch (IOException e) {
			data.logThrowing(this.getName(),"batchTextGenerate", e);
			// A null result makes saving and sending skip their work.
			bHexData = null;
		}

	if (bHexData != null) {

		strBatchTextHex.append("          00 01 02 03 04 05 06 07 08 09 0A 0B 0C 0D 0E 0F\n");
		strBatchTextHex.append("          -----------------------------------------------\n");
		for (i = 0; i < bHexData.length; i++) {
			// Adresse
			strBatchTextHex.append(Converter.int2hex(i));
			strBatchTextHex.append(": ");

			// HEX Werte
			for (y = 0; y < 16; y++) {

				if ((i + y) >= bHexData.length) {
					int iTemp = bHexData.length / 16;
					if ((bHexData.length - (iTemp * 16)) > 0) // Es muss erganzend bis zum Ende aufgefuellt werden
					{
						iTemp = (iTemp + 1) * 16;
						iTemp = iTemp - bHexData.length;
						for (y = 0; y < iTemp; y++) {
							strBatchTextHex.append("   ");
						}
					}
					break;
				}
				strBatchTextHex.append(Converter.byte2hex(bHexData[i + y]).toUpperCase(Locale.ENGLISH));
				strBatchTextHex.append(' ');
			}

			strBatchTextHex.append(' ');

			// ASCII Werte
			for (y = 0; y < 16; y++) {

				// Forces both loops to end after the partial last row.
				if ((i + y) >= bHexData.length) {
					i = bHexData.length;
					y = 16;
					break;
				}

				// ASCII Bereich
				if ((bHexData[i + y] >= 0x61 && bHexData[i + y] <= 0x7A) || // abcdefghijklmnopqrstuvwxyz
						(bHexData[i + y] >= 0x41 && bHexData[i + y] <= 0x5A) || // ABCDEFGHIJKLMNOPQRSTUVWXYZ
						(bHexData[i + y] >= 0x30 && bHexData[i + y] <= 0x39) || // 0123456789
						(bHexData[i + y] == 0x2F) || (bHexData[i + y] == 0x2D) || (bHexData[i + y] == 0x3A)
						|| (bHexData[i + y] == 0x2E) || (bHexData[i + y] == 0x2C) || (bHexData[i + y] == 0x5F)
						|| (bHexData[i + y] == 0x24) || (bHexData[i + y] == 0x25) || (bHexData[i + y] == 0x27)
						|| (bHexData[i + y] == 0x22) || (bHexData[i + y] == 0x28) || (bHexData[i + y] == 0x29)
						|| (bHexData[i + y] == 0x5B) || (bHexData[i + y] == 0x5D) || (bHexData[i + y] == 0x20)
						|| (bHexData[i + y] == 0x2A) || (bHexData[i + y] == 0x2B) || (bHexData[i + y] == 0x5F)
						|| (bHexData[i + y] == '?') || (bHexData[i + y] == '!') || (bHexData[i + y] == '<')
						|| (bHexData[i + y] == '>')
						) {
				// 	/ Slash 0x2F
				//  - Strich 0x2D
				//  : Doppelpunkt 0x3A
				//  . Punkt 0x2E
				//  , Komma 0x2C
				//  _ Unterstrich 0x5F
				//  $ Dollar 0x24
				//  % Prozent 0x25
				//  ' Anfuehrungszeichen 0x27
				//  " Anfuehrungszeichen 0x22
				//  ( Klammer auf 0x28
				//  ) Klammer zu 0x29
				//  [ eckige Kl auf 0x5B
				//  ] eckige Kl zu 0x5D
				//  Leerzeichen 0x20
				//  * Stern 0x2A
				//  + Plus 0x2B
				//  _ Unterstrich 0x5F
				//  ? 
				//  !
				//  <
				//  >
					strBatchTextHex.append(Converter.byte2String(bHexData[i + y]));
				} else {
					// Bytes outside the listed printable set show as '.' in the ASCII column.
					strBatchTextHex.append('.');
				}
			}

			// Zum Ende springen
			i = i + (y - 1);
			strBatchTextHex.append('\n');
		}

		// Anzeige HEX-Daten
		pDlg.getJTextAreaTextBatchHex().setText(strBatchTextHex.toString());
	}
	}

	/**
	 * batchTextSaveAs
	 * 
	 */
	public void batchTextSaveAs() {
		String filename = null;
		FileOutputStream out = null;
		DataOutputStream outData = null;
		OutputStreamWriter writer = null;

		// Regenerates first so the written .prn data matches the current text.
		batchTextGenerate();
		if (bHexData != null) {
			filename = Utilities.saveFileAs(pDlg.strPathSave, "txt");

			// An empty name from the dialog skips saving entirely.
			if (!filename.isEmpty()) {
				pDlg.strPathSave = filename;
				try {
					// Schreiben der Text-Datei
					out = new FileOutputStream(new File(filename));
					writer = new OutputStreamWriter(out, "UTF8");
					writer.write(pDlg.getJTextAreaTextBatch().getText());
					writer.close();
					out.close();
					
					// Schreiben der Hex-Datei, als prn
					int iFindPunkt = filename.lastIndexOf('.');
					String strFileNamePrn = "";
					if (iFindPunkt == -1) {
						strFileNamePrn = filename + ".prn";
					}
					else {
						strFileNamePrn = filename.substring(0, iFindPunkt) + ".prn";
					}
					out = new FileOutputStream(new File(strFileNamePrn));
					outData = new DataOutputStream(out);
					outData.write(bHexData);
					outData.close();
					out.close();
					lastFile = filename;
					pDlg.setActiveFile(lastFile);
					
					// Erzeugen und Speichern AddOn-Datei
					ConvertPrnToAddOn(strFileNamePrn);

				} catch (IOException e) {
					debug(e);
				} finally {
					if (null != writer) {
						try {writer.close();}
						catch (IOException e) {
							data.logThrowing(this.getName(),"batchTextSaveAs", e);							
						}}
					if (null != outData) {
						try {outData.close();}
						catch (IOException e) {
							data.logThrowing(this.getName(),"batchTextSaveAs", e);							
						}}
				}
			}
		}
	}

	/**
	 * batchTextLoad
	 * 
	 */
	public void batchTextLoad() {

		FileInputStream in = null;
		InputStreamReader reader = null;
		File fFile;
		char[] chTemp = null;

		// Was wird gelesen
		String file = "";
		file = Utilities.searchFile(pDlg.strPathLoad, "txt");

		if (!file.isEmpty()) {
			pDlg.strPathLoad = file;
			this.data.insertEntry(this.getId(), "PfadLoad", pDlg.strPathLoad);

			try
			{
				fFile = new File(file);
				in = new FileInputStream(fFile);
				reader = new InputStreamReader(in, "UTF8");
				// UTF-8 never yields more chars than bytes, so the file length in bytes is enough
				// room.
				chTemp = new char[(int)fFile.length()];
				// Zeichenanzahl kann bei UTF-8 kleiner als die Dateilaenge sein
				int iRead = 0;
				int iCount;
				// read may return fewer chars than asked, so the loop continues until the buffer
				// is full or EOF.
				while (iRead < chTemp.length && (iCount = reader.read(chTemp, iRead, chTemp.length - iRead)) != -1) {
					iRead += iCount;
				}
				reader.close();

				// Binstring in Dlg order anzeigen
				pDlg.getJTextAreaTextBatch().setText(new String(chTemp, 0, iRead));
				lastFile = file;
				pDlg.setActiveFile(lastFile);
			}
			catch(FileNotFoundException fnfe)
			{
				// TODO Fehlermeldung
				data.logThrowing(this.getName(),"batchTextLoad", fnfe);
			}
			catch(UnsupportedEncodingException uee)
			{
				// TODO Fehlermeldung
				data.logThrowing(this.getName(),"batchTextLoad", uee);
			}
			catch(IOException ioe)
			{
				// TODO Fehlermeldung
				data.logThrowing(this.getName(),"batchTextLoad", ioe);
			}
			finally{
				if(null != reader ){ try{reader.close(); }catch(IOException ioe) { data.logThrowing(this.getName(),"batchTextLoad", ioe); }}
			}
		}
	}

	/**
	 * insertCommand
	 * String strCommand
	 */
	public void insertCommand(String strCommand) {
		// Inserts at the caret, then refreshes the hex view and bHexData.
		pDlg.getJTextAreaTextBatch().insert(strCommand, pDlg.getJTextAreaTextBatch().getCaretPosition());
		batchTextGenerate();
	}
	
	/**
	 * sendData
	 * 
	 */
	public void sendData() {
		// Regenerates so the data sent matches the text area. The push happens before the ID_SEND
		// message that refers to it.
		this.batchTextGenerate();
		if (bHexData != null) {
			ByteContainer byco = new ByteContainer(this.getId(), "SendData", this.bHexData);
			data.push(byco);
			// Nachricht mit der ID des Absenders an die Steuerinstanz
			data.setMessage(new GebeMessage(GebeMessage.GebeMessageType.ID_SEND, this.getId(),"PORT"));		
		}
	}

	public String getSecurityEntry() {
		return "";
	}

	public boolean isStatusMessage() {
		return false;
	}

	public boolean setMessage(GebeMessage message) {
		return false;
	}

	public String getDescription() {
		return null;
	}
	
	public boolean run() {
		return true;
	}

	/**
	 * Builds the AddOn file from a .prn file. It writes a header file, runs the external CRC tool
	 * on it, then writes the final file with the CRC in the first four bytes.
	 */
	public void ConvertPrnToAddOn(String strFileName) {
		int i = 0;
		//byteList Out::"neue" ADD-Datei
		List<Byte> bytePrnAddOn = new ArrayList<Byte>();

		// Aufbau der AddOn-Datei:
		//	4 Byte 0xFF (werden spaeter durch die CRC ersetzt)
		//	15 Byte Zeitstempel der letzten Aenderung der Mutterdatei
		//	1 Byte Laenge Name Mutterdatei
		//	4 Byte Groesse der Batch-Daten
		//	15 Byte Zeitstempel der Erzeugung
		//	1 Byte Laenge Name AddOn-Datei
		//	4 Byte wObjectSize, 2 Byte sSubsubclass, 1 Byte bSubclass, 1 Byte bClass
		//	Name Mutterdatei, Name AddOn-Datei (jeweils auf 4 Byte aufgefuellt)
		//	32 Byte Subfilename, danach die Batch-Daten

		int iNameMax = 32; // 31 Zeichen + end-Zeichen 0x00
		int wObjectSize= 0; // Länge des Binary-Bereichs
		int sSubsubclass = 0;
		int bSubclass = 0;
		int bClass = 3;

		//strName		
		//Vorne abschneiden und nachlaengez schneiden
		String strName = strFileName;
		
		if (strName.isEmpty()) {
			// MessageBox ERROR - eigene Dlg nutzen und nicht diese
			JOptionPane.showMessageDialog(null, "AddOn-Converter: FileName: Empty", "ERROR", JOptionPane.ERROR_MESSAGE);
			return;
		}
		//bBatch vom Text in das HEX-Byte File umwandeln es es erzeugen
		byte[] bBatch = null;
		try {
			bBatch = Utilities.readData(strFileName);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// A read failure and an empty file both end here with the same message.
		if (bBatch == null || bBatch.length == 0) {
			// MessageBox ERROR - eigene Dlg nutzen und nicht diese
			JOptionPane.showMessageDialog(null, "AddOn-Converter: FileName: Empty", "ERROR", JOptionPane.ERROR_MESSAGE);
			return;
		}

		Path file = Paths.get(strFileName);
		BasicFileAttributes attr = null;
		try {
			attr = Files.readAttributes(file, BasicFileAttributes.class);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		String strLastModifiedTime= "";
		if (null != attr)
		{
			strLastModifiedTime = attr.lastModifiedTime().toString();
		}
		// Format: JJJJ-MM-TTThh:mm:ss.fffffffZ

		//Nur den Namen der Muttedatei ohne Pfad ausschneiden
		for (i = strName.length() - 2; i > 0; --i) {
			// Bis zum "\" oder "/" abschneiden
			if (strName.charAt(i) == '\\' || strName.charAt(i) == '/') {
				strName = strName.substring(i + 1, strName.length());
				break;
			}
		}
		// Das "AddOn" ist bereits am Namen enthalten
		if (strName.endsWith(".AddOn")) {
			 // Removes ".AddOn" so the suffix is not doubled when strNameAddOnDatei is built.
			 strName = strName.substring(0,strName.length()-6);
		}
		
		String strNameMutterDatei = strName;
		//strName mit absoluter Laenge
		if (strName.length() >= iNameMax) {
			// Names of iNameMax characters or more are cut to 31 characters. This leaves at least
			// one 0x00 in the 32-byte subfilename field.
			strName = strName.substring(0, 31);
		}

		// Platzhalter fuer die CRC (4 Byte)
		bytePrnAddOn.add((byte)0xFF);
		bytePrnAddOn.add((byte)0xFF);
		bytePrnAddOn.add((byte)0xFF);
		bytePrnAddOn.add((byte)0xFF);

		// Mutter-Name Last modification Timestamp
		if (strLastModifiedTime.length() > 19) {
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(0) );  //Year-1
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(1) );  //Year-2
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(2) );  //Year-3
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(3) );  //Year-4
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(5) );  //Month-1
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(6) );  //Month-2
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(8) );  //Day-1
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(9) );  //Day-2
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(11) ); //Hour-1
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(12) ); //Hour-2
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(14) ); //Min-1	
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(15) ); //Min-2
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(17) ); //Sec-1
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(18) ); //Sec-2
			bytePrnAddOn.add( (byte)strLastModifiedTime.charAt(19) ); //Trennzeichen vor den Sekundenbruchteilen
		}

		// Mutter-Name Length
		bytePrnAddOn.add((byte)strNameMutterDatei.length());
		
		// Dateigröße
		bytePrnAddOn.add((byte)((bBatch.length >> 0 ) & 0xFF)); //G-B1
		bytePrnAddOn.add((byte)((bBatch.length >> 8 ) & 0xFF)); //G-B2
		bytePrnAddOn.add((byte)((bBatch.length >> 16) & 0xFF)); //G-B3
		bytePrnAddOn.add((byte)((bBatch.length >> 24) & 0xFF)); //G-B4
		
		// Timestamp Datum der neuen ADDON
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
	    Date currentTime = new Date();
	    String strDatum = formatter.format(currentTime);         
		// A four-digit year gives 17 characters. Only the first 15 are stored, from year through
		// the first millisecond digit.
		if (strDatum.length() == 17) {
			bytePrnAddOn.add( (byte)strDatum.charAt(0) );  //Year-1
			bytePrnAddOn.add( (byte)strDatum.charAt(1) );  //Year-2
			bytePrnAddOn.add( (byte)strDatum.charAt(2) );  //Year-3
			bytePrnAddOn.add( (byte)strDatum.charAt(3) );  //Year-4
			bytePrnAddOn.add( (byte)strDatum.charAt(4) );  //Month-1
			bytePrnAddOn.add( (byte)strDatum.charAt(5) );  //Month-2
			bytePrnAddOn.add( (byte)strDatum.charAt(6) );  //Day-1
			bytePrnAddOn.add( (byte)strDatum.charAt(7) );  //Day-2
			bytePrnAddOn.add( (byte)strDatum.charAt(8) );  //Hour-1
			bytePrnAddOn.add( (byte)strDatum.charAt(9) );  //Hour-2
			bytePrnAddOn.add( (byte)strDatum.charAt(10) ); //Min-1	
			bytePrnAddOn.add( (byte)strDatum.charAt(11) ); //Min-2
			bytePrnAddOn.add( (byte)strDatum.charAt(12) ); //Sec-1
			bytePrnAddOn.add( (byte)strDatum.charAt(13) ); //Sec-2
			bytePrnAddOn.add( (byte)strDatum.charAt(14) ); //Msec-1
		}

		// AddOn-File Name-Length
		String strNameAddOnDatei = strNameMutterDatei + ".AddOn";
		bytePrnAddOn.add((byte)strNameAddOnDatei.length());
		
		// wObjectSize Länge des Binary-Bereichs, wird unten gesetzt
bytePrnAddOn.add((byte)((wObjectSize >> 0 ) & 0xFF)); //G-B1
bytePrnAddOn.add((byte)((wObjectSize >> 8 ) & 0xFF)); //G-B2
bytePrnAddOn.add((byte)((wObjectSize >> 16 ) & 0xFF)); //G-B3
bytePrnAddOn.add((byte)((wObjectSize >> 24 ) & 0xFF)); //G-B4

		// sSubsubclass
		bytePrnAddOn.add((byte)((sSubsubclass >> 0) & 0xFF)); //G-B1
		bytePrnAddOn.add((byte)((sSubsubclass >> 8) & 0xFF)); //G-B2

		// bSubClass
		bytePrnAddOn.add((byte)((bSubclass >> 0) & 0xFF)); //G-B1

		// bClass
		bytePrnAddOn.add((byte)((bClass >> 0) & 0xFF)); //G-B1

		//Muttername
		for (i = 0; i < strNameMutterDatei.length(); i++) {
			// Each char is cut to its low 8 bits, so only characters up to 0xFF survive unchanged.
			bytePrnAddOn.add((byte) strNameMutterDatei.charAt(i));		
		}
		//Modulo 4
		int  iSizeModulo4 = strNameMutterDatei.length() % 4;
		if (iSizeModulo4 != 0) {
			// iSize=2 -> 4-2 = 2fehlen Bs
			iSizeModulo4 = 4 - iSizeModulo4;
			for (int iCnt = 0; iCnt < iSizeModulo4; iCnt++) {
				bytePrnAddOn.add((byte) 0xFF);	
			}
		}
		
		
		// Name AddOn-Datei
		for (i = 0; i < strNameAddOnDatei.length(); i++) {
			bytePrnAddOn.add((byte) strNameAddOnDatei.charAt(i));		
		}
		//Modulo 4
		iSizeModulo4 = strNameAddOnDatei.length() % 4;
		if (iSizeModulo4 != 0) {
			// iSize=2 -> 4-2 = 2fehlen Bs
			iSizeModulo4 = 4 - iSizeModulo4;
			for (int iCnt = 0; iCnt < iSizeModulo4; iCnt++) {
				bytePrnAddOn.add((byte) 0xFF);	
			}
		}
		
		//iPayLoadSize ist die Laenge Sub-File - wird beim Beschreiben des ADDONs neu gesetzt
		int iPayLoadSize = 0;
		//Subfilename
		for (i = 0; i < strName.length(); i++) {
			if (i < iNameMax ) {
				bytePrnAddOn.add((byte)strName.charAt(i));
			}
		}
		// Continues from where the name loop stopped and fills the 32-byte field with 0x00.
		for (; i < iNameMax; i++) {
			bytePrnAddOn.add((byte)0x00);
		}
		
		//Länge wird erhöht na der Länge des Namens und der Bytes, die noch beschrieben werden müssen
		iPayLoadSize = iPayLoadSize + iNameMax; 
		
		//Daten Subfile
		for (i = 0; i < bBatch.length; i++) {
			bytePrnAddOn.add(bBatch[i]);
			iPayLoadSize = iPayLoadSize + 1; 
		}
		
		//TODO Prüfen ob die Daten übergangen werden 
		if (bytePrnAddOn.size() > 44) {
			// es folgen die Daten
			
			//TODO Ist das korrekt bei einem abweichenden Befehlsheader?
			wObjectSize = iPayLoadSize;
			// Offsets 40 to 43 hold the wObjectSize placeholder: 4 CRC + 15 + 1 + 4 size + 15 + 1
			// = 40.
			bytePrnAddOn.set(40, (byte) ((wObjectSize >> 0 ) & 0xFF)); //G-B1
			bytePrnAddOn.set(41, (byte) ((wObjectSize >> 8 ) & 0xFF)); //G-B2
			bytePrnAddOn.set(42, (byte) ((wObjectSize >> 16) & 0xFF)); //G-B3
			bytePrnAddOn.set(43, (byte) ((wObjectSize >> 24) & 0xFF)); //G-B4
			
			//Modulo 4
			iSizeModulo4 = bytePrnAddOn.size() % 4;
			// Pads the whole file to a multiple of 4 bytes with 0xFF.
			if (iSizeModulo4 != 0) {
				// iSize=2 -> 4-2 = 2fehlen Bs
				iSizeModulo4 = 4 - iSizeModulo4;
				for (int iCnt = 0; iCnt < iSizeModulo4; iCnt++) {
					bytePrnAddOn.add((byte) 0xFF);	
				}
			}
			
			//AddOn-File erzeugen und speichern
			byte outByte[]= new byte[bytePrnAddOn.size()];
			for(i = 0; i < bytePrnAddOn.size();i++){
				outByte[i] = bytePrnAddOn.get(i);
			}
			FileOutputStream out = null;
try {
	// strNameAddOnDatei has no directory part, so this file is resolved against the process
	// working directory, not the folder of the .prn file.
	out = new FileOutputStream(new File(strNameAddOnDatei));
	out.write(outByte);
	out.close();
} catch (FileNotFoundException fnfe) {
	debug("GeBE_BatchToAddOn: Error writing to file: " + strNameAddOnDatei);
} catch (IOException ioe) {
	debug("GeBE_BatchToAddOn: Error writing to file: " + strNameAddOnDatei);
} finally {
	if(null != out){
		try{out.close();}catch (IOException e) {data.logThrowing(this.getName(),"GeBE_BatchToAddOn", e);}
	}
}
			
			// CRC mit gen_crc_0v92 erzeugen
			StringBuffer cmdString = new StringBuffer(40);
			cmdString.append('"');
			cmdString.append(data.appDirectory);
			cmdString.append(Utilities.fileSep);
			cmdString.append("External_Tools");
			cmdString.append(Utilities.fileSep);
			cmdString.append("gen_crc_0v92.exe");
			cmdString.append('"');

			StringBuffer inString = new StringBuffer(40);
			inString.append(" -input ");
			inString.append('"');
			inString.append(strNameAddOnDatei);
			inString.append('"');
			StringBuffer outString = new StringBuffer(40);
			outString.append(" -output ");
			outString.append('"');
			outString.append(strNameAddOnDatei);
			outString.append("CRC");
			outString.append('"');
			
			boolean bGenerateError = false;
			
			
			StringBuilder strOutputKonverter = new StringBuilder();
			BufferedReader in = null;
			String strBat = cmdString.toString() + inString.toString() + outString.toString();
			try {
				Process process = Runtime.getRuntime().exec(new String[] {
						cmdString.substring(1, cmdString.length() - 1), "-input", strNameAddOnDatei,
						"-output", strNameAddOnDatei + "CRC"});
				in = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String strOutput = "";
				strOutputKonverter.append(strBat + "\r\n\r\n");
				while ((strOutput = in.readLine()) != null) {
					strOutputKonverter.append(strOutput);
					strOutputKonverter.append("\r\n");
				}
				// Bei fehlerfreier Ausfuehrung endet die Ausgabe mit "(no errors)"
				if (strOutputKonverter.indexOf("(no errors)") != -1) {
					// CRC nicht anhaengen, sondern das Headerfile der ADDON-Datei ueberschreiben
					outString.setLength(0); // Inhalt loeschen
					// Deletes both the header file written above and the tool's CRC output. Only
					// the file written below as strFileName + ".AddOn" remains.
					outString.append(strNameAddOnDatei);
					File f = new File(outString.toString());
					if (f.exists())
						f.delete();
					outString.append("CRC");
					f = new File(outString.toString());
					if (f.exists())
						f.delete();
				} 
				else {
					bGenerateError = true;
					AddOnCRCMessageDialog DlgMsg = new AddOnCRCMessageDialog(strOutputKonverter.toString());
					
					if (bGenerateError) {
						DlgMsg.setTitle("Output: Error");
					}					
					DlgMsg.setVisible(true);
				}
				
			} catch (IOException e) {
				debug(e);
				bGenerateError = true;
				JOptionPane.showMessageDialog(null, "AddOn-Converter: " + e.getMessage(), "ERROR", JOptionPane.ERROR_MESSAGE);
			} finally {
				if (null != in) {
					try {in.close();}
					catch (IOException e) {
						data.logThrowing(this.getName(),"GeBE_BatchToAddOn: makeAddOn", e);							
					}}
			}
			// This is also reached when no "CRC=" is found. The file is then written with 0xFF in
			// the first four bytes.
			if (!bGenerateError) 
			{ // die vom externen Tool erzeugte CRC wird in den Header eingebettet			
			
				// Bestimmen der CRC-Bytes		
				// Der neue CRC wird in der Ausgabe gesucht und muss damit byteweise richtig gesetzt werden
				int iCRCIndex = strOutputKonverter.indexOf("CRC=");
				if (iCRCIndex != -1 && strOutputKonverter.length() > (iCRCIndex+15)) {
					// es sind 8 hex-Zeichen, die 4 Bytes darstellen
					String strCRC = strOutputKonverter.substring(iCRCIndex+6,iCRCIndex+6+8);
					// Rewrites the digits in the batch notation "<XXh>" so
					// Utilities.toBinaerString turns each pair into one byte.
					String strCRCForConvert = "<" + strCRC.substring(0,2) + "h>" + 
							"<" + strCRC.substring(2,4) + "h>" +
							"<" + strCRC.substring(4,6) + "h>" + 
							"<" + strCRC.substring(6,8) + "h>"; 
					// Konvertieren von Hex in Byte-Darstellung
					try {
						byte bCRC[] = Utilities.toBinaerString(strCRCForConvert);
						// The CRC replaces the four 0xFF placeholders in reversed byte order.
						// "12345678" becomes 78 56 34 12.
						outByte[0] = bCRC[3];
						outByte[1] = bCRC[2];
						outByte[2] = bCRC[1];
						outByte[3] = bCRC[0];
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				out = null;
				try {
					// Writes next to the .prn file, e.g. "batch.prn" gives "batch.prn.AddOn".
					out = new FileOutputStream(new File(strFileName + ".AddOn"));
					out.flush();
					out.write(outByte);
					out.close();
				} catch (FileNotFoundException fnfe) {
					debug("GeBE_BatchToAddOn: Error writing to file: " + strNameAddOnDatei);
				} catch (IOException ioe) {
					debug("GeBE_BatchToAddOn: Error writing to file: " + strNameAddOnDatei);
				} finally {
					if (null != out) {
						try {
							out.close();
						} catch (IOException e) {
							data.logThrowing(this.getName(), "GeBE_BatchToAddOn", e);
						}
					}
				}
		}
	}
	}


}
