/*
 * Mutable pair of public string fields: a key and its value.
 */
package alvoVan.max.model;

public final class KeyValue {
	public String key;
	public String value;
}
