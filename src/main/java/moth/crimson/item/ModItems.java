/*
 * Declares the mod's items as static fields, each registered through CrimsonMod.MOD.item as the
 * class initializes, together with three food components for the flesh items. Ash, hearts, the
 * calamity core and the flesh foods use fireproofSettings. The calamity core and both vessels pass
 * 1 to method_7889. init adds items to tab groups keyed by class_7706 fields, including the ichor
 * bucket from ModFluids.
 */
package moth.crimson.item;

import moth.crimson.CrimsonMod;
import moth.crimson.fluid.ModFluids;
import moth.crimson.item.artifact.CalamityCoreItem;
import moth.crimson.item.artifact.CrimsonIdolItem;
import moth.crimson.item.artifact.CrimsonVesselItem;
import moth.crimson.item.flesh.HumanFleshItem;
import moth.crimson.item.scythe.HarvestingScytheItem;
import moth.crimson.item.weapon.BloodrendGlaiveItem;
import moth.crimson.item.weapon.BloodrendGreatswordItem;

import net.minecraft.class_1792;
import net.minecraft.class_4174;
import net.minecraft.class_7706;

public final class ModItems {
    /**
     * Each hunger value feeds both method_19238 and the saturationModifier calculation for its
     * food.
     */
    private static final int CLEAVED_FLESH_HUNGER = 4;
    private static final int COOKED_FLESH_HUNGER = 10;
    private static final int HUMAN_FLESH_HUNGER = 4;

    /**
     * The food components are declared above the items so they are set before the flesh items read
     * them during static initialization.
     */
    private static final class_4174 CLEAVED_FLESH_FOOD = new class_4174.class_4175()
            .method_19238(CLEAVED_FLESH_HUNGER)
            .method_19237(saturationModifier(CLEAVED_FLESH_HUNGER, 5.0F))
            .method_19236()
            .method_19242();

    private static final class_4174 COOKED_FLESH_FOOD = new class_4174.class_4175()
            .method_19238(COOKED_FLESH_HUNGER)
            .method_19237(saturationModifier(COOKED_FLESH_HUNGER, 14.0F))
            .method_19236()
            .method_19242();

    /**
     * Human flesh uses the same numbers as cleaved flesh, so both get a modifier of 5.0 / (4 * 2)
     * = 0.625.
     */
    private static final class_4174 HUMAN_FLESH_FOOD = new class_4174.class_4175()
            .method_19238(HUMAN_FLESH_HUNGER)
            .method_19237(saturationModifier(HUMAN_FLESH_HUNGER, 5.0F))
            .method_19236()
            .method_19242();

    /**
     * Registration follows declaration order, because static initializers run top to bottom and
     * each field calls CrimsonMod.MOD.item as it is set.
     */
    public static final class_1792 CRIMSON_IDOL = CrimsonMod.MOD.item(
            "crimson_idol",
            new CrimsonIdolItem()
    );

    /**
     * The plain class_1792 items add no behavior of their own. Those built from fireproofSettings
     * differ from the rest only by method_24359.
     */
    public static final class_1792 CALAMITOUS_ASH = CrimsonMod.MOD.item(
            "calamitous_ash",
            new class_1792(fireproofSettings())
    );

    public static final class_1792 FORSAKEN_ASH = CrimsonMod.MOD.item(
            "forsaken_ash",
            new class_1792(fireproofSettings())
    );

    public static final class_1792 CRIMSON_ASH = CrimsonMod.MOD.item(
            "crimson_ash",
            new class_1792(fireproofSettings())
    );

    public static final class_1792 CRIMSON_HEART = CrimsonMod.MOD.item(
            "crimson_heart",
            new class_1792(fireproofSettings())
    );

    public static final class_1792 BLOOD_ORB = CrimsonMod.MOD.item(
            "blood_orb",
            new class_1792(new class_1792.class_1793())
    );

    public static final class_1792 BONE_FRAGMENT = CrimsonMod.MOD.item(
            "bone_fragment",
            new class_1792(new class_1792.class_1793())
    );

    public static final class_1792 DISGRACED_BONE_FRAGMENT = CrimsonMod.MOD.item(
            "disgraced_bone_fragment",
            new class_1792(new class_1792.class_1793())
    );

    public static final class_1792 DISGRACED_BONE = CrimsonMod.MOD.item(
            "disgraced_bone",
            new class_1792(new class_1792.class_1793())
    );

    public static final class_1792 WRAITHING_HEART = CrimsonMod.MOD.item(
            "wraithing_heart",
            new class_1792(fireproofSettings())
    );

