package com.welmevia.waiterrs.Fragment.settingFragment;

import androidx.fragment.app.Fragment;

/**
 * Nothing in the code says what this settings screen shows, so it shows nothing: an empty
 * Fragment, opened from a SettingTitleListFragment tile.
 */
public class BusinessSettingFragment extends Fragment {
}
