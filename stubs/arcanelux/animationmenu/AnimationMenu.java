/*
 * Replacement for the arcanelux AnimationMenu library (not served here), written from SaveActivity's
 * calls. A layout that fans its sub-buttons out from the main button along the direction angle while
 * open; a tap on sub-button i closes the menu and reports i, in the order of the addSubBtn calls.
 */
package arcanelux.animationmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

public class AnimationMenu extends FrameLayout {
    private final List<ImageButton> subBtns = new ArrayList<>();
    private AnimationMenuOnClickListener listener;
    private ImageButton mainBtn;
    private int direction;
    private boolean open;

    public AnimationMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationMenuOnClickListener(AnimationMenuOnClickListener listener) {
        this.listener = listener;
    }

    /** The angle in degrees, counter-clockwise from the right, along which the sub-buttons fan out. */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setMainBtn(ImageButton button) {
        mainBtn = button;
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(!open);
                if (listener != null) listener.onMainBtnClick(AnimationMenu.this);
            }
        });
    }

    /** Adds a sub-button showing the drawable at width x height dp; it shows only while the menu is open. */
    public void addSubBtn(int drawable, int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        final int index = subBtns.size();
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(drawable);
        button.setVisibility(open ? VISIBLE : GONE);
        LayoutParams params = new LayoutParams((int) (width * density), (int) (height * density));
        params.gravity = ((LayoutParams) mainBtn.getLayoutParams()).gravity;
        double angle = Math.toRadians(direction);
        float step = (index + 1) * Math.max(width, height) * density;
        button.setTranslationX((float) (Math.cos(angle) * step));
        button.setTranslationY((float) (-Math.sin(angle) * step));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpen(false);
                if (listener != null) listener.onSubBtnClick(AnimationMenu.this, index);
            }
        });
        subBtns.add(button);
        addView(button, params);
    }

    private void setOpen(boolean open) {
        this.open = open;
        for (ImageButton button : subBtns) {
            button.setVisibility(open ? VISIBLE : GONE);
        }
    }
}