    /**
     * fireproofSettings returns a new settings object on each call, so chaining method_7889(1)
     * here affects only the calamity core.
     */
    public static final class_1792 CALAMITY_CORE = CrimsonMod.MOD.item(
            "calamity_core",
            new CalamityCoreItem(fireproofSettings().method_7889(1))
    );

    public static final class_1792 CLEAVED_FLESH = CrimsonMod.MOD.item(
            "cleaved_flesh",
            new class_1792(fireproofSettings().method_19265(CLEAVED_FLESH_FOOD))
    );

    public static final class_1792 COOKED_FLESH = CrimsonMod.MOD.item(
            "cooked_flesh",
            new class_1792(fireproofSettings().method_19265(COOKED_FLESH_FOOD))
    );

    /**
     * Human flesh has its own HumanFleshItem class but is built from the same settings pattern as
     * the plain flesh items.
     */
    public static final class_1792 HUMAN_FLESH = CrimsonMod.MOD.item(
            "human_flesh",
            new HumanFleshItem(fireproofSettings().method_19265(HUMAN_FLESH_FOOD))
    );

    /**
     * No settings are passed to the tool and weapon constructors here.
     */
    public static final class_1792 HARVESTING_SCYTHE = CrimsonMod.MOD.item(
            "harvesting_scythe",
            new HarvestingScytheItem()
    );

    public static final class_1792 BLOODREND_GREATSWORD = CrimsonMod.MOD.item(
            "bloodrend_greatsword",
            new BloodrendGreatswordItem()
    );

    public static final class_1792 BLOODREND_GLAIVE = CrimsonMod.MOD.item(
            "bloodrend_glaive",
            new BloodrendGlaiveItem()
    );

    public static final class_1792 VESSEL_SHARD = CrimsonMod.MOD.item(
            "vessel_shard",
            new class_1792(new class_1792.class_1793())
    );

    /**
     * CRIMSON_VESSEL and BOUND_CRIMSON_VESSEL share the CrimsonVesselItem class and identical
     * settings; only their registry names differ.
     */
    public static final class_1792 CRIMSON_VESSEL = CrimsonMod.MOD.item(
            "crimson_vessel",
            new CrimsonVesselItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 BOUND_CRIMSON_VESSEL = CrimsonMod.MOD.item(
            "bound_crimson_vessel",
            new CrimsonVesselItem(new class_1792.class_1793().method_7889(1))
    );

    public static final class_1792 BINDING_CHAIN = CrimsonMod.MOD.item(
            "binding_chain",
            new class_1792(new class_1792.class_1793())
    );

    private ModItems() {
    }

    /**
     * Appends items to existing tab groups keyed by class_7706 fields. This is separate from
     * ModItemGroups.CRIMSON, which lists many of the same items. Reading ModFluids.ICHOR_BUCKET
     * loads ModFluids if it has not been loaded yet.
     */
    public static void init() {
        CrimsonMod.MOD.addTo(class_7706.field_41060,
                CRIMSON_IDOL,
                ModFluids.ICHOR_BUCKET
        );

        CrimsonMod.MOD.addTo(class_7706.field_40202,
                HARVESTING_SCYTHE,
                BLOODREND_GREATSWORD,
                BLOODREND_GLAIVE
        );

        CrimsonMod.MOD.addTo(class_7706.field_41061,
                CLEAVED_FLESH,
                COOKED_FLESH,
                HUMAN_FLESH
        );

        CrimsonMod.MOD.addTo(class_7706.field_41062,
                CALAMITOUS_ASH,
                FORSAKEN_ASH,
                CRIMSON_ASH,
                CRIMSON_HEART,
                BLOOD_ORB,
                BONE_FRAGMENT,
                DISGRACED_BONE_FRAGMENT,
                DISGRACED_BONE,
                WRAITHING_HEART,
                CALAMITY_CORE,
                VESSEL_SHARD,
                CRIMSON_VESSEL,
                BOUND_CRIMSON_VESSEL,
                BINDING_CHAIN
        );
    }

    /**
     * Turns a total saturation value into the modifier that method_19237 takes, by dividing by
     * twice the hunger. For example, cooked flesh gives 14.0 / (10 * 2) = 0.7. All callers pass a
     * positive hunger.
     */
    private static float saturationModifier(int hunger, float saturation) {
        return saturation / (hunger * 2.0F);
    }

    /**
     * Each call returns new settings with method_24359 applied, so every caller chains further
     * settings onto its own object.
     */
    private static class_1792.class_1793 fireproofSettings() {
        return new class_1792.class_1793().method_24359();
    }
}
