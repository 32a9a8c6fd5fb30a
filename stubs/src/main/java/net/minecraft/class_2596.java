// Stand-in for Minecraft 1.20.1's network.packet.Packet (not the real game).
package net.minecraft;

// Packets are plain data holders here: nothing is encoded or sent over a network.
public interface class_2596<T> {
}
