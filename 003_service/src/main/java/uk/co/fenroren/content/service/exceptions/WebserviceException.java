package uk.co.fenroren.content.service.exceptions;

/**
 * Checked exception; as a SOAP fault it carries its detail beside the message.
 */
public class WebserviceException extends Exception {

	private String detail;

	public WebserviceException(String message, String detail) {
		super(message);
		this.detail = detail;
	}

	public String getDetail() {
		return detail;
	}
}
