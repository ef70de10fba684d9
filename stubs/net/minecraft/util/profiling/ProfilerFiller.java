// Stand-in for Minecraft's profiler, a plain type here.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
