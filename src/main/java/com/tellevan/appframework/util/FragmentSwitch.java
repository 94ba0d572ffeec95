/*
 * Swaps fragments in a container with an enter animation and records each swap on the back stack.
 * Popping removes the top entry, or finishes the activity when only one entry remains.
 */
package com.tellevan.appframework.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tellevan.appframework.R;

public class FragmentSwitch {

    protected FragmentManager fragmentManager;

    public FragmentSwitch(FragmentManager fm) {
        fragmentManager = fm;
    }

    public void pushContentFragment(Fragment fragment, int place) {
        _pushFragmentController(fragment, place);
    }

    private void _pushFragmentController(Fragment fragment, int place) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The second argument, 0, means the fragment being replaced leaves without an exit
        // animation.
        fragmentTransaction.setCustomAnimations(R.anim.translate_into, 0);
        fragmentTransaction.replace(place, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void popupTopFragmentController(Activity activity) {
        // With a count of 0, control goes to the else branch. Nothing can be popped there, so
        // popBackStackImmediate returns false and back handling passes to the activity.
        if (fragmentManager.getBackStackEntryCount() == 1) {
            activity.finish();
        } else {
            boolean result = fragmentManager.popBackStackImmediate();

            if (!result) {
                activity.onBackPressed();
            }
        }
    }

}
