/* Replacement for the arcanelux AnimationMenu library (not served here), written from SaveActivity's calls. */
package arcanelux.animationmenu;

public interface AnimationMenuOnClickListener {
    void onMainBtnClick(AnimationMenu animationMenu);

    void onSubBtnClick(AnimationMenu animationMenu, int index);
}
