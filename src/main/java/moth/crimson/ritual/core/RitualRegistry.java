/*
 * Holds ritual definitions, at most one per kind. A list keeps them in registration order for plan
 * lookup, and a map keys them by kind for direct access. Only register fills both collections.
 */
package moth.crimson.ritual.core;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import moth.crimson.ritual.state.RitualKind;

import org.jetbrains.annotations.Nullable;

public final class RitualRegistry {

    private final List<RitualDefinition> definitions = new ArrayList<>();
    private final Map<RitualKind, RitualDefinition> definitionsByKind = new EnumMap<>(RitualKind.class);

    public void register(RitualDefinition definition) {
        Objects.requireNonNull(definition, "definition");
        // putIfAbsent keeps the first definition for a kind. On a duplicate the exception fires
        // before the list is touched, so the map and the list stay in step.
        RitualDefinition previous = this.definitionsByKind.putIfAbsent(definition.kind(), definition);
        if (previous != null) {
            throw new IllegalArgumentException("Duplicate ritual kind registered: " + definition.kind());
        }
        this.definitions.add(definition);
    }

    @Nullable
    public RitualPlan findPlan(RitualContext context) {
        // Definitions are asked in registration order and the first non-null plan wins, so an
        // earlier definition shadows a later one that matches the same loadout.
        for (RitualDefinition definition : this.definitions) {
            RitualPlan plan = definition.findPlan(context);
            if (plan != null) {
                return plan;
            }
        }
        return null;
    }

    @Nullable
    public RitualDefinition get(RitualKind kind) {
        return this.definitionsByKind.get(kind);
    }

    public List<RitualDefinition> definitions() {
        return List.copyOf(this.definitions);
    }

    public Set<RitualKind> kinds() {
        return Set.copyOf(this.definitionsByKind.keySet());
    }
}
