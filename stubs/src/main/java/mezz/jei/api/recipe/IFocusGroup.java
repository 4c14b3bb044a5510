// Stand-in for JEI's IFocusGroup: what the player is looking up; the recorder always passes an empty group.
package mezz.jei.api.recipe;

public interface IFocusGroup {
    boolean isEmpty();
}
