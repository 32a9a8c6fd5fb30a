// Stand-in for Minecraft 1.20.1's net.minecraft.client.gl.ShaderProgram (not the real game).
package net.minecraft;

public class class_5944 {
    private final String name;

    public class_5944(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "shader:" + name;
    }
}
