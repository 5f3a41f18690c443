/*
 * Runs ContentFilter.getValidVersion on one sample sentence and prints the result to standard
 * output.
 */
package orange.content.utils.filter;

class FilterTest {
	//test
	public static void main(String[] args) {
		StringBuffer buff = new StringBuffer();
		buff.append("this is a test <ins service='WEB'>dsfs</ins>");
		// Target matching lower-cases both sides, so "web" matches the attribute value 'WEB'.
		String validVersion = ContentFilter.getValidVersion(buff, "web");
		System.out.println("--> "+validVersion);
	}

}
