// Stand-in for Minecraft 1.20.1's world.EntityView (not the real game).
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public interface class_1924 {
    List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate);

    <T extends class_1297> List<T> method_8390(Class<T> entityClass, class_238 box, Predicate<? super T> predicate);

    List<? extends class_1657> method_18456();

    default <T extends class_1297> List<T> method_18467(Class<T> entityClass, class_238 box) {
        return method_8390(entityClass, box, entity -> !entity.method_7325());
    }
}
