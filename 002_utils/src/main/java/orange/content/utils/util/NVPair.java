package orange.content.utils.util;

/**
 * A name and value pair, such as the severity and message of an XML error.
 */
public class NVPair {

	private String name;
	private String value;

	public NVPair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
