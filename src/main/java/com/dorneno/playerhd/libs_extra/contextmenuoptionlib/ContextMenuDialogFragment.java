/*
 * Shows a vertical list of menu rows in a title-less dialog, built from a MenuParams carried in
 * the fragment arguments. newInstance stores the params, onCreate reads them back, and
 * onCreateDialog and onCreateView both read mMenuParams, so the fragment has to be made through
 * newInstance. The rows fade in one after another. Tapping a row dismisses the dialog and passes
 * the row's index to the click listener, which is either set through setItemClickListener or taken
 * from the host activity on attach.
 */
package com.dorneno.playerhd.libs_extra.contextmenuoptionlib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorneno.playerhd.libs_extra.contextmenuoptionlib.interfaces.OnMenuItemClickListener;

import java.util.List;

public class ContextMenuDialogFragment extends DialogFragment
{
    private static final String MENU_PARAMS = "menuparams";
    private MenuParams mMenuParams;
    private OnMenuItemClickListener mItemClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams menuParams)
    {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        // kept in the arguments, so that a menu restored with its activity has them too
        Bundle args = new Bundle();
        args.putSerializable(MENU_PARAMS, menuParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A listener set by hand takes precedence, and the activity is only a fallback. A fragment
        // rebuilt by the system starts with this field null, so after recreation only the activity
        // can supply the listener.
        if (mItemClickListener == null && context instanceof OnMenuItemClickListener)
            mItemClickListener = (OnMenuItemClickListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Throws if the arguments are missing, which is the case whenever newInstance was
        // bypassed.
        mMenuParams = (MenuParams) getArguments().getSerializable(MENU_PARAMS);
    }

    public void setItemClickListener(OnMenuItemClickListener itemClickListener)
    {
        mItemClickListener = itemClickListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside close the menu only when the params allow it; MenuParams defaults this to
        // false.
        dialog.setCanceledOnTouchOutside(mMenuParams.isClosableOutside());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LinearLayout menuLayout = new LinearLayout(getActivity());
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        List<MenuObject> menuObjects = mMenuParams.getMenuObjects();
        for (int i = 0; i < menuObjects.size(); i++)
        {
            TextView row = new TextView(getActivity());
            row.setText(menuObjects.get(i).getTitle());
            row.setCompoundDrawablesWithIntrinsicBounds(menuObjects.get(i).getDrawable(), null, null, null);
            row.setBackgroundColor(menuObjects.get(i).getBgColor());
            row.setGravity(Gravity.CENTER_VERTICAL);
            // A final copy of i, so each row's anonymous listener captures its own index.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The dialog is dismissed before the listener runs, so the callback sees the
                    // menu already on its way out.
                    dismiss();
                    if (mItemClickListener != null)
                        mItemClickListener.onMenuItemClick(view, position);
                }
            });
            row.setAlpha(0f);
            // Row i starts fading in after i times the delay. With the default of 100 ms, the
            // fourth row (i = 3) begins at 300 ms.
            row.animate().alpha(1f).setStartDelay(i * mMenuParams.getAnimationDelay()).setInterpolator(new HesitateInterpolator());
            // Each row is full width and exactly getActionBarSize() pixels tall, so the params
            // need a nonzero height for the rows to be seen.
            menuLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMenuParams.getActionBarSize()));
        }
        return menuLayout;
    }
}
