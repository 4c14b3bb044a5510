/*
 * Holds fluid for a block that accepts only fluids in one tag and gives none back through the
 * normal drain calls, so the owning code must empty it through drainInternal. Every change in
 * contents runs the Runnable passed to the constructor, which lets the owner react to it.
 */
package com.selbetra.beebeeblock.fluid;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class HoneyOnlyFluidTank extends FluidTank {
	private final TagKey<Fluid> allowedTag;
	private final Runnable onChange;

	public HoneyOnlyFluidTank(final int capacity, final TagKey<Fluid> allowedTag, final Runnable onChange) {
		super(capacity);
		this.allowedTag = allowedTag;
		this.onChange = onChange;
	}

	@Override
	public boolean isFluidValid(final FluidStack stack) {
		// Empty stacks are refused before the tag is checked, so a fill of nothing counts as
		// invalid and returns 0.
		return !stack.isEmpty() && stack.getFluidHolder().is(this.allowedTag);
	}

	@Override
	public int fill(final FluidStack resource, final IFluidHandler.FluidAction action) {
		if (!this.isFluidValid(resource)) {
			return 0;
		}

		return super.fill(resource, action);
	}

	@Override
	public FluidStack drain(final int maxDrain, final IFluidHandler.FluidAction action) {
		// Both drain overloads return an empty stack whatever is asked, so outside handlers can
		// never pull fluid out.
		return FluidStack.EMPTY;
	}

	@Override
	public FluidStack drain(final FluidStack resource, final IFluidHandler.FluidAction action) {
		return FluidStack.EMPTY;
	}

	public FluidStack drainInternal(final int maxDrain, final IFluidHandler.FluidAction action) {
		return super.drain(maxDrain, action);
	}

	@Override
	protected void onContentsChanged() {
		super.onContentsChanged();
		this.onChange.run();
	}
}
