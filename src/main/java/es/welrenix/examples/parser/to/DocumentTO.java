package es.welrenix.examples.parser.to;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DocumentTO {

	/**
	 * id du document.
	 */
	private int id;

	/**
	 * contenido de un documento.
	 */
	private String text;

	/**
	 * titulo de un documento.
	 */
	private String title;
	
	/**
	 * fecha del documento.
	 */
	private long date;

	public DocumentTO(int id, String text, String title, String date) {
		this.id = id;
		this.text = text;
		this.title = title;
		this.date = toMillis(date);
	}
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the date
	 */
	public long getDate() {
		return date;
	}

	/**
	 * Convierte la fecha del documento a milisegundos para guardarla en el indice.
	 */
	private long toMillis(String date) {
		
		// The pattern expects an English month abbreviation, e.g. "26-FEB-1987 15:01:01.79";
		// Locale.ENGLISH keeps month parsing independent of the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss.SS", Locale.ENGLISH);
		Date dObject = null;
		try {
			dObject = sdf.parse(date);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// If parsing failed, dObject is still null here and the date is stored as 0.
		return dObject == null ? 0 : dObject.getTime();
		
	}
}
