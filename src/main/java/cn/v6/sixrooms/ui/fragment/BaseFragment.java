/*
 * Base of the SDK's plain screens' fragments (the shop's tabs, the account pages): a support
 * Fragment, hosted by a support FragmentActivity.
 */
package cn.v6.sixrooms.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
