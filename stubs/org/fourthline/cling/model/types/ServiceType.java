/* Stand-in for Cling's org.fourthline.cling.model.types.ServiceType (Cling is not served). */
package org.fourthline.cling.model.types;

/**
 * A string that is not urn:NS:service:TYPE:VERSION gives null from valueOf here, whereas Cling
 * throws InvalidValueException.
 */
public class ServiceType {
    private final String namespace;
    private final String type;
    private final int version;

    public ServiceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    /** Parses "urn:NAMESPACE:service:TYPE:VERSION"; null if the string is not one. */
    public static ServiceType valueOf(String s) {
        String[] p = s.trim().split(":");
        if (p.length != 5 || !"urn".equals(p[0]) || !"service".equals(p[2]) || !p[4].matches("\\d+")) {
            return null;
        }
        return new ServiceType(p[1], p[3], Integer.parseInt(p[4]));
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":service:" + type + ":" + version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceType && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
