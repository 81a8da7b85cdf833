/*
 * A LinearLayout that works as an expandable menu. Tapping the first child toggles all later
 * children between visible and gone and reports open or close. Tapping any other child reports
 * that child's index to the listener. Click handling is attached once, after inflation, to the
 * children present at that time.
 */
package com.dorneno.playerhd.libs_extra.gooeymenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// Its first child is the menu button, the children after it are the items 1, 2, 3...
public class GooeyMenu extends LinearLayout implements View.OnClickListener {

    private GooeyMenuInterface mGooeyMenuInterface;
    private boolean isMenuOpen = false;

    public GooeyMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // The layout itself is the click listener for every child, and onClick tells the
            // children apart by their index.
            getChildAt(i).setOnClickListener(this);
        }
        // The menu starts closed: isMenuOpen is false, so every item is hidden right after
        // inflation.
        showItems();
    }

    public void setOnMenuListener(GooeyMenuInterface gooeyMenuInterface) {
        mGooeyMenuInterface = gooeyMenuInterface;
    }

    private void showItems() {
        // The loop starts at 1, so the toggle button is never hidden.
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(isMenuOpen ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The child's index is the menu number. The first item reports 1, so reordering the
        // children changes the numbers the listener receives.
        int menuNumber = indexOfChild(view);
        if (menuNumber == 0) {
            isMenuOpen = !isMenuOpen;
            showItems();
            // The open state and the item visibility change even when no listener is set.
            if (mGooeyMenuInterface != null) {
                if (isMenuOpen)
                    mGooeyMenuInterface.menuOpen();
                else
                    mGooeyMenuInterface.menuClose();
            }
        } else if (mGooeyMenuInterface != null) {
            mGooeyMenuInterface.menuItemClicked(menuNumber);
        }
    }

    public interface GooeyMenuInterface {
        void menuOpen();

        void menuClose();

        void menuItemClicked(int menuNumber);
    }
}
