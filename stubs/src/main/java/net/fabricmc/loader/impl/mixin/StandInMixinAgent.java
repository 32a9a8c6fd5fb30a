// Stand-in for Fabric Loader's mixin bootstrap (not the real library).
package net.fabricmc.loader.impl.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

// Java agent (Premain-Class) weaving the mod's mixins into the stand-in game's classes as they load.
// The agent argument names the mixin config (default crimson.mixins.json).
public final class StandInMixinAgent {
    public static final String DEFAULT_CONFIG = "crimson.mixins.json";

    private StandInMixinAgent() {
    }

    /**
     * Fabric Loader applies mixins from its own class loader, not from a Java agent; this agent
     * weaves only the game's packages and the mixin packages.
     */
    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        String config = args == null || args.isBlank() ? DEFAULT_CONFIG : args.trim();
        MixinBootstrap.init();
        for (String name : config.split(",")) {
            Mixins.addConfiguration(name.trim());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        // Mixin packages go through Mixin too: it rewrites the bodies of static @Accessor methods there.
        List<String> packages = Mixins.getConfigs().stream()
                .map(entry -> entry.getConfig().getMixinPackage().replace('.', '/'))
                .toList();
        instrumentation.addTransformer(new WeavingTransformer(packages));
    }

    private static final class WeavingTransformer implements ClassFileTransformer {
        private final List<String> mixinPackages;

        WeavingTransformer(List<String> mixinPackages) {
            this.mixinPackages = mixinPackages;
        }

        private boolean handles(String className) {
            return className.startsWith("net/minecraft/") || className.startsWith("com/mojang/")
                    || mixinPackages.stream().anyMatch(className::startsWith);
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (className == null || redefined != null || !handles(className)) {
                return null;
            }
            IMixinTransformer transformer = StandInMixinService.transformer();
            if (transformer == null) {
                return null;
            }
            String name = className.replace('/', '.');
            try {
                return transformer.transformClassBytes(name, name, bytes);
            } catch (Throwable failure) {
                // The JVM ignores a transformer's exception and loads the class unwoven; like the real loader,
                // stop instead (a missing mixin target must fail loudly).
                System.err.println("[crimson-mixin] failed to weave " + name);
                failure.printStackTrace();
                System.err.flush();
                Runtime.getRuntime().halt(1);
                return null;
            }
        }
    }
}
