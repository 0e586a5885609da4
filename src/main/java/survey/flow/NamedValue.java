/*
 * Holds a name and a string value set at construction.
 */
package survey.flow;

class NamedValue {
    String name;
    public String value;

    NamedValue(String n, String v) {
        name = n;
        value = v;
    }
}
