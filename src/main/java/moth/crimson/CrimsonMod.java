/*
 * Fabric entrypoint that registers the mod's content and starts its systems by calling each
 * subsystem's static init in one fixed sequence. Content registration comes first (blocks, items,
 * fluids, block entities, enchantments, sounds, item groups), then networking, recipes and loot,
 * then the ritual, weapon, world and ritual-manager hooks. The three static fields are shared by
 * the rest of the mod: the mod id string, a logger named after it, and a registrar keyed by it.
 * Identifiers for the mod's content come from id.
 */
package moth.crimson;

import moth.butterflyapi.registry.ModRegistrar;
import moth.crimson.block.ModBlockEntities;
import moth.crimson.block.ModBlocks;
import moth.crimson.enchantment.CrimsonEnchantments;
import moth.crimson.fluid.ModFluids;
import moth.crimson.item.ModItemGroups;
import moth.crimson.item.ModItems;
import moth.crimson.item.scythe.HarvestingScytheDrops;
import moth.crimson.item.weapon.CrimsonWeaponCombat;
import moth.crimson.recipe.BookSmithingTransformRecipe;
import moth.crimson.ritual.CrimsonRituals;
import moth.crimson.ritual.RitualPedestalProtection;
import moth.crimson.ritual.manager.AreaRitualManager;
import moth.crimson.ritual.manager.BarrierManager;
import moth.crimson.ritual.manager.BindingManager;
import moth.crimson.ritual.manager.BodySwapManager;
import moth.crimson.ritual.manager.GhostManager;
import moth.crimson.ritual.manager.HollowingManager;
import moth.crimson.ritual.manager.RedemptionManager;
import moth.crimson.ritual.manager.SoulBindManager;
import moth.crimson.ritual.manager.TransportationManager;
import moth.crimson.sound.ModSoundEvents;
import moth.crimson.world.CrimsonMarkCarver;
import moth.crimson.world.erasure.CrimsonPlayerTrap;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main entrypoint of the Crimson mod: registers its content and starts its server-side systems.
 */
public final class CrimsonMod implements ModInitializer {
    public static final String MOD_ID = "crimson";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static final ModRegistrar MOD = new ModRegistrar(MOD_ID);

    /**
     * Builds an identifier in the mod's namespace: id("ichor") gives crimson:ichor. The path is
     * passed through unchanged, so a path with characters identifiers do not allow makes the
     * constructor throw.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // Runs once when the loader initializes the mod, with the calls in source order. A later
        // init may read what an earlier one registered, so keep such dependencies ahead of their
        // users when moving a line.
        ModBlocks.init();
        ModItems.init();
        ModFluids.init();
        ModBlockEntities.init();
        CrimsonEnchantments.init();
        ModSoundEvents.init();
        ModItemGroups.init();
        CrimsonNetworking.init();
        BookSmithingTransformRecipe.CrimsonRecipes.init();
        ModLootTables.init();
        CrimsonRituals.init();
        RitualPedestalProtection.init();
        HarvestingScytheDrops.init();
        CrimsonWeaponCombat.init();
        CrimsonMarkCarver.init();
        CrimsonPlayerTrap.init();
        AreaRitualManager.init();
        BarrierManager.init();
        BindingManager.init();
        BodySwapManager.init();
        GhostManager.init();
        HollowingManager.init();
        RedemptionManager.init();
        SoulBindManager.init();
        TransportationManager.init();
    }
}
