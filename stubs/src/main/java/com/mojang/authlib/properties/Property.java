// Stand-in for Mojang authlib's com.mojang.authlib.properties.Property (not the real game).
package com.mojang.authlib.properties;

public class Property {
    private final String name;
    private final String value;
    private final String signature;

    public Property(String name, String value, String signature) {
        this.name = name;
        this.value = value;
        this.signature = signature;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getSignature() {
        return signature;
    }

    public boolean hasSignature() {
        return signature != null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Property other && name.equals(other.name) && value.equals(other.value)
                && java.util.Objects.equals(signature, other.signature);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, value, signature);
    }
}
