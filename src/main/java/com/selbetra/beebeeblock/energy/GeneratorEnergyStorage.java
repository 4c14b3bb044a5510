/*
 * Energy buffer of the honeycomb generator. Automation sees the usual limits: receiveEnergy is
 * capped by maxReceive and extractEnergy by maxExtract, and a limit of 0 turns that direction off
 * (the generator passes 0 for maxReceive, so cables cannot fill it). The block entity itself adds
 * what it generates through addInternalEnergy, which ignores maxReceive, and sets the stored
 * amount directly through setStoredEnergy when loading or syncing. Every call that really changes
 * the stored amount runs the change callback once.
 */
package com.selbetra.beebeeblock.energy;

import net.neoforged.neoforge.energy.IEnergyStorage;

public class GeneratorEnergyStorage implements IEnergyStorage {
    private final int capacity;
    private final int maxReceive;
    private final int maxExtract;
    private final Runnable onChanged;
    private int energy;

    public GeneratorEnergyStorage(int capacity, int maxReceive, int maxExtract, Runnable onChanged) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        this.onChanged = onChanged;
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        if (!canReceive() || toReceive <= 0) {
            return 0;
        }
        return insert(Math.min(maxReceive, toReceive), simulate);
    }

    /**
     * Adds generated energy up to the free space, without the maxReceive limit. Returns the
     * amount that was (or, when simulating, would be) added.
     */
    public int addInternalEnergy(int amount, boolean simulate) {
        if (amount <= 0) {
            return 0;
        }
        return insert(amount, simulate);
    }

    private int insert(int amount, boolean simulate) {
        int accepted = Math.min(capacity - energy, amount);
        if (accepted <= 0) {
            return 0;
        }
        if (!simulate) {
            energy += accepted;
            onChanged.run();
        }
        return accepted;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        if (!canExtract() || toExtract <= 0) {
            return 0;
        }
        int extracted = Math.min(energy, Math.min(maxExtract, toExtract));
        if (extracted <= 0) {
            return 0;
        }
        if (!simulate) {
            energy -= extracted;
            onChanged.run();
        }
        return extracted;
    }

    /**
     * Values outside 0..capacity are clamped, so a stale or edited save cannot overfill it.
     */
    public void setStoredEnergy(int value) {
        int clamped = Math.max(0, Math.min(capacity, value));
        if (clamped != energy) {
            energy = clamped;
            onChanged.run();
        }
    }

    @Override
    public int getEnergyStored() {
        return energy;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public boolean canExtract() {
        return maxExtract > 0;
    }

    @Override
    public boolean canReceive() {
        return maxReceive > 0;
    }
}
