/*
 * Lists the ritual kinds and turns names back into them, matching the constant name exactly and
 * case-sensitively.
 */
package moth.crimson.ritual.state;

import org.jetbrains.annotations.Nullable;

public enum RitualKind {
    CRAFT,
    BOUND_PLAYER_PRISON,
    CORRUPTION,
    VIGOR,
    BARRIER,
    BODY_SWAP,
    SOUL_BIND,
    SINGULAR_PERMAKILL,
    REVIVAL,
    GROUP_PERMAKILL,
    HOLLOWING,
    RECONSTITUTION,
    TRANSPORTATION,
    BLOOD_PACT,
    REDEMPTION;

    public static @Nullable RitualKind fromName(String name) {
        for (RitualKind kind : values()) {
            if (kind.name().equals(name)) {
                return kind;
            }
        }
        return null;
    }

    /**
     * Unknown or null names fall back to CRAFT; for example, "vigor" in lowercase gives CRAFT. Use
     * fromName to detect a miss.
     */
    public static RitualKind byName(String name) {
        RitualKind kind = fromName(name);
        return kind == null ? CRAFT : kind;
    }

    /**
     * Only CORRUPTION, VIGOR and BARRIER count as area rituals.
     */
    public boolean isAreaRitual() {
        return this == CORRUPTION || this == VIGOR || this == BARRIER;
    }
}
