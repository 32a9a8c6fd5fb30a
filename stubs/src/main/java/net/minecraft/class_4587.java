// Stand-in for Minecraft 1.20.1's net.minecraft.client.util.math.MatrixStack (not the real game).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.getLast().positionMatrix.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        class_4665 entry = stack.getLast();
        entry.positionMatrix.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0.0F) {
                entry.normalMatrix.scale(-1.0F);
            }
            return;
        }
        float ix = 1.0F / x;
        float iy = 1.0F / y;
        float iz = 1.0F / z;
        float cube = (float) Math.cbrt(ix * iy * iz);
        entry.normalMatrix.scale(cube * ix, cube * iy, cube * iz);
    }

    public void method_22907(Quaternionf quaternion) {
        class_4665 entry = stack.getLast();
        entry.positionMatrix.rotate(quaternion);
        entry.normalMatrix.rotate(quaternion);
    }

    public void method_22903() {
        class_4665 entry = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(entry.positionMatrix), new Matrix3f(entry.normalMatrix)));
    }

    public void method_22909() {
        // Throws at the root entry, whereas the game's pop just removes the last entry, root
        // included.
        if (stack.size() == 1) {
            throw new IllegalStateException("MatrixStack popped below its root entry");
        }
        stack.removeLast();
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    /**
     * The game's MatrixStack has no depth; it offers isEmpty(), true at one entry.
     */
    public int depth() {
        return stack.size();
    }

    public static final class class_4665 {
        final Matrix4f positionMatrix;
        final Matrix3f normalMatrix;

        class_4665(Matrix4f positionMatrix, Matrix3f normalMatrix) {
            this.positionMatrix = positionMatrix;
            this.normalMatrix = normalMatrix;
        }

        public Matrix4f method_23761() {
            return positionMatrix;
        }

        public Matrix3f method_23762() {
            return normalMatrix;
        }
    }
}
