// Stand-in for NeoForge's ICapabilityProvider: gives the capability of an object for a context (side).
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
