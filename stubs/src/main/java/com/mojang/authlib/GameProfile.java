// Stand-in for Mojang authlib's com.mojang.authlib.GameProfile (not the real game).
package com.mojang.authlib;

import com.mojang.authlib.properties.PropertyMap;
import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;
    private final PropertyMap properties = new PropertyMap();

    public GameProfile(UUID id, String name) {
        if (id == null && (name == null || name.isBlank())) {
            throw new IllegalArgumentException("Name and ID cannot both be blank");
        }
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PropertyMap getProperties() {
        return properties;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameProfile other && Objects.equals(id, other.id) && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hashCode(id) + Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "GameProfile{id=" + id + ", name=" + name + ", properties=" + properties + "}";
    }
}
