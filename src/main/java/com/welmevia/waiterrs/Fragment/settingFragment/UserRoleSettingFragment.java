package com.welmevia.waiterrs.Fragment.settingFragment;

import androidx.fragment.app.Fragment;

/**
 * An empty settings screen, opened from a SettingTitleListFragment tile.
 */
public class UserRoleSettingFragment extends Fragment {
}
