package orange.content.utils.filter;

/**
 * Contract for filters that take a text body and return its filtered form.
 */
public interface BodyFilter
{
	/**
	 ** apply the actual filter here
	 ** @param the input string
	 ** @return string the filtered string
	 **/
	public String applyFilter(String body);
}
