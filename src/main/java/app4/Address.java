package app4;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * The address of a cached resource: a URI, parsed from its text.
 */
public final class Address {

	private final URI uri;

	private Address(URI uri) {
		this.uri = uri;
	}

	/**
	 * @return the address that the text names
	 * @throws IllegalArgumentException if the text is no URI
	 */
	public static Address parse(String text) {
		try {
			return new Address(new URI(text));
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("not an address: " + text, e);
		}
	}

	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof Address && ((Address) o).uri.equals(uri);
	}

	@Override
	public int hashCode() {
		return uri.hashCode();
	}

	@Override
	public String toString() {
		return uri.toString();
	}
}
