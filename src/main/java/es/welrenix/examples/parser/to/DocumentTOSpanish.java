package es.welrenix.examples.parser.to;

/**
 * Values are set only in the constructor. When built by CollectionUtils.readBlogsSpanish, a
 * missing element arrives as an empty string, never null.
 */
public class DocumentTOSpanish {

	/**
	 * identificador del post.
	 */
	private String id;

	/**
	 * contenido del post.
	 */
	private String text;

	/**
	 * titulo del post.
	 */
	private String title;

	/**
	 * url del post.
	 */
	private String url;

	public DocumentTOSpanish(String id, String text, String title, String url) {
		this.id = id;
		this.text = text;
		this.title = title;
		this.url = url;
	}

	/**
	 * @return the id
	 */
	public String getId() {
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
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
}
