/*
 * Plain holder of public fields for one descriptor entry, with no behaviour of its own.
 */
package alvoVan.max.model;

public final class Descriptor {
    public int kind;
    public int size;
    public String name;
    public String alias;
    public String label;
    public String hint;
    public int level;
    public int extra;
    public int offset;
}
